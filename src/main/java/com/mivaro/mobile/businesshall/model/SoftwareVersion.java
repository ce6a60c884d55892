/*
 * A serializable description of an available client version: whether to prompt, whether the update
 * is forced, the version code and name, the change notes, the date, the download URL and the MD5.
 * CheckUpdateModel.transferIntoSoftwareVersion builds it. Both flags are ints whose default of 0
 * means no prompt and no forced update, and they keep that value when the source value fails to
 * parse.
 */
package com.mivaro.mobile.businesshall.model;

import java.io.Serializable;

public class SoftwareVersion implements Serializable{
	
	/**
	 * Fixed at 1, so serialized forms stay compatible only while the field layout is changed with
	 * care.
	 */
	private static final long serialVersionUID = 1L;
	// 0:不提示有更新,1提升有更新
	private int update_Flag;
	
	// 是否做强制升级/1强制升级，0不强制升级
	private int need_forced_update;
	
	//客户端的版本Code
	private String version_code;
	
	// 客户端的版本名称
	private String version;
	
	//更新内容
	private String update_content;
	
	//最近的一次更新时间
	private String create_time;
	
	//下载路径
	private String download_url;
	
	//MD5值
	private String md5Value;
	
	
	
	public String getCreate_time() {
		return create_time;
	}
	public String getDownload_url() {
		return download_url;
	}
	public String getMd5Value() {
		return md5Value;
	}
	public int getNeed_forced_update() {
		return need_forced_update;
	}
	public int getUpdate_Flag() {
		return update_Flag;
	}
	public String getUpdate_content() {
		return update_content;
	}
	public String getVersion() {
		return version;
	}
	public String getVersion_code() {
		return version_code;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	public void setMd5Value(String md5Value) {
		this.md5Value = md5Value;
	}
	public void setNeed_forced_update(int need_forced_update) {
		this.need_forced_update = need_forced_update;
	}
	public void setUpdate_Flag(int update_Flag) {
		this.update_Flag = update_Flag;
	}
	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}
	@Override
	public String toString() {
		
		// Prints all eight fields, with nulls shown as "null".
		return "version_code="+version_code+",version="+version+",update_Flag="+update_Flag+",create_time="+create_time+
				",update_content="+update_content+",need_forced_update="+need_forced_update+",download_url="+
				download_url+",md5Value="+md5Value;
	}
	
	
	

}
