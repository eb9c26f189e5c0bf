/*
 * Runnable that calls update on the monitor and then runs the listener, so the listener starts
 * only after update returns.
 */
package app.net.session;

public final class CallbackRunner implements Runnable {
  public final NetworkMonitor session;
  public final Callback listener;

  public CallbackRunner(NetworkMonitor session, Callback listener) {
    this.session = session;
    this.listener = listener;
  }

  @Override
  public final void run() {
    this.session.update();
    listener.execute();
  }
}
