/*
 * getInstance returns the shared EmptyHolderA3 instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class ListProviderB3 {
  private static final EmptyMarker MARKER = new EmptyMarkerZ2();

  public static EmptyInstance getInstance() {
    return EmptyHolderA3.INSTANCE;
  }
}
