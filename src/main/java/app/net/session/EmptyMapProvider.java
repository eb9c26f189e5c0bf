/*
 * getInstance returns the shared EmptySetHolder instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class EmptyMapProvider {
  private static final EmptyMarker MARKER = new EmptyMapStub();
  public static EmptyInstance getInstance() {
    return EmptySetHolder.INSTANCE;
  }
}
