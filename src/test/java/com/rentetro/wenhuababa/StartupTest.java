/*
 * Robolectric tests of app startup: the values the application fills in at launch, how long the
 * loading screen waits and what it does when left early, what the first launch caches and shows,
 * the guide's page dots, and what happens when the project list comes back empty. Tests run
 * through helpers inherited from AppTestBase, which also supplies server, the running ApiServer.
 * Several tests begin from a loading screen whose server requests have been answered. One test
 * edits server.data, the live map that ApiServer.answer reads on every request, so the loading
 * screen sees that change at once.
 */
package com.rentetro.wenhuababa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentetro.wenhuababa.activity.FirstImageActivity;
import com.rentetro.wenhuababa.activity.LoadingActivity;
import com.rentetro.wenhuababa.activity.MainAppActivity;
import com.rentetro.wenhuababa.activity.NewsApplication;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.utils.DBAdapter;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.PackageUtils;
import com.rentetro.wenhuababa.utils.PreferencesUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class StartupTest extends AppTestBase {

	@Test
	public void appStartFillsDeviceInfoAndStartsPushAndLocation() {
		NewsApplication app = (NewsApplication) RuntimeEnvironment.getApplication();
		assertEquals("1001", DeviceInfo.appId);
		assertEquals("android", DeviceInfo.clientType);
		assertEquals("1.0", DeviceInfo.clientVer);
		assertEquals("530000", DeviceInfo.areaCode);
		assertEquals("0", DeviceInfo.userId);
		assertNotNull(DeviceInfo.clientId);
		// The id must also be saved under the "clientid" preference, so a check that it merely
		// exists is not enough.
		assertEquals(DeviceInfo.clientId, PreferencesUtils.getString(app, "clientid"));
		assertEquals("云南省", PreferencesUtils.getString(app, "curAreaName"));
		// A non-null client shows that the application created its location client during startup.
		assertNotNull(app.mLocationClient);
		// A meta-data key that the manifest does not have gives an empty string here, not null.
		assertEquals("", PackageUtils.getManifestMetaData(app, "noSuchSetting"));
	}

	/**
	 * A bean whose only field is a primitive long, so the query below shows that queryItemBean
	 * fills primitive fields from the column of the same name.
	 */
	public static class CacheRow {
		private long updateTime;

		public long getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
	}

	@Test
	public void cachedRowsFillPrimitiveBeanFields() throws Exception {
		LoadingActivity loading = answered();
		// The updateTime must be above zero, the default of a long that was never set, so the
		// metadata row was written and its value reached the bean.
		CacheRow row = DBAdapter.getInstance(loading).queryItemBean("select updateTime from metadata", CacheRow.class, null);
		assertTrue(row.getUpdateTime() > 0);
	}

	@Test
	public void leavingTheStartupScreenOpensNothingAfterIt() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Back is pressed before any server answer arrives.
		loading.onBackPressed();
		assertTrue(loading.isFinishing());
		// Even after the answers arrive and 3000 ms pass, no screen may start once the loading
		// screen is finishing.
		waitForAnswers(loading);
		advance(3000);
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void firstLaunchCachesHomeDataAndShowsTheGuideBeforeTheMainScreen() throws Exception {
		MainAppActivity main = startApp();
		// Both counts are three, so the focus images and the project list fetched on first launch
		// were both cached locally.
		assertEquals(3, DataDao.getInstance().findIndexImage(main).size());
		assertEquals(3, DataDao.getInstance().findIndexList(main).size());
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.points);
		// There are three dot children, the same count as the cached focus images.
		assertEquals(3, dots.getChildCount());

		// a later launch skips the guide
		next(load(), MainAppActivity.class);
	}

	/** With the screen's package instrumented, its System.currentTimeMillis reads Robolectric's clock. */
	@Test
	@Config(instrumentedPackages = "com.rentetro.wenhuababa.activity")
	public void startupWaitsAtLeastThreeSeconds() throws Exception {
		LoadingActivity loading = answered();
		// After 2900 ms, which is under 3000, the screen must still be open.
		advance(2900);
		assertFalse(loading.isFinishing());
		// 2900 + 200 = 3100 ms, which is past the 3000 ms minimum, so by now the screen has
		// finished.
		advance(200);
		assertTrue(loading.isFinishing());
	}

	@Test
	public void guideDotFollowsThePage() throws Exception {
		// On a first launch, the loading screen leads to the guide and not to the main screen.
		Activity guide = next(load(), FirstImageActivity.class);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.gallery_point_linear);
		// getCreatedFromResId tells which drawable a dot was built from. Dot 0 starts as the
		// current one.
		assertEquals(R.drawable.feature_point_cur, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		((ViewPager) guide.findViewById(R.id.image_wall_gallery)).setCurrentItem(1);
		// The page change is handled on the main looper, so it must run before the dots are read.
		idle();
		assertEquals(R.drawable.feature_point, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.feature_point_cur, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void emptyProjectListShowsTheDownloadErrorDialog() throws Exception {
		// answer builds the project index from data.get("projects"), so the server now replies
		// success with an empty list.
		server.data.put("projects", new ArrayList<Object>());
		LoadingActivity loading = answered();
		// The full 3000 ms pass, yet the screen stays open and shows the error dialog instead of
		// moving on.
		advance(3000);
		assertFalse(loading.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Nothing was cached, and findIndexList gives null, not an empty list.
		assertNull(DataDao.getInstance().findIndexList(loading));
	}
}
