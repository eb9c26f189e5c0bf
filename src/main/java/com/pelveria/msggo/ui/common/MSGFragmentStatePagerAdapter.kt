/*
 * Extends FragmentStatePagerAdapter so callers can reach the live fragment at a pager position,
 * with only the current fragment resumed. instantiateItem records each fragment by position as a
 * weak reference, and destroyItem removes it. getFragment therefore returns null for positions
 * that were never created, were destroyed or were garbage collected. clearCache empties these
 * references and blocks later restoring of saved state.
 */
package com.pelveria.msggo.ui.common

import android.content.Context
import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.lang.ref.WeakReference
import timber.log.Timber

abstract class MSGFragmentStatePagerAdapter(fm: FragmentManager, val context: Context?): FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Weak references keep the adapter from holding fragments that the fragment manager has
     * released.
     */
    private var mFragments: SparseArray<WeakReference<Fragment>> = SparseArray()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val f: Fragment = super.instantiateItem(container, position) as Fragment

        mFragments.put(position, WeakReference(f))
        return f
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)

        mFragments.remove(position)
    }

    fun getFragment(position: Int): Fragment? {
        // Null when nothing is stored at the position or the referent has been collected.
        var fragment = mFragments.get(position)?.get()
        if (fragment == null) {
            Timber.d("fragment for ${position} is null!")
        }
        return fragment
    }

    private var clearCache: Boolean = false

    /**
     * Once set, clearCache is never reset to false by this class, so every later restoreState call
     * is ignored.
     */
    fun clearCache() {
        mFragments.clear()
        clearCache = true
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // Skipping super leaves the saved fragment states unused, so pages are created fresh
        // through getItem.
        if (state != null && !clearCache) {
            super.restoreState(state, loader)
            clearCache = false
        }
    }
}
