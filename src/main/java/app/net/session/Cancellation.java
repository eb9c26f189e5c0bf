/*
 * Records whether a future's cancellation came with an interrupt, plus an optional cause. The
 * shared CANCELLED (interrupted) and UNCANCELLED instances are built only when
 * BaseFuture.generateCauses is false; otherwise both stay null.
 */
package app.net.session;

final class Cancellation
   {
   final boolean wasInterrupted;
   final Throwable cause;
   static Cancellation CANCELLED;

//===============================
// Statics
//===============================
   static Cancellation UNCANCELLED;

   static
      {
      if (BaseFuture.generateCauses)
         {
         UNCANCELLED = null;
         CANCELLED = null;
         }
      else
         {
         CANCELLED = new Cancellation(true, null);
         UNCANCELLED = new Cancellation(false, null);
         }

      }


   Cancellation(boolean wasInterrupted, Throwable cause)
      {
      this.wasInterrupted = wasInterrupted;
      this.cause = cause;
      }
   }
