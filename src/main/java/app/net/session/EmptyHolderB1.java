/*
 * Singleton EmptyInstance; the private constructor keeps INSTANCE the only instance.
 */
package app.net.session;

final class EmptyHolderB1 implements EmptyInstance {
  private EmptyHolderB1() {
  }
  static final EmptyInstance INSTANCE = new EmptyHolderB1();
}
