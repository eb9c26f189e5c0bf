/*
 * Holds a server time in epoch milliseconds, read from the JSON key epoch_millis, and an offset
 * that only its setter fills.
 */
package com.dz.collector.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerTimeOffsetModel {
	
	@SerializedName("epoch_millis")
	@Expose
	private Long epochMillis;
	
	private Long serverTimeOffset;

	public Long getEpochMillis() {
		return epochMillis;
	}

	public Long getServerTimeOffset() {
		return serverTimeOffset;
	}

	public void setEpochMillis(Long epochMillis) {
		this.epochMillis = epochMillis;
	}

	public void setServerTimeOffset(Long serverTimeOffset) {
		this.serverTimeOffset = serverTimeOffset;
	}
}
