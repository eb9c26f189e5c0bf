/*
 * Lock-based AtomicHelper. Each get-and-set and compare-and-set runs inside synchronized on the
 * BaseFuture, so these operations on one future are atomic with respect to each other. Comparisons
 * use reference identity (==), not equals. putNext and putThread are plain field writes that take
 * no lock.
 */
package app.net.session;

final class SynchronizedAtomicHelper extends AtomicHelper
   {

//===============================
// Methods
//===============================
   @Override
   final Waiter getAndSetWaiter(BaseFuture future, Waiter expect)
      {
      synchronized (future)
         {
         Waiter w = BaseFuture.getWaiter(future);
         // Returns the previous waiter. Writing only when it differs gives the same end state as
         // an unconditional set.
         if (w != expect)
            {
            BaseFuture.setWaiter(future, expect);
            }
         return w;
         }
      }


   @Override
   final WaitNode getAndSetNode(BaseFuture future, WaitNode expect)
      {
      synchronized (future)
         {
         WaitNode w = BaseFuture.getNode(future);
         if (w != expect)
            {
            BaseFuture.setNode(future, expect);
            }
         return w;
         }
      }


   @Override
   final void putNext(WaitNode target, WaitNode value)
      {
      // No lock is taken here, unlike the BaseFuture operations in this class.
      target.next = value;
      }


   @Override
   final void putThread(WaitNode target, Thread value)
      {
      target.thread = value;
      }


   @Override
   final boolean casWaiter(BaseFuture pool, Waiter expect, Waiter update)
      {
      synchronized (pool)
         {
         // The check and the write share one lock, so no other helper call on this future can slip
         // in between them.
         if (BaseFuture.getWaiter(pool) == expect)
            {
            BaseFuture.setWaiter(pool, update);
            return true;
            }
         }
      return false;
      }


   @Override
   final boolean casValue(BaseFuture pool, Object ref, Object a)
      {
      synchronized (pool)
         {
         // Succeeds only while the field still holds ref by identity. With the value null,
         // casValue(f, null, x) stores x and returns true, and a repeat of the same call then
         // returns false.
         if (BaseFuture.getValue(pool) == ref)
            {
            BaseFuture.setValue(pool, a);
            return true;
            }
         }
      return false;
      }


   @Override
   final boolean casNode(BaseFuture pool, WaitNode ref, WaitNode a)
      {
      synchronized (pool)
         {
         if (BaseFuture.getNode(pool) == ref)
            {
            BaseFuture.setNode(pool, a);
            return true;
            }
         }
      return false;
      }


   SynchronizedAtomicHelper(SyncHelperTag param)
      {
      super(null);
      }
   }
