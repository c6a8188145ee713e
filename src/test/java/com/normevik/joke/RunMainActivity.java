/*
 * Builds MainActivity under Robolectric and prints each tab's indicator label, looked up by the
 * same Constants tag names MainActivity uses, then the question and answer text. It asserts
 * nothing, so it passes whenever the activity can be built.
 */
package com.normevik.joke;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import android.widget.TextView;

import com.normevik.joke.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动示例（不是测试）：在 Robolectric 下打开 MainActivity，打印界面上的选项卡、问题和答案。
 * mvn -B test -Dtest=RunMainActivity
 */
@RunWith(RobolectricTestRunner.class)
public class RunMainActivity {

	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		for (String tag : new String[] { Constants.TAB_NAME_MAIN, Constants.TAB_NAME_COLL }) {
			// The spec's shadow gives the label set with setIndicator, which here equals the tag.
			System.out.println("选项卡: " + shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorLabel());
		}
		System.out.println("问题: " + ((TextView) activity.findViewById(R.id.question)).getText());
		System.out.println("答案: " + ((TextView) activity.findViewById(R.id.answer)).getText());
	}
}
