/*
 * Shows the migration screen as the whole content of this activity, using its title variant when
 * application.hasLeanbackFeature() returns true.
 */
package com.velnevan.msgplus.shared.compose.ui.wrongplatform

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.migration.ui.MigrationContent
import app.ui.util.hasLeanbackFeature

class WrongPlatformActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MigrationContent(
                isTitleVariant = application.hasLeanbackFeature()
            )
        }
    }
}
