/*
 * Member-less interface; implementing it adds no methods or state.
 */
package app.net.session;

public interface Marker2
   {
   }
