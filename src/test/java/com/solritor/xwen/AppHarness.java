/*
 * Test helpers that read back what the app did and stand up a local HTTP server for it. Unity
 * messages come from Robolectric's log under the tag "Unity". Meta-data comes from the shadow
 * package manager's own package info. SdkServer publishes its address in a system property while
 * open, so it belongs in try-with-resources.
 */
package com.solritor.xwen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lr.lrloginsdk.utils.BaseUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: what reached Unity, the app's meta-data, and the SDK server played on this machine.
 */
public class AppHarness {

    /** Messages the Unity stand-in received, oldest first, as "UIRoot.Method: message". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // The log holds everything since the test began, including messages sent while the
        // activity was being set up.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static String lastUnityMessage() {
        List<String> messages = unityMessages();
        // Gives null rather than throwing when nothing has reached Unity yet.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The manifest's meta-data as the package manager hands it out; changes show at once. */
    public static Bundle metaData() {
        // The Bundle is the shadow's own package info, not a copy, so putting a key here is seen
        // by the next read of the application's meta-data.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
    }

    /** BaseUtil keeps its last click from test to test, on a clock that each test starts anew. */
    public static void forgetLastClick() throws ReflectiveOperationException {
        Field last = BaseUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, hence the null target. Any negative value makes the stub's check
        // treat the next click as the first, so it is let through.
        last.setLong(null, -1);
    }

    /** Runs the main looper until done holds, for answers that come from other threads. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at five seconds of wall time. On timeout it returns quietly, so
        // callers must still assert their condition afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping gives the other threads time to post; idle then runs whatever they queued
            // on the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The SDK server: a JDK HttpServer on 127.0.0.1 that lr.sdk.url points at while it runs. It
     * records each request as "path?form" and answers every one with 200 and the body in answer.
     */
    public static class SdkServer implements AutoCloseable {
        /**
         * Synchronized because the handler adds from the server's thread while the test reads from
         * its own.
         */
        public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Volatile so a body set by the test is seen by the server thread on the next request.
         */
        public volatile String answer = "{\"ret\":1}";
        private final HttpServer server;

        public SdkServer() throws IOException {
            // Port 0 lets the system pick a free port, and a backlog of 0 takes the system
            // default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // The URI's query is dropped by getPath and the form body takes its place, so a
                // POST of "a=1" to /login is recorded as "/login?a=1".
                requests.add(exchange.getRequestURI().getPath() + "?"
                        + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
                byte[] body = answer.getBytes(UTF_8);
                // An empty answer gives length 0, which HttpServer treats as a chunked response
                // rather than as having no body.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // The port is known only after binding, so the property is set once the server is
            // already answering.
            System.setProperty("lr.sdk.url", "http://127.0.0.1:" + server.getAddress().getPort());
        }

        @Override
        public void close() {
            server.stop(0);
            // Clearing the property keeps later code from reaching a server that has been stopped.
            System.clearProperty("lr.sdk.url");
        }
    }
}
