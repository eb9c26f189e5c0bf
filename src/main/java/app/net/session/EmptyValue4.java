/*
 * Stateless ProvidedValue singleton returned by SingletonProvider6.instance. Its private
 * constructor prevents other instances.
 */
package app.net.session;

final class EmptyValue4 implements ProvidedValue
   {

//===============================
// Statics
//===============================
   static final ProvidedValue INSTANCE = new EmptyValue4();

   private EmptyValue4()
      {
      }


   }
