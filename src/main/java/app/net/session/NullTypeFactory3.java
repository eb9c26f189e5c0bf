package app.net.session;

/**
 * Implements ValueFactory without adding any members of its own.
 */
final class NullTypeFactory3 implements ValueFactory
   {
   }
