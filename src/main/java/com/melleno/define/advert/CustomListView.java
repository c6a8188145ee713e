/*
 * A minimal paging container. PageAdapter holds the page views, and ViewFlow stacks them in a
 * FrameLayout, showing one at a time. Horizontal flings step to the neighbouring page, and each
 * selection notifies the optional AppPageClickListener.
 */
package com.melleno.define.advert;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 分页显示的视图
 */
public class CustomListView
{
	/**
	 * 各页的视图
	 */
	public static class PageAdapter
	{
		final ArrayList<View> pages;

		public PageAdapter(ArrayList<View> pages)
		{
			this.pages = pages;
		}
	}

	/**
	 * 一次显示一页，横向滑动翻一页
	 */
	public static class ViewFlow extends FrameLayout
	{
		private GestureDetector detector;
		private AppPageClickListener listener;
		private int current;

		public ViewFlow(Context context)
		{
			super(context);
			detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
			{
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
				{
					// Only flings faster horizontally than vertically change the page; for
					// example, vx -900 with vy 300 counts, while vx 200 with vy 800 does not.
					if (Math.abs(velocityX) <= Math.abs(velocityY))
						return false;
					// A negative velocityX (the finger moving left) advances: from page 0, vx -900
					// selects page 1.
					int next = velocityX < 0 ? current + 1 : current - 1;
					// Out-of-range targets are ignored, so there is no wrap-around at either end.
					if (next >= 0 && next < getChildCount())
						setSelection(next);
					return true;
				}
			});
		}

		public void setAdapter(PageAdapter adapter, int index)
		{
			for (View page : adapter.pages)
				addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The listener is notified here only if it was set before setAdapter, so set it first
			// for the initial page to load.
			setSelection(index);
		}

		public void setSelection(int i)
		{
			current = i;
			for (int j = 0; j < getChildCount(); j++)
				getChildAt(j).setVisibility(j == i ? VISIBLE : GONE);
			if (listener != null)
				listener.onPageSelected(i);
		}

		public void setOnPageChangeListener(AppPageClickListener listener)
		{
			this.listener = listener;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event)
		{
			// The detector sees every event before normal dispatch; returning true always keeps
			// the rest of the gesture coming to this view.
			detector.onTouchEvent(event);
			super.dispatchTouchEvent(event);
			return true;
		}
	}
}
