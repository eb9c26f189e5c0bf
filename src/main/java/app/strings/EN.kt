package app.strings

import com.pelveria.msggo.R

/** English string ids the playback dispatcher names. */
object EN {
    val LABEL_NOTIFY_ME_TITLE = R.string.label_notify_me_title
}
