package com.cylavo.meals12306;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the tests that drive the app against the backend stand-in: the server starts before the
 * first Application is made, and what a test leaves in flight lands before the next one starts.
 */
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void settle() {
        TestServer.settle();
    }
}
