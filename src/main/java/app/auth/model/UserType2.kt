/*
 * User categories as singleton objects, with companion helpers that test for VIP and QA users both
 * as extensions and as plain functions.
 */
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
     * Declared in the companion: callers use with(UserType2) for the extensions, or UserType2.isVip(type).
     */
    companion object {
        fun UserType2.isVip(): Boolean = this == VipUser

        fun UserType2.isQa(): Boolean = this == QaUser

        /**
         * JvmName stops this clashing with the extension above, which compiles to the same JVM
         * signature.
         */
        @JvmName("isVipType") fun isVip(type: UserType2): Boolean = type.isVip()

        @JvmName("isQaType") fun isQa(type: UserType2): Boolean = type.isQa()
    }
}
