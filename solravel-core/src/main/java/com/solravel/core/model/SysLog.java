/*
 * Persistent log record holding application, form, user and operator details plus title, content,
 * a log type and a storage flag, each as a plain property. It overrides getPersistentClass to name
 * SysLog itself, caching the class in a static field on the first call. Everything else is get/set
 * pairs with no validation.
 */
package com.solravel.core.model;

import java.util.Date;

public class SysLog extends PersistentEntityImpl {

	/**
	 * Shared by all instances; stays null until the first getPersistentClass call fills it.
	 */
	private static Class persistentClass = null;

	@Override
	public Class getPersistentClass() {
		// Every path stores and returns SysLog.class, so the result never depends on call order.
		if (null == persistentClass) {
			persistentClass = SysLog.class;
		}
		return persistentClass;
	}
	/**
	 * 应用系统名称
	 */
	private String appname;
	/**
	 * 功能点名称
	 */
	private String formname;
	/**
	 * 用户名
	 */
	private String userame;
	/**
	 * 用户ID
	 */
	private String userid;
	/**
	 * 日志类型（前缀）
	 */
	private String logtype;
	/**
	 * 操作日期
	 */
	private Date oprdate;
	
	/**
	 * 摘要
	 */
	private String title;
	
	/**
	 * 内容
	 */
	private String content;
	
	/**
	 * 操作者用户名
	 */
	private String suserame;
	/**
	 * 操作者用户ID
	 */
	private String suserid;
	/**
	 * 操作者操作日期
	 */
	private Date soprdate;
	/**
	 *存储类型，新增，修改，删除。
	 */
	private String flag;
	
	
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getFormname() {
		return formname;
	}
	public void setFormname(String formname) {
		this.formname = formname;
	}
	public String getUserame() {
		return userame;
	}
	public void setUserame(String userame) {
		this.userame = userame;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getLogtype() {
		return logtype;
	}
	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}
	/**
	 * The date getters and setters hand over the Date reference itself, so changing a returned
	 * Date changes this record.
	 */
	public Date getOprdate() {
		return oprdate;
	}
	public void setOprdate(Date oprdate) {
		this.oprdate = oprdate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSuserame() {
		return suserame;
	}
	public void setSuserame(String suserame) {
		this.suserame = suserame;
	}
	public String getSuserid() {
		return suserid;
	}
	public void setSuserid(String suserid) {
		this.suserid = suserid;
	}
	public Date getSoprdate() {
		return soprdate;
	}
	public void setSoprdate(Date soprdate) {
		this.soprdate = soprdate;
	}
	public String getFlag() {
		return flag;
	}
	/**
	 * The flag is free text; nothing here limits it to the add, modify and delete cases the field
	 * comment names.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	
	

}
