package app.net.session;

import java.util.List;

/**
 * List that also offers a plain List view, a reversed view and indexed item access.
 */
public interface NestedList extends List
   {
   public List asList();

   public NestedList reversedView();

   Object getItem(int index);
   }
