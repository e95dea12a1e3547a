/*
 * Carries the values the upsert resolver hands to DeviceFilterEntityService.create or update: the
 * ids of the created primitive filters for each kind, the device list id and the creating user id.
 * These are exposed both as public fields and through getters and setters.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert;

import java.util.List;

/**
 * Input for the service to use
 */
public class UpsertDeviceFilterEntityInput {

    /**
     * Neither constructor sets id, and UpsertDeviceFilterEntityResolver never assigns it, so it
     * stays null unless a caller uses setId.
     */
    public String id;

    public List<String> projectFilterIdList;

    public List<String> deviceTypeFilterIdList;

    public String createdByUserId;

    /**
     * Also left null by both constructors and by the upsert resolver.
     */
    public String createdAt;

    public String deviceListId;

    public UpsertDeviceFilterEntityInput() {}

    /**
     * Stores the given lists by reference, so later changes to them are seen through this object.
     */
    public UpsertDeviceFilterEntityInput(List<String> projectFilterIdList, List<String> deviceTypeFilterIdList, String createdByUserId,
            String deviceListId) {
        this.projectFilterIdList = projectFilterIdList;
        this.deviceTypeFilterIdList = deviceTypeFilterIdList;
        this.createdByUserId = createdByUserId;
        this.deviceListId = deviceListId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getProjectFilterIdList() {
        return projectFilterIdList;
    }

    public void setProjectFilterIdList(List<String> projectFilterIdList) {
        this.projectFilterIdList = projectFilterIdList;
    }

    public List<String> getDeviceTypeFilterIdList() {
        return deviceTypeFilterIdList;
    }

    public void setDeviceTypeFilterIdList(List<String> deviceTypeFilterIdList) {
        this.deviceTypeFilterIdList = deviceTypeFilterIdList;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeviceListId() {
        return deviceListId;
    }

    public void setDeviceListId(String deviceListId) {
        this.deviceListId = deviceListId;
    }
}
