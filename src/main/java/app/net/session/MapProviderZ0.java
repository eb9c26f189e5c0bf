/*
 * getInstance returns the shared EmptyHolderY0 instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class MapProviderZ0 {
  private static final EmptyMarker MARKER = new EmptyMarkerX0();

  public static EmptyInstance getInstance() {
    return EmptyHolderY0.INSTANCE;
  }
}
