/*
 * A serializable bean describing one promoted app: its icon URL, name, package name, description,
 * usage text, download URL and a key number. It has only getters and setters.
 */
package com.mivaro.mobile.businesshall.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape.
 * Changing the fields alters that value, and forms serialized earlier would then no longer
 * deserialize.
 */
public class Prerogative implements Serializable{

	/**应用图标url*/
    private String imageUrl ;
    
    /**应用名称*/
    private String name ;
    
    /**应用包名*/
    private String packageName ;
    
    /**应用介绍*/
    private String introduce ;
    
    /**应用用途*/
    private String usage ;
    
    /**下载地址*/
    private String downloadUrl ;
    
    /**pptvkey号*/
    private String pptvkeyNumber ;
    
    
    
    public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * The method name capitalizes "PPTVKey" differently from the field pptvkeyNumber, so
	 * bean-style property names and the field name differ.
	 */
	public String getPPTVKeyNumber(){
		return pptvkeyNumber;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUsage() {
		return usage;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPPTVKeyNumber(String pptvkeyNumber){
		this.pptvkeyNumber = pptvkeyNumber;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	
    
}
