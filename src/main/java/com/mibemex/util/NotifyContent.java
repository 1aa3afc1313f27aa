/*
 * Carries the settings for an on-screen notice: the text, whether to show it, an icon and a
 * default background, with both images held as Integer values. The four constructors fill
 * progressively more of these fields.
 */
package com.mibemex.util;

public class NotifyContent {
	public  NotifyContent(){
		
	}
	/**
	 * Not_Content and DefaultDrawable stay null here. From the no-argument constructor every field
	 * is null, so unboxing getNot_IsShow() without a setter call throws NullPointerException.
	 */
	public NotifyContent(Boolean isShow,Integer mDrawableName){
		this.Not_IsShow=isShow;
		this.DrawableName=mDrawableName;
	}
	public NotifyContent(String content,Boolean isShow,Integer mDrawableName){
		this.Not_Content=content;
		this.Not_IsShow=isShow;
		this.DrawableName=mDrawableName;
	}
	public NotifyContent(String content,Boolean isShow,Integer mDrawableName,Integer mDefDrawable){
		this.Not_Content=content;
		this.Not_IsShow=isShow;
		this.DrawableName=mDrawableName;
		this.DefaultDrawable=mDefDrawable;
	}
	/**界面Handler提示显示的文本内容*/
	private String Not_Content;
	/**是否显示Handler提示*/
	private Boolean Not_IsShow;
	/**Handler提示的图标*/
	private Integer DrawableName;
	/**在没有收到Handler前，界面的基础默认背景图*/
	private Integer DefaultDrawable;
	public Integer getDefaultDrawable() {
		return DefaultDrawable;
	}
	public void setDefaultDrawable(Integer mDefaultDrawable) {
		this.DefaultDrawable = mDefaultDrawable;
	}
	public String getNot_Content() {
		return Not_Content;
	}
	public void setNot_Content(String mNot_Content) {
		this.Not_Content = mNot_Content;
	}
	public Boolean getNot_IsShow() {
		return Not_IsShow;
	}
	public void setNot_IsShow(Boolean mNot_IsShow) {
		this.Not_IsShow = mNot_IsShow;
	}
	public Integer getDrawableName() {
		return DrawableName;
	}
	public void setDrawableName(Integer mDrawableName) {
		this.DrawableName = mDrawableName;
	}
}
