/*
 * Shows a two-button alert whose message is passed in through fragment arguments by newInstance.
 * The positive button sends request code 1002 with RESULT_OK to the target fragment's
 * onActivityResult and then closes the dialog. The negative button only closes the dialog. A
 * caller has to set a target fragment, or the positive result goes nowhere.
 */
package com.pelveria.msggo.ui.common

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelveria.msggo.R

class AlertDialogFragment : DialogFragment() {
    companion object {
        const val DIALOG_TEXT: String = "text"

        /**
         * The title parameter becomes the dialog's message, kept in the arguments bundle under
         * DIALOG_TEXT.
         */
        fun newInstance(title: String): AlertDialogFragment {
            val alertDialogFragment: AlertDialogFragment = AlertDialogFragment()

            val bundle: Bundle = Bundle()
            bundle.putString(DIALOG_TEXT, title)

            alertDialogFragment.arguments = bundle

            return alertDialogFragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())

        // The message is null when the arguments or that key are missing.
        builder.setMessage(arguments?.getString(DIALOG_TEXT))
            .setPositiveButton(resources.getString(R.string.manage_your_alerts)) { dialog, which ->
                // request code for managing alerts
                targetFragment?.onActivityResult(
                    1002,
                    Activity.RESULT_OK,
                    null
                )
                dismiss()
            }
            .setNegativeButton(resources.getString(R.string.this_game_only)) {dialog, which ->
                dismiss()
            }
        // Create the AlertDialog object and return it
        return builder.create()
    }
}
