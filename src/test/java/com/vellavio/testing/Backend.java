/*
 * Runs the server as a separate JVM that serves one source file, starting it at most once per test
 * JVM, and waits until its port accepts connections. Later calls return at once because a connect
 * to the port succeeds.
 */
package com.vellavio.testing;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/** Starts the backend stand-in (stubs/server) once for the test JVM, on the port that base_url names. */
public final class Backend {
    public static final int PORT = 8089;

    private Backend() {
    }

    public static synchronized void start() throws Exception {
        if (isUp()) {
            return;
        }
        String gson = "";
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // The last class path entry whose path contains "gson" wins. If no entry matches, the
            // child runs with an empty class path.
            if (entry.contains("gson")) {
                gson = entry;
            }
        }
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", gson,
                "stubs/server/BackendServer.java", String.valueOf(PORT), "stubs/server/data.json")
                .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        // The hook kills the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls up to 600 times, 100 ms apart (about a minute). If the port never opens, the
        // method returns without an error.
        for (int i = 0; i < 600 && !isUp(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean isUp() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
