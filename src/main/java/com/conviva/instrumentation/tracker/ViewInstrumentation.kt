/*
 * Reports UI clicks as broadcast click events. The onClick method reads the clicked view's class
 * name, id, resource entry name and text into a map and broadcasts it. The wrappedOnClick method
 * returns a lambda that runs the given handler and then broadcasts only the label as elementText.
 */
package com.conviva.instrumentation.tracker

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import java.util.HashMap

class ViewInstrumentation {
    companion object {
        @JvmStatic
        fun onClick(view: View) {
            try {
                val map = HashMap<String, Any>()

                // If reading fails partway, the keys already added stay and the event is still
                // sent, possibly with an empty map.
                try {
                    // Extract information from the view that was clicked
                    val elementType = view.javaClass.simpleName
                    // Int.toString is never empty, so elementId is always included; a view without
                    // an id gives "-1" (View.NO_ID).
                    val elementId = view.id.toString()
                    // Fetch resource entry name while suppressing potential exceptions
                    val elementName = try {
                        // Views with no id or a generated id have no resource entry, and the
                        // lookup throws, so the name falls back to empty.
                        view.resources.getResourceEntryName(view.id)
                    } catch (_: Exception) {
                        "" // Use an empty string for resource entry name on exception
                    }
                    // Extract text or use an empty string if not available
                    val elementText = when (view) {
                        is Button -> {
                            view.text.toString()
                        }

                        is TextView -> {
                            view.text.toString()
                        }

                        else -> "" // Use an empty string for other view types or when text is not available
                    }

                    // Empty values are left out instead of being sent as empty strings.
                    if (!TextUtils.isEmpty(elementType)) {
                        map["elementType"] = elementType
                    }
                    if (!TextUtils.isEmpty(elementId)) {
                        map["elementId"] = elementId
                    }
                    if (!TextUtils.isEmpty("")) {
                        map["elementClasses"] = ""
                    }
                    if (!TextUtils.isEmpty(elementName)) {
                        map["elementName"] = elementName
                    }
                    if (!TextUtils.isEmpty(elementText)) {
                        map["elementText"] = elementText
                    }
                    if (!TextUtils.isEmpty("")) {
                        map["elementValue"] = ""
                    }
                } catch (_: Exception) {
                }

                EventBroadcaster.sendBroadCast(
                    "com.conviva.events.CLICK_EVENT",
                    map,
                )
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        fun wrappedOnClick(
            label: String?,
            onClick: () -> Unit
        ): () -> Unit = {
            onClick()
            try {
                // A null label sends no event at all.
                label?.let {
                    EventBroadcaster.sendBroadCast(
                        intentAction = "com.conviva.events.CLICK_EVENT",
                        data = hashMapOf<String, Any>(
                            "elementText" to it
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.log("wrappedOnClick", e.localizedMessage)
            }
        }
    }
}
