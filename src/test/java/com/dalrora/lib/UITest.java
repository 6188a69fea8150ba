package com.dalrora.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.dalrora.BaseActivity;
import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;
import com.dalrora.dialog.DialogQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, toasts, the wait box and leaving a page, over the current activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class UITest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        TestSupport.initAppContext();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        UI.resumeWaitBox();
        UI.removeWaitBox();
        DialogQueue.getInstance().drainDialogs();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesAreShownOneAtATimeInOrder() {
        final boolean[] closed = new boolean[1];
        L.dialog.showMessage("第一条");
        L.dialog.showMessage("第二条", new Runnable() {
            @Override
            public void run() {
                closed[0] = true;
            }
        });
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第一条", shadowOf(first).getMessage().toString());

        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second.isShowing());
        assertEquals("第二条", shadowOf(second).getMessage().toString());

        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
    }

    @Test
    public void waitBoxShowsUnlessSuppressedAndIsRemoved() {
        UI.showTransparentWaitBox("请求网络中");
        Dialog waitBox = ShadowDialog.getLatestDialog();
        assertTrue(waitBox.isShowing());
        UI.showTransparentWaitBox("正在读取");
        assertSame(waitBox, ShadowDialog.getLatestDialog());

        UI.removeWaitBox();
        assertFalse(waitBox.isShowing());

        UI.supressWaitBox();
        UI.showTransparentWaitBox("请求网络中");
        assertSame(waitBox, ShadowDialog.getLatestDialog());
        UI.resumeWaitBox();
        UI.showTransparentWaitBox("请求网络中");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toastAndPop() {
        UI.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        UI.pop();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void datesAreFormattedForDisplay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2015, Calendar.MARCH, 8, 9, 5, 0);
        DateLib dates = new DateLib();
        assertEquals("2015-03-08", dates.toYMD(calendar.getTime()));
        assertEquals("2015-03-08 09:05", dates.toYMDHM(calendar.getTime()));
        assertNull(dates.toYMDHM(null));
    }
}
