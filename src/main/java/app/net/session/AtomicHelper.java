/*
 * Abstract set of atomic get-and-set, compare-and-set and plain-write operations on BaseFuture's
 * waiter, node and value fields and on WaitNode links. SynchronizedAtomicHelper and
 * UnsafeAtomicHelper implement it.
 */
package app.net.session;

abstract class AtomicHelper {
    AtomicHelper(AtomicHelperTag tag) {}

    abstract Waiter getAndSetWaiter(BaseFuture future, Waiter update);

    abstract WaitNode getAndSetNode(BaseFuture future, WaitNode update);

    abstract void putNext(WaitNode node, WaitNode next);

    abstract void putThread(WaitNode node, Thread thread);

    abstract boolean casWaiter(BaseFuture future, Waiter expect, Waiter update);

    abstract boolean casValue(BaseFuture future, Object expect, Object update);

    abstract boolean casNode(BaseFuture future, WaitNode expect, WaitNode update);
}
