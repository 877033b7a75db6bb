package com.calnovex.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnovex.shoppingguide.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Starts the stub server for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty("guide.api.base", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("guide.api.base");
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; the app's requests run on real threads.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
