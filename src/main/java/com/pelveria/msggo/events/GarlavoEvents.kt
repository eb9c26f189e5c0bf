package com.pelveria.msggo.events

/**
 * Bus events of the media service start-up (GarlavoManager).
 */
object GarlavoEvents {
    class GarlavoLoadedEvent(val client: Any?)

    class GarlavoLoadFailedEvent
}
