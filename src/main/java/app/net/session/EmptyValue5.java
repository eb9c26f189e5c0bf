/*
 * Stateless ProvidedValue singleton. Its private constructor leaves INSTANCE as the only object of
 * the class.
 */
package app.net.session;

final class EmptyValue5 implements ProvidedValue
   {

//===============================
// Statics
//===============================
   static final ProvidedValue INSTANCE = new EmptyValue5();

   private EmptyValue5()
      {
      }


   }
