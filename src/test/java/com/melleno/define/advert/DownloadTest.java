/*
 * Drives downloads and installs through AdAdapter, the detail AdCardView and the package-added
 * receiver against the local server. The tests check cache files, AdStorage entries, notifications
 * and server reports. Download state is read from StatsSender's request list and from AdItem
 * flags, and results that land later are polled with waitFor. That list and AdServer.reports are
 * both static, so tests take the last request and compare report counts before and after, not
 * absolute values.
 */
package com.melleno.define.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.melleno.define.kz.download.AdDownloadRequest;
import com.melleno.define.kz.download.StatsSender;
import com.melleno.define.kz.util.AdStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.AdServer;

public class DownloadTest extends AdTestBase {

	private AdAdapter adapter() {
		// The footer makes the list's adapter a HeaderViewListAdapter; unwrapping it reaches the
		// AdAdapter that holds the items.
		return (AdAdapter) ((HeaderViewListAdapter) banner.firstList.getAdapter()).getWrappedAdapter();
	}

	private AdCardView openDetail(AdActivity activity) {
		// Clicking row 0 makes the card the content's first child in place of the banner, which is
		// what the cast expects.
		banner.firstList.performItemClick(null, 0, 0);
		return (AdCardView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Callable<Boolean> shows(final AdCardView card, final String word) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return texts(card).contains(word);
			}
		};
	}

	@Test
	public void rowButtonDownloadsApkIntoDataDirAndMarksRow() throws Exception {
		// Storage must read as mounted here, or no download starts, as the next test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AdActivity activity = open();
		final AdAdapter adapter = adapter();
		ViewGroup row = (ViewGroup) adapter.getView(0, null, banner.firstList);
		((ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();
		// The download finishes asynchronously, so the test polls the item's downloaded flag.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((AdItem) adapter.items.get(0)).downloaded;
			}
		});
		assertTrue(((AdItem) adapter.items.get(0)).clicked);
		// The apk is in cache slot 1, named after the package; 20000 bytes is the whole served
		// file.
		File apk = AdHelper.getCacheFile(activity, "com.example.app1.apk", 1);
		assertEquals(20000, apk.length());
		assertFalse(new File(apk.getParentFile(), "app.apk.dat").exists());
		assertNotNull(AdStorage.find(activity, "com.example.app1"));
		// The progress window keeps its final text, 100% of 20K, and has been removed from its
		// parent.
		assertEquals("下载中 100% 共20K", adapter.downloadCallback.window.contentView.getText().toString());
		assertNull(adapter.downloadCallback.window.getParent());
		// A fresh row view for the same item now offers install.
		assertTrue(texts(adapter.getView(0, null, banner.firstList)).contains("安装"));
	}

	@Test
	public void unmountedStartsNothingAndFailedDownloadRenamesNothing() throws Exception {
		AdActivity activity = open();
		AdAdapter adapter = adapter();
		// Without setExternalStorageState, the click starts nothing and no download callback is
		// made.
		adapter.handleItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(adapter.downloadCallback);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AdItem item = (AdItem) adapter.items.get(1);
		// Points the item at a path the server answers with 404.
		item.downloadUrl = AdConfig.server + "files/missing.apk";
		adapter.handleItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The list only grows, so its last entry is the request this click queued.
		List<AdDownloadRequest> requests = StatsSender.getInstance().getRequests();
		final AdDownloadRequest req = requests.get(requests.size() - 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for status 4 before checking that nothing was left behind.
				return req.getStatus() == 4;
			}
		});
		assertFalse(AdHelper.getCacheFile(activity, "com.example.app2.apk", 2).exists());
		assertFalse(item.downloaded);
		assertNull(AdStorage.find(activity, "com.example.app2"));
	}

	@Test
	public void detailShowsAppDownloadsInstallsAndBackReturns() throws Exception {
		AdActivity activity = open();
		// The card is expected to show the downloading label while this request, for app.apk.dat
		// in slot 1, has status 2, and to reach install only after setStatus(3) below.
		AdDownloadRequest running = new AdDownloadRequest("", AdHelper.getCacheFile(activity, "app.apk.dat", 1), 2);
		StatsSender.queue(running);
		final AdCardView card = openDetail(activity);
		List<String> texts = texts(card);
		for (String text : new String[] { "记账本", "记账本，简单好用", "类型：工具", "版本：1.0", "大小：20K", "分类：工具", "评分：3.5",
				"附加文件：1", "一个记账本应用。" })
			assertTrue(text, texts.contains(text));
		// 下载中 shows before the download's own end turns it to 安装
		while (!texts(card).contains("下载中") && !shadowOf(Looper.getMainLooper()).isIdle())
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(texts(card).contains("下载中"));
		running.setStatus(3);

		waitFor(shows(card, "安装"));
		// Child 6's drawable arrives asynchronously, so it is polled as well.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) card.getChildAt(6)).getDrawable() != null;
			}
		});
		// The extra file is expected at extra.obb.dat in slot 1.
		assertTrue(AdHelper.getCacheFile(activity, "extra.obb.dat", 1).exists());
		// Child 7 is the action button. In the install state it starts an activity for the cached
		// apk with the package-archive MIME type.
		card.getChildAt(7).performClick();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(AdHelper.getCacheFile(activity, "com.example.app1.apk", 1).getPath(), install.getData().getPath());

		// Back on the card restores the banner as the content's first child.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(banner, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void packageAddedNotifiesReportsRemovesApkAndDetailOpensApp() throws Exception {
		AdActivity activity = open();
		AdCardView card = openDetail(activity);
		waitFor(shows(card, "安装"));
		// Reads the counter before the broadcast because it is static.
		int reports = AdServer.reports.get();
		// Robolectric registers manifest receivers by action alone, so a package: intent is handed to the
		// receiver that the manifest declares for it
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app1"));
		shadowOf(activity.getApplication()).getReceiversForIntent(added).get(0).onReceive(activity.getApplication(), added);
		waitFor(shows(card, "打开"));
		// After the broadcast, the test expects one report, the cached apk deleted and a
		// notification titled install complete, while the card switches to open.
		assertEquals(reports + 1, AdServer.reports.get());
		assertFalse(AdHelper.getCacheFile(activity, "com.example.app1.apk", 1).exists());
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("安装完成", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));

		// Registers a launcher activity for the package, so the open button has something to
		// start.
		ComponentName main = new ComponentName("com.example.app1", "com.example.app1.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		card.getChildAt(7).performClick();
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void unknownPackageChangesNothing() {
		KR receiver = new KR();
		receiver.context = RuntimeEnvironment.getApplication();
		int reports = AdServer.reports.get();
		// run is called directly on the test thread. For a package with nothing stored, it sends
		// no report and posts no notification.
		new InstallTask(receiver, "com.unknown").run();
		assertEquals(reports, AdServer.reports.get());
		NotificationManager manager = (NotificationManager) receiver.context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void queryValueIsZeroOfflineAndSplitStringNullWhenEmpty() {
		NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		// An offline network gives 0 whatever the other arguments are.
		assertEquals(0, AdHelper.queryValue(offline, 1, 5, false));
		assertNull(AdHelper.splitString(null, ";"));
		assertNull(AdHelper.splitString("", ";"));
	}
}
