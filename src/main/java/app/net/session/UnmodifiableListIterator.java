/*
 * Base for read-only list iterators. add and set always throw UnsupportedOperationException, and
 * remove is inherited as final from UnmodifiableIterator, so subclasses supply only the navigation
 * methods.
 */
package app.net.session;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator
    implements ListIterator {

  //===============
  // Constructors
  //===============

  protected UnmodifiableListIterator() {
  }

  //==========
  // Methods
  //==========

  // java.util.ListIterator

  @Override
  @Deprecated
  public final void add(Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void set(Object element) {
    throw new UnsupportedOperationException();
  }
}
