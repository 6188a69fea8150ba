/*
 * Describes one playable video or live stream: a display name, file and cover paths, a live flag
 * and status, the stream source with its per-protocol addresses, and a url. Each field is private
 * and reached through a getter and setter that store and return the value unchanged. The only
 * logic is https2http, which rewrites the URL string passed to it and neither reads nor changes
 * any field.
 */
package cn.zallelin.app.common.bean;

import java.io.Serializable;

public class VideoBean implements Serializable
{
    private String name;
    private String videoPath;
    private String coverPath;
    /**
     * Exposed as the boolean property liveStreaming through isLiveStreaming and setLiveStreaming;
     * it stays false until set.
     */
    private boolean isLiveStreaming;
    /**
     * An int, so it reads 0 until set.
     */
    private int liveStatus;
    private String stream;//直播设备
    private String streamRTMP;
    private String streamHLS;
    private String streamHDL;
    private String streamPIC;
    private String url;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVideoPath()
    {
        return videoPath;
    }

    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
    }

    public String getCoverPath()
    {
        return coverPath;
    }

    public void setCoverPath(String coverPath)
    {
        this.coverPath = coverPath;
    }

    public boolean isLiveStreaming()
    {
        return isLiveStreaming;
    }

    public void setLiveStreaming(boolean liveStreaming)
    {
        isLiveStreaming = liveStreaming;
    }

    public int getLiveStatus()
    {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus)
    {
        this.liveStatus = liveStatus;
    }

    public String getStream()
    {
        return stream;
    }

    public void setStream(String stream)
    {
        this.stream = stream;
    }

    public String getStreamRTMP()
    {
        return streamRTMP;
    }

    public void setStreamRTMP(String streamRTMP)
    {
        this.streamRTMP = streamRTMP;
    }

    public String getStreamHLS()
    {
        return streamHLS;
    }

    public void setStreamHLS(String streamHLS)
    {
        this.streamHLS = streamHLS;
    }

    public String getStreamHDL()
    {
        return streamHDL;
    }

    public void setStreamHDL(String streamHDL)
    {
        this.streamHDL = streamHDL;
    }

    public String getStreamPIC()
    {
        return streamPIC;
    }

    public void setStreamPIC(String streamPIC)
    {
        this.streamPIC = streamPIC;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String https2http(String url)
    {
        if (url == null)
        {
            return null;
        }
        return url.replace("https://", "http://");
    }
}
