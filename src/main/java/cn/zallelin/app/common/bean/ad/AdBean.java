/*
 * Groups four independent AdDataBean slots, each behind a plain getter and setter that store and
 * return the reference unchanged. No slot is filled by default, so each getter returns null until
 * its setter has been called.
 */
package cn.zallelin.app.common.bean.ad;

public class AdBean
{
    private AdDataBean more;
    private AdDataBean focus;
    private AdDataBean open;
    private AdDataBean screen;

    public AdDataBean getMore()
    {
        return more;
    }

    public void setMore(AdDataBean more)
    {
        this.more = more;
    }

    public AdDataBean getFocus()
    {
        return focus;
    }

    public void setFocus(AdDataBean focus)
    {
        this.focus = focus;
    }

    public AdDataBean getOpen()
    {
        return open;
    }

    public void setOpen(AdDataBean open)
    {
        this.open = open;
    }

    public AdDataBean getScreen()
    {
        return screen;
    }

    public void setScreen(AdDataBean screen)
    {
        this.screen = screen;
    }
}
