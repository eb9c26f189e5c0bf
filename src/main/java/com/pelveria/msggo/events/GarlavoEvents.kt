package com.pelveria.msggo.events

/**
 * Bus events of the old media-service start-up, which SplashActivity still listens for.
 */
class GarlavoEvents {
    class GarlavoLoadedEvent

    class GarlavoLoadFailedEvent
}
