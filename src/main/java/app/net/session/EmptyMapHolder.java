/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyMapHolder implements EmptyInstance {
  private EmptyMapHolder() {
  }
  static final EmptyInstance INSTANCE = new EmptyMapHolder();
}
