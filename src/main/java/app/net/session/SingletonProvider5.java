/*
 * instance returns the shared EmptyValue3.INSTANCE, so every caller gets the same object.
 */
package app.net.session;

public final class SingletonProvider5
   {
   private static final ValueFactory factory = new NullTypeFactory2();


//===============================
// Statics
//===============================
   public static ProvidedValue instance()
      {
      return EmptyValue3.INSTANCE;
      }
   }
