/*
 * Runnable that pairs an owning BaseFuture with an ObservableFuture in two mutable package-visible
 * fields.
 */
package app.net.session;

import app.concurrent.ObservableFuture;

final class ValueTask<V> implements Runnable
   {

//===============================
// Methods
//===============================
   @Override
   public final void run()
      {
      // Always fails with a NullPointerException
      throw null;
      }


   BaseFuture<V> owner;
   ObservableFuture<? extends V> future;
   }
