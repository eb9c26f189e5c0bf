/*
 * A single shared EmptyInstance is created when the class loads, and the private constructor stops
 * any other instance from being made.
 */
package app.net.session;

final class EmptySetHolder implements EmptyInstance {

  //===============
  // Constructor
  //===============

  private EmptySetHolder() {
  }

  //==============
  // Fields
  //==============

  static final EmptyInstance INSTANCE = new EmptySetHolder();
}
