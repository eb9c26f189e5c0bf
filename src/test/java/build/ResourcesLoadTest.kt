package build

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.pelveria.msggo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Fails when the build stops generating com.pelveria.msggo.R or Robolectric stops loading the resource apk. */
@RunWith(RobolectricTestRunner::class)
class ResourcesLoadTest {
    @Test
    fun appNameComesFromTheLinkedResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Go", context.getString(R.string.app_name))
        assertEquals("com.pelveria.msggo", context.packageName)
    }
}
