/*
 * Holds a program guide list and a reference epoch time, taken from the server when one is given
 * and otherwise from the device clock, together with the uptime at that moment. getOffsetDuration
 * measures the uptime since then, which lets EpgHelper estimate the current server time without
 * another server call.
 */
package com.garlavo.android.tracking.core.bean;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * All date&time format example 2012-02-08'T'12:45:57.000
 */
public class EpgInfo implements Serializable {

    private static final long serialVersionUID = 620519732452468299L;
    private long mServerTime;
    /**
     * SystemClock.uptimeMillis() at the moment mServerTime was set; uptime does not advance during
     * deep sleep.
     */
    private long mDeviceUptime;
    private List<Epg> mEpgList;


    public EpgInfo() {
        setDeviceTime();
    }

    public EpgInfo(List<Epg> epgList) {
        setDeviceTime();
        setEpgList(epgList);
    }

    /**
     * Unlike the other constructors, this one uses the device clock only when the string fails to
     * parse.
     */
    public EpgInfo(String serverTime, List<Epg> epgList) {
        setServerTime(serverTime);
        setEpgList(epgList);
    }

    public List<Epg> getEpgList() {
        return mEpgList;
    }

    public void setEpgList(List<Epg> epgList) {
        this.mEpgList = epgList;
    }

    public long getServerTime() {
        return mServerTime;
    }

    /**
     * A string that EpgHelper.parse rejects, including an empty one, falls back to the device
     * clock rather than keeping the previous value.
     */
    public void setServerTime(String serverTime) {
        long time = EpgHelper.parse(serverTime);
        if (time != -1) {
            this.mServerTime = time;
            this.mDeviceUptime = SystemClock.uptimeMillis();
        } else {
            setDeviceTime();
        }
    }

    public void setServerTime(long serverTime) {
        this.mServerTime = serverTime;
        this.mDeviceUptime = SystemClock.uptimeMillis();
    }

    private void setDeviceTime() {
        // getTimeInMillis gives epoch milliseconds whatever the time zone, so the zone does not
        // change the stored value.
        this.mServerTime = Calendar.getInstance(EpgHelper.getTimeZone(), Locale.US).getTimeInMillis();
        this.mDeviceUptime = SystemClock.uptimeMillis();
    }

    public long getOffsetDuration() {
        // An uptime that was never set starts the offset at zero from this call.
        if (mDeviceUptime <= 0) {
            mDeviceUptime = SystemClock.uptimeMillis();
        }

        return SystemClock.uptimeMillis() - mDeviceUptime;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append("serverTime:");
        sb.append(EpgHelper.format(mServerTime));
        sb.append(",\n");
        List<Epg> epgList = this.mEpgList;

        if (epgList != null && epgList.size() > 0) {
            for (int i = 0; i < epgList.size(); i++) {
                Epg epg = epgList.get(i);
                sb.append("epg:");
                sb.append(epg);
                if (i < epgList.size() - 1) {
                    sb.append(",");
                }
                sb.append("\n");
            }
        }
        sb.append("}");
        return sb.toString();
    }

}
