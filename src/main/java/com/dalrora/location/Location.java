package com.dalrora.location;

import java.util.Date;

public class Location {
	private String id;
	private Date time;
	private double latitude;
	private double longitude;

	public Location(String id) {
		this.id = id;
		// -1 for both coordinates marks a location that was not obtained. The time is when this
		// object was created.
		this.latitude = -1;
		this.longitude = -1;
		this.time = new Date();
	}

	public Location(String id, android.location.Location location) {
		this.id = id;
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		// The fix time is copied from the Android location, in milliseconds since the epoch.
		this.time = new Date(location.getTime());
	}

	public String getId() {
		return this.id;
	}

	public Date getTime() {
		return this.time;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

}
