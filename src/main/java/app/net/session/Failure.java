/*
 * Holds a required non-null Throwable. FALLBACK's throwable overrides fillInStackTrace so that no
 * stack is captured, which keeps the shared static instance cheap to build.
 */
package app.net.session;

import java.util.Objects;

final class Failure
   {
   final Throwable exception;
   static final Failure FALLBACK = new Failure(new Throwable("Failure occurred while trying to finish a future.")
      {
      @Override
      public synchronized Throwable fillInStackTrace()
         {
         return this;
         }
      });


   Failure(Throwable exception)
      {
      this.exception = Objects.requireNonNull(exception);
      }
   }
