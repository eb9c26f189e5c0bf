/*
 * Lazily obtains the flags preferences store once, then returns that same instance on every later
 * call.
 */
package sdk.flags;

import android.content.Context;
import android.content.SharedPreferences;

import rgh.util.CallableRunner;

public final class SdkFlagsCache {
   private static SharedPreferences prefs;

   public static SharedPreferences getSdkFlags(Context context) throws Exception {
      SharedPreferences result;
      // Locking on the SharedPreferences class lets only one thread run the first lookup.
      synchronized (SharedPreferences.class) {
         if (prefs == null) {
            prefs = CallableRunner.run(new SharedPrefsCallable(context));
         }

         result = prefs;
      }

      return result;
   }
}
