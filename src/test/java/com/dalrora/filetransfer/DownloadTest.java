package com.dalrora.filetransfer;

import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;
import com.dalrora.controls.IUrlEntity;
import com.dalrora.controls.UrlEntityDownloader;
import com.dalrora.lib.FileLib;
import com.dalrora.storage.FileSystem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Downloads through the scheduler: from a local file, over HTTP, and for url entities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class DownloadTest {
    private HttpServer server;
    private String baseUrl;

    static class Result implements InlineDownloadListener {
        volatile String path;
        volatile boolean failed;

        @Override
        public void succeeded(String targetFilePath) {
            path = targetFilePath;
        }

        @Override
        public void failed() {
            failed = true;
        }
    }

    static class Entity implements IUrlEntity {
        final String url;
        String filePath;

        Entity(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.initAppContext();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/files/".length());
                if (name.startsWith("missing")) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = ("content of " + name).getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream os = exchange.getResponseBody();
                    os.write(body);
                    os.close();
                }
                exchange.close();
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(final Result result) throws Exception {
        TestSupport.waitUntil("the download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.path != null || result.failed;
            }
        });
    }

    @Test
    public void httpDownloadSavesTheFileAndForgetsTheRecord() throws Exception {
        String url = baseUrl + "report.txt";
        Result result = new Result();
        new FileLib().download(url, "txt", result);
        assertTrue(DownloadScheduler.getInstance().isDownloadingUrl(url));
        waitFor(result);

        assertEquals(new FileLib().getDownloadedFilePath(url, "txt"), result.path);
        assertEquals("content of report.txt", FileSystem.readText(result.path));
        assertFalse(DownloadScheduler.getInstance().isDownloadingUrl(url));
        assertNull(SysDowloadingFileStore.getByUrl(url));
    }

    @Test
    public void failedHttpDownloadLeavesNoFile() throws Exception {
        String url = baseUrl + "missing.txt";
        Result result = new Result();
        new FileLib().download(url, "txt", result);
        waitFor(result);

        assertTrue(result.failed);
        assertFalse(FileSystem.fileExists(new FileLib().getDownloadedFilePath(url, "txt")));
        assertNull(SysDowloadingFileStore.getByUrl(url));
    }

    @Test
    public void httpDownloadWithoutALengthSavesTheFile() throws Exception {
        server.createContext("/stream/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // length 0: the body is sent chunked, with no Content-Length
                exchange.sendResponseHeaders(200, 0);
                OutputStream os = exchange.getResponseBody();
                os.write("streamed content".getBytes("UTF-8"));
                os.close();
                exchange.close();
            }
        });
        String url = baseUrl.replace("/files/", "/stream/") + "live.txt";
        Result result = new Result();
        new FileLib().download(url, "txt", result);
        waitFor(result);

        assertEquals("streamed content", FileSystem.readText(result.path));
    }

    @Test
    public void localFileIsCopiedLikeADownload() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.txt");
        FileSystem.writeText("本地文件", source.getAbsolutePath());
        Result result = new Result();
        new FileLib().download(source.getAbsolutePath(), "copy.txt", result);
        waitFor(result);

        assertTrue(result.path.endsWith("/Downloads/copy.txt"));
        assertEquals("本地文件", FileSystem.readText(result.path));
    }

    @Test
    public void missingLocalFileFailsAndLeavesNoFile() throws Exception {
        String source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "absent.txt").getAbsolutePath();
        Result result = new Result();
        new FileLib().download(source, "absent-copy.txt", result);
        waitFor(result);

        assertTrue(result.failed);
        assertFalse(FileSystem.fileExists(new FileLib().getDownloadedFilePath(source, "absent-copy.txt")));
        assertNull(SysDowloadingFileStore.getByUrl(source));
    }

    @Test
    public void urlEntityGetsTheDownloadedFile() throws Exception {
        final Entity first = new Entity(baseUrl + "avatar.png");
        UrlEntityDownloader.getInstance().submitDownload(first, first.url, "png");
        TestSupport.waitUntil("the entity's file", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.filePath != null;
            }
        });
        assertEquals("content of avatar.png", FileSystem.readText(first.filePath));

        // already downloaded: handed over at once
        Entity second = new Entity(first.url);
        UrlEntityDownloader.getInstance().submitDownload(second, second.url, "png");
        assertEquals(first.filePath, second.filePath);

        // an entity removed before its download ends gets nothing
        Entity removed = new Entity(baseUrl + "other.png");
        UrlEntityDownloader.getInstance().submitDownload(removed, removed.url, "png");
        UrlEntityDownloader.getInstance().remove(removed);
        final Result marker = new Result();
        new FileLib().download(baseUrl + "marker.txt", "txt", marker);
        waitFor(marker);
        TestSupport.runFor(100);
        assertNull(removed.filePath);
    }
}
