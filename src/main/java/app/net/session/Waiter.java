/*
 * Node of a singly linked list of runnable-executor pairs, chained through next. SENTINEL is the
 * single shared node, built with both fields null.
 */
package app.net.session;

import java.util.concurrent.Executor;

final class Waiter
   {
   final Runnable runnable;
   final Executor executor;
   Waiter next;
   static final Waiter SENTINEL = new Waiter();

   Waiter(Runnable runnable, Executor executor)
      {
      this.runnable = runnable;
      this.executor = executor;
      }


   Waiter()
      {
      runnable = null;
      executor = null;
      }
   }
