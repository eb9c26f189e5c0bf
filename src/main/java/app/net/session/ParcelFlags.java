/*
 * Holds one integer flag. It is set in a static block, so it is not a compile-time constant, and
 * readers get its value at run time.
 */
package app.net.session;

public final class ParcelFlags {

  //==========
  // Fields
  //==========
  public static final int FLAG_IMMUTABLE;

  static {
    FLAG_IMMUTABLE = 0x04000000;
  }
}
