/*
 * Gives every ad-wall test its own HTTP server from stubs.AdServer, and makes AsyncTask work run
 * inline on the thread that starts it, so list loads need only the main looper to finish. open
 * keeps the ActivityController and the banner in fields, and subclasses assert on both. waitFor
 * polls for results that arrive later, and texts reads what a view tree shows.
 */
package com.melleno.define.advert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.AdServer;

/**
 * Starts the ad server stand-in on a free port, points AdConfig.server at it and opens AdActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
	HttpServer server;
	ActivityController<AdActivity> controller;
	AdBannerView banner;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; the port actually bound is read back to build
		// the URL.
		server = AdServer.start(0);
		AdConfig.server = "http://localhost:" + server.getAddress().getPort() + "/";
		// With Runnable::run, an AsyncTask body runs during the call that starts it, and only its
		// posted results wait for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// stop(0) closes the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	/** Opens the wall and runs its first list load. */
	AdActivity open() {
		return open(new Intent());
	}

	AdActivity open(Intent intent) {
		controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
		// This relies on the banner being the first child of the content frame after setup.
		banner = (AdBannerView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// Advances the paused looper's clock by 300 ms, so work posted with a delay of up to 300
		// ms also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return controller.get();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls at most 200 times, 25 ms apart, for about 5 seconds in all. The main looper is
		// idled each round so posted results can land; if the condition is still false at the end,
		// the assert fails the test.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	static List<String> texts(View view) {
		// Walks the tree depth-first, parent before children, so texts come in layout order.
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
