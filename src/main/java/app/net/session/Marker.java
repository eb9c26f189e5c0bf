/*
 * Interface that declares no methods, so any class can implement it without adding code.
 */
package app.net.session;

public interface Marker {
}
