/*
 * Iterator that also offers nextByte, which returns the next element as a byte.
 */
package app.net.session;

import java.util.Iterator;

public abstract interface ByteIterator extends Iterator {

  //==========
  // Methods
  //==========

  public abstract byte nextByte();
}
