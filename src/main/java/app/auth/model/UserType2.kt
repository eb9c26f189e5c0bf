package app.auth.model

sealed class UserType2 {
    data object OtherUser : UserType2() {
        override fun toString(): String = "Other"
    }
    data object QaUser : UserType2() {
        override fun toString(): String = "Qa"
    }
    data object VipUser : UserType2() {
        override fun toString(): String = "Vip"
    }

    /**
     * Declared in the companion, so callers need with(UserType2) to use these extensions.
     */
    companion object {
        fun UserType2.isVip(): Boolean = this == VipUser

        fun UserType2.isQa(): Boolean = this == QaUser

        /** The form the view models call: UserType2.isQa(profile). */
        fun isQa(user: UserType2): Boolean = user.isQa()
    }
}
