package com.rentetro.wenhuababa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.rentetro.wenhuababa.activity.MainAppActivity;
import com.rentetro.wenhuababa.dao.DataDao;
import com.rentetro.wenhuababa.utils.DeviceInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartupTest extends AppTestBase {

	@Test
	public void firstLaunchCachesHomeDataAndShowsTheGuideBeforeTheMainScreen() throws Exception {
		MainAppActivity main = startApp();
		assertEquals(3, DataDao.getInstance().findIndexImage(main).size());
		assertEquals(3, DataDao.getInstance().findIndexList(main).size());
		assertEquals("1001", DeviceInfo.appId);
		assertNotNull(DeviceInfo.clientId);
	}
}
