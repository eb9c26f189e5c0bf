/*
 * Wraps a MixpanelAPI instance to identify the user, register super properties and track screen
 * events. It keeps the open tab, the open sub tab and the fullscreen state in three fields.
 * Opening a new tab first closes the pending sub tab and then the pending tab. Each open event
 * calls timeEvent on the matching close event, so Mixpanel attaches a duration when that close
 * event is later tracked.
 */
package com.pelveria.msggo.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.utils.PrefUtils;
import com.urbanairship.UAirship;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MixpanelManager {
	/**
	 * Each pending field holds the name of the currently open tab, sub tab or fullscreen event,
	 * and is null when nothing is open.
	 */
	private String pendingTabEvent = null;
	private String pendingSubTabEvent = null;
	private String pendingFullScreenEvent = null;

	private final Context context;
	private final MixpanelAPI mixpanelAPI;

	public MixpanelManager(Context context, MixpanelAPI mixpanelAPI) {
		this.context = context;
		this.mixpanelAPI = mixpanelAPI;
	}

	public void initMixpanel() {
		// Links people profile updates to the current distinct id, so the later set calls apply to
		// this user.
		mixpanelAPI.getPeople().identify(mixpanelAPI.getDistinctId());

		String channelId = UAirship.shared().getChannel().getId();
		JSONArray arrProductNames = new JSONArray();
		arrProductNames.put("MSGGO");
		mixpanelAPI.getPeople().set("Product Names", arrProductNames);
		mixpanelAPI.getPeople().set("$android_urban_airship_channel_id", channelId);
		try {
			// Adds to the existing super properties and registers them again, rather than
			// replacing them with a new object.
			JSONObject props = mixpanelAPI.getSuperProperties();
			props.put("Distinct ID", mixpanelAPI.getDistinctId());
			props.put("Product Name", "MSGGO");
			mixpanelAPI.registerSuperProperties(props);
		} catch (JSONException e) {
			Timber.e(e, "Failed to register Mixpanel Distinct ID");
		}
	}

	public MixpanelAPI getMixpanelApi() {
		return mixpanelAPI;
	}

	public String getMixpanelDistinctId() {
		return mixpanelAPI.getDistinctId();
	}

	public void trackIDsWithMixpanel() {
		String adobeId = PrefUtils.getUserId(context);
		String mvpdId = PrefUtils.getSelectedMvpdExternalId(context);
		String email = PrefUtils.getUserEmail(context);

		Timber.d("Adobe ID and MvdpID tracked with Mixpanel adobeId: "+adobeId+ " mvpdId: "+mvpdId + " email: "+email);

		try {
			// This helper substitutes an empty object when Mixpanel returns no super properties.
			JSONObject props = getMixpanelSuperProperty();
			props.put("Adobe ID", adobeId);
			props.put("MVPD", mvpdId);
			props.put("email", email);
			mixpanelAPI.registerSuperProperties(props);
		} catch (JSONException e) {
			Timber.e(e);
		}

		// The same IDs are stored both as super properties, which are attached to every event, and
		// as people profile properties.
		MixpanelAPI.People people = mixpanelAPI.getPeople();
		people.set("Adobe ID", adobeId);
		people.set("MVPD", mvpdId);
		people.set("email", email);
		people.set("Distinct ID", mixpanelAPI.getDistinctId());
	}

	public void trackEmailWithMixpanel(String email) {
		Timber.d("Email tracked with Mixpanel: "+email);
		// The email is saved to preferences so that trackIDsWithMixpanel can read it back later.
		PrefUtils.setUserEmail(context, email);
		try {
			JSONObject props = getMixpanelSuperProperty();
			props.put("email", email);
			mixpanelAPI.registerSuperProperties(props);
		} catch (JSONException e) {
			Timber.e(e);
		}
	}

	private JSONObject getMixpanelSuperProperty() {
		JSONObject json = mixpanelAPI.getSuperProperties();
		if (json == null) {
			json = new JSONObject();
		}
		return json;
	}

	public void startTrackingTab(String tabName) {
		// Reopening the tab that is already open does nothing. This also avoids sending a spurious
		// Tab Close.
		if (tabName.equals(pendingTabEvent)) {
			return;
		}

		// Switching from "Home" to "Live" sends Sub Tab Close for any open sub tab, then Tab Close
		// for "Home", then Tab Open for "Live".
		stopTrackingPendingTab();

		try {
			JSONObject props = mixpanelAPI.getSuperProperties();
			props.put("Tab", tabName);
			mixpanelAPI.track("Tab Open", props);
			// Starts the timer that the next "Tab Close" event for this tab will measure.
			mixpanelAPI.timeEvent("Tab Close");
			pendingTabEvent = tabName;
		} catch (JSONException e) {
			Timber.e(e);
			// If building the properties fails, the state is cleared so that no close is later
			// sent for an open event that was never tracked.
			pendingTabEvent = null;
		}
	}

	public void startTrackingSubTab(String subTabName) {
		if (subTabName.equals(pendingSubTabEvent)) {
			return;
		}

		stopTrackingPendingSubTab();

		try {
			JSONObject props = mixpanelAPI.getSuperProperties();
			props.put("Sub Tab", subTabName);
			mixpanelAPI.track("Sub Tab Open", props);
			mixpanelAPI.timeEvent("Sub Tab Close");
			pendingSubTabEvent = subTabName;
		} catch (JSONException e) {
			Timber.e(e);
			pendingSubTabEvent = null;
		}
	}

	public void stopTrackingTab(String tabName) {
		// The state is cleared before tracking, so the tab counts as closed even if building the
		// properties throws.
		pendingTabEvent = null;

		try {
			JSONObject props = mixpanelAPI.getSuperProperties();
			props.put("Tab", tabName);
			mixpanelAPI.track("Tab Close", props);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void stopTrackingSubTab(String subTabName) {
		pendingSubTabEvent = null;

		try {
			JSONObject props = mixpanelAPI.getSuperProperties();
			props.put("Sub Tab", subTabName);
			mixpanelAPI.track("Sub Tab Close", props);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void stopTrackingPendingTab() {
		if (pendingTabEvent != null) {
			// The sub tab is closed before its parent tab, so its close event is sent first.
			stopTrackingPendingSubTab();
			stopTrackingTab(pendingTabEvent);
		}
	}

	public void stopTrackingPendingSubTab() {
		// The field is read into a local, because stopTrackingSubTab sets the field to null while
		// it runs.
		String pendingSubTabEvent = this.pendingSubTabEvent;
		if (pendingSubTabEvent != null) {
			stopTrackingSubTab(pendingSubTabEvent);
		}
	}

	public void startTrackingVideoDetailFullscreen() {
		// A second start while fullscreen is already open is ignored, so the running timer is not
		// restarted.
		if (pendingFullScreenEvent != null) {
			return;
		}

		JSONObject props = mixpanelAPI.getSuperProperties();
		mixpanelAPI.track("Video Details - Fullscreen enabled", props);
		mixpanelAPI.timeEvent("Video Details - Fullscreen disabled");
		pendingFullScreenEvent = "Video Details - Fullscreen enabled";
	}

	public void stopTrackingVideoDetailFullscreen() {
		// A stop without a matching start sends nothing.
		if (pendingFullScreenEvent == null) {
			return;
		}

		JSONObject props = mixpanelAPI.getSuperProperties();
		mixpanelAPI.track("Video Details - Fullscreen disabled", props);
		pendingFullScreenEvent = null;
	}

	public void flush() {
		// Asks the Mixpanel library to send queued events now, instead of waiting for its own
		// schedule.
		mixpanelAPI.flush();
	}
}
