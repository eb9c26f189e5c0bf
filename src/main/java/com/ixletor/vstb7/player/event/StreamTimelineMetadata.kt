package com.ixletor.vstb7.player.event

/** Details that come with a stream timeline event (e.g. [BlackoutMetadata]). */
interface StreamTimelineMetadata
