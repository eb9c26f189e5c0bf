/*
 * getInstance returns the shared EmptyHolderY3 instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class ListProviderZ3 {
  private static final EmptyMarker MARKER = new EmptyMarkerX3();

  public static EmptyInstance getInstance() {
    return EmptyHolderY3.INSTANCE;
  }
}
