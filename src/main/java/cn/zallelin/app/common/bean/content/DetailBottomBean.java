/*
 * Holds per-item interaction state: an id and type, an up value with an up count, a function
 * string, a share flag with its tip text, and a ShareBean for sharing details. The int fields up,
 * num_up and share_yes read 0 until set, while the strings and shareInfo read null. Accessors do
 * no checks or conversion.
 */
package cn.zallelin.app.common.bean.content;

import cn.zallelin.app.common.bean.ShareBean;

import java.io.Serializable;

public class DetailBottomBean implements Serializable
{
    private String id;
    private int up;
    private String type;
    private int num_up;
    private String function;
    /**
     * An int here, whereas VideoContentInfo_info keeps share_yes as a String, so a value from one
     * needs conversion before it fits the other.
     */
    private int share_yes;
    private String share_tips;
    private ShareBean shareInfo;

    public String getFunction()
    {
        return function;
    }

    public void setFunction(String function)
    {
        this.function = function;
    }

    public int getShare_yes()
    {
        return share_yes;
    }

    public void setShare_yes(int share_yes)
    {
        this.share_yes = share_yes;
    }

    public String getShare_tips()
    {
        return share_tips;
    }

    public void setShare_tips(String share_tips)
    {
        this.share_tips = share_tips;
    }

    public int getUp()
    {
        return up;
    }

    public void setUp(int up)
    {
        this.up = up;
    }

    public int getNum_up()
    {
        return num_up;
    }

    public void setNum_up(int num_up)
    {
        this.num_up = num_up;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public ShareBean getShareInfo()
    {
        return shareInfo;
    }

    /**
     * Stores the reference as given; later changes to that ShareBean are seen through
     * getShareInfo.
     */
    public void setShareInfo(ShareBean shareInfo)
    {
        this.shareInfo = shareInfo;
    }
}
