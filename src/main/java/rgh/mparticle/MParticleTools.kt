package rgh.mparticle

import android.app.Application
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.networking.DomainMapping
import com.mparticle.networking.NetworkOptions
import device.Environment2

/**
 * Starts the mParticle SDK at app start. Its key, secret and host are settings (system properties
 * mparticle.key, mparticle.secret, mparticle.host); without a key and secret the SDK is not started,
 * MParticle.getInstance() stays null and every caller's tracking call does nothing.
 */
object MParticleTools {
    fun initialize(app: Application, environment: Environment2) {
        val key = System.getProperty("mparticle.key") ?: return
        val secret = System.getProperty("mparticle.secret") ?: return
        val builder = MParticleOptions.builder(app)
            .credentials(key, secret)
            .environment(if (environment == Environment2.PRODUCTION) MParticle.Environment.Production else MParticle.Environment.Development)
        System.getProperty("mparticle.host")?.let { host ->
            builder.networkOptions(
                NetworkOptions.builder()
                    .addDomainMapping(DomainMapping.configMapping(host).build())
                    .addDomainMapping(DomainMapping.eventsMapping(host).build())
                    .addDomainMapping(DomainMapping.identityMapping(host).build())
                    .build()
            )
        }
        MParticle.start(builder.build())
    }
}
