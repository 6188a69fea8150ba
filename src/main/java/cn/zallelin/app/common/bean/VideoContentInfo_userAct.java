/*
 * Records a share value and an int up count; toString quotes both, so an unset up prints as
 * up='0'.
 */
package cn.zallelin.app.common.bean;

import java.io.Serializable;

public class VideoContentInfo_userAct implements Serializable
{
    public String share;
    public int up;

    @Override
    public String toString()
    {
        return "VideoContentInfo_userAct{" + "share='" + share + '\'' + ", up='" + up + '\'' + '}';
    }
}
