package com.evrorex.tp005;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrorex21829ys.templte.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts stubs/api_server.py on the port of the api_url setting (once per run),
 * and waits for replies on the main looper.
 */
public class TestApi {
	/**
	 * Static, so the server is started at most once per test JVM.
	 */
	private static Process server;

	public static void start() throws Exception {
		URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url));
		// A server already listening on the port is reused and is never stopped here.
		if (server == null && !isOpen(uri.getPort())) {
			// Output and errors go to target/api_server.log, not to the test report.
			server = new ProcessBuilder("python3", "stubs/api_server.py", "" + uri.getPort())
					.redirectOutput(new File("target/api_server.log")).redirectErrorStream(true)
					.start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// start() returns before the server is listening, so this waits until the port accepts
			// connections.
			waitFor(() -> isOpen(uri.getPort()));
		}
	}

	private static boolean isOpen(int port) {
		try (Socket socket = new Socket()) {
			// A 200 ms timeout keeps each probe short.
			socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Replies are posted to the main looper, which Robolectric runs only when asked, so it
			// is idled on every pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The pause gives the HTTP client's own thread time to make progress.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
