/*
 * Plain holder for one alert button, filled through setters; only the URL it opens has a getter.
 */
package com.mivaro.mobile.businesshall.model;

/**
 * One button of a page's alert: its name and the URL it opens.
 */
public class AlertButton {

    /**按钮名称*/
    private String name;

    /**按钮打开的URL*/
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
