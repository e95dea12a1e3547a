/*
 * Moves the current inversion flags of one phase mapping configuration between that configuration
 * and the device over OPC UA. load first passes the firmware release to the configuration. It then
 * reads, for each group and input, the Inverted node at the Paths.inverted path and sets that as
 * the element's initial value. save first registers every path from opcPaths with the node id
 * cache, then writes each element's value. Group positions come from the description keys; input
 * positions are 1-based indexes into inputsInOrder.
 */
package de.telranix.pasw.device.umg801.configuration.phasemapping.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.phasemapping.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.api.tag.IType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class PhaseMappingSerializer implements IOPCConfigurationSerializer {

    /**
     * At load time this must be a PhaseMappingConfiguration, because loadFirmwareVersion casts it
     * to that class.
     */
    private final IPhaseMappingConfiguration m_Configuration;
    private final String m_BasePath;
    /**
     * Group description to group; the description's position fills the IG segment of each path.
     */
    private final Map<IMeasurementGroupDescription, IMeasurementGroup> m_PositionToMeasGroup;
    private final IDevice m_Device;

    protected PhaseMappingSerializer(
            IPhaseMappingConfiguration configuration,
            String basePath,
            Map<IMeasurementGroupDescription, IMeasurementGroup> positionToMeasGroup,
            IDevice device) {
        m_Configuration = configuration;
        m_BasePath = basePath;
        m_PositionToMeasGroup = positionToMeasGroup;
        m_Device = device;
    }

    @Override
    public void load(IOpcService service, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // The firmware version reaches the configuration before any input value is set, so
        // elements are already enabled or disabled by firmware when they get their loaded values.
        loadFirmwareVersion();

        for (Map.Entry<IMeasurementGroupDescription, IMeasurementGroup> entry : m_PositionToMeasGroup.entrySet()) {
            loadMeasurementGroup(entry.getValue(), entry.getKey().position(), service, nodeIdCache);
        }
    }

    private void loadFirmwareVersion() throws IOException {
        ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
        final String fwVersion;
        // The service is closed in the finally block even when reading the release throws; the
        // exception then propagates out of load.
        try {
            fwVersion = service.getFirmwareRelease();
        } finally {
            service.closeService();
        }
        ((PhaseMappingConfiguration) m_Configuration).setFwVersion(fwVersion);
    }

    private void loadMeasurementGroup(IMeasurementGroup measGroup, int groupPosition,
                                      IOpcService service, NodeIdCache nodeIdCache) throws IOException {
        // Input index i maps to path position i + 1, so the first input of group position 2 reads
        // IG2\I1.
        for (int i = 0; i < measGroup.inputsInOrder().size(); i++) {
            IType input = measGroup.inputsInOrder().get(i);

            String path = Paths.inverted(m_BasePath, groupPosition, (i + 1));
            Optional<NodeId> nodeId = nodeIdCache.get(path);
            // An input whose path the cache cannot resolve starts as not inverted.
            boolean initialValue = false;
            if (nodeId.isPresent()) {
                Map<NodeId, IOpcValue> readValue = service
                        .read(Collections.singletonList(new OpcValueReadingInstruction(path, nodeId.get())));
                // The read asks for this one node only; its value is cast to Boolean and unboxed.
                initialValue = ((Boolean) readValue.get(nodeId.get()).getValue());
            }
            m_Configuration.getInvertI(input).setInitialValue(initialValue);
        }
    }

    @Override
    public void save(IOpcService service, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // All paths are registered and resolved before writing, so nodeIdCache.get below can find
        // them; the set is copied into a list for the call.
        nodeIdCache.addAndLoadPaths(new ArrayList<>(opcPaths()));

        for (Map.Entry<IMeasurementGroupDescription, IMeasurementGroup> entry : m_PositionToMeasGroup.entrySet()) {
            saveMeasurementGroup(entry.getValue(), entry.getKey().position(), service, nodeIdCache);
        }
    }

    private void saveMeasurementGroup(IMeasurementGroup measGroup, int groupPosition,
                                      IOpcService service, NodeIdCache nodeIdCache) throws IOException {
        for (int i = 0; i < measGroup.inputsInOrder().size(); i++) {
            IType input = measGroup.inputsInOrder().get(i);

            String path = Paths.inverted(m_BasePath, groupPosition, (i + 1));
            Optional<NodeId> nodeId = nodeIdCache.get(path);
            // An input without a resolved node is skipped and nothing is written for it.
            if (nodeId.isPresent()) {
                service.writeValue(nodeId.get(), m_Configuration.getInvertI(input).getValue());
            }
        }
    }

    @Override
    public boolean hasChanged() {
        return m_Configuration
                .getCurrentInputs()
                .stream()
                .map(m_Configuration::getInvertI)
                .anyMatch(Element::hasChanged);
    }

    @Override
    public Collection<String> opcPaths() {
        // A set, so any duplicate path is kept once.
        Set<String> opcPaths = new HashSet<>();

        for (Map.Entry<IMeasurementGroupDescription, IMeasurementGroup> entry : m_PositionToMeasGroup.entrySet()) {
            int groupPosition = entry.getKey().position();
            IMeasurementGroup measGroup = entry.getValue();
            // Positions run from 1 through the input count, matching the i + 1 used by load and
            // save.
            for (int inputPosition = 1; inputPosition <= (measGroup.inputsInOrder().size()); inputPosition++) {
                String path = Paths.inverted(m_BasePath, groupPosition, inputPosition);
                opcPaths.add(path);
            }
        }

        return opcPaths;
    }
}
