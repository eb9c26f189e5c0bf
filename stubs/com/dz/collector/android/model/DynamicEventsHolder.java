/*
 * Stand-in for the video-analytics collector SDK's (not served here) DynamicEventsHolder: the milestone lists of the beacon configuration (qualified-view content/ad seconds, content/ad milestones) handed to a collector.
 */
package com.dz.collector.android.model;

import java.util.ArrayList;

public class DynamicEventsHolder {
    private ArrayList<Long> qvContentList = new ArrayList<>();
    private ArrayList<Long> qvAdList = new ArrayList<>();
    private ArrayList<Long> cmList = new ArrayList<>();
    private ArrayList<Long> amList = new ArrayList<>();

    public ArrayList<Long> getQvContentList() {
        return qvContentList;
    }

    public void setQvContentList(ArrayList<Long> qvContentList) {
        this.qvContentList = qvContentList;
    }

    public ArrayList<Long> getQvAdList() {
        return qvAdList;
    }

    public void setQvAdList(ArrayList<Long> qvAdList) {
        this.qvAdList = qvAdList;
    }

    public ArrayList<Long> getCmList() {
        return cmList;
    }

    public void setCmList(ArrayList<Long> cmList) {
        this.cmList = cmList;
    }

    public ArrayList<Long> getAmList() {
        return amList;
    }

    public void setAmList(ArrayList<Long> amList) {
        this.amList = amList;
    }
}
