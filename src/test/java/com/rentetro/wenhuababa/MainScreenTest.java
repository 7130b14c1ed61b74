/*
 * Drives the main screen and the screens it opens against the API server started in AppTestBase.
 * The tests cover what the user sees, the background timers, and the system broadcasts the app
 * reacts to. Each test starts from startApp, moves the paused looper clock with advance for timed
 * work, and polls with waitFor for work on real threads. AnyPublicDirRequest changes one
 * Robolectric behaviour that the update download relies on.
 */
package com.rentetro.wenhuababa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.rentetro.wenhuababa.activity.ApplyProjectOneActivity;
import com.rentetro.wenhuababa.activity.MainAppActivity;
import com.rentetro.wenhuababa.activity.NewsApplication;
import com.rentetro.wenhuababa.activity.ProjectDetailsMainActivity;
import com.rentetro.wenhuababa.activity.ProjectSearchActivity;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.utils.DeviceInfo;
import com.rentetro.wenhuababa.utils.ImageUtils;
import com.rentetro.wenhuababa.utils.PreferencesUtils;
import com.rentetro.wenhuababa.utils.SDCardUtils;
import com.rentetro.wenhuababa.widget.RefreshMainListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@SuppressWarnings("unchecked")
public class MainScreenTest extends AppTestBase {

	@Test
	public void bannerShowsTheFocusImagesAndAdvancesAndTheListShowsTheProjects() throws Exception {
		MainAppActivity main = startApp();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		final LinearLayout dots = (LinearLayout) main.findViewById(R.id.points);
		final int first = pager.getCurrentItem();
		// Whatever multiple of 3 the banner starts on, that page maps to image 0 of the three
		// focus images.
		assertEquals(0, first % 3);
		// Dot state is the enabled flag: only the dot of the current image is enabled.
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		waitFor("the focus images", new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable;
			}
		});
		// The banner thread sleeps 3 s in real time through RealSleep, so this waits on the wall
		// clock rather than on advance.
		waitFor("the banner to advance", new Callable<Boolean>() {
			public Boolean call() {
				return pager.getCurrentItem() == first + 1;
			}
		});
		assertTrue(dots.getChildAt(1).isEnabled());
		assertEquals(R.drawable.icon_point_pre, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertFalse(dots.getChildAt(0).isEnabled());

		ListView list = (ListView) main.findViewById(R.id.refresh_lv);
		// Three projects plus the pull header, which counts as an adapter row.
		assertEquals(3 + 1, list.getAdapter().getCount());
		// Position 0 is the header, so position 1 is the first project.
		View project = row(list, 1);
		assertEquals("古琴制作技艺纪录片", text(project, R.id.content_tv));
		assertEquals("目标：20000元", text(project, R.id.totalmoney));
		assertEquals("已筹：9000元", text(project, R.id.paymoney));
		assertEquals("进度：45%", text(project, R.id.process));
	}

	@Test
	public void tappingAProjectOpensItsDetailsWithItsTiers() throws Exception {
		MainAppActivity main = startApp();
		ListView list = (ListView) main.findViewById(R.id.refresh_lv);
		// Position and id 1 both target the first project after the header.
		list.performItemClick(row(list, 1), 1, 1);
		waitForNext(main);
		ProjectDetailsMainActivity details = next(main, ProjectDetailsMainActivity.class);
		assertEquals("古琴制作技艺纪录片", text(details.getWindow().getDecorView(), R.id.textView2));
		assertEquals("发起人：山水工作室", text(details.getWindow().getDecorView(), R.id.textView7));
		ListView tiers = (ListView) details.findViewById(R.id.detailsview);
		// There are two support tiers; their third text reads differently for an unlimited tier
		// and for one with places left.
		assertEquals(2, tiers.getAdapter().getCount());
		assertEquals("无限制", text(row(tiers, 0), R.id.txt3));
		assertEquals("剩余34人", text(row(tiers, 1), R.id.txt3));
		click(details, R.id.loginback);
		assertTrue(details.isFinishing());
	}

	private static void touch(View view, int action, float y) {
		// downTime 0, x 10 and meta state 0 are fixed; only the action and y matter to the list's
		// pull logic.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void pullingTheListPastItsHeaderRefreshesIt() throws Exception {
		MainAppActivity main = startApp();
		RefreshMainListView list = (RefreshMainListView) main.findViewById(R.id.refresh_lv);
		View progress = list.findViewById(R.id.progress_refresh);
		// The header's measured height, used below as the unit of finger travel.
		int hidden = list.findViewById(R.id.layout).getMeasuredHeight();

		// a short pull springs back
		touch(list, MotionEvent.ACTION_DOWN, 0);
		// Travel equal to one height pulls only half of it, below the threshold, so the header
		// springs back.
		touch(list, MotionEvent.ACTION_MOVE, hidden);
		touch(list, MotionEvent.ACTION_UP, hidden);
		assertEquals(View.GONE, progress.getVisibility());

		touch(list, MotionEvent.ACTION_DOWN, 0);
		// Travel of three heights pulls one and a half, past the threshold, so the release starts
		// a refresh.
		touch(list, MotionEvent.ACTION_MOVE, 3 * hidden);
		touch(list, MotionEvent.ACTION_UP, 3 * hidden);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// One second of looper time is enough for the main screen to call refreshComplete, which
		// hides the progress bar and stamps the update time.
		advance(1000);
		assertEquals(View.GONE, progress.getVisibility());
		assertTrue(((TextView) list.findViewById(R.id.lastupdate_time)).getText().toString().startsWith("最近更新："));
	}

	@Test
	public void searchFindsProjectsByKeyword() throws Exception {
		MainAppActivity main = startApp();
		// The tab button and the search box both open search. The first screen is closed at once,
		// so only the second one is driven.
		click(main, R.id.tabbutton4);
		next(main, ProjectSearchActivity.class).finish();
		click(main, R.id.mainsearch);
		ProjectSearchActivity search = next(main, ProjectSearchActivity.class);
		((TextView) search.findViewById(R.id.searchEdit)).setText("美术");
		click(search, R.id.searchBtn);
		final ListView results = (ListView) search.findViewById(R.id.mainresult);
		// The reply is awaited on the wall clock, and exactly one match is expected for this
		// keyword.
		waitFor("the results", new Callable<Boolean>() {
			public Boolean call() {
				return results.getAdapter().getCount() > 0;
			}
		});
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("乡村少儿美术课堂", text(row(results, 0), R.id.txt1));
	}

	@Test
	public void applyTabShowsTheAgreementAndBackClosesIt() throws Exception {
		MainAppActivity main = startApp();
		click(main, R.id.tabbutton2);
		ApplyProjectOneActivity apply = next(main, ApplyProjectOneActivity.class);
		WebView page = (WebView) apply.findViewById(R.id.protocolview);
		// Only the page name is checked, not the host it is loaded from.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/applyprotocol.html"));
		click(apply, R.id.loginback);
		assertTrue(apply.isFinishing());
	}

	@Test
	public void backOnceToastsAndTwiceWithinASecondExits() throws Exception {
		MainAppActivity main = startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After one second, a press counts as a new first press and only toasts; the third press,
		// right after it, exits.
		advance(1000);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		// other keys, such as volume, are left to the system
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void imagesDecodeAtTheRequestedSize() throws Exception {
		MainAppActivity main = startApp();
		File big = new File(SDCardUtils.getImageDir(main), "big.png");
		FileOutputStream out = new FileOutputStream(big);
		Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// a 400 px image asked for at 85 px is decoded at a quarter of its size
		assertEquals(100, ImageUtils.getInstance(main).decodeSampledBitmap(new FileInputStream(big), 85, 85).getWidth());

		ListView list = (ListView) main.findViewById(R.id.refresh_lv);
		// The first project's image, as served, decodes 64 px wide.
		assertEquals(64, projectImage(list).getWidth());
		String url = (String) ((Map<String, Object>) DataDao.getInstance().findIndexList(main).get(0)).get("imgUrl");
		// Moving the 400 px file to the path where that image is cached makes the next row binding
		// load the file instead, and it comes back 100 px wide.
		big.renameTo(new File(ImageUtils.getInstance(main).getContextImgPath(url)));
		assertEquals(100, projectImage(list).getWidth());
	}

	/** The first project's image, as a newly bound row loads it. */
	private static Bitmap projectImage(ListView list) throws Exception {
		final ImageView image = (ImageView) row(list, 1).findViewById(R.id.iv);
		waitFor("the project image", new Callable<Boolean>() {
			public Boolean call() {
				return image.getDrawable() instanceof BitmapDrawable;
			}
		});
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	private static void fill(File file, long bytes) throws Exception {
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		// setLength makes a file of the given size without writing its bytes.
		out.setLength(bytes);
		out.close();
	}

	@Test
	public void cacheCleanerEmptiesTheImageFolderOnlyPastTheCacheSize() throws Exception {
		MainAppActivity main = startApp();
		File dir = SDCardUtils.getImageDir(main);
		File small = new File(dir, "small.jpg");
		fill(small, 1024);
		// Five seconds of looper time let the cleaner's check run, and a 1 KiB folder stays under
		// the cache size.
		advance(5000);
		assertTrue(small.exists());
		// As asserted, getDirSize gives 0 when it is handed a plain file rather than a folder.
		assertEquals(0, SDCardUtils.getDirSize(small));

		next(load(), MainAppActivity.class);
		File big = new File(dir, "big.jpg");
		// A second launch runs the check again, now with 10 MiB in the folder, and the whole
		// folder is emptied, including the small file.
		fill(big, 10 * 1024 * 1024L);
		advance(5000);
		assertFalse(big.exists());
		assertFalse(small.exists());
	}

	/*
	 * Robolectric's DownloadManager follows Android 10 and later: it refuses a public folder that
	 * is not a standard one. This answers as Android 4.4, which the manifest targets, did.
	 */
	@Implements(DownloadManager.Request.class)
	public static class AnyPublicDirRequest extends ShadowDownloadManager.ShadowRequest {
		@RealObject
		DownloadManager.Request request;

		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// Creates the folder and sets the destination directly, so the recorded destination
			// keeps the apk's file name.
			File dir = Environment.getExternalStoragePublicDirectory(dirType);
			dir.mkdirs();
			return request.setDestinationUri(Uri.fromFile(new File(dir, subPath)));
		}
	}

	private void newVersion(int updateType) {
		Map<String, Object> version = new HashMap<String, Object>();
		// updateType selects the dialog: 1 gives the latest-version title and 2 the forced-update
		// title, both asserted below.
		version.put("versionCode", 2);
		version.put("versionName", "1.1");
		version.put("description", "修复若干问题");
		version.put("downUrl", "/files/wenhuababa.apk");
		version.put("updateType", updateType);
		((List<Object>) server.data.get("versions")).add(version);
	}

	private static AlertDialog updateDialog() throws Exception {
		// Moves the looper clock 3 s, then polls until a dialog exists, because the check's reply
		// arrives in real time.
		advance(3000);
		waitFor("the update dialog", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	@Config(shadows = AnyPublicDirRequest.class)
	public void newerVersionOffersTheUpdateWhoseDownloadOpensTheInstaller() throws Exception {
		newVersion(1);
		MainAppActivity main = startApp();
		AlertDialog dialog = updateDialog();
		assertEquals("升级提示：最新版本 1.1", shadowOf(dialog).getTitle().toString());
		// The positive button starts the download and leaves the main screen open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(main.isFinishing());

		ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		long id = 0;
		// The test does not know the request id, so it scans upward from 0 for the one request
		// made.
		while (downloads.getRequest(id) == null) {
			id++;
		}
		assertEquals("wenhuababa.apk", shadowOf(downloads.getRequest(id)).getDestination().getLastPathSegment());
		// Marking the request successful and sending the completion broadcast with its id makes
		// the app open the downloaded file with the package installer type.
		shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void forcedUpdateClosesTheAppWhenRefusedAndChecksWaitADay() throws Exception {
		MainAppActivity main = startApp();
		// A first launch with no newer version still records clientCheckTime once its check runs.
		advance(3000);
		waitFor("the version check", new Callable<Boolean>() {
			public Boolean call() {
				return PreferencesUtils.getLong(RuntimeEnvironment.getApplication(), "clientCheckTime", -1) != -1;
			}
		});
		newVersion(2);
		main = next(load(), MainAppActivity.class);
		advance(3000);
		// With no dialog expected there is nothing to wait for, so a short real sleep gives any
		// check time to answer. None appears because the last check was less than a day ago.
		Thread.sleep(500);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Setting the time 25 hours back puts it past the one-day gap, so the next launch checks
		// again and finds the forced update.
		PreferencesUtils.setLong(main, "clientCheckTime", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
		main = next(load(), MainAppActivity.class);
		AlertDialog dialog = updateDialog();
		assertEquals("升级提示：强制更新 1.1", shadowOf(dialog).getTitle().toString());
		// needUpdate is stored as the string 1 once a forced update is known.
		assertEquals("1", PreferencesUtils.getString(main, "needUpdate"));
		// Cancelling the forced-update dialog closes the main screen.
		dialog.cancel();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void locationFixFillsDeviceInfoAndIsBroadcast() throws Exception {
		NewsApplication app = (NewsApplication) RuntimeEnvironment.getApplication();
		// Cleared first because DeviceInfo fields are static and outlive earlier tests.
		DeviceInfo.province = null;
		startApp();
		advance(1000);
		assertTrue(app.mLocationClient.isStarted());
		// The location client is running, but no fix has arrived yet, so province stays null.
		assertNull(DeviceInfo.province);

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(25.04);
		fix.setLongitude(102.71);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("云南省");
		address.setLocality("昆明市");
		address.setSubLocality("五华区");
		address.setAddressLine(0, "云南省昆明市五华区文林街1号");
		// The client's own Geocoder is read by reflection and primed, so reverse geocoding of the
		// fix returns this address.
		Geocoder geocoder = ReflectionHelpers.getField(app.mLocationClient, "mGeocoder");
		shadowOf(geocoder).setFromLocation(Arrays.asList(address));
		// The client picks up the simulated fix here and, as asserted below, stops once it has
		// one.
		app.requestLocation();
		idle();

		assertFalse(app.mLocationClient.isStarted());
		assertEquals(25.04, DeviceInfo.clientLatitude, 1e-9);
		assertEquals(102.71, DeviceInfo.clientLongitude, 1e-9);
		// province holds province, city and district joined together, while the broadcast Location
		// keeps the city separately.
		assertEquals("云南省昆明市五华区", DeviceInfo.province);
		assertEquals("云南省昆明市五华区文林街1号", DeviceInfo.address);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast sent is taken to be the location broadcast.
		Intent broadcast = sent.get(sent.size() - 1);
		assertEquals("com.ynxhs.dznews.locationBroadCast", broadcast.getAction());
		assertEquals("昆明市", ((com.rentetro.wenhuababa.pojo.Location) broadcast.getSerializableExtra("location")).getCity());
	}

	@Test
	public void networkReceiverRecordsWifiAndMobile() throws Exception {
		MainAppActivity main = startApp();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Each change sets the active network, then sends the connectivity broadcast that the
		// app's receiver listens for.
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("wifi", DeviceInfo.clientNet);

		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// For a mobile network, its extra info is the value that gets recorded.
		shadowOf(mobile).setExtraInfo("cmnet");
		connectivity.setActiveNetworkInfo(mobile);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("cmnet", DeviceInfo.clientNet);
	}
}
