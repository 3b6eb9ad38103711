/*
 * Mutable value holder that pairs a device name and model string with four int values: a
 * background and a logo for each of the selected and unselected states. Everything is set through
 * the six-argument constructor and can be replaced later through the setters. Nothing here
 * validates or derives a value.
 */
package com.quavidex.ubetter.common.bean;

public class DeviceReplaceInfo {
    private String deviceName;
    private String model;
    /**
     * The select and unselect pairs are independent fields, so a caller that switches state reads
     * the matching getter; this class keeps no state flag.
     */
    private int selectBg;
    private int unselectBg;
    private int selectLogo;
    private int unselectLogo;

    public DeviceReplaceInfo(String deviceName, String model, int selectBg, int unselectBg, int selectLogo, int unselectLogo) {
        this.deviceName = deviceName;
        this.model = model;
        this.selectBg = selectBg;
        this.unselectBg = unselectBg;
        this.selectLogo = selectLogo;
        this.unselectLogo = unselectLogo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getModel() {
        return model;
    }

    public int getSelectBg() {
        return selectBg;
    }

    public int getSelectLogo() {
        return selectLogo;
    }

    public int getUnselectBg() {
        return unselectBg;
    }

    public int getUnselectLogo() {
        return unselectLogo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSelectBg(int selectBg) {
        this.selectBg = selectBg;
    }

    public void setSelectLogo(int selectLogo) {
        this.selectLogo = selectLogo;
    }

    public void setUnselectBg(int unselectBg) {
        this.unselectBg = unselectBg;
    }

    public void setUnselectLogo(int unselectLogo) {
        this.unselectLogo = unselectLogo;
    }
}
