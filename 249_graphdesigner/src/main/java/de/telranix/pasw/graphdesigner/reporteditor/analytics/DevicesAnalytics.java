/*
 * Sums per-device figures from each project into two running maps, one from the device statistics
 * and one from the item counts, and writes both as JSON arrays.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.tools.DeviceCountHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DevicesAnalytics.
 */
public class DevicesAnalytics implements IAnalytics {
    /**
     * Keys keep the order they were first seen, and a key seen again has its count added: {a:2}
     * followed by {a:3, b:1} gives {a:5, b:1}.
     */
    private final Map<String, Integer> devices = new LinkedHashMap<>();
    private final Map<String, Integer> devicesCount = new LinkedHashMap<>();

    private void setDevices(IProject project) {
        var countHelper = new DeviceCountHelper(project);
        var devicesForStatistics = countHelper.getDevicesForStatistics();
        AnalyticsHelper.addMapEntriesToNominalMap(devicesForStatistics, devices);
    }

    private void setDevicesCount(IProject project) {
        var countHelper = new DeviceCountHelper(project);
        var devicesForItemCount = countHelper.getDevicesForItemCount();
        AnalyticsHelper.addMapEntriesToNominalMap(devicesForItemCount, devicesCount);
    }

    /**
     * Each call adds to the totals and nothing resets them, so calling it for several projects
     * yields sums across all of them.
     */
    @Override
    public void collectAnalytics(IProject project) {
        setDevices(project);
        setDevicesCount(project);
    }

    @Override
    public void createJson(AnalyticsJson analyticsJson) {
        analyticsJson.createJsonObject("devices", devices, AnalyticsJson.ValueType.MAP);
        analyticsJson.createJsonObject("devicesCount", devicesCount, AnalyticsJson.ValueType.MAP);
    }
}
