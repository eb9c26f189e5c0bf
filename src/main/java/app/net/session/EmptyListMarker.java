/*
 * EmptyMarker implementation that has no state or behavior of its own.
 */
package app.net.session;

final class EmptyListMarker implements EmptyMarker {
}
