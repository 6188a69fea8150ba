/*
 * Callback reporting whether the server offers a newer version.
 */
package cn.zallelin.app.common.utils.upgrade;

public interface VersionListener {
    void onNewVersion(boolean hasVersion);
}
