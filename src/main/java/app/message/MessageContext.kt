/*
 * Tags each message with a fixed kind from a closed set of singleton objects, grouped under sealed
 * subclasses for actions, disconnection, location and network, with the rest directly under the
 * root. Because the class is sealed, a when over it can be exhaustive, and each object overrides
 * toString with a short label.
 */
package app.message

sealed class MessageContext {

    /**
     * Matching on ActionContext covers all three of its objects at once.
     */
    sealed class ActionContext : MessageContext() {
        /**
         * Label leaves off the Action suffix, as do the other two in this group.
         */
        data object RemovalSuccessAction : ActionContext() {
            override fun toString() = "RemovalSuccess"
        }

        data object RemovalErrorAction : ActionContext() {
            override fun toString() = "RemovalError"
        }

        /**
         * Gives the same label as DisconnectConfirmation, so labels alone cannot tell the two
         * apart.
         */
        data object ConfirmationAction : ActionContext() {
            override fun toString() = "Confirmation"
        }
    }

    sealed class DisconnectContext : MessageContext() {
        data object DisconnectSuccess : DisconnectContext() {
            override fun toString() = "DisconnectSuccess"
        }

        data object DisconnectError : DisconnectContext() {
            override fun toString() = "DisconnectError"
        }

        /**
         * Same label as ConfirmationAction; compare the objects, not their strings.
         */
        data object DisconnectConfirmation : DisconnectContext() {
            override fun toString() = "Confirmation"
        }
    }

    sealed class LocationContext : MessageContext() {
        data object PermissionDenied : LocationContext() {
            override fun toString() = "PermissionDenied"
        }

        /**
         * Label is just Error, not the object name, unlike most others.
         */
        data object LocationError : LocationContext() {
            override fun toString() = "Error"
        }

        data object GpsTurnedOff : LocationContext() {
            override fun toString() = "GpsTurnedOff"
        }

        data object NotAllowedCountry : LocationContext() {
            override fun toString() = "NotAllowedCountry"
        }

        data object PermissionRationale : LocationContext() {
            override fun toString() = "PermissionRationale"
        }

        data object MockLocationNotAllowed : LocationContext() {
            override fun toString() = "MockLocationNotAllowed"
        }
    }

    sealed class NetworkContext : MessageContext() {
        data object NoNetwork : NetworkContext() {
            override fun toString() = "NoNetwork"
        }

        data object NetworkIssue : NetworkContext() {
            override fun toString() = "NetworkIssue"
        }
    }

    /**
     * Label drops the State suffix, as does EmptyState.
     */
    data object GeneralState : MessageContext() {
        override fun toString() = "General"
    }

    /**
     * Used by Message.empty as the context of the blank message.
     */
    data object EmptyState : MessageContext() {
        override fun toString() = "Empty"
    }

    /**
     * From here to the end, each label equals the object's own name, which a data object would
     * print anyway.
     */
    data object UpcomingGame : MessageContext() {
        override fun toString() = "UpcomingGame"
    }

    data object DeeplinkContentError : MessageContext() {
        override fun toString() = "DeeplinkContentError"
    }

    data object FavoriteTeamsError : MessageContext() {
        override fun toString() = "FavoriteTeamsError"
    }

    data object PlayerError : MessageContext() {
        override fun toString() = "PlayerError"
    }

    data object VersionCheckError : MessageContext() {
        override fun toString() = "VersionCheckError"
    }

    data object CouchRightsOutOfZoneError : MessageContext() {
        override fun toString() = "CouchRightsOutOfZoneError"
    }

    data object CollectionFetchFailedError : MessageContext() {
        override fun toString() = "CollectionFetchFailedError"
    }

    data object PurchaseError : MessageContext() {
        override fun toString() = "PurchaseError"
    }

    data object ConfirmPurchaseError : MessageContext() {
        override fun toString() = "ConfirmPurchaseError"
    }

    data object UnableToSubscribe : MessageContext() {
        override fun toString() = "UnableToSubscribe"
    }

    data object PasswordPolicyError : MessageContext() {
        override fun toString() = "PasswordPolicyError"
    }

    data object UnableToFetchSubscriptionStatus : MessageContext() {
        override fun toString() = "UnableToFetchSubscriptionStatus"
    }

    /**
     * Last object of the set; adding a new one breaks any exhaustive when over MessageContext
     * until it handles the new case.
     */
    data object PrePPGPurchaseUpsellPopup : MessageContext() {
        override fun toString() = "PrePPGPurchaseUpsellPopup"
    }
}
