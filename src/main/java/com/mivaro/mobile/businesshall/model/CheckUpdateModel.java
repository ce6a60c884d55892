/*
 * Holds one update-check reply as plain strings and turns it into a SoftwareVersion. The raw
 * fields are filled through the setters. transferIntoSoftwareVersion then copies the text fields
 * across, formats lastModified as a date, parses force_update, and compares versionCode with the
 * installed app's code from SMBHApplication. Both int conversions fall back silently to the
 * SoftwareVersion default of 0. The date conversion does not: lastModified must be set to a
 * decimal number before the transfer is called.
 */
package com.mivaro.mobile.businesshall.model;

import com.mivaro.mobile.businesshall.SMBHApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 版本检测适配*/
public class CheckUpdateModel {
    
    private String apkId;
    
    private String anzhi_softid;
    
    private String apkMd5;
    
    private String apkSize;
    
    private String apkName;
    
    private String path;
    
    private String versionName ; //版本号
    
    private String versionCode ; // version code
    
    private String lastModified;
    
    private String updescText;
    
    private String apkDownloadPath;
    
    private String packageName;
    
    //补丁包路径
    private String apkPatchPath;
    
    //补丁包大小
    private String patchSize;
    
    public String getAnzhi_softid() {
        return anzhi_softid;
    }

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    public String getApkId() {
        return apkId;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkName() {
        return apkName;
    }
    
    public String getApkPatchPath() {
        return apkPatchPath;
    }

    public String getApkSize() {
        return apkSize;
    }
    
    public String getApkSizeLong() {
        return apkSizeLong;
    }

    public String getForce_update() {
        return force_update;
    }
    public String getLastModified() {
        return lastModified;
    }
    /**将返回的long类型的 lastModified转成统一格式*/
    public String getLastModifiedWrapped(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // lastModified is read as seconds since the epoch and scaled to milliseconds. For example,
        // "86400" gives 86,400,000 ms, one day after the epoch, which is then formatted in the
        // device's default time zone. A null or non-numeric value makes Long.valueOf throw
        // NumberFormatException, and neither this method nor transferIntoSoftwareVersion catches
        // it.
        long millis = Long.valueOf(lastModified) * 1000;
        String date = sdf.format(new Date(millis));
        return date;
    }

    private String apkSizeLong;

    public String getPackageName() {
        return packageName;
    }
    public String getPatchSize() {
        return patchSize;
    }

    public String getPath() {
        return path;
    }

    public String getUpdescText() {
        return updescText;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAnzhi_softid(String anzhi_softid) {
        this.anzhi_softid = anzhi_softid;
    }

    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
    public void setApkPatchPath(String apkPatchPath) {
        this.apkPatchPath = apkPatchPath;
    }
    
    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkSizeLong(String apkSizeLong) {
        this.apkSizeLong = apkSizeLong;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPatchSize(String patchSize) {
        this.patchSize = patchSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUpdescText(String updescText) {
        this.updescText = updescText;
    }
    
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    @Override
    public String toString() {
        // Lists every field except force_update, with nulls printed as "null".
        return "CheckUpdateModel [apkId=" + apkId + ", anzhi_softid=" + anzhi_softid + ", apkMd5=" + apkMd5
                + ", apkSize=" + apkSize + ", apkName=" + apkName + ", path=" + path + ", versionName=" + versionName
                + ", versionCode=" + versionCode + ", lastModified=" + lastModified + ", updescText=" + updescText
                + ", apkDownloadPath=" + apkDownloadPath + ", packageName=" + packageName + ", apkPatchPath="
                + apkPatchPath + ", patchSize=" + patchSize + ", apkSizeLong=" + apkSizeLong + "]";
    }

    //是否强制更新
    private String force_update;
    
    
    /**转存为统一格式*/
    public SoftwareVersion transferIntoSoftwareVersion(){
        // A fresh object on each call, so need_forced_update and update_Flag start at 0 and keep
        // that value if their parse below fails.
        SoftwareVersion softwareVersion = new SoftwareVersion();
        // Called first, so a bad lastModified aborts the whole transfer before any other field is
        // set.
        softwareVersion.setCreate_time(getLastModifiedWrapped());
        softwareVersion.setDownload_url(getApkDownloadPath());
        softwareVersion.setUpdate_content(getUpdescText());
        softwareVersion.setVersion(versionName);
        softwareVersion.setVersion_code(getVersionCode());
        softwareVersion.setMd5Value(getApkMd5());
        try{
            // A missing (null) or non-numeric force_update throws NumberFormatException inside
            // Integer.valueOf. That is swallowed, leaving the forced-update flag at 0.
            softwareVersion.setNeed_forced_update(Integer.valueOf(force_update));
        }catch(NumberFormatException e){
            
        }
        // The flag is set only when versionCode parses. For example, with installed code 12, an
        // offered "13" gives 1 and "12" gives 0, while "abc" or null leaves the default 0.
        try{
            // 1 when the installed version code is lower than the offered one
            softwareVersion.setUpdate_Flag(SMBHApplication.getInstance().getVersionCode() < Integer.valueOf(getVersionCode()) ? 1 : 0);
        }catch(NumberFormatException e){
            
        }
        return softwareVersion ;
        
    }

}
