/* Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient is given. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;

    public void setLocationMode(LocationMode locationMode) {
    }

    /**
     * Ignored here; Baidu's client converts its fixes to this coordinate type.
     */
    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    boolean isOpenGps() {
        return openGps;
    }
}
