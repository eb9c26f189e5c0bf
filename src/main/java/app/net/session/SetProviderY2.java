/*
 * getInstance returns the shared EmptyHolderX2 instance; MARKER is built once when the class
 * loads.
 */
package app.net.session;

public final class SetProviderY2 {
  private static final EmptyMarker MARKER = new EmptyListMarker();

  public static EmptyInstance getInstance() {
    return EmptyHolderX2.INSTANCE;
  }
}
