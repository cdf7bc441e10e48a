package com.sydalio.belgiumjobssearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import jobapi.JobApiServer;

/**
 * Starts the job API stand-in on a free port and points WebApi at it (webapi.root), and helps
 * tests wait for its answers.
 */
public class JobApiRule extends ExternalResource {

    private JobApiServer server;
    private int port;

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Starts the server on the port it had before, or on a free one the first time. */
    public void start() throws IOException {
        server = new JobApiServer(port, "stubs/jobs.json");
        System.setProperty("webapi.root", server.root());
        port = URI.create(server.root()).getPort();
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper, where Volley delivers its answers, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The activity's page of the given class. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
