/*
 * Displays the turn-on-location layout through data binding and ends itself once paused.
 */
package com.pelveria.msggo.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.ActivityTurnOnLocationBinding

class TurnOnLocationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityTurnOnLocationBinding>(this, R.layout.activity_turn_on_location)
    }

    override fun onPause() {
        super.onPause()
        // Finishing on every pause means leaving this screen, even briefly, removes it, so
        // returning later has to start it anew.
        finish()
    }
}
