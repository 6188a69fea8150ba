package com.dalrora.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.dalrora.AppContext;
import com.dalrora.TimeSpan;
import com.dalrora.tools.StringHelper;

/**
 * Polls the device location in cycles. Each cycle requests updates from the best enabled provider
 * and reports one Location to the listener: a real fix, or a -1 placeholder on timeout or when
 * there is no provider. The next cycle starts after the poll interval.
 */
public class LocationTracker {
	/**
	 * Default and lower bound for the poll interval. setPollInterval rejects anything shorter.
	 */
	private static final TimeSpan MIN_TIME_SPAN = TimeSpan.fromMinutes(5);
	private boolean costAllowed, isStarted, isLocationRequested;
	private String id;
	private TimeSpan pollInterval, timeoutInterval;
	private Handler handler;
	private LocationTrackerListener listener;
	private LocationManager locationManager;
	private LocationHandler locationHandler;

	public LocationTracker(String id) {
		this.id = id;
		this.pollInterval = MIN_TIME_SPAN;
		this.timeoutInterval = TimeSpan.fromSeconds(90);

		this.locationHandler = new LocationHandler();
		// Handler() binds to the Looper of the constructing thread, so construct on a thread that
		// has one. Posted cycles and timeouts run on that thread.
		this.handler = new Handler();
	}

	public void setListener(LocationTrackerListener listener) {
		this.listener = listener;

		// Clearing the listener stops tracking, because every cycle reports to it.
		if (this.isStarted && listener == null) {
			this.stop();
		}
	}

	public void setCostAllowed(boolean costAllowed) {
		this.costAllowed = costAllowed;
	}

	public boolean getStarted() {
		return this.isStarted;
	}

	public void setTimeoutInterval(TimeSpan timeoutInterval) {
		this.timeoutInterval = timeoutInterval;
	}

	public void setPollInterval(TimeSpan pollInterval) {
		if (pollInterval.getMilliseconds() < MIN_TIME_SPAN.getMilliseconds()) {
			throw new IllegalArgumentException(
					"Time span cannot be less than 5 minutes.");
		}

		this.pollInterval = pollInterval;
	}

	public void start() {
		// Starting needs a listener. Calls made while already started are ignored.
		if (!this.isStarted && this.listener != null) {
			this.isStarted = true;
			this.obtainLocation();
		}
	}

	public void stop() {
		// Only clears the flag. onObtainLocationComplete then schedules no further cycle.
		if (this.isStarted) {
			this.isStarted = false;
		}
	}

	// Stops the current location request and schedules the next one after the
	// poll interval.
	private void onObtainLocationComplete() {
		// Unregister only while a request is live. Clearing the flag also tells the timeout
		// runnable that this cycle is done.
		if (this.isLocationRequested) {
			locationManager.removeUpdates(locationHandler);
			this.isLocationRequested = false;
		}

		locationManager = null;

		// With the default 5-minute interval, the next request starts 300000 ms after this one
		// ends.
		if (this.isStarted) {
			final LocationTracker self = this;

			this.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					self.obtainLocation();
				}
			}, this.pollInterval.getMilliseconds());
		}
	}

	// Requests location updates from the best available provider, guarded by
	// the timeout interval.
	private void obtainLocation() {
		this.locationManager = (LocationManager) AppContext.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
		criteria.setCostAllowed(costAllowed);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);

		// true limits the choice to enabled providers. Null or empty means none fits.
		String provider = locationManager.getBestProvider(criteria, true);
		System.out.println(provider);

		if (!StringHelper.isNullOrEmpty(provider)) {
			// The timeout is armed before the request, so a provider that never reports still ends
			// the cycle, after 90 seconds by default.
			this.handler.postDelayed(this.checkTimeoutRunnable,
					this.timeoutInterval.getMilliseconds());

			// Zero minimum time and distance ask for an update as soon as possible. The cycle ends
			// on the first fix.
			locationManager.requestLocationUpdates(provider, 0, 0,
					this.locationHandler);

			this.isLocationRequested = true;
		} else {
			// No provider: report a placeholder at once and schedule the next attempt.
			this.notifyLocationLog(new Location(id));
			this.onObtainLocationComplete();
		}
	}

	private Runnable checkTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			// Skipped when a fix already arrived and cleared the flag.
			if (LocationTracker.this.isLocationRequested) {
				LocationTracker.this.notifyLocationLog(new Location(
						LocationTracker.this.id));
				LocationTracker.this.onObtainLocationComplete();
			}
		}
	};

	class LocationHandler implements LocationListener {
		@Override
		public void onLocationChanged(android.location.Location location) {
			System.out.println(location + " pr1");
			LocationTracker.this.notifyLocationLog(new Location(
					LocationTracker.this.id, location));
			// The first fix completes the cycle, which also unregisters this listener.
			LocationTracker.this.onObtainLocationComplete();
		}

		@Override
		public void onProviderDisabled(String provider) {
			System.out.println(provider);
		}

		@Override
		public void onProviderEnabled(String provider) {
			System.out.println(provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			System.out.println(provider + " " + status);
		}
	}

	private void notifyLocationLog(Location locationLog) {
		// Called once per cycle, for a fix or for a placeholder.
		this.listener.onTrackLocation(locationLog);
	}
}
