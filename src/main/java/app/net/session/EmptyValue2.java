/*
 * Stateless ProvidedValue singleton returned by SingletonProvider4.instance. Its private
 * constructor prevents other instances.
 */
package app.net.session;

final class EmptyValue2 implements ProvidedValue
   {

//===============================
// Statics
//===============================
   static final ProvidedValue INSTANCE = new EmptyValue2();

   private EmptyValue2()
      {
      }


   }
