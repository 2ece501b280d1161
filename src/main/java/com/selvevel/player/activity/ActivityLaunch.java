/*
 * Shows a three-page image guide on first launch and then sends the user on to ActivityMain.
 * setDefaultMessage checks the "lead" flag in the "Lead" preferences and jumps straight to
 * ActivityMain when it reads "yes"; otherwise the three pages are listed. MyAdapter is built over
 * that list in setAfterMessage and bound to the pager in setEndMessage, which therefore needs both
 * the adapter and the views found in initView. The skip and next buttons share one click handler
 * that opens ActivityMain and writes the flag, so later launches skip the guide. A page listener
 * keeps the dot indicator in step and swaps skip for next on the last page.
 */
package com.selvevel.player.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.BaseActivity;
import com.selvevel.player.data.DataUtil;
import com.selvevel.player.view.ll_MyTextView;
import com.selvevel.player.view.ll_MyViewpagerNumberView;

import java.util.ArrayList;

public class ActivityLaunch extends BaseActivity {

	private ViewPager pager;

	private ll_MyViewpagerNumberView bottomNumber;

	private ArrayList<Integer> arrays = new ArrayList<Integer>();
	private MyAdapter myAdapter;

	private ll_MyTextView tiaoguo, next;

	@Override
	protected void setDefaultMessage() {

		// 是否引导页面显示过，yes表示显示过
		String lead = DataUtil.getInstance(this).getPreference("lead", "Lead");
		// A null flag (never saved) and any value other than "yes" both lead to the guide being
		// shown.
		if (lead != null && lead.equals("yes")) {
			Intent intent = new Intent(this, ActivityMain.class);
			startActivity(intent);
			finish();
		}

		setContentView(R.layout.activity_launch);

		// 添加数据
		arrays.add(R.drawable.launch4);
		arrays.add(R.drawable.launch5);
		arrays.add(R.drawable.launch6);

	}

	@Override
	protected void initView() {

		pager = (ViewPager) findViewById(R.id.lead_viewPager);
		bottomNumber = (ll_MyViewpagerNumberView) findViewById(R.id.lead_numberView);
		tiaoguo = (ll_MyTextView) findViewById(R.id.lead_tiaoguo);
		next = (ll_MyTextView) findViewById(R.id.lead_next);
		next.setMyInterface(myInterface);
		tiaoguo.setMyInterface(myInterface);

	}

	/**
	 * Shared by both buttons: the flag is saved after finish(), which only asks the activity to
	 * close and does not leave this method, so the save still runs in this call.
	 */
	private ll_MyTextView.MyInterface myInterface = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View view) {

			Intent intent = new Intent(ActivityLaunch.this, ActivityMain.class);
			startActivity(intent);
			finish();

			// 保存引导页面显示过
			DataUtil.getInstance(ActivityLaunch.this).savePreference("lead", "yes", "Lead");
		}
	};

	@Override
	protected void setAfterMessage() {

		myAdapter = new MyAdapter(context, arrays);

	}

	@Override
	protected void setEndMessage() {
		pager.setAdapter(myAdapter);
		// The indicator gets one position per page, here three.
		bottomNumber.setLength(myAdapter.getCount());
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				bottomNumber.setPosition(position);

				// With three pages the last index is 2: only there does next show while skip
				// hides.
				if (position == myAdapter.getCount() - 1) {
					next.setVisibility(View.VISIBLE);
					tiaoguo.setVisibility(View.GONE);
				} else {
					next.setVisibility(View.GONE);
					tiaoguo.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void myOnClick(View view) {
	}

	/**
	 * Adapter
	 */
	private class MyAdapter extends PagerAdapter {

		private Context context;
		private ArrayList<Integer> arrays;

		public MyAdapter(Context context, ArrayList<Integer> arrays) {
			this.context = context;
			this.arrays = arrays;
		}

		@Override
		public int getCount() {
			return arrays.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ll_adapter_image_layout, null);

			// The inflated layout's first child must be the ImageView, or this cast fails.
			ImageView image = (ImageView) group.getChildAt(0);
			image.setImageResource(arrays.get(position));

			container.addView(group);

			return group;
		}

	}

}
