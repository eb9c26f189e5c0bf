/*
 * getInstance returns the shared EmptySetHolderStub instance, and MARKER is built only once, when
 * the class loads.
 */
package app.net.session;

public final class EmptySetProvider {

  //==============
  // Fields
  //==============


  private static final EmptyMarker MARKER = new EmptySetMarkerStub();

  //=============
  // Utilities
  //=============

  public static EmptyInstance getInstance() {
    return EmptySetHolderStub.INSTANCE;
  }
}
