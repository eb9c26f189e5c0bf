/*
 * Stateless ProvidedValue. The private constructor makes INSTANCE the only object of this class.
 */
package app.net.session;

final class EmptyMarker implements ProvidedValue
   {

//===============================
// Statics
//===============================
   static final ProvidedValue INSTANCE = new EmptyMarker();

   private EmptyMarker()
      {
      }


   }
