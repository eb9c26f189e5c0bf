/*
 * Builds five RemoteActions. Each fires an implicit broadcast with action media_control and an int
 * extra holding a MediaControlType code. A receiver can read EXTRA_CONTROL_TYPE and map it back
 * with MediaControlType.fromControlCode. Titles and descriptions are fixed strings, not resources.
 */
package app.mediacontrol

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import com.pelveria.msggo.R

class MediaControlActions(
    context: Context,
) {
    /**
     * The control code doubles as the request code. PendingIntent matching ignores extras, so
     * intents with the same action and request code would resolve to one shared PendingIntent that
     * carries only the first extra.
     */
    val rewindAction = RemoteAction(
        Icon.createWithResource(context, R.drawable.media_control_rewind),
        "rewind",
        "rewind_description",
        PendingIntent.getBroadcast(
            context,
            MediaControlType.RV.controlType,
            Intent(ACTION_MEDIA_CONTROL).putExtra(
                EXTRA_CONTROL_TYPE,
                MediaControlType.RV.controlType,
            ),
            PendingIntent.FLAG_IMMUTABLE,
        ),
    )

    val playAction = RemoteAction(
        Icon.createWithResource(context, R.drawable.media_control_play),
        "play",
        "play_description",
        PendingIntent.getBroadcast(
            context,
            MediaControlType.PLAY.controlType,
            Intent(ACTION_MEDIA_CONTROL).putExtra(
                EXTRA_CONTROL_TYPE,
                MediaControlType.PLAY.controlType,
            ),
            PendingIntent.FLAG_IMMUTABLE,
        ),
    )

    val pauseAction = RemoteAction(
        Icon.createWithResource(context, R.drawable.media_control_pause),
        "pause",
        "pause_description",
        PendingIntent.getBroadcast(
            context,
            MediaControlType.PAUSE.controlType,
            Intent(ACTION_MEDIA_CONTROL).putExtra(
                EXTRA_CONTROL_TYPE,
                MediaControlType.PAUSE.controlType,
            ),
            PendingIntent.FLAG_IMMUTABLE,
        ),
    )

    val forwardAction = RemoteAction(
        Icon.createWithResource(context, R.drawable.media_control_forward),
        "forward",
        "forward_description",
        PendingIntent.getBroadcast(
            context,
            MediaControlType.FF.controlType,
            Intent(ACTION_MEDIA_CONTROL).putExtra(
                EXTRA_CONTROL_TYPE,
                MediaControlType.FF.controlType,
            ),
            PendingIntent.FLAG_IMMUTABLE,
        ),
    )

    /**
     * An ARGB_8888 bitmap starts fully transparent, so this 1x1 icon is invisible. Its broadcast
     * still carries code 5.
     */
    val emptyAction = RemoteAction(
        Icon.createWithBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
        "empty",
        "empty_description",
        PendingIntent.getBroadcast(
            context,
            MediaControlType.EMPTY.controlType,
            Intent(ACTION_MEDIA_CONTROL).putExtra(
                EXTRA_CONTROL_TYPE,
                MediaControlType.EMPTY.controlType,
            ),
            PendingIntent.FLAG_IMMUTABLE,
        ),
    )

    companion object {
        // The intent names no component or package, so receivers match it by this action string
        // alone. FLAG_IMMUTABLE keeps holders of the PendingIntent from changing its extras.
        const val ACTION_MEDIA_CONTROL = "media_control"
        const val EXTRA_CONTROL_TYPE = "control_type"
    }
}
