/*
 * Interface for comparable items that report whether they are empty, their size and a session
 * state.
 */
package app.net.session;

public abstract interface Sized extends Comparable {

  //==========
  // Methods
  //==========

  public abstract boolean isEmpty();

  public abstract SessionState getState();

  public abstract int size();
}
