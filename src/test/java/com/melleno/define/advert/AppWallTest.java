/*
 * Checks the ad wall against the local server: the page size, footer state and paging of the two
 * lists; what a non-zero result or a stopped server leaves; FormEncoder's encoding; and the web
 * pages built from advert ids. The counts follow from the server data as these tests see it. The
 * first list's type has 12 apps and the second's has 3, served 10 at a time, and every list count
 * includes one footer view.
 */
package com.melleno.define.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public class AppWallTest extends AdTestBase {

	@Test
	public void listsShowRowsOfTheirTypeFromTheServer() {
		open();
		AppListView first = banner.firstList;
		// The count is the 10 rows of the first page plus the footer; ListView counts footer views
		// whether they are shown or not.
		assertEquals(11, first.getCount());
		List<String> row = texts(first.getAdapter().getView(0, null, first));
		assertEquals("记账本", row.get(0));
		assertEquals("类型：工具", row.get(1));
		assertEquals("版本：1.0", row.get(2));
		assertEquals("大小：20K", row.get(3));
		// The footer is shown because only 10 of the 12 rows are loaded.
		assertEquals(View.VISIBLE, first.footer.getVisibility());

		// A right-to-left drag on the pages container switches to the second list, which has its
		// rows once the looper is idled.
		fling(banner.getChildAt(0), 300, 20);
		assertEquals(View.VISIBLE, banner.secondList.getVisibility());
		assertEquals(4, banner.secondList.getCount());
		// The count is 3 rows plus the footer, which is hidden because all rows came in one page.
		assertEquals(View.GONE, banner.secondList.footer.getVisibility());
	}

	private static void fling(View view, float fromX, float toX) {
		// Sends down, a move halfway and up, 10 ms apart along y 100; the final idle lets posted
		// scrolling and loading run.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nonZeroResultOrDownServerLeavesListsEmpty() {
		// Swaps the /list handler for one whose d.a result is 1 instead of the 0 the server
		// normally sends.
		server.removeContext("/list");
		server.createContext("/list", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = "{\"d\":{\"a\":1}}".getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		open();
		// Only the footer remains: no rows are added, and the footer is hidden.
		assertEquals(1, banner.firstList.getCount());
		assertEquals(View.GONE, banner.firstList.footer.getVisibility());

		// With the server stopped, selecting item 1 sends the second list's request to a closed
		// port. The list is still shown, with only its footer.
		server.stop(0);
		banner.selectItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, banner.secondList.getCount());
		assertEquals(View.VISIBLE, banner.secondList.getVisibility());
	}

	@Test
	public void formEncoderAppendsEncodedPairsToTag() {
		FormEncoder encoder = new FormEncoder("id=7&");
		// Pairs are appended after the tag as key=value& with form encoding in UTF-8: a space
		// becomes +, & becomes %26, and 中 becomes its three bytes %E4%B8%AD.
		encoder.addParam("k", "a b&中");
		assertEquals("id=7&k=a+b%26%E4%B8%AD&", new String(encoder.toBytes()));
	}

	@Test
	public void footerClickLoadsNextPage() {
		open();
		AppListView first = banner.firstList;
		first.footer.performClick();
		// The label and the loading flag change at once on click. The rows arrive only after the
		// looper is idled, taking the count from 11 to 13 with the last 2 apps.
		assertEquals("正在加载", first.footer.getText().toString());
		assertTrue(first.loading);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, first.getCount());
	}

	@Test
	public void scrollToLastRowLoadsNextPageAndStopsAtTotal() {
		open();
		AppListView first = banner.firstList;
		// State 1 is a touch scroll. The first visible row, 1, plus 10 visible rows reaches the
		// total of 11, which starts the next page.
		shadowOf(first).getOnScrollListener().onScrollStateChanged(first, 1);
		shadowOf(first).getOnScrollListener().onScroll(first, 1, 10, 11);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, first.getCount());
		// The footer is hidden now that all 12 rows are in.
		assertEquals(View.GONE, first.footer.getVisibility());

		// From here on, every new AsyncTask is dropped, so loading would stay true if another page
		// were requested. At 3 plus 10, which is 13 with all rows in, no page is requested.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
			}
		});
		shadowOf(first).getOnScrollListener().onScroll(first, 3, 10, 13);
		assertFalse(first.loading);
	}

	/** Keeps what a WebView was asked to post. */
	@Implements(WebView.class)
	public static class PostedWebView extends ShadowWebView {
		String url;
		String body;

		@Implementation
		protected void postUrl(String url, byte[] body) {
			// Records the post instead of loading anything, so the test can read the URL and the
			// form body.
			this.url = url;
			// The body is decoded with the platform charset; the regex below needs only ASCII.
			this.body = new String(body);
		}
	}

	@Test
	@Config(shadows = PostedWebView.class)
	public void savedAdvertIdsBecomeWebPagesPostingTheDeviceBody() {
		open();
		controller.pause().stop().destroy();
		// The activity is reopened after a full first run, and the test expects the advert ids
		// from that run to appear as web pages. The tab extra 3 makes child 3 of the pages
		// container the page that is shown.
		open(new Intent().putExtra("tab", 3));
		ViewGroup pages = (ViewGroup) banner.getChildAt(0);
		assertEquals(4, pages.getChildCount());
		assertEquals(View.VISIBLE, pages.getChildAt(3).getVisibility());
		assertEquals(11, banner.firstList.getCount());
		AdWebView page = (AdWebView) pages.getChildAt(2);
		// toAdvertId maps a page index to an advert id, the same value stored as that page's tag.
		// An id with no page, such as 9999, maps back to index 1.
		int id = banner.toAdvertId(2);
		assertEquals(id, page.getTag());
		assertEquals(1, banner.toAdapterIndex(9999));
		// Selecting by advert id shows that page and hides the one opened by the tab extra.
		banner.selectItem(id);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.GONE, pages.getChildAt(3).getVisibility());
		PostedWebView posted = Shadow.extract(page.webView);
		// Only the fixed URL prefix is checked.
		assertTrue(posted.url.startsWith("%223%235"));
		// The body is the encoded form: product may be any word and densityDpi any number, but
		// everything else, including the empty fields and the trailing &, must match exactly.
		assertTrue(posted.body, posted.body.matches("isReturn=1&id=" + id + "&version=1.0&imsi=&imei=&cooId=joke&product=\\w+&densityDpi=\\d+&networkInfo=&"));

		WebChromeClient chrome = posted.getWebChromeClient();
		// At 50 the bar shows the progress and back stays disabled. At 100 the bar is hidden, and
		// the last AdLog line names the page's advert id.
		chrome.onProgressChanged(page.webView, 50);
		assertEquals(50, page.progressBar.getProgress());
		assertFalse(page.backButton.isEnabled());
		chrome.onProgressChanged(page.webView, 100);
		assertEquals(View.GONE, page.progressBar.getVisibility());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdLog");
		assertEquals("onPageFinished advertId:" + id, logs.get(logs.size() - 1).msg);
	}
}
