/*
 * Null-safe equality: the same reference or both null gives true; otherwise a non-null a decides
 * with equals.
 */
package app.net.session;

public final class Objects2 extends Helpers
   {
   public static boolean equal(Object a, Object b)
      {
      return (a == b) || ((a != null) && (a.equals(b)));
      }
   }
