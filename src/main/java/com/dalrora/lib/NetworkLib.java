package com.dalrora.lib;

public class NetworkLib {
	public boolean isWifi() {
		return Network.isWifiConnected();
	}

	public boolean isGlobal() {
		return Network.isGlobalConnected();
	}

	/**
	 * True when wifi or mobile data is connected or connecting.
	 */
	public boolean on() {
		return isWifi() || isGlobal();
	}
}
