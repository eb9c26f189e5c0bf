/*
 * Immutable set holding exactly one non-null element. Every query is answered straight from that
 * element: size is always 1, contains and hashCode defer to the element, and iteration yields it
 * once.
 */
package app.net.session;

import java.util.Iterator;

final class SingletonImmutableSet extends ImmutableSet {
  final transient Object element;

  SingletonImmutableSet(Object element) {
    // Rejects null
    element.getClass();
    this.element = element;
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  public final boolean contains(Object target) {
    // By the equals contract, a null target gives false rather than throwing.
    return element.equals(target);
  }

  @Override
  public final Iterator iterator() {
    return new SingletonIterator(element);
  }

  @Override
  public final UnmodifiableIterator unmodifiableIterator() {
    return new SingletonIterator(element);
  }

  @Override
  public final ImmutableList asList() {
    int characteristics = ImmutableList.CHARACTERISTICS;
    Object[] elements = {element};
    ElementArrays.checkElements(elements, 1);
    return ImmutableList.fromArray(elements, 1);
  }

  @Override
  final int copyIntoArray(Object[] dst, int index) {
    dst[index] = element;
    // Returns the next free slot; for example, index 3 writes dst[3] and returns 4.
    return index + 1;
  }

  @Override
  public final String toString() {
    // An element whose toString is a prints as [a].
    return '[' + element.toString() + ']';
  }

  @Override
  public final int hashCode() {
    // Matches the set rule that a hash is the sum of element hashes, which for one element is just
    // its own hash.
    return element.hashCode();
  }
}
