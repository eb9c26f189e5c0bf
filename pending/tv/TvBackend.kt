package tv

import backend.StubServer

/** Starts the stand-in backend (once per JVM) and points the TV app's config host at it. */
object TvBackend {
    fun start(): StubServer = StubServer.start().also {
        System.setProperty("tv.configHost", it.baseUrl() + "/")
    }
}
