/*
 * Member-less final class; its instances carry no state at all.
 */
package app.net.session;

public final class Empty
   {
   }
