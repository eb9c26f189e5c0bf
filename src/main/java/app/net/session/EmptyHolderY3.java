/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyHolderY3 implements EmptyInstance {
  private EmptyHolderY3() {
  }
  static final EmptyInstance INSTANCE = new EmptyHolderY3();
}
