/*
 * Resets stored values on the device, and historical recording data is the only reset it offers.
 * resetValuesOnDevice first reads the firmware release through ISystemInfoService and does nothing
 * unless it is above 1.3.0. Otherwise deleteHistorical uses IOpcService to browse the recordings
 * node and collect the recording indices. It then loads the node ids of the matching data and
 * clear-data paths into a NodeIdCache and has RecordingDAO delete all recording data. Each service
 * obtained from the device is closed in a finally block once it has been used.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import com.google.common.collect.ImmutableSet;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.Paths;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.RecordingDAO;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class ResetValuesService extends BaseService implements IResetValuesService {

    /**
     * The check uses isGreaterThan, so the release must be strictly above this value once suffix
     * and build are cleared.
     */
    private static final Semver MIN_FW_FOR_RESET_VALUES = new Semver("1.3.0");

    /**
     * An immutable set with a single entry, so getResetItems always hands out the same set and
     * callers cannot change it.
     */
    private static final Set<IResetItem> RESETITEMS = ImmutableSet.<IResetItem>builder()
            .add(ResetItems.RESET_HISTORICALDATA)
            .build();

    public ResetValuesService(IDevice device) {
        super(device);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<IResetItem> getResetItems() {
        return RESETITEMS;
    }

    @Override
    public void resetValuesOnDevice(final Set<IResetItem> resetitems) throws IOException {
        // Firmware that is too old, or whose release cannot be read, ends the call quietly with no
        // exception and no change on the device.
        boolean firmwareSupportingResetValues = isFirmwareSupportingResetValues(getDevice());
        if (!firmwareSupportingResetValues) {
            return;
        }
        // Any other item in the given set is ignored, and an empty set does nothing beyond the
        // firmware check.
        if(resetitems.contains(ResetItems.RESET_HISTORICALDATA)) {
            deleteHistorical();
        }
    }

    private void deleteHistorical() throws IOException {

        final Set<String> paths = new HashSet<>();

        IOpcService opcService = getDevice().getService(IOpcService.class);
        try {
            NodeId recordingsNodeId = opcService.translateBrowsePathToNodeID(Paths.recordings());
            // Keeps only Object children whose browse name starts with "Recording" and parses the
            // rest as the index, so "Recording3" gives 3. A rest that is not an integer makes
            // Integer.valueOf throw NumberFormatException.
            Set<Integer> recordingXPaths = opcService.browse(recordingsNodeId).stream()
                    .filter((ReferenceDescription refDescr) -> refDescr.getNodeClass().equals(NodeClass.Object))
                    .map((ReferenceDescription refDescr) -> refDescr.getBrowseName().getName())
                    .filter((String refName) -> refName.startsWith("Recording"))
                    .map((String refName) -> Integer.valueOf(refName.replace("Recording", "")))
                    .collect(Collectors.toSet());

            Set<String> allRecordingDataPaths = recordingXPaths.stream().map(Paths::recordingData).collect(Collectors.toSet());
            Set<String> allRecordingClearDataPaths = recordingXPaths.stream().map(Paths::clearRecordingData).collect(Collectors.toSet());

            // The cache gets the recordings root plus one data path and one clear-data path per
            // index, so indices {0, 1} give five paths. RecordingDAO then resolves its nodes from
            // this cache.
            paths.add(Paths.recordings());
            paths.addAll(allRecordingDataPaths);

            paths.addAll(allRecordingClearDataPaths);

            NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService).addPaths(Collections.unmodifiableSet(paths)).buildAndLoad();

            RecordingDAO recordingDAO = new RecordingDAO(opcService, nodeIdCache);

            recordingDAO.deleteAllRecordingData();

        } finally {
            // Runs even when browsing, cache loading or deletion throws, so the OPC service is
            // released on every path.
            opcService.closeService();
        }
    }

    static boolean isFirmwareSupportingResetValues(IDevice device) {
        boolean result = false;
        ISystemInfoService service = device.getService(ISystemInfoService.class);
        try {
            String fwVersion = service.getFirmwareRelease();
            // Suffix and build are dropped before the comparison, so "1.3.1-rc1+7" becomes 1.3.1
            // and qualifies, while "1.3.0" does not.
            Semver currentVersion = new Semver(fwVersion).withClearedSuffixAndBuild(); // Sem. Versionierung...
            result = currentVersion.isGreaterThan(MIN_FW_FOR_RESET_VALUES);
        } catch (IOException e) {
            // The IOException is only logged, and result keeps its initial false, so a failed read
            // counts as unsupported firmware.
            Logger.getLogger(ServiceRegistrator.class.getName()).log(Level.WARNING, "get firmware version failed", e);
        }
        finally {
            service.closeService();
        }

        return result;
    }
}
