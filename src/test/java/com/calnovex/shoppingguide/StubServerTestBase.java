package com.calnovex.shoppingguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.calnovex.shoppingguide.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
     * Fails while a static field of the class still holds a view, a context or one of the app's objects.
     */
    protected static void assertReleased(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                Object value = field.get(null);
                assertFalse(type.getSimpleName() + "." + field.getName(), value instanceof View || value instanceof Context
                        || value != null && value.getClass().getName().startsWith("com.calnovex"));
            }
        }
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
