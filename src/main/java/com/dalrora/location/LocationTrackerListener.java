package com.dalrora.location;

public interface LocationTrackerListener {
	/**
	 * Receives one Location per cycle. Coordinates of -1 mean no fix.
	 */
	void onTrackLocation(Location location);
}
