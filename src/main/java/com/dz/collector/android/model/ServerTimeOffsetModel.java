package com.dz.collector.android.model;

import rgh.S9.a;
import rgh.S9.c;

public class ServerTimeOffsetModel {
	
	/**
	 * serverTimeOffset lacks both annotations that epochMillis carries; in this class it changes
	 * only through its setter.
	 */
	@c("epoch_millis")
	@a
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
