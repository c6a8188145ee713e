/*
 * Runs MainActivity on the joke database as shipped: five jokes, with the history row starting on
 * the first. The tests step through jokes with the shake button and restart the activity to check
 * that the position is kept. They also exercise the collect button, the favourites list and its
 * long press, reading toasts through ShadowToast.
 */
package com.normevik.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melleno.define.advert.AdActivity;
import com.normevik.joke.db.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsJokeOfHistoryRowAndMenuOpensAdvert() {
		MainActivity activity = start();
		assertEquals("老师问：为什么迟到？", text(activity, R.id.question));
		// Each answer piece ends in a newline and eight spaces.
		assertEquals("小明说：路上有个牌子写着“学校前方，慢行”。\n        老师：……\n        ", text(activity, R.id.answer));
		// The menu has one item, at index 0.
		Shadows.shadowOf(activity).clickMenuItem(0);
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void shakeWrapsAfterLastAndSurvivesRestart() {
		MainActivity activity = start();
		View shake = activity.findViewById(R.id.shake);
		// Four shakes from joke 1 reach joke 5, the last.
		for (int i = 0; i < 4; i++) {
			shake.performClick();
		}
		assertEquals("为什么鱼不会说话？", text(activity, R.id.question));
		shake.performClick();
		// The fifth shake wraps to joke 1.
		assertEquals("老师问：为什么迟到？", text(activity, R.id.question));
		shake.performClick();
		controller.pause().stop().destroy();
		// One more shake gives joke 2. After destroy, a new activity shows joke 2, read back from
		// the history row.
		assertEquals("妈妈让我去买酱油", text(start(), R.id.question));
	}

	@Test
	public void collectRefusesSameJokeTwice() {
		MainActivity activity = start();
		View collect = activity.findViewById(R.id.collect);
		collect.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		collect.performClick();
		assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
		// The list has no footer, so the count is the number of favourites.
		assertEquals(1, ((ListView) activity.findViewById(R.id.collections)).getAdapter().getCount());
	}

	@Test
	public void favouritesListFormattedAndLongPressDeletes() {
		MainActivity activity = start();
		// Collects jokes 2 and 3; row 0 is joke 2, so favourites come back in the order they were
		// saved.
		activity.findViewById(R.id.shake).performClick();
		activity.findViewById(R.id.collect).performClick();
		activity.findViewById(R.id.shake).performClick();
		activity.findViewById(R.id.collect).performClick();
		ListView list = (ListView) activity.findViewById(R.id.collections);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("妈妈让我去买酱油", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString()
				.startsWith("我问买几瓶。\n        妈妈说："));

		// Calls the listener directly for position 0, which leaves joke 3 as the only favourite.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("同事问我周末干什么了", ((Collection) list.getAdapter().getItem(0)).getQuestion());
	}
}
