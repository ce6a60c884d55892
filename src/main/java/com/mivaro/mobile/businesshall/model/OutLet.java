/*
 * A bean for one service outlet: its address, opening hours, name, phone number and town, all kept
 * as strings.
 */
package com.mivaro.mobile.businesshall.model;

/**
 * Every field starts null and nothing here checks or formats the values, so callers must handle
 * missing ones.
 */
public class OutLet {
    
    /**营业厅具体地址*/
    private String address;
    
    /**营业厅营业时间*/
    private String openTime;
    
    /**营业厅名称*/
    private String shopName;
    
    /**营业厅电话*/
    private String telnum;
    
    /**营业厅所在城镇*/
    private String town;

    public String getAddress() {
        return address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTelnum() {
        return telnum;
    }

    public String getTown() {
        return town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTelnum(String telnum) {
        this.telnum = telnum;
    }

    public void setTown(String town) {
        this.town = town;
    }
    

}
