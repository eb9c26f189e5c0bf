/*
 * instance returns the shared DefaultValue.INSTANCE, so every caller gets the same object.
 */
package app.net.session;

public final class SingletonProvider
   {
   private static final ValueFactory factory = new DefaultFactory();


//===============================
// Statics
//===============================
   public static ProvidedValue instance()
      {
      return DefaultValue.INSTANCE;
      }
   }
