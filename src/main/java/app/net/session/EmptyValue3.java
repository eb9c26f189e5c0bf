/*
 * Stateless ProvidedValue singleton returned by SingletonProvider5.instance. Its private
 * constructor prevents other instances.
 */
package app.net.session;

final class EmptyValue3 implements ProvidedValue
   {

//===============================
// Statics
//===============================
   static final ProvidedValue INSTANCE = new EmptyValue3();

   private EmptyValue3()
      {
      }


   }
