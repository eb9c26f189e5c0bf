/*
 * getInstance returns the shared EmptyListHolder instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class SetProviderX1 {
  private static final EmptyMarker MARKER = new EmptyMapMarker();

  public static EmptyInstance getInstance() {
    return EmptyListHolder.INSTANCE;
  }
}
