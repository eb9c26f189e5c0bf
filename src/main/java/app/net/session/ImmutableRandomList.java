/*
 * Raw random-access List contract with freeze, a mutability query and a factory that takes a
 * capacity.
 */
package app.net.session;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableRandomList extends List, RandomAccess
   {
   void freeze();

   boolean isMutable();

   ImmutableRandomList withCapacity(int capacity);
   }
