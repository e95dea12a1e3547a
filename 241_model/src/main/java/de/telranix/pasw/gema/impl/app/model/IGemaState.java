/*
 * Whole application state as one immutable, JSON-serializable value: project and selection fields,
 * Long-keyed maps that mostly pair a data map with a WorkItem map, and app details keyed by
 * String. Any change requires a new instance.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.gema.impl.app.model.work.WorkItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(typeAbstract = {"I*"}, jdkOnly = true)
@JsonSerialize
public interface IGemaState {
    public List<String> projects();
    public String selectedProject();
    public Set<Long> selectedDevices();
    public Mode selectedMode();
    // Defaults let a builder skip these fields: executeCounter starts at 0 and uiConnected starts
    // true.
    @Value.Default
    public default int executeCounter() {return 0;}
    public Map<Long, DeviceInfo> deviceInfo();
    public Map<Long, WorkItem> deviceInfoWork();
    public Map<Long, SlotsInfo> slotUsage();
    public Map<Long, WorkItem> slotUsageWork();
    public Map<Long, AppInfoList> appsOnDevice();
    public Map<Long, WorkItem> appsOnDeviceWork();
    // AppOnDeviceKey covers both ids, so one app gets a separate entry on each device.
    public Map<AppOnDeviceKey, Integer> deleteAppsOnDevice();
    public Set<String> selectedApps();
    @Value.Default
    public default AvailableAppList appsAvailableInMode(){ return ImmutableAvailableAppList
            .builder().apps(Collections.emptySet())
            .build();}
    // An empty available-app list and no pending WorkItem are used until they are set.
    @Value.Default
    public default Optional<WorkItem> appsAvailableInModeWork() {return Optional.empty();}
    public Map<String, AppDetails> appDetails();
    public Map<Long, DeviceState> deviceState();
    public Map<Long, DeviceMessages> deviceMessages();
    public Map<Long, WorkItem> deviceStateWork();
    @Value.Default
    public default boolean uiConnected() {return true;}
}
