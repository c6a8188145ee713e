/*
 * Shows one joke at a time on the first tab and the saved favourites on the second, with all data
 * going through DataXiaoHuaService. The current joke's id is kept in history row HISTORY_ID, not
 * in memory: the shake button writes the next id there and showXiaoHua reads it back, so the
 * position survives a restart. The xiaoHua field caches the joke on screen, and shake and collect
 * both work from it. Every change to favourites, whether an add or a delete, is followed by
 * showCollections, which reloads the whole list from the database. The single menu item opens
 * AdActivity, and the database is closed in onDestroy.
 */
package com.normevik.joke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melleno.define.advert.AdActivity;
import com.normevik.joke.db.Collection;
import com.normevik.joke.db.DataXiaoHuaService;
import com.normevik.joke.db.XiaoHua;
import com.normevik.joke.util.Constants;

/**
 * 主界面：笑话和收藏两个选项卡
 */
public class MainActivity extends Activity {

	//摇一摇记录所在的 historyInfo 行
	private static final int HISTORY_ID = 1;

	private DataXiaoHuaService service;

	private XiaoHua xiaoHua;

	private TextView questionView;

	private TextView answerView;

	private ArrayAdapter<Collection> collAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The service must exist before the click handlers and the two show calls at the end run,
		// since all of them go through it.
		service = new DataXiaoHuaService(this);

		TabHost tabHost = findViewById(android.R.id.tabhost);
		tabHost.setup();
		// One constant serves as both the tab tag and its label; setContent takes views that
		// already exist in the main layout.
		tabHost.addTab(tabHost.newTabSpec(Constants.TAB_NAME_MAIN).setIndicator(Constants.TAB_NAME_MAIN).setContent(R.id.jokes));
		tabHost.addTab(tabHost.newTabSpec(Constants.TAB_NAME_COLL).setIndicator(Constants.TAB_NAME_COLL).setContent(R.id.collections));

		questionView = findViewById(R.id.question);
		answerView = findViewById(R.id.answer);
		findViewById(R.id.shake).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//下一个笑话，最后一个之后回到第一个
				int next = xiaoHua.getId() + 1;
				if (next > service.countXiaoHua()) {
					next = 1;
				}
				// Only the stored history row changes here; showXiaoHua then rereads it, which
				// keeps the screen and the database in step.
				service.updateHistoryInfoById(next, HISTORY_ID);
				showXiaoHua();
			}
		});
		findViewById(R.id.collect).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The id is 0 because the row is not stored yet. countCollByAll is given the
				// question and answer, and any count above 0 stops the save with the
				// already-collected toast.
				Collection coll = new Collection(0, xiaoHua.getQuestion(), xiaoHua.getAnswer());
				if (service.countCollByAll(coll) > 0) {
					Toast.makeText(MainActivity.this, "已经收藏过了", Toast.LENGTH_SHORT).show();
					return;
				}
				service.saveCollection(coll);
				showCollections();
				Toast.makeText(MainActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		});

		collAdapter = new ArrayAdapter<Collection>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super inflates simple_list_item_2 and puts the item's toString into text1;
				// setCollTextView then gets the Collection and both text views to fill.
				View view = super.getView(position, convertView, parent);
				Constants.setCollTextView(getItem(position), view.findViewById(android.R.id.text1),
						view.findViewById(android.R.id.text2));
				return view;
			}
		};
		ListView listView = findViewById(R.id.collections);
		listView.setAdapter(collAdapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the adapter directly because this list has no header or footer.
				// The row is deleted by its database id, and then the list is reloaded.
				service.delCollectionByID(collAdapter.getItem(position).getId());
				showCollections();
				return true;
			}
		});

		// This runs last because it needs questionView, answerView and collAdapter set above. It
		// also sets xiaoHua, which both buttons read.
		showXiaoHua();
		showCollections();
	}

	/**
	 * 显示 historyInfo 记录的笑话
	 */
	private void showXiaoHua() {
		// Two lookups: the history row gives the joke id, then that id loads the joke.
		xiaoHua = service.getXiaoHuaId(service.getHistoryInfoById(HISTORY_ID).getXid());
		Constants.setXiaoHuaTextView(xiaoHua, questionView, answerView);
	}

	/**
	 * 刷新收藏列表
	 */
	private void showCollections() {
		// clear and addAll each notify the list by default, so the view is rebuilt from the fresh
		// query.
		collAdapter.clear();
		collAdapter.addAll(service.findCollection());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// There is only one item, and onOptionsItemSelected does not check which item was chosen.
		menu.add("推荐");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, AdActivity.class));
		return true;
	}

	@Override
	protected void onDestroy() {
		// The database is closed before super.onDestroy; nothing uses the service after this.
		service.closedDb();
		super.onDestroy();
	}
}
