/*
 * Builds a horizontal app row entirely in code: a 46dp icon with an 18dp corner badge, a weighted
 * text column (title, type, then version beside size) and an image button with a caption
 * underneath. Setters fill the texts and icon. showDownload, showDownloading, showInstall and
 * showOpen each swap the button's background, clickability and caption for one stage.
 */
package com.melleno.define.advert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melleno.define.kz.util.DrawableUtil;

/**
 * 应用界面下载按钮管理
 */
	public class AppItemView extends LinearLayout {
		private TextView typeView;
		private TextView sizeView;
		private TextView versionView;
		private TextView buttonText;
		private ImageView badgeView;
		
		private ImageButton button;
		private Drawable icon;
		/**
		 * Each show method replaces this with a fresh StateListDrawable, so no state from the
		 * previous stage carries over.
		 */
		private StateListDrawable buttonBackground;
		private Context context;
		private ImageView iconView;
		private int index;
		private TextView titleView;

		public AppItemView(Context context) {
			super(context);
			this.context = context;
			setOrientation(HORIZONTAL);
			// The 6dp padding on every side is converted to pixels so it scales with screen
			// density.
			setPadding(AdHelper.dpToPx(context, 6), AdHelper.dpToPx(context, 6), AdHelper.dpToPx(context, 6),
					AdHelper.dpToPx(context, 6));
			icon = DrawableUtil.getDrawable(context, 20);
			FrameLayout frameLayout = new FrameLayout(context);
			iconView = new ImageView(context);
			iconView.setImageDrawable(icon);
			FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(AdHelper.dpToPx(context, 46),
					AdHelper.dpToPx(context, 46));
			iconParams.gravity = Gravity.CENTER;
			frameLayout.addView(iconView, iconParams);
			badgeView = new ImageView(context);
			badgeView.setImageDrawable(DrawableUtil.getDrawable(context, 23));
			FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
					AdHelper.dpToPx(context, 18), AdHelper.dpToPx(context, 18));
			badgeParams.gravity = Gravity.RIGHT | Gravity.TOP;
			frameLayout.addView(badgeView, badgeParams);
			// The badge starts INVISIBLE rather than GONE, so it keeps its space and toggling it
			// never changes the frame's size.
			badgeView.setVisibility(View.INVISIBLE);
			LayoutParams frameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			frameLayoutParams.gravity = Gravity.CENTER;
			addView(frameLayout, frameLayoutParams);
			
			LinearLayout linearLayout = new LinearLayout(context);
			// This left padding and the size view's left margin are raw pixels, not dp like the
			// other spacing.
			linearLayout.setPadding(10, 0, 0, 0);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			titleView = new TextView(context);
			titleView.setTextColor(0xFF1B80B9);
			titleView.setTextSize(16);
			linearLayout.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			typeView = new TextView(context);
			typeView.setTextColor(Color.GRAY);
			linearLayout.addView(typeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout orderSubView = new LinearLayout(context);
			orderSubView.setOrientation(LinearLayout.HORIZONTAL);
			versionView = new TextView(context);
			versionView.setTextColor(Color.GRAY);
			versionView.setTextSize(14);
			versionView.setMaxWidth(AdHelper.dpToPx(context, 100));
			versionView.setSingleLine(true);
			orderSubView.addView(versionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			
			sizeView = new TextView(context);
			sizeView.setTextColor(Color.GRAY);
			sizeView.setTextSize(14);
			
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			orderSubView.addView(sizeView, params);
			linearLayout.addView(orderSubView, new LayoutParams(LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LayoutParams linearParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the text column whatever width the icon and button leave, pushing the
			// button to the right edge.
			linearParams.weight = 1;
			addView(linearLayout, linearParams);
			LinearLayout buttonLayout = new LinearLayout(context);
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			button = new ImageButton(context);
			buttonBackground = new StateListDrawable();
			// Pressed is added before enabled because StateListDrawable uses the first matching
			// entry, and a pressed button is also enabled; in the reverse order the pressed image
			// would never show.
			buttonBackground.addState(new int[] { android.R.attr.state_pressed }, DrawableUtil
					.getDrawable(context, 7));
			buttonBackground.addState(new int[] { android.R.attr.state_enabled }, DrawableUtil
					.getDrawable(context, 8));
			button.setBackgroundDrawable(buttonBackground);
			// Non-focusable so the button does not take focus away from the row it sits in.
			button.setFocusable(false);
			LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			buttonParams.gravity = Gravity.CENTER;
			buttonLayout.addView(button, buttonParams);
			buttonText = new TextView(context);
			buttonText.setText("下载");
			buttonText.setTextColor(Color.GRAY);
			LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER;
			buttonLayout.addView(buttonText, textParams);
			addView(buttonLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// The button column starts GONE, so it takes no space.
			buttonLayout.setVisibility(View.GONE);
		}
		
		/**
		 * 格式化大小
		 */
		private String formatSize(float size){
			// Values over 1024 are divided by 1024 and cut to two decimals: 1500 gives 1.46M
			// (1.4648 to 146 to 1.46) and 2560 gives 2.5M. Values up to 1024 round up to whole K,
			// so 300.2 gives 301K and exactly 1024 gives 1024K.
			if(size>1024){	
				return (int)((size/1024f)*100)/100f+"M";
			}else{
				return (int)Math.ceil(size)+"K";
			}
		}

		/**
		 * Only an enabled-state image is set, so pressing shows no change, and clicks are switched
		 * off so repeated taps do nothing.
		 */
		protected void showDownloading() {
			buttonBackground = new StateListDrawable();
			buttonBackground.addState(new int[] { android.R.attr.state_enabled }, DrawableUtil
					.getDrawable(context, 10));
			button.setBackgroundDrawable(buttonBackground);
			button.setClickable(false);
			buttonText.setText("下载中");
		}

		/**
		 * For example, 2048 shows as 大小：2.0M.
		 */
		protected void setSize(int size) {
			sizeView.setText("大小：" + formatSize(size));
		}

		protected void setIcon(Drawable icon) {
			iconView.setImageDrawable(icon);
		}

		/**
		 * View.setOnClickListener makes a view clickable, so calling this after showDownloading
		 * makes the button respond again.
		 */
		protected void setButtonClickListener(OnClickListener clickListener) {
			button.setOnClickListener(clickListener);
		}

		protected void setTitle(String title) {
			titleView.setText(title);
		}

		protected void setBadgeVisible(boolean visible) {
			if (visible) {
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * The same drawable is used for pressed and enabled, so pressing gives no visual change.
		 */
		protected void showInstall() {
			buttonBackground = new StateListDrawable();
			buttonBackground.addState(new int[] { android.R.attr.state_pressed }, DrawableUtil
					.getDrawable(context, 9));
			buttonBackground.addState(new int[] { android.R.attr.state_enabled }, DrawableUtil
					.getDrawable(context, 9));
			button.setBackgroundDrawable(buttonBackground);
			button.setClickable(true);
			buttonText.setText("安装");
		}

		public void setIndex(int index) {
			this.index = index;
		}

		protected void setType(String type) {
			typeView.setText("类型：" + type);
		}

		protected void showOpen() {
			buttonBackground = new StateListDrawable();
			buttonBackground.addState(new int[] { android.R.attr.state_pressed }, DrawableUtil
					.getDrawable(context, 21));
			buttonBackground.addState(new int[] { android.R.attr.state_enabled }, DrawableUtil
					.getDrawable(context, 22));
			button.setBackgroundDrawable(buttonBackground);
			button.setClickable(true);
			buttonText.setText("打开");
		}

		protected void setVersion(String version) {
			versionView.setText("版本：" + version);
		}

		/**
		 * Restores the background, clickability and caption the constructor sets, resetting the
		 * button after any other stage.
		 */
		public void showDownload() {
			buttonBackground = new StateListDrawable();
			buttonBackground.addState(new int[] { android.R.attr.state_pressed }, DrawableUtil
					.getDrawable(context, 7));
			buttonBackground.addState(new int[] { android.R.attr.state_enabled }, DrawableUtil
					.getDrawable(context, 8));
			button.setBackgroundDrawable(buttonBackground);
			button.setClickable(true);
			buttonText.setText("下载");
			
		}
	}
