/*
 * Base for read-only iterators. remove is final and always throws UnsupportedOperationException,
 * so subclasses supply only hasNext and next.
 */
package app.net.session;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {

  //===============
  // Constructors
  //===============

  protected UnmodifiableIterator() {
  }

  //==========
  // Methods
  //==========

  // java.util.Iterator

  @Override
  @Deprecated
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
