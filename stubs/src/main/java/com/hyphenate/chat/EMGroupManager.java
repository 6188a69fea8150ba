/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.chat;

/**
 * Groups of the signed-in user; this process keeps none.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * Loads the stored groups; there are none to load.
     */
    public void loadAllGroups() {
    }
}
