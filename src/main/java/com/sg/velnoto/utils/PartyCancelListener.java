/*
 * One-method listener that passes a party id and a join id.
 */
package com.sg.velnoto.utils;

public interface PartyCancelListener {
    void cancelParty(String partyId,String joinid);
}
