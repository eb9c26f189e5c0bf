/*
 * Member-less config type. LoggerHolder accepts it, and Constants passes null.
 */
package app.net.session;

public final class EmptyConfig
   {
   }
