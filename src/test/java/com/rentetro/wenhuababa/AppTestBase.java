/*
 * Base class for the app's Robolectric tests. Each test gets a fresh ApiServer and fresh DataDao
 * and ImageUtils singletons, and ends with the server stopped and the database closed. The helpers
 * drive the paused main looper in two ways: idle runs what is due now, and advance moves its
 * clock. waitFor polls in real time so background request and image threads can finish. startApp
 * walks a first launch from LoadingActivity through the guide into MainAppActivity, and next
 * builds each started screen from the intent its predecessor sent.
 */
package com.rentetro.wenhuababa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentetro.wenhuababa.activity.FirstImageActivity;
import com.rentetro.wenhuababa.activity.LoadingActivity;
import com.rentetro.wenhuababa.activity.MainAppActivity;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.utils.DBAdapter;
import com.rentetro.wenhuababa.utils.ImageUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;

/**
 * Runs the app in Robolectric against the stand-in API server, from LoadingActivity on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.RealSleep.class)
public abstract class AppTestBase {

	/**
	 * Robolectric's SystemClock.sleep only moves its clock, so the banner thread's 3 s sleep
	 * would spin; here it sleeps as on a device.
	 */
	@Implements(SystemClock.class)
	public static class RealSleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			try {
				// Blocks the calling thread in real time; restoring the interrupt flag lets the
				// caller still see the interrupt.
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		// Marked as mounted so that code checking external storage takes the storage path during
		// tests.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clearing the static instances stops one test's state, tied to an earlier application,
		// from leaking into the next test.
		DataDao.dataDao = null;
		ImageUtils.utils = null;
		server = ApiServer.start();
		// Robolectric's native graphics set up their JNI class references on first decode, and
		// not safely from several threads at once: decode once here before the app's image tasks.
		BitmapFactory.decodeFile("stubs/server/files/user.png");
	}

	@After
	public void stopServer() {
		server.stop();
		// Closed here so the next test's fresh application opens its own database connection.
		DBAdapter.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	/** Runs what the main looper has due, its clock standing, until the condition holds. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Allows 15 s of wall time, because the awaited work runs on real threads. Each round
		// idles the looper, then sleeps 20 ms so those threads can run.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The screen that the given one started next, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started screen can be taken only
		// once. The class check fails the test if a different screen was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the screen to start another one. */
	protected static void waitForNext(final Activity activity) throws Exception {
		waitFor("the next screen", new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent in place for next to take.
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
	}

	protected static View row(ListView list, int position) {
		// Builds a fresh row view from the adapter instead of reading one on screen, so it works
		// before the list is laid out. Positions count header rows too.
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** From the launcher on a first launch: the startup screen, the guide, then the main screen. */
	protected MainAppActivity startApp() throws Exception {
		FirstImageActivity guide = next(load(), FirstImageActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.image_wall_gallery);
		// Page 1 is the guide's last page, the only one whose view has a click listener.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The pager may hold more than one page view, so every child is checked and only the one
		// with a listener is tapped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertTrue(guide.isFinishing());
		return next(guide, MainAppActivity.class);
	}

	/** The startup screen once its three requests are answered, its clock standing. */
	protected static LoadingActivity answered() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitForAnswers(loading);
		return loading;
	}

	/** Waits for the startup screen's three requests to be answered. */
	protected static void waitForAnswers(final LoadingActivity loading) throws Exception {
		waitFor("the startup requests", new Callable<Boolean>() {
			public Boolean call() {
				// Reads the private counter by reflection and takes 0 to mean all replies have
				// arrived.
				return ReflectionHelpers.<Integer>getField(loading, "httpCounts") == 0;
			}
		});
	}

	/** The startup screen, once it has gone on to the next one after its 3 s. */
	protected static LoadingActivity load() throws Exception {
		LoadingActivity loading = answered();
		// Moves the paused looper clock 3 s, so the startup screen's delayed hand-off runs at
		// once.
		advance(3000);
		assertTrue(loading.isFinishing());
		return loading;
	}
}
