package com.sg.velnoto;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.joanzapata.pdfview.PDFView;
import com.sg.velnoto.activity.MagazineActivity;
import com.sg.velnoto.activity.MagazineDetailActivity;
import com.sg.velnoto.activity.MagazineMoreActivity;
import com.sg.velnoto.activity.MagazineMyActivity;
import com.sg.velnoto.activity.OrderPayActivity;
import com.sg.velnoto.activity.PdfActivity;
import com.sg.velnoto.activity.Zhifu_WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Magazines: lists, detail, buying (stays unpaid), my magazines, reading a PDF. */
@RunWith(RobolectricTestRunner.class)
public class MagazineJobsTest {

    static final String J = "/app_interface/";
    static final String ISSUE = "{\"id\":\"71\",\"poster\":\"http://photos.example/m.jpg\",\"on_time\":\"2024-05\",\"name\":\"五月刊\",\"orderid\":\"M5\"}";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Test
    public void magazineIsFoundByJournalAndItsEEditionBoughtButLeftUnpaid() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "homeicondata/homemagazine.htm", c -> "{\"state\":\"1\",\"msg\":[{\"journal\":\"城市画报\",\"magazinelist\":[" + ISSUE + "]}]}")
                    .on(J + "homeicondata/magazinelist.htm", c -> "{\"state\":\"1\",\"msg\":[" + ISSUE + "]}")
                    .on(J + "user/getmagazinedesc.htm", c -> "{\"msg\":{\"name\":\"五月刊\",\"poster\":\"http://photos.example/m.jpg\",\"gid\":\"g5\",\"type\":\"2\","
                            + "\"isfree\":\"3\",\"mag_price\":\"6.00\",\"file_url\":\"http://app.media-host.example/jm_interface_1_2/upaudio/m5.pdf\"}}")
                    .on(J + "apppay/unifiedmadonwload.htm", c -> "{\"msg\":{\"orderid\":\"D71\",\"amount\":\"6.00\",\"ctime\":\"" + now() + "\",\"way\":\"3\",\"gname\":\"五月刊\"}}")
                    .on(J + "apppay/gopay.htm", c -> "{\"state\":\"1\",\"msg\":{\"orderid\":\"D71\"}}");
            MagazineActivity magazines = open(MagazineActivity.class, null);
            shows(magazines, "城市画报");
            click(magazines, R.id.tv_more);
            MagazineMoreActivity journal = follow(magazines, MagazineMoreActivity.class);
            tap(journal, "五月刊");
            assertEquals("城市画报", s.last(J + "homeicondata/magazinelist.htm").params.get("journal"));

            MagazineDetailActivity detail = follow(journal, MagazineDetailActivity.class);
            until(() -> detail.findViewById(R.id.rv_dianzi).isShown());
            guardedClick(detail, R.id.rv_dianzi);
            OrderPayActivity pay = follow(detail, OrderPayActivity.class);
            assertEquals("71", s.last(J + "apppay/unifiedmadonwload.htm").params.get("id"));
            assertEquals("￥6.00", text(pay, R.id.payamount));
            guardedClick(pay, R.id.sure);
            Zhifu_WebviewActivity alipay = follow(pay, Zhifu_WebviewActivity.class);
            assertEquals("3", s.last(J + "apppay/gopay.htm").params.get("way"));
            assertEquals("71", RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("magazine_id", ""));
            assertEquals("暂时无法连接支付宝, 订单未支付", text(alipay, R.id.tv_msg));
        }
    }

    /** A PDF with the given number of page objects. */
    static String pdf(int pages) {
        StringBuilder kids = new StringBuilder(), objs = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objs.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n");
        }
        return "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + pages + " >> endobj\n"
                + objs + "trailer << /Root 1 0 R >>\n%%EOF\n";
    }

    @Test
    public void pdfIsDownloadedAndRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (LocalServer s = LocalServer.http(80)) {
            s.on("/jm_interface_1_2/upaudio/m4.pdf", c -> pdf(2));
            PdfActivity reader = open(PdfActivity.class, new Intent().putExtra("file_url", "http://app.media-host.example/jm_interface_1_2/upaudio/m4.pdf")
                    .putExtra("isfree", "1").putExtra("id", "70").putExtra("name", "四月刊"));
            until(() -> "1/2".equals(text(reader, R.id.text)));
            assertEquals(View.VISIBLE, reader.findViewById(R.id.pdfView).getVisibility());
            assertEquals(View.GONE, reader.findViewById(R.id.tv_pay).getVisibility());
        }
    }

    @Test
    public void trialReadingOffersTheEEditionOnItsLastPage() throws Exception {
        login("u1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (LocalServer php = LocalServer.http(80); LocalServer s = LocalServer.http(13000)) {
            php.on("/jm_interface_1_2/upaudio/m5.pdf", c -> pdf(4));
            s.on(J + "apppay/unifiedmadonwload.htm", c -> "{\"msg\":{\"orderid\":\"D71\",\"amount\":\"6.00\",\"ctime\":\"" + now() + "\",\"way\":\"3\",\"gname\":\"五月刊\"}}");
            PdfActivity reader = open(PdfActivity.class, new Intent().putExtra("file_url", "http://app.media-host.example/jm_interface_1_2/upaudio/m5.pdf")
                    .putExtra("isfree", "3").putExtra("id", "71").putExtra("name", "五月刊"));
            until(() -> "1/4".equals(text(reader, R.id.text)));
            PDFView pages = (PDFView) reader.findViewById(R.id.pdfView);
            for (int i = 0; i < 3; i++) flingToNext(pages);
            assertEquals("4/4", text(reader, R.id.text));
            assertEquals(View.VISIBLE, reader.findViewById(R.id.tv_pay).getVisibility());
            guardedClick(reader, R.id.tv_pay);
            OrderPayActivity pay = follow(reader, OrderPayActivity.class);
            assertEquals("D71", pay.getIntent().getStringExtra("orderid"));
            assertEquals("71", pay.getIntent().getStringExtra("id"));
        }
    }

    static void flingToNext(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 200, 100, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 20, 100, 0));
    }

    @Test
    public void myMagazinesDeleteOnlyWhatIsChosen() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/getmymagazine.htm", c -> "{\"state\":\"1\",\"msg\":[" + ISSUE + "]}")
                    .on(J + "user/delmymagazine.htm", c -> "{\"state\":\"1\",\"msg\":\"删除成功\"}");
            MagazineMyActivity mine = open(MagazineMyActivity.class, null);
            shows(mine, "五月刊");
            tap(mine, "编辑");
            click(mine, R.id.tv_delect);
            assertEquals("请选择删除的内容!", lastToast());
            assertNull(s.last(J + "user/delmymagazine.htm"));

            tap(mine, "五月刊");
            click(mine, R.id.tv_delect);
            toast("删除成功");
            assertEquals("M5", s.last(J + "user/delmymagazine.htm").params.get("orderid"));
        }
    }

    @Test
    public void deletedMagazinesLeaveTheListAndAreNotSentAgain() throws Exception {
        login("u1");
        String[] mine = {"{\"state\":\"1\",\"msg\":[" + ISSUE + "]}"};
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/getmymagazine.htm", c -> mine[0])
                    .on(J + "user/delmymagazine.htm", c -> {
                        mine[0] = "{\"state\":\"-1\",\"msg\":[]}";
                        return "{\"state\":\"1\",\"msg\":\"删除成功\"}";
                    });
            MagazineMyActivity page = open(MagazineMyActivity.class, null);
            shows(page, "五月刊");
            tap(page, "编辑");
            tap(page, "五月刊");
            click(page, R.id.tv_delect);
            until(() -> find(root(page), "五月刊", false) == null);
            click(page, R.id.tv_delect);
            assertEquals("请选择删除的内容!", lastToast());
        }
    }
}
