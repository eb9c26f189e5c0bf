/*
 * getInstance returns the shared EmptyMapHolder instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class EmptyListProvider {
  private static final EmptyMarker MARKER = new EmptySetMarker();

  public static EmptyInstance getInstance() {
    return EmptyMapHolder.INSTANCE;
  }
}
