/*
 * Gives the tests that reach the service a local stub server, plus a way to wait for background
 * work under Robolectric, whose main looper only runs when told to.
 */
package com.zalnorel.e_paper;

import android.os.Looper;

import org.junit.BeforeClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that reach the service: starts stubs/server.py once for the test JVM on the
 * proxy port that the pom sets, and stops it when the JVM exits.
 */
public abstract class StubTest {
    @BeforeClass
    public static void startStub() throws Exception {
        // The flag is a JVM-wide system property, so every test class in the run sees it and the
        // server starts only once.
        if (System.getProperty("stub.started") == null) {
            Process server = new ProcessBuilder("python3", "stubs/server.py", System.getProperty("http.proxyPort"))
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Blocks until the server prints its first line, taken as the sign that it is
            // listening, so no test runs before then.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            System.setProperty("stub.started", "true");
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Each sleep gives background threads time to work; idle then runs queued main-thread
            // work such as onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last try.
        assertTrue(condition.getAsBoolean());
    }
}
