/*
 * Base activity that fixes a shared lifecycle for its subclasses: on creation it strips the window
 * title, locks portrait orientation and then calls four abstract setup hooks in a fixed order. It
 * keeps every live instance in one static list, which lets clear_otherActivity and clearAll finish
 * other screens. Clicks arrive through onClick and are forwarded to myOnClick. Opening and closing
 * screens is paired with slide animations: the static start helpers slide in from the right, and
 * finish slides back out to the right.
 */
package com.selvevel.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.view.ll_MyImageView;

import java.util.LinkedList;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	
	protected Context context;
	
	protected ProgressDialog dialog;
	
	//Title相关UI
	/**
	 * Title的左边图标容器
	 */
	protected ll_MyImageView title_Left;
	/**
	 * Title的右边图标容器
	 */
	protected ll_MyImageView title_Right;
	/**
	 * Title的中间文字
	 */
	protected TextView title_textView;
	/***
	 * Title
	 */
	protected LinearLayout title_linear;
	
	/**
	 * 保存所有的Activity
	 */
	private static LinkedList<Activity> linkedList = new LinkedList<Activity>();
	/**
	 * The hooks run in this order: setDefaultMessage, initView, setAfterMessage, setEndMessage, so
	 * later hooks can rely on what earlier ones built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every created activity is added to the static list; onDestroy removes it again.
		super.onCreate(savedInstanceState);
		//添加到管理队列中
		linkedList.add(this);
		
		
		//初始化基础
		init();
		//设置默认信息
		setDefaultMessage();
		//初始化控件
		initView();
		//初始化后加载信息
		setAfterMessage();
		//最后设置信息
		setEndMessage();
	}
	/**
	 * This runs before any subclass hook because requestFeature must be called before content is
	 * added to the window; calling it after setContentView throws.
	 */
	private void init() {
		 //去掉Title  // 显示无title的窗口
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		//设置为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//初始引用
		context=this;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this removal the static list would keep destroyed activities alive and the clear
		// methods would finish them again.
		linkedList.remove(this);
	}

	@Override
	public void finish() {
		super.finish();
		// This uses the reverse of the animations in startAnimaActivity, so closing slides back
		// the way opening came in.
		overridePendingTransition(R.anim.ll_in_left, R.anim.ll_out_right);//关闭Activity同时使用该过度
	}
	
	/**
	 * 子类设置页面信息
	 */
	protected abstract void setDefaultMessage();
	
	/**
	 * 初始化控件
	 */
	protected abstract void initView();
	
	/**
	 * 初始化控件后加载的信息
	 */
	protected abstract void setAfterMessage();
	
	/**
	 * 最后设置后的信息
	 */
	protected abstract void setEndMessage();
	
	/**
	 * 按钮点击
	 */
	protected abstract void myOnClick(View v);
	
	/**
	 * The dialog cannot be dismissed by the user, so the caller must dismiss it; a second call
	 * replaces the field and drops the reference to the earlier dialog.
	 */
	protected void createProgressDialog(String title, String message) {
		this.dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();
	}
	
	/**
	 * 设置Title属性
	 * @param Title 显示示的字符串
	 * @param isShowLeft true 显示左边图标 false 不显示
	 * @param isShowRight true 显示右边图标 false 不显示
	 * @param rb_MyInterface 左边图标的回调接口
	 */
	protected void setTitleMessage(String Title,boolean isShowLeft,boolean isShowCenter , boolean isShowRight,ll_MyImageView.MyInterface rb_MyInterface, View.OnClickListener pif,ll_MyImageView.MyInterface ld_MyInterface){
		// The current layout must contain these four ids; otherwise the lookups return null and
		// the calls below fail.
		this.title_Left=(ll_MyImageView) findViewById(R.id.title_leftImage);
		this.title_Right=(ll_MyImageView) findViewById(R.id.title_rightImage);
		this.title_textView=(TextView) findViewById(R.id.title_textView);
		this.title_linear=(LinearLayout) findViewById(R.id.title_LinearLayout);
		
		title_Left.setOnClickListener(title_Left);
		title_Right.setOnClickListener(title_Left);
		
		this.title_textView.setText(Title);
		
		if (pif!=null) {
			title_textView.setOnClickListener(pif);
		}
		
		if(rb_MyInterface!=null){
			title_Left.setMyInterface(rb_MyInterface);
		}
		
		if(ld_MyInterface!=null){
			title_Right.setMyInterface(ld_MyInterface);
		}
		
		// INVISIBLE rather than GONE keeps each hidden icon's space, so the title text stays in
		// the same place.
		if (isShowLeft) {
			title_Left.setVisibility(View.VISIBLE);
		}
		else {
			title_Left.setVisibility(View.INVISIBLE);
		}
		
		if (isShowCenter) {
			title_textView.setVisibility(View.VISIBLE);
		}else {
			title_textView.setVisibility(View.INVISIBLE);
		}
		
		if (isShowRight) {
			title_Right.setVisibility(View.VISIBLE);
		}
		else {
			title_Right.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	/**
	 * 点击屏幕键盘消失
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent runs only for touches that no view consumed, so tapping empty
		// screen area closes the keyboard.
		InputMethodManager im = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));  
	    if(im != null){  
	    	View view = getCurrentFocus();
	    	if(view != null){
	    		IBinder ib = view.getApplicationWindowToken();
	    		if(ib != null){ 
	    			im.hideSoftInputFromWindow(ib, InputMethodManager.HIDE_NOT_ALWAYS);
	    		}
	    	}
	    } 
		return super.onTouchEvent(event);
	}
	
	/**
	 * 监听返回按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled; other keys defer to the default handling.
		boolean handled=true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			overridePendingTransition(R.anim.ll_in_left, R.anim.ll_out_right);//关闭Activity同时使用该过度
			break;

		default:
			handled=super.onKeyDown(keyCode, event);
			
			break;
		}
		return handled;
	}

	/**
	 * Subclasses pass this activity as the listener to their views and handle the clicks in
	 * myOnClick.
	 */
	public void onClick(View v) {
		myOnClick(v);
	}
	
	/**
	 * 点击后开启新的Activity动画
	 * @param intent
	 * @param super_context
	 */
	public static void startAnimaActivity(Intent intent,Context super_context) {
		// super_context must be an Activity, or the cast on the next line throws
		// ClassCastException.
		super_context.startActivity(intent);
		((Activity)super_context).overridePendingTransition(R.anim.ll_in_right, R.anim.ll_out_left);
	}
	
	public static void startActivityForResult(Intent intent,Context super_context,int RequestCode) {
		((Activity)super_context).startActivityForResult(intent, RequestCode);
		((Activity)super_context).overridePendingTransition(R.anim.ll_in_right, R.anim.ll_out_left);
	}
	
	/**
	 * 关闭其他所有的Activity
	 */
	protected  void clear_otherActivity(){
		for (Activity activity : linkedList) {
			// Classes are compared by name, so every instance of the caller's class survives, not
			// just the caller itself.
			if (!activity.getClass().toString().equals(this.getClass().toString())) {
				activity.finish();
			}
		}
	}
	
	/**
	 * 关闭所有的Activity
	 */
	protected void clearAll(){
		// The caller is also in the list, so it finishes too.
		for (Activity activity : linkedList) {
			activity.finish();
		}
	}
	
}
