/*
 * Holds one message record as public string fields, and through msg can nest a list of further
 * MessageInfo records of the same shape.
 */
package cn.zallelin.app.common.bean;

import java.util.List;

public class MessageInfo
{
    public String id;
    public String uid;
    public String oid;
    public String content;
    public String type;
    public String state;

    public String status;
    public String cdate;
    public String cdate_time;
    public String name;
    public String param;
    public String from_uid;

    public List<MessageInfo> msg;
}
