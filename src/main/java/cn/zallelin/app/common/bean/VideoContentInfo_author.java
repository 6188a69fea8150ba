/*
 * Holds an author entry as five public string fields; toString prints all five in single quotes,
 * so an unset field shows as 'null'.
 */
package cn.zallelin.app.common.bean;

import java.io.Serializable;

public class VideoContentInfo_author implements Serializable
{
    public String id;
    public String name;
    public String reorder;
    public String state;
    public String cdate;

    @Override
    public String toString()
    {
        return "VideoContentInfo_author{"
                + "id='" + id + '\'' + ", name='" + name + '\'' + ", reorder='" + reorder + '\'' + ", state='" + state
                + '\'' + ", cdate='" + cdate + '\'' + '}';
    }
}
