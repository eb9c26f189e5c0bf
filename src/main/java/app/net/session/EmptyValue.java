/*
 * Stateless ProvidedValue singleton returned by SingletonProvider2.instance. Its private
 * constructor prevents other instances.
 */
package app.net.session;

final class EmptyValue implements ProvidedValue
   {

//===============================
// Statics
//===============================
   static final ProvidedValue INSTANCE = new EmptyValue();

   private EmptyValue()
      {
      }


   }
