/*
 * Brings a device's online-value recordings in line with the OPC items of a group that are marked
 * for recording. It first forces a sync of the project's online value configuration and waits for
 * it. Then it reads the existing recordings and builds the desired set from the group's items.
 * Existing recordings with no desired match are removed before missing desired ones are added.
 * Matching uses only timebase and value type, so a pair present on both sides is left untouched.
 * Device and project details go into the logging MDC so that log lines can be tied to them.
 */
package de.telranix.pasw.opcua.impl.base.onlinerecording;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.impl.base.helper.OpcConfigHelper;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.slf4j.MDC;

public class OpcUaOnlineValueManager {

    public void updateOnlineValuesForGroup(JaxbGroup group, DeviceInformation deviceInformation) {
        int deviceId = deviceInformation.getDeviceId();
        MDC.put("deviceID", Integer.toString(deviceId));
        MDC.put("deviceName", deviceInformation.getDisplayName());

        OnlineValueConfig onlineValueConfig = getOnlineValueConfig(deviceInformation.getDevice());

        // Waiting on the sync before reading means the diff works on current online values; if the
        // sync fails, no recording is added or removed.
        CompletableFuture<Void> future = onlineValueConfig.forceTriggerSync();
        try {
            future.get();

            List<OnlineValue> onlineValuesForDevice = onlineValueConfig.getOnlineValues(deviceInformation);
            // Each existing online value becomes an entry flagged as recording, so every entry
            // left in toRemove passes the filter below.
            List<OnlineValueRecordingInfo> realRecordings = onlineValuesForDevice.stream().map(OnlineValueRecordingInfo::new).collect(
                    Collectors.toList());
            OpcConfigHelper helper = new OpcConfigHelper(deviceInformation.getDevice());
            List<OnlineValueRecordingInfo> wishRecordingsUniquVT = getWishRecordings(group, helper);
            // Copies are diffed so the source lists stay whole for the opposite removeAll.
            List<OnlineValueRecordingInfo> toAdd = new ArrayList<>(wishRecordingsUniquVT);
            List<OnlineValueRecordingInfo> toRemove = new ArrayList<>(realRecordings);

            // Example: a desired (60, X) cancels an existing (60, X). Two items with the same
            // timebase and value type yield one desired entry, so that recording is added once.
            toAdd.removeAll(realRecordings);
            // Example: existing (60, X) and (10, Y), desired (60, X) and (5, Z): toRemove keeps
            // (10, Y) and toAdd keeps (5, Z).
            toRemove.removeAll(wishRecordingsUniquVT);

            // Removals run before additions.
            toRemove.stream().filter(OnlineValueRecordingInfo::getRecording).forEach(recording -> removeRecording(recording,
                    deviceInformation));
            toAdd.stream().filter(OnlineValueRecordingInfo::getRecording).forEach(recording -> addRecording(recording,
                    deviceInformation));
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that get() cleared, so callers further up can still
                // see the interruption.
                Thread.currentThread().interrupt();
            }
            // Both interruption and a failed sync are logged only, so the method returns normally.
            Logger.getLogger(OpcUaOnlineValueManager.class.getName()).log(Level.WARNING, "Boom!!!!", e);
        }
    }

    private List<OnlineValueRecordingInfo> getWishRecordings(JaxbGroup group, OpcConfigHelper helper) {
        // Items and sub-group items are collected together. distinct() merges items sharing
        // timebase and value type into one entry, so several items never add the same recording
        // twice.
        return group.getItemsIncludingSubGroupItems().stream()
                .filter(JaxbOpcItem::getIsValid) // Only for valid opc items
                .filter(item -> helper.getValueTypeFromOpcItem(item).isPresent()) // Only for opc items having ValueType
                .filter(JaxbOpcItem::getRecord) // Only if marked for recording
                .map(jaxbOpcItem -> new OnlineValueRecordingInfo(jaxbOpcItem, helper))
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Fetching the config again also refreshes the projectName MDC entry before logging.
     */
    private void addRecording(OnlineValueRecordingInfo recording, DeviceInformation deviceInformation) {
        Logger.getLogger(OpcUaOnlineValueManager.class.getName()).log(Level.FINE,
                () -> "addRecording OPC online " + recording + " " + deviceInformation);
        getOnlineValueConfig(deviceInformation.getDevice()).addOnlineValue(
                deviceInformation,
                recording.getValueType(),
                recording.getTimebase());
    }

    private void removeRecording(OnlineValueRecordingInfo recording, DeviceInformation deviceInformation) {
        Logger.getLogger(OpcUaOnlineValueManager.class.getName()).log(Level.FINE,
                () -> "removeRecording OPC online " + recording + " " + deviceInformation);
        getOnlineValueConfig(deviceInformation.getDevice()).removeOnlineValue(
                deviceInformation,
                recording.getValueType(),
                recording.getTimebase());
    }

    /**
     * Removes every online value the configuration returns for the device, whatever group created
     * it, without a forced sync first.
     */
    public void removeRecordingForGroup(int deviceId, DeviceInformation deviceInformation) {
        OnlineValueConfig onlineValueConfig = getOnlineValueConfig(deviceInformation.getDevice());
        List<OnlineValue> onlineValuesForDevice = onlineValueConfig.getOnlineValues(deviceInformation);
        onlineValuesForDevice.forEach(aov -> onlineValueConfig.removeOnlineValue(deviceInformation, aov.getValueType(),
                aov.getTimebase()));
    }

    /**
     * Sets the projectName MDC entry as a side effect; it is empty when the project has no
     * ProjectInformation.
     */
    private OnlineValueConfig getOnlineValueConfig(IDevice device) {
        Project project = device.getLookup().lookup(Project.class);
        String projName = "";
        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        if (pojInfo != null) {
            projName = pojInfo.getName();
        }
        MDC.put("projectName", projName);
        // The OnlineValueConfig comes from the project's lookup, so all recordings here are per
        // project.
        return project.getLookup().lookup(OnlineValueConfig.class);
    }
}
