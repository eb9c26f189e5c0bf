/*
 * Swaps screens inside the activity's mainNavigationFragment container, shows dialog fragments
 * under one shared tag, opens URLs in another app and empties the back stack. Every fragment call
 * goes through the activity's support fragment manager, so all of them act on one back stack.
 * Entries pushed by navigateFragmentAddToBackstack are the ones clearBackStack later pops.
 */
package com.pelveria.msggo.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.pelveria.msggo.R

object NavigationUtils {

    fun getCurrentFragment(activity: AppCompatActivity): Fragment? {
        return activity.supportFragmentManager.findFragmentById(R.id.mainNavigationFragment)
    }

    /**
     * Replaces the fragment without recording a back-stack entry, so Back will not return to the
     * fragment that was shown before.
     */
    fun navigateFragmentWithReplace(fragment: Fragment, activity: AppCompatActivity) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.mainNavigationFragment, fragment)
        transaction.commit()
    }

    fun navigateFragmentAddToBackstack(fragment: Fragment, activity: AppCompatActivity) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.mainNavigationFragment, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun showDialogFragment(fragment: DialogFragment, activity: FragmentActivity?) {
        if (activity != null) { // ensure activity isn't null
            val fr = activity.supportFragmentManager // get reference to the manager
            if (fr != null) {// ensure the manager isn't null
                // begin fragment transaction
                val ft = fr.beginTransaction()
                // remove any fragments designated by 'dialog' tag
                val prev = fr.findFragmentByTag("dialog")
                // The old dialog is removed in the same transaction that show() commits, so only
                // one fragment tagged 'dialog' stays on screen.
                if (prev != null) {
                    ft.remove(prev)
                }

                // assign the tag of 'dialog' to the fragment transaction
                fragment.show(ft, "dialog")
            }
        }
    }

    fun navigateToUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the stack, not only the top
     * one.
     */
    fun clearBackStack(activity: AppCompatActivity) {
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
