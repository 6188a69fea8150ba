/*
 * Call direction used for filtering and results; None means no filter or an unrecognized call
 * type.
 */
package com.dalrora.info;

/** 通话呼叫方向。 */
public enum PhoneCallDirection {
	None,
	Incoming,
	Outgoing,
	Missed
}
