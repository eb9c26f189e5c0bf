/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyHolderX2 implements EmptyInstance {
  private EmptyHolderX2() {
  }
  static final EmptyInstance INSTANCE = new EmptyHolderX2();
}
