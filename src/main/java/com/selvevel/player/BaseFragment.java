/*
 * Base fragment that runs the same four setup hooks as the activity base class and returns
 * whatever view a hook stored with setContentView. It keeps the inflater arguments, so that
 * setContentView and findViewById both work on that stored view. Clicks are forwarded to
 * myOnClick.
 */
package com.selvevel.player;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子类必须实现好多东西
 * 
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{

	

	private Bundle savedInstanceState;
	private LayoutInflater inflater;
	protected ViewGroup container;
	protected Context context;
	protected View view;
	private Object tag;
	
	
	protected ProgressDialog dialog;
	
	
	//返回的view由子类通过setContentView设置
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context comes from the host activity, so it is null if the fragment is not attached.
		this.context=getActivity();
		this.inflater=inflater;
		this.container=container;
		this.savedInstanceState=savedInstanceState;
		
		//调用初始化函数
		setDefaultMessage();
		initView();
		setAfterMessage();
		setEndMessage();
		
		// This is null unless a hook called setContentView, in which case the fragment has no UI.
		return view;
	}

	
	public  void setContentView(int id) {
		// attachToRoot is false: the container only supplies layout parameters, and the fragment
		// manager adds the view itself.
		view=LayoutInflater.from(context).inflate(id, container,false);
	}

	/**
	 * 设置更新页面信息
	 */
	protected abstract void setDefaultMessage();
	
	/**
	 * 初始化各种控件 注册各种事件
	 */
	protected abstract void initView();
	
	/**
	 * 初始化控件后设置的信息
	 */
	protected abstract void setAfterMessage();
	
	/**
	 * 最后设置的东西
	 */
	protected abstract void setEndMessage();
	
	@Override
	public void onClick(View v) {
		myOnClick(v);
	}
	
	/**
	 * 按钮点击后设置
	 */
	protected abstract void myOnClick(View v);
	
	protected void createProgressDialog(String title, String message) {
		this.dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();
	}
	
	/**
	 * 在view中查找控件
	 * @param id
	 * @return
	 */
	protected View findViewById(int id){
		// This works only after setContentView, because view is null until then.
		return view.findViewById(id);
	}

	
	/**
	 * 设置标签最好要有
	 * @param tage
	 */
	public void setTage(Object tage){
		this.tag=tage;
	}
	
	/**
	 * 获取Tag值
	 * @return 标签
	 */
	public  Object getTage(){
		return tag;
	}
	
}
