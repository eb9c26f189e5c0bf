/*
 * Reads an Integer-to-Integer map stored as a Serializable in a Bundle and returns a read-only
 * copy without null entries.
 */
package app.net.session;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BundleMaps
   {

//===============================
// Statics
//===============================
   @SuppressWarnings("unchecked")
   public static Map<Integer, Integer> getIntegerMap(Bundle bundle, String key)
      {
      // A missing key gives null here and an empty map below. A stored object that is not a Map
      // fails this cast.
      Map<Integer, Integer> intMap = (Map<Integer, Integer>) bundle.getSerializable(key);
      if (intMap == null)
         {
         return MapSupport.emptyMap();
         }
      Map<Integer, Integer> integerMap = new HashMap<Integer, Integer>();
      for (Map.Entry<Integer, Integer> entry : intMap.entrySet())
         {
         // Null keys and null values are dropped, so {1=2, 3=null} becomes {1=2}.
         if ((entry == null) || (entry.getKey() == null) || (entry.getValue() == null))
            {
            continue;
            }
         integerMap.put(entry.getKey(), entry.getValue());
         }
      return Collections.unmodifiableMap(integerMap);
      }
   }
