/*
 * instance returns the shared EmptyValue4.INSTANCE, so every caller gets the same object.
 */
package app.net.session;

public final class SingletonProvider6
   {
   private static final ValueFactory factory = new NullTypeFactory3();


//===============================
// Statics
//===============================
   public static ProvidedValue instance()
      {
      return EmptyValue4.INSTANCE;
      }
   }
