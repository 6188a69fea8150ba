/*
 * Groups a uid with a ConfigBean and a VersionInfo behind plain getters and setters that store and
 * return each reference unchanged, so any field stays null until set.
 */
package cn.zallelin.app.common.bean;

public class VersionBean
{
    private String uid;
    private ConfigBean config;
    private VersionInfo version;

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public ConfigBean getConfig()
    {
        return config;
    }

    public void setConfig(ConfigBean config)
    {
        this.config = config;
    }

    public VersionInfo getVersion()
    {
        return version;
    }

    public void setVersion(VersionInfo version)
    {
        this.version = version;
    }
}
