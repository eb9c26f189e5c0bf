/*
 * Stateless holder; its constructor accepts an EmptyConfig and keeps nothing from it.
 */
package app.net.session;

final class LoggerHolder
   {
   LoggerHolder(EmptyConfig emptyConfig)
      {
      }
   }
