package tv

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.pelveria.msggo.R
import com.velnevan.msgplus.shared.compose.ui.wrongplatform.WrongPlatformActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On a device the TV app doesn't support, the wrong-platform screen tells the user the app moved. */
@RunWith(RobolectricTestRunner::class)
class WrongPlatformTest {
    @get:Rule val ui = createAndroidComposeRule<WrongPlatformActivity>()

    @Test fun showsTheMigrationMessage() {
        ui.onNodeWithText(ui.activity.getString(R.string.migration_title)).assertIsDisplayed()
        ui.onNodeWithText(ui.activity.getString(R.string.migration_message)).assertIsDisplayed()
    }
}
