/*
 * Hooks injection into the Android lifecycle. init registers activity callbacks on the
 * application, and each activity created afterwards is passed to handleActivity. That method
 * injects the activity and, for fragment-capable activities, registers fragment callbacks that
 * inject fragments as they are created.
 */
package com.pelveria.msggo.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.pelveria.msggo.MsgGoApp
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

/**
 * Injects every activity that hosts injectable fragments (HasAndroidInjector) when it is created,
 * and every Injectable fragment when it is created.
 */
object AppInjector {
    /**
     * Must run before the first activity is created; activities created earlier never reach
     * handleActivity.
     */
    fun init(app: MsgGoApp) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun handleActivity(activity: Activity) {
        // Activities without HasAndroidInjector are not injected here, but their fragments can
        // still be injected below.
        if (activity is HasAndroidInjector) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            // The true flag makes the callbacks recursive, so fragments held by child fragment
            // managers are injected too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                        if (f is Injectable) {
                            AndroidSupportInjection.inject(f)
                        }
                    }
                }, true
            )
        }
    }
}
