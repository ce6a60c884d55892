// Stand-in for the Baidu location SDK's request options (com.baidu.location.LocationClientOption);
// the stand-in client has no use for them.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }

    public void setTimeOut(int timeOut) {
    }

    public void setIsNeedAddress(boolean need) {
    }
}
