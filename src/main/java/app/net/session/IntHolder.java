/*
 * Immutable wrapper around one int, whose value can be read only within this package.
 */
package app.net.session;

public final class IntHolder {

  //===============
  // Constructors
  //===============

  public IntHolder(final int origin) {
    super();
    this.value = origin;
  }

  //==========
  // Fields
  //==========

  final int value;
}
