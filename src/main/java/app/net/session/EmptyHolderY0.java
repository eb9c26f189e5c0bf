/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyHolderY0 implements EmptyInstance {
  private EmptyHolderY0() {
  }
  static final EmptyInstance INSTANCE = new EmptyHolderY0();
}
