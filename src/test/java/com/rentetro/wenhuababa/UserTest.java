/*
 * Robolectric tests of the user flows reached from the main screen's third tab: logging in,
 * registering, resetting a password, the user center's entries and logout, the order list, and
 * user info with its addresses. Each test types into fields by view id, clicks, and then waits for
 * a toast or the next screen, since both come only after the ApiServer answers. The main field
 * keeps the main screen from loginScreen, so a test can click its tab again after a flow ends.
 */
package com.rentetro.wenhuababa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentetro.wenhuababa.activity.ApplyProjectTwoActivity;
import com.rentetro.wenhuababa.activity.ListAddressActivity;
import com.rentetro.wenhuababa.activity.MainAppActivity;
import com.rentetro.wenhuababa.activity.UserCenterMainActivity;
import com.rentetro.wenhuababa.activity.UserGetPWDActivity;
import com.rentetro.wenhuababa.activity.UserInforMainActivity;
import com.rentetro.wenhuababa.activity.UserLoginActivity;
import com.rentetro.wenhuababa.activity.UserOrderMainActivity;
import com.rentetro.wenhuababa.activity.UserRegisterActivity;
import com.rentetro.wenhuababa.activity.UserZanMainActivity;
import com.rentetro.wenhuababa.dao.DataDao;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserTest extends AppTestBase {

	/**
	 * This stays null until loginScreen runs. Every test calls loginScreen first.
	 */
	private MainAppActivity main;

	/**
	 * The cast works for EditText fields, since EditText extends TextView.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Only the latest toast is compared, by exact text including punctuation, so an older toast
	 * with the same text does not count.
	 */
	private static void waitForToast(final String text) throws Exception {
		waitFor("the toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * With no user stored, the third tab opens the login screen, as the logout test confirms.
	 */
	private UserLoginActivity loginScreen() throws Exception {
		main = startApp();
		click(main, R.id.tabbutton3);
		return next(main, UserLoginActivity.class);
	}

	private UserCenterMainActivity logIn(UserLoginActivity login, String account, String password) throws Exception {
		type(login, R.id.user, account);
		type(login, R.id.pwd, password);
		click(login, R.id.login);
		// The login screen closes only after the server replies, so the test waits before checking
		// isFinishing.
		waitForNext(login);
		assertTrue(login.isFinishing());
		return next(login, UserCenterMainActivity.class);
	}

	@Test
	public void loginChecksTheAccountAndPasswordAndOpensTheUserCenter() throws Exception {
		UserLoginActivity login = loginScreen();
		// With the account empty, the toast is read at once without waiting, so this check happens
		// before any request is sent.
		click(login, R.id.login);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

		type(login, R.id.user, "xiaoming");
		type(login, R.id.pwd, "wrong");
		click(login, R.id.login);
		// The server's failure msg differs from this text, so the app shows its own message here
		// rather than the server's.
		waitForToast("登录失败！用户不存在或密码错误！");
		assertFalse(login.isFinishing());

		UserCenterMainActivity center = logIn(login, "xiaoming", "123456");
		// After login, the account is stored locally as the first entry of findUserInfor.
		assertEquals("xiaoming", ((Map) DataDao.getInstance().findUserInfor(main).get(0)).get("userAccount"));
		assertEquals("xiaoming", text(center.getWindow().getDecorView(), R.id.userinfor));

		// with a user stored, tab 3 opens the user center
		click(main, R.id.tabbutton3);
		// Now that a user is stored, the same tab leads to the user center instead.
		next(main, UserCenterMainActivity.class);
	}

	@Test
	public void loginReportsAServerThatCannotBeReached() throws Exception {
		UserLoginActivity login = loginScreen();
		// With the server stopped, the request cannot connect. The failure then comes from the
		// connection, which is why no password is typed.
		server.stop();
		type(login, R.id.user, "xiaoming");
		click(login, R.id.login);
		waitForToast("服务器异常");
		// A new server starts on the manifest's port and rereads data.json, so server points to a
		// running one again, and any earlier changes are gone.
		server = stubserver.ApiServer.start();
	}

	@Test
	public void registerANewAccountThenLogInWithIt() throws Exception {
		UserLoginActivity login = loginScreen();
		click(login, R.id.register);
		// The register screen opens on top of login, which stays open, so its register button can
		// be clicked again below.
		UserRegisterActivity register = next(login, UserRegisterActivity.class);
		type(register, R.id.user, "xiaohong");
		type(register, R.id.pwd, "654321");
		click(register, R.id.register);
		// The ApiServer adds the account to its in-memory users list, so the login at the end of
		// this test can find it.
		waitForToast("注册成功");
		assertTrue(register.isFinishing());

		click(login, R.id.register);
		register = next(login, UserRegisterActivity.class);
		type(register, R.id.user, "xiaohong");
		click(register, R.id.register);
		// The server rejects an existing account with this msg, and the app shows it as is.
		waitForToast("账号已存在");
		assertFalse(register.isFinishing());

		logIn(login, "xiaohong", "654321");
	}

	@Test
	public void passwordResetNeedsTheAccountsMobileNumber() throws Exception {
		UserLoginActivity login = loginScreen();
		click(login, R.id.forgetPwd);
		UserGetPWDActivity reset = next(login, UserGetPWDActivity.class);
		type(reset, R.id.username, "xiaoming");
		// The mobile number must equal the one the server's data holds for the account. This
		// number does not.
		type(reset, R.id.telephone, "13900000000");
		click(reset, R.id.phonesign);
		waitForToast("账号与手机号不匹配");
		assertFalse(reset.isFinishing());

		type(reset, R.id.telephone, "13800000001");
		click(reset, R.id.phonesign);
		waitForToast("验证通过");
		assertTrue(reset.isFinishing());
	}

	@Test
	public void userCenterEntriesOpenTheirScreensAndLogoutForgetsTheUser() throws Exception {
		UserCenterMainActivity center = logIn(loginScreen(), "xiaoming", "123456");
		click(center, R.id.imguserpay);
		// getNextStartedActivity takes the intent out of Robolectric's queue, so the next lookup
		// sees the second screen. An extra that is missing would read as the default 0.
		assertEquals(1, shadowOf(center).getNextStartedActivity().getIntExtra("showstyle", 0));
		click(center, R.id.imgusernotpay);
		assertEquals(2, next(center, UserOrderMainActivity.class).getIntent().getIntExtra("showstyle", 0));
		click(center, R.id.imguserzan);
		UserZanMainActivity zan = next(center, UserZanMainActivity.class);
		// The back button of each sub-screen only finishes that screen, and the user center stays
		// underneath.
		click(zan, R.id.loginback);
		assertTrue(zan.isFinishing());
		click(center, R.id.imguserapply);
		ApplyProjectTwoActivity apply = next(center, ApplyProjectTwoActivity.class);
		click(apply, R.id.loginback);
		assertTrue(apply.isFinishing());
		click(center, R.id.imguserinfor);
		next(center, UserInforMainActivity.class);

		click(center, R.id.imguserlogout);
		assertTrue(center.isFinishing());
		// Logout finishes the user center and clears the stored user, so findUserInfor gives null,
		// not an empty list.
		assertNull(DataDao.getInstance().findUserInfor(center));
		click(main, R.id.tabbutton3);
		next(main, UserLoginActivity.class);
	}

	@Test
	public void ordersListTheUsersProjectsWithTheirAmounts() throws Exception {
		UserCenterMainActivity center = logIn(loginScreen(), "xiaoming", "123456");
		click(center, R.id.imguserpay);
		// The order rows come from the userProject list in the login reply, which the ApiServer
		// builds by combining each order with its project's fields. When an order key has the same
		// name as a project key, the order's value wins.
		ListView orders = (ListView) next(center, UserOrderMainActivity.class).findViewById(R.id.lv);
		assertEquals(2, orders.getAdapter().getCount());
		View order = row(orders, 0);
		assertEquals("古琴制作技艺纪录片", text(order, R.id.txt1));
		assertEquals("20261201001", text(order, R.id.txt3));
		assertEquals("400元", text(order, R.id.txt5));
		// One amount appears as a whole number and the other as a double with ".0", so the two
		// fields are formatted differently.
		assertEquals("200.0元", text(order, R.id.txt7));
		assertEquals("已支付", text(order, R.id.txt9));
	}

	@Test
	public void userInfoShowsTheUserAndListsTheAddresses() throws Exception {
		UserCenterMainActivity center = logIn(loginScreen(), "xiaoming", "123456");
		click(center, R.id.imguserinfor);
		UserInforMainActivity info = next(center, UserInforMainActivity.class);
		assertEquals("xiaoming", text(info.getWindow().getDecorView(), R.id.txt3));
		final ImageView photo = (ImageView) info.findViewById(R.id.userphoto);
		// The photo is fetched in the background, so the test polls until the view holds a bitmap.
		waitFor("the user's photo", new Callable<Boolean>() {
			public Boolean call() {
				return photo.getDrawable() instanceof BitmapDrawable;
			}
		});

		click(info, R.id.useraddresslist);
		// The address list is fetched from the server before its screen opens, so the test waits
		// for that screen first.
		waitForNext(info);
		ListView addresses = (ListView) next(info, ListAddressActivity.class).findViewById(R.id.lv);
		assertEquals(1, addresses.getAdapter().getCount());
		View address = row(addresses, 0);
		assertEquals("小明", text(address, R.id.txt1));
		assertEquals("13800000001", text(address, R.id.txt5));
		assertEquals("云南省昆明市五华区文林街1号", text(address, R.id.txt2));

		// mainfoot finishes the info screen.
		click(info, R.id.mainfoot);
		assertTrue(info.isFinishing());
	}
}
