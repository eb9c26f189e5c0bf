/*
 * Wraps the flags preferences lookup as a Callable so it can run later.
 */
package sdk.flags;

import android.content.Context;

import java.util.concurrent.Callable;

final class SharedPrefsCallable implements Callable {
   final Context context;

   SharedPrefsCallable(Context context) {
      this.context = context;
   }

   @Override
   public final Object call() {
      // Mode 0 is private mode.
      return this.context.getSharedPreferences("google_sdk_flags", 0);
   }
}
