/*
 * Stand-in for the video-analytics collector SDK's (not served here) BeaconResponse: the collector configuration the beacon server answers (parsed by util/HttpConverterFactory).
 */
package com.dz.collector.android.model;

import java.util.ArrayList;

public class BeaconResponse {
    private boolean v2Configuration;
    private String configurationId;
    private ArrayList<MediaType> mediaTypeList = new ArrayList<>();
    private ArrayList<MetadataServerType> metadataServerList = new ArrayList<>();
    private String connectorList;
    private String brokerUrl;
    private String customerCode;
    private ArrayList<Long> qvContentList = new ArrayList<>();
    private ArrayList<Long> qvAdList = new ArrayList<>();
    private ArrayList<Long> cmList = new ArrayList<>();
    private ArrayList<Long> amList = new ArrayList<>();
    private DataCollector dataCollector;
    private Events events;

    public boolean isV2Configuration() {
        return v2Configuration;
    }

    public void setV2Configuration(boolean v2Configuration) {
        this.v2Configuration = v2Configuration;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public ArrayList<MediaType> getMediaTypeList() {
        return mediaTypeList;
    }

    public void setMediaTypeList(ArrayList<MediaType> mediaTypeList) {
        this.mediaTypeList = mediaTypeList;
    }

    public ArrayList<MetadataServerType> getMetadataServerList() {
        return metadataServerList;
    }

    public void setMetadataServerList(ArrayList<MetadataServerType> metadataServerList) {
        this.metadataServerList = metadataServerList;
    }

    public String getConnectorList() {
        return connectorList;
    }

    public void setConnectorList(String connectorList) {
        this.connectorList = connectorList;
    }

    public String getBrokerUrl() {
        return brokerUrl;
    }

    public void setBrokerUrl(String brokerUrl) {
        this.brokerUrl = brokerUrl;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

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

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    public void setDataCollector(DataCollector dataCollector) {
        this.dataCollector = dataCollector;
    }

    public Events getEvents() {
        return events;
    }

    public void setEvents(Events events) {
        this.events = events;
    }
}
