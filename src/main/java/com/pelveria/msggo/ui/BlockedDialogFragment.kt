package com.pelveria.msggo.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.pelveria.msggo.R

/**
 * Tells the user the app cannot be used where they are; closing it closes the calling screen.
 */
class BlockedDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setMessage(R.string.geoblock_message)
            .setPositiveButton(R.string.ok) { _, _ -> activity?.finish() }
            .create()
    }
}
