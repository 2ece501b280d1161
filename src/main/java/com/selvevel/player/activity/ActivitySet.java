/*
 * Settings screen with three option rows. The second starts Activity_BDPlayer on the first video
 * from the provider's list, or shows the about popup when the list is empty; the third shows the
 * about popup. The popup view is inflated once in initView and reused, and its own click targets
 * close it or open a web page. The title-bar back button and the back key finish with RESULT_OK.
 */
package com.selvevel.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevel.kiviplayer.R;
import com.selvevel.player.BaseActivity;
import com.selvevel.player.message.Message_VideoFile;
import com.selvevel.player.util.MessagePopWindow;
import com.selvevel.player.util.VideoProvider;
import com.selvevel.player.view.ll_MyImageView;
import com.selvevel.player.wheel.AbstractProvider;

import java.util.List;

@SuppressWarnings("deprecation")
public class ActivitySet extends BaseActivity{
/*****************需要的各种组件声明********************/
private TextView text1,text2,text3,about_connect;
private LinearLayout layout1,layout2,layout3;
private TextView line1,line2,line3;
private RelativeLayout about_layout;
private PopupWindow pop;
private ViewGroup addview;
private List<Message_VideoFile> message;
/**
 * Never changed in this class, so the second row plays the first entry of the list.
 */
private int position = 0;
/***********视频数据提供者***************/
AbstractProvider provider = new VideoProvider(this);
@Override
protected void setDefaultMessage() {
	setContentView(R.layout.activity_set);
	// Loaded once here; this class does not refresh it afterwards.
	message = provider.getlist();
}

@Override
protected void initView() {
	setTitleMessage("Setting",true, true, false, interface1, null, null);
	title_Left.setImageResource(R.drawable.back);
	//链接各组件与本地组件
	layout1 = (LinearLayout)findViewById(R.id.set_layout1);
	layout2 = (LinearLayout)findViewById(R.id.set_layout2);
	layout3 = (LinearLayout)findViewById(R.id.set_layout3);
	text1 = (TextView)findViewById(R.id.set_op1);
	text2 = (TextView)findViewById(R.id.set_op2);
	text3 = (TextView)findViewById(R.id.set_op3);
	line1 = (TextView)findViewById(R.id.set_line1);
	line2 = (TextView)findViewById(R.id.set_line2);
	line3 = (TextView)findViewById(R.id.set_line3);
	// Inflated with no parent so it can be handed to the popup; its children are looked up in
	// addview, not in the activity layout.
	addview = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.popup_about, null);
	about_layout = (RelativeLayout)addview.findViewById(R.id.about_layout2);
	about_connect = (TextView)addview.findViewById(R.id.product_connect);
	// Alpha 100 out of 255 on the divider backgrounds.
	line1.getBackground().setAlpha(100);
	line2.getBackground().setAlpha(100);
	line3.getBackground().setAlpha(100);
		/***************添加点击监听事件*************/
	about_layout.setOnClickListener(this);
	about_connect.setOnClickListener(this);
	layout1.setOnClickListener(this);
	layout2.setOnClickListener(this);
	layout3.setOnClickListener(this);
}

@Override
protected void setAfterMessage() {
	
}

@Override
protected void setEndMessage() {
	
}

@Override
protected void myOnClick(View v) {
	switch (v.getId()) {
	case R.id.set_layout2://播放列表中的视频
			if(message.size() == 0){
				Toast.makeText(context, "No play",
						Toast.LENGTH_SHORT).show();
				// pop is assigned here or under set_layout3; about_layout2 dismisses it, and that
				// view can only be clicked once the popup is showing.
				pop = MessagePopWindow.getPopWindow(v, context, addview);
			}else{
				Intent intent = new Intent(context,
						Activity_BDPlayer.class);
				Bundle bundle = new Bundle();
				bundle.putString("filePath", message.get(position).getPath());
				bundle.putString("title", message.get(position).getTitle());
				intent.putExtras(bundle);	
				// Request code 1; onActivityResult is empty, so the player's result is ignored.
				startActivityForResult(intent, 1);
			}
		break;
	case R.id.set_layout3://显示关于弹窗
		pop = MessagePopWindow.getPopWindow(v, context, addview);
		break;
	case R.id.about_layout2://退出弹窗界面
		pop.dismiss();
		break;
	// Opens the page in whichever app handles ACTION_VIEW for that URI.
	case R.id.product_connect://在浏览器中打开产品网站
		Uri uri = Uri.parse("http://www.media-site.example");  
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
		startActivity(intent);
	}
}
/**
 * 点击标题栏左侧返回按钮，返回上一界面
 */
ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
	@Override
	public void myOnClick(View v) {
		// Returns the launching intent with RESULT_OK.
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
	}
};
/**
 * 根据系统返回键，返回其他界面
 */
@Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean flag = false;
	if (keyCode == KeyEvent.KEYCODE_BACK){
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
		flag = true;
	}else {
		flag = super.onKeyDown(keyCode, event);
	}
	return flag;
  }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
}
/**
 * 设置背景透明度
 * @param bgAlpha 透明度
 */
public void backgroundAlpha(float bgAlpha){
    // Sets the alpha of the whole window, from 0 for fully transparent to 1 for opaque.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha;
    getWindow().setAttributes(lp);
}
}
