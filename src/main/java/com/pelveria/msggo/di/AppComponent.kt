/*
 * This is the root singleton graph over the injector, app and activity modules. Its builder must
 * receive the Application before build(), and inject() fills MsgGoApp's fields.
 */
package com.pelveria.msggo.di

import android.app.Application
import com.pelveria.msggo.MsgGoApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class, AppModule::class, MainActivityModule::class])
interface AppComponent {

    fun inject(msggoApp: MsgGoApp)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): AppComponent.Builder

        fun build(): AppComponent
    }
}
