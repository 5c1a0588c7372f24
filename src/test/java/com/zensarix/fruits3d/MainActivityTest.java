/*
 * Drives MainActivity under Robolectric and checks what it starts, shows and calls. The button
 * tests click a view and inspect the intent it started; the lifecycle tests compare the log
 * messages that the ad and analytics classes write under their own tags. Each test gets its own
 * controller, and start() runs it through create, start and resume. slotApp turns a slot's visible
 * name back into an index into recommAppsName, so the icon and package checks can look up the same
 * app in the parallel arrays.
 */
package com.zensarix.fruits3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Slot i pairs the label SLOTS[i] with the clickable container SLOT_BUTTONS[i], so both arrays
	 * must keep the same order.
	 */
	static final int[] SLOTS = {R.id.bizhi_main_recomAppTV1, R.id.bizhi_main_recomAppTV2,
			R.id.bizhi_main_recomAppTV3, R.id.bizhi_main_recomAppTV4};
	static final int[] SLOT_BUTTONS = {R.id.bizhi_main_recomAppRL1, R.id.bizhi_main_recomAppRL2,
			R.id.bizhi_main_recomAppRL3, R.id.bizhi_main_recomAppRL4};

	/**
	 * JUnit makes a new test instance for each test, so every test starts from an unlaunched
	 * activity; the lifecycle test later drives this same controller on through pause, stop and
	 * destroy.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	MainActivity start() {
		return controller.setup().get();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * A shown name that is not in recommAppsName gives -1, and the callers' array lookups then
	 * throw instead of passing.
	 */
	static int slotApp(MainActivity a, int slot) {
		String name = ((TextView) a.findViewById(SLOTS[slot])).getText().toString();
		return Arrays.asList(MainActivity.recommAppsName).indexOf(name);
	}

	/**
	 * performClick returns true only when a click listener ran; getNextStartedActivity takes the
	 * intent off the queue and gives null if the click started nothing.
	 */
	Intent click(MainActivity a, int id) {
		assertTrue(a.findViewById(id).performClick());
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertMarket(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void launchShowsFourPromoAppsWithTheirIconsAndRequestsTheBanner() {
		MainActivity a = start();
		HashSet<Integer> apps = new HashSet<>();
		for (int slot = 0; slot < 4; slot++) {
			int app = slotApp(a, slot);
			apps.add(app);
			TextView tv = a.findViewById(SLOTS[slot]);
			assertEquals(MainActivity.recommAppsIcon[app],
					shadowOf(tv.getCompoundDrawables()[1]).getCreatedFromResId());
		}
		// Four distinct indices across four slots mean no app is shown twice.
		assertEquals(4, apps.size());
		assertEquals(View.GONE, a.findViewById(R.id.bizhi_main_tishipingjia).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.bizhi_main_yindao).getVisibility());
		// The first launch is expected to record FIRST_START as 1 in this preferences file.
		assertEquals(1, a.getSharedPreferences("silent.preferences", Context.MODE_PRIVATE).getInt("FIRST_START", 0));
		assertTrue(logs("AdView").contains("loadAd"));
	}

	@Test
	public void setWallpaperOpensThePreviewOfThisWallpaper() throws Exception {
		MainActivity a = start();
		Intent intent = click(a, R.id.bizhi_main_setWallbt);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName wallpaper = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		// The short form is package/.Class because the service class lies inside the package.
		assertEquals("com.zensarix.fruits3d/.MyLiveWallPaperService", wallpaper.flattenToShortString());
		// Reads the service entry registered for the package and checks that it requires the
		// wallpaper binding permission.
		assertEquals("android.permission.BIND_WALLPAPER",
				a.getPackageManager().getServiceInfo(wallpaper, 0).permission);
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		MainActivity a = start();
		Intent intent = click(a, R.id.bizhi_main_setbt);
		assertEquals(setingActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(a.getPackageManager().resolveActivity(intent, 0) != null);
		// The settings screen must both resolve and stay open once it is set up.
		assertFalse(Robolectric.buildActivity(setingActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void rateOpensThisAppInTheMarket() {
		assertMarket("market://details?id=com.zensarix.fruits3d", click(start(), R.id.bizhi_main_pingjia));
	}

	@Test
	public void moreAppsSearchesThePublisher() {
		assertMarket("market://search?q=pub:" + MainActivity.pub, click(start(), R.id.bizhi_main_about));
	}

	@Test
	public void eachPromoSlotOpensItsOwnApp() {
		MainActivity a = start();
		for (int slot = 0; slot < 4; slot++) {
			assertMarket("market://details?id=" + MainActivity.recommAppsPacName[slotApp(a, slot)],
					click(a, SLOT_BUTTONS[slot]));
		}
	}

	@Test
	public void shareOffersPlainTextWithTheStoreLink() {
		MainActivity a = start();
		Intent chooser = click(a, R.id.bizhi_main_shared);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(a.getText(R.string.bizhi_main_sharetishi)
				+ "\nhttps://play.google.com/store/apps/details?id=com.zensarix.fruits3d",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backTogglesTheRatingPromptWhoseButtonsRateOrClose() {
		MainActivity a = start();
		View prompt = a.findViewById(R.id.bizhi_main_tishipingjia);
		// The interstitial must not be requested before the first back press.
		assertFalse(logs("AppBrain").contains("showInterstitial"));
		// The first back press shows the prompt and requests an interstitial. The second hides the
		// prompt without finishing. The third shows it again so that its buttons can be tested.
		a.onBackPressed();
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertTrue(logs("AppBrain").contains("showInterstitial"));
		a.onBackPressed();
		assertEquals(View.GONE, prompt.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertMarket("market://details?id=com.zensarix.fruits3d", click(a, R.id.bizhi_main_gopj));
		a.findViewById(R.id.bizhi_main_cancel).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void firstLaunchBelowApi16ShowsTheGuideWhoseNextOpensTheChooser() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static field shared by every test in the process, so the finally block puts
		// the real value back.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			MainActivity a = start();
			View guide = a.findViewById(R.id.bizhi_main_yindao);
			assertEquals(View.VISIBLE, guide.getVisibility());
			// Below API 16 the guide appears and the banner is not loaded.
			assertFalse(logs("AdView").contains("loadAd"));
			Intent intent = click(a, R.id.bizhi_main_yinfao_next);
			assertEquals(View.GONE, guide.getVisibility());
			assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, intent.getAction());
			assertEquals(a.getString(R.string.bizhi_main_tishi), ShadowToast.getTextOfLatestToast());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void pauseAndResumeTellAnalyticsAndTheBannerAndHideAdsAfterTheFirstLaunch() {
		start();
		controller.pause().stop().destroy();
		// Analytics sees one resume and one pause. The banner is loaded and resumed while
		// starting, then paused and destroyed while shutting down, in that order.
		assertEquals(Arrays.asList("onResume", "onPause"), logs("MobclickAgent"));
		assertEquals(Arrays.asList("loadAd", "resume", "pause", "destroy"), logs("AdView"));
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.bizhi_main_myads).getVisibility());

		// The preferences written by the first launch remain for the rest of this test, so this
		// launch counts as a later one, and its pause hides the ads view.
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
		assertEquals(View.GONE, later.findViewById(R.id.bizhi_main_myads).getVisibility());
	}

	@Test
	public void checkRecomdMakesTheFourSlotsDistinct() {
		MainActivity a = start();
		for (int run = 0; run < 50; run++) {
			// With all four indices equal, CheckRecomd has to change at least three of them; run %
			// recomAppNum cycles the shared starting value through every valid index.
			a.recomAppIndex1 = a.recomAppIndex2 = a.recomAppIndex3 = a.recomAppIndex4 = run % MainActivity.recomAppNum;
			a.CheckRecomd();
			assertEquals(4, new HashSet<>(Arrays.asList(a.recomAppIndex1, a.recomAppIndex2,
					a.recomAppIndex3, a.recomAppIndex4)).size());
		}
	}
}
