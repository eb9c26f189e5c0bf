/*
 * AtomicHelper backed by AtomicReferenceFieldUpdater instances passed to its constructor.
 * Get-and-set calls swap BaseFuture fields atomically, and compare-and-set calls go through
 * FieldUpdaters.compareAndSet. WaitNode links are written with lazySet. Each method uses exactly
 * one updater, so each updater must target the field its generic types name.
 */
package app.net.session;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

final class UnsafeAtomicHelper extends AtomicHelper
   {
   /**
    * Updaters for WaitNode's thread and next fields, used only by the two put methods.
    */
   final AtomicReferenceFieldUpdater<WaitNode, Thread> waiterThreadUpdater;
   final AtomicReferenceFieldUpdater<WaitNode, WaitNode> waiterNextUpdater;
   /**
    * Updaters for BaseFuture's WaitNode field, its Waiter field and its value field, in that
    * order.
    */
   final AtomicReferenceFieldUpdater<BaseFuture, WaitNode> listenersUpdater;
   final AtomicReferenceFieldUpdater<BaseFuture, Waiter> waitersUpdater;
   final AtomicReferenceFieldUpdater<BaseFuture, Object> valueUpdater;


//===============================
// Methods
//===============================
   @Override
   final Waiter getAndSetWaiter(BaseFuture pool, Waiter expect)
      {
      return waitersUpdater.getAndSet(pool, expect);
      }


   @Override
   final WaitNode getAndSetNode(BaseFuture pool, WaitNode expect)
      {
      return listenersUpdater.getAndSet(pool, expect);
      }


   @Override
   final void putNext(WaitNode waiter, WaitNode next)
      {
      // lazySet gives an ordered store that may become visible to other threads later than a
      // volatile write would.
      waiterNextUpdater.lazySet(waiter, next);
      }


   @Override
   final void putThread(WaitNode waiter, Thread newValue)
      {
      waiterThreadUpdater.lazySet(waiter, newValue);
      }


   @Override
   final boolean casWaiter(BaseFuture future, Waiter expect, Waiter update)
      {
      // Identity comparison, as with AtomicReferenceFieldUpdater. It returns false when another
      // thread changed the field first.
      return FieldUpdaters.compareAndSet(waitersUpdater, future, expect, update);
      }


   @Override
   final boolean casValue(BaseFuture future, Object expect, Object update)
      {
      return FieldUpdaters.compareAndSet(valueUpdater, future, expect, update);
      }


   @Override
   final boolean casNode(BaseFuture future, WaitNode expect, WaitNode update)
      {
      return FieldUpdaters.compareAndSet(listenersUpdater, future, expect, update);
      }


   UnsafeAtomicHelper(AtomicReferenceFieldUpdater<WaitNode, Thread> waiterThreadUpdater,
         AtomicReferenceFieldUpdater<WaitNode, WaitNode> waiterNextUpdater,
         AtomicReferenceFieldUpdater<BaseFuture, WaitNode> listenersUpdater,
         AtomicReferenceFieldUpdater<BaseFuture, Waiter> waitersUpdater,
         AtomicReferenceFieldUpdater<BaseFuture, Object> valueUpdater)
      {
      super(null);
      this.waiterThreadUpdater = waiterThreadUpdater;
      this.waiterNextUpdater = waiterNextUpdater;
      this.listenersUpdater = listenersUpdater;
      this.waitersUpdater = waitersUpdater;
      this.valueUpdater = valueUpdater;
      }
   }
