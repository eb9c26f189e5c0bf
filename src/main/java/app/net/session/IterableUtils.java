/*
 * Final class with no members, so it holds no state or behavior.
 */
package app.net.session;

public final class IterableUtils {
}
