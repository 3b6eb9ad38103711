/*
 * Plain data holder for one camera's description, filled by Gson from JSON, where imu_axis maps to
 * imuAxis and the other fields match keys spelled exactly like their names. Only the battery
 * fields have setters, so they are the only values changed after parsing.
 */
package com.quavidex.apcamera.bean;

import com.google.gson.annotations.SerializedName;

public class APCamera {

    /**
     * Codes meant for batteryState; setBatteryState stores any int without checking it is one of
     * these.
     */
    public static final int BATTERY_NORMAL = 1;
    public static final int BATTERY_CHARGING = 2;
    public static final int BATTERY_CHARGING_COMPLETE = 3;

    private String Axis;
    private String AxisConditions;
    private String AxisInvalidValue;
    private String name;
    private String model;
    @SerializedName("imu_axis")
    private String imuAxis;

    /**
     * The camera starts out as normal at 100 until the setters below change it.
     */
    private int batteryState = BATTERY_NORMAL;
    private int batteryValue = 100;


    public String getAxis() {
        return Axis;
    }

    public String getAxisConditions() {
        return AxisConditions;
    }

    public String getAxisInvalidValue() {
        return AxisInvalidValue;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getImuAxis() {
        return imuAxis;
    }
}
