/*
 * Hosts MyProfileFragment in a FrameLayout made in code, reusing the mainNavigationFragment id for
 * the container. The activity implements HasAndroidInjector with an injected
 * DispatchingAndroidInjector, so fragments placed in it can be injected through dagger.android.
 * The companion offers a one-call launch from any Activity.
 */
package com.pelveria.msggo.ui.more.myprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.pelveria.msggo.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * My profile on its own screen, for callers outside the main screen (the video detail modules).
 */
class MyProfileActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.mainNavigationFragment })
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on first creation. After re-creation the fragment manager
        // restores the existing fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainNavigationFragment, MyProfileFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, MyProfileActivity::class.java))
        }
    }
}
