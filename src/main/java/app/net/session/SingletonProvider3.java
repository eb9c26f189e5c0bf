/*
 * instance returns the shared EmptyMarker.INSTANCE, so every caller gets the same object.
 */
package app.net.session;

public final class SingletonProvider3
   {
   private static final ValueFactory factory = new NullFactory();


//===============================
// Statics
//===============================
   public static ProvidedValue instance()
      {
      return EmptyMarker.INSTANCE;
      }
   }
