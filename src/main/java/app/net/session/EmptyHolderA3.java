/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyHolderA3 implements EmptyInstance {
  private EmptyHolderA3() {
  }
  static final EmptyInstance INSTANCE = new EmptyHolderA3();
}
