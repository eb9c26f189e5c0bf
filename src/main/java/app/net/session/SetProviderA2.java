/*
 * getInstance returns the shared EmptyHolderZ1 instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class SetProviderA2 {
  private static final EmptyMarker MARKER = new EmptyMarkerY1();

  public static EmptyInstance getInstance() {
    return EmptyHolderZ1.INSTANCE;
  }
}
