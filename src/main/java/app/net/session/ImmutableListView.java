/*
 * Subtype of ImmutableRandomList that adds no methods of its own.
 */
package app.net.session;

public interface ImmutableListView extends ImmutableRandomList
   {
   }
