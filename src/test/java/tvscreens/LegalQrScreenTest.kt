/*
 * Renders QrScreen in a Compose test rule with Koin started by the test itself, holding only an
 * AppDispatchers binding and legalModule. The test checks the prompt text, the legal address text
 * and the QR image's content description. stopKoin in @After clears the global context, since
 * startKoin fails while one is already running.
 */
package tvscreens

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import app.dispatch.AppDispatchers
import app.legal2.legalModule
import app.qrscreen.QrScreen
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The terms-of-use / privacy QR screen shows the legal address its view model holds, as text and as a QR code. */
@RunWith(RobolectricTestRunner::class)
class LegalQrScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun qrScreenShowsTheLegalAddressAsTextAndCode() {
        // Maps each dispatcher to kotlinx's standard ones; this is the only binding supplied
        // besides legalModule.
        val dispatchers = object : AppDispatchers {
            override val main = Dispatchers.Main
            override val mainImmediate = Dispatchers.Main.immediate
            override val io = Dispatchers.IO
            override val default = Dispatchers.Default
        }
        startKoin { modules(module { single<AppDispatchers> { dispatchers } }, legalModule) }

        compose.setContent { QrScreen() }

        compose.onNodeWithText("Scan the QR code with your phone").assertExists()
        compose.onNodeWithText("streaming.example/legal").assertExists()
        compose.onNodeWithContentDescription("Qr code streaming.example/legal").assertExists()
    }
}
