// Stand-in for the Baidu location SDK's request options (com.baidu.location.LocationClientOption);
// the values are kept and not used.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode;
    String coorType;
    int scanSpan;
    int timeOut;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }
}
