/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyHolderZ1 implements EmptyInstance {
  private EmptyHolderZ1() {
  }
  static final EmptyInstance INSTANCE = new EmptyHolderZ1();
}
