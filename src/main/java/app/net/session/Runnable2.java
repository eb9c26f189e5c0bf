/*
 * Callback interface whose only method, execute, takes no arguments and returns nothing.
 */
package app.net.session;

public interface Runnable2 {
  void execute();
}
