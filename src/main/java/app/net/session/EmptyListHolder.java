/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyListHolder implements EmptyInstance {
  private EmptyListHolder() {
  }
  static final EmptyInstance INSTANCE = new EmptyListHolder();
}
