/*
 * Non-instantiable holder of a ZERO constant, a Logger named after this class, and a LoggerHolder
 * built with a null config.
 */
package app.net.session;

import java.util.logging.Logger;

final class Constants
   {
   public static final int ZERO = 0;

//===============================
// Non methods
//===============================
   private static final Logger logger = Logger.getLogger(Constants.class.getName());
   private static final LoggerHolder holder = new LoggerHolder(null);


   private Constants()
      {
      }


   }
