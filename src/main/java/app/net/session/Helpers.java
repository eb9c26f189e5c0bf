/*
 * Empty, non-final base class; Objects2 extends it for a static equality helper.
 */
package app.net.session;

class Helpers
   {
   }
