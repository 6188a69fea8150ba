package com.dalrora.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrora.AppContext;

public class Network {
	public static boolean isWifiConnected() {
		ConnectivityManager conMan = (ConnectivityManager) AppContext
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi info can be null. That case reads as not connected.
		NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info == null) {
			return false;
		}
		// CONNECTING counts as connected, so a link still being set up already reports true.
		NetworkInfo.State state = info.getState();
		return state == NetworkInfo.State.CONNECTED
				|| state == NetworkInfo.State.CONNECTING;
	}

	public static boolean isGlobalConnected() {
		ConnectivityManager conMan = (ConnectivityManager) AppContext
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// devices without a mobile radio report no network info
		if (info == null) {
			return false;
		}
		NetworkInfo.State state = info.getState();
		return state == NetworkInfo.State.CONNECTED
				|| state == NetworkInfo.State.CONNECTING;
	}
}
