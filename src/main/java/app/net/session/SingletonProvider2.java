/*
 * instance returns the shared EmptyValue.INSTANCE, so every caller gets the same object.
 */
package app.net.session;

public final class SingletonProvider2
   {
   private static final ValueFactory factory = new FallbackFactory();


//===============================
// Statics
//===============================
   public static ProvidedValue instance()
      {
      return EmptyValue.INSTANCE;
      }
   }
