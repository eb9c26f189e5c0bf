/*
 * instance returns the shared EmptyValue2.INSTANCE, so every caller gets the same object.
 */
package app.net.session;

public final class SingletonProvider4
   {
   private static final ValueFactory factory = new NullTypeFactory();


//===============================
// Statics
//===============================
   public static ProvidedValue instance()
      {
      return EmptyValue2.INSTANCE;
      }
   }
