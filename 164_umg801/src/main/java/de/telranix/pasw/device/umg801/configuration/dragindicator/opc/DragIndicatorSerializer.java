/*
 * Moves the drag indicator settings between a device's OPC UA nodes and a
 * DragIndicatorConfiguration. load reads three values in one batch: the period length, the sync
 * source and, when that node exists, the digital input 4 edge mode. It then maps the source and
 * edge combination to a sync mode entry from SyncModeHelper. save writes the period length, then
 * turns the selected sync mode back into a sync source and, for digital input 4, an edge mode.
 * Both directions call hasDigIn4EdgeModeNode first, so a device without the edge mode node gets no
 * digital input 4 mapping in either direction.
 */
package de.telranix.pasw.device.umg801.configuration.dragindicator.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.dragindicator.DragIndicatorConfiguration;
import de.telranix.pasw.device.umg801.configuration.dragindicator.SyncModeHelper;
import de.telranix.pasw.device.umg801.configuration.dragindicator.SyncModeUMG801;
import de.telranix.pasw.device.umg801.opc.model.datatypes.EdgeMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.MaxAvgSyncSource;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DragIndicatorSerializer implements IOPCConfigurationSerializer {

    private static final Logger LOGGER = Logger.getLogger(DragIndicatorSerializer.class.getName());

    public static final String PATH_PERIODLENGTH_CONFIG = "https://opc.telranix.de/umg801/public:Device\\Measurements\\MaxAvgTime";
    public static final String PATH_SYNCMODE_CONFIG = "https://opc.telranix.de/umg801/public:Device\\Measurements\\MaxAvgSyncSrc";
    public static final String PATH_DIGITAL_IN4_EDGE_MODE = "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn4\\EdgeMode";
    public static final String PATH_DIGITAL_IN4_S0 = "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn4\\S0";

    /**
     * The constructor casts the interface to this type, so a configuration of another
     * implementation fails there with a ClassCastException.
     */
    private final DragIndicatorConfiguration m_Configuration;
    private final SyncModeHelper m_SyncModeHelper;

    /**
     * The constructor is package-private and is called from DragIndicatorSerializerProvider with
     * the configuration item of the base module.
     */
    DragIndicatorSerializer(IDragIndicatorConfig configuration) {
        this.m_Configuration = (DragIndicatorConfiguration) configuration;
        this.m_SyncModeHelper = new SyncModeHelper();
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {

        // get NodeId's
        NodeId nodeIdForPeriodLength = nodeIdCache.getUnsafe(PATH_PERIODLENGTH_CONFIG);
        NodeId nodeIdForSyncMode = nodeIdCache.getUnsafe(PATH_SYNCMODE_CONFIG);
        // When the edge mode node is absent this stays null, and the third reading instruction
        // below is then built with a null NodeId.
        NodeId nodeIdForEdgeMode = null;

        // but before we get to the edge mode, check if the service even uses it (incompatibility handling)
        final boolean edgeModeExists = hasDigIn4EdgeModeNode(nodeIdCache);
        if (edgeModeExists) {
            nodeIdForEdgeMode = nodeIdCache.getUnsafe(PATH_DIGITAL_IN4_EDGE_MODE);
        }

        // data request
        ImmutableList<IOpcValueReadingInstruction> instructions = ImmutableList.of(
                new OpcValueReadingInstruction(PATH_PERIODLENGTH_CONFIG, nodeIdForPeriodLength),
                new OpcValueReadingInstruction(PATH_SYNCMODE_CONFIG, nodeIdForSyncMode),
                new OpcValueReadingInstruction(PATH_DIGITAL_IN4_EDGE_MODE, nodeIdForEdgeMode)
        );
        // All three values come from one read, and the result is keyed by NodeId, which is why the
        // lookups below use the NodeIds resolved above.
        Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);

        // process data
        UnsignedShort readPeriodLength = (UnsignedShort) opcValues.get(nodeIdForPeriodLength).getValue();
        // The device delivers the period length as an UnsignedShort (0 to 65535), and it is
        // converted to int before it becomes the initial value.
        int periodLength = readPeriodLength.intValue();
        m_Configuration.getPeriodLength().setInitialValue(periodLength);

        // -1 matches no EdgeMode ordinal, so when the edge node is absent neither digital input 4
        // comparison can succeed.
        int edgeMode = -1;
        if (edgeModeExists) {
            Integer readEdgeMode = (Integer) opcValues.get(nodeIdForEdgeMode).getValue();
            edgeMode = readEdgeMode;
            m_Configuration.getEdgeMode().setInitialValue(edgeMode);
        }

        // The sync source arrives as an Integer and is compared with MaxAvgSyncSource ordinals, so
        // these comparisons depend on that enum's constant order matching the numbers the device
        // sends.
        Integer readSyncMode = (Integer) opcValues.get(nodeIdForSyncMode).getValue();

        // ignore edge mode if it doesn't exist (service version incompatibility handling)
        if (readSyncMode == MaxAvgSyncSource.Internal_Clock.ordinal()) {
            // SYNC_INTERNAL
            IInOutChannelIndex syncModeIndex = m_SyncModeHelper.getSyncModeByID(SyncModeUMG801.SYNC_INTERNAL.name()).orElse(null);
            m_Configuration.getSyncMode().setInitialValue(syncModeIndex);

        } else if (edgeModeExists && readSyncMode == MaxAvgSyncSource.External_DigIn4.ordinal() && edgeMode == EdgeMode.Rising.ordinal()) {
            // SYNC_INOUT4_RISING_EDGE
            IInOutChannelIndex syncModeIndex = m_SyncModeHelper.getSyncModeByID(SyncModeUMG801.SYNC_INOUT4_RISING_EDGE.name()).orElse(null);
            m_Configuration.getSyncMode().setInitialValue(syncModeIndex);

        } else if (edgeModeExists && readSyncMode == MaxAvgSyncSource.External_DigIn4.ordinal() && edgeMode == EdgeMode.Falling.ordinal()) {
            // SYNC_INOUT4_FALLING_EDGE
            IInOutChannelIndex syncModeIndex = m_SyncModeHelper.getSyncModeByID(SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE.name()).orElse(null);
            m_Configuration.getSyncMode().setInitialValue(syncModeIndex);

        } else if (readSyncMode == MaxAvgSyncSource.External_Modbus.ordinal()) {
            // SYNC_MODBUS
            IInOutChannelIndex syncModeIndex = m_SyncModeHelper.getSyncModeByID(SyncModeUMG801.SYNC_MODBUS.name()).orElse(null);
            m_Configuration.getSyncMode().setInitialValue(syncModeIndex);

        } else {
            // Any other combination, including an edge mode other than Rising or Falling, sets the
            // placeholder option instead of a real sync mode.
            m_Configuration.getSyncMode().setInitialValue(getUnselectedOption());
        }

    }

    /**
     * Für den noch nicht ausgewählten Fall.
     */
    public IInOutChannelIndex getUnselectedOption() {
        // Each call creates a new anonymous instance, identified by the fixed ID string
        // PLEASE_SELECT_SYNC_MODE and showing its text from Bundle.
        IInOutChannelIndex unselectedOption = new IInOutChannelIndex() {
            public String getAdditionalDescription() {
                return "";
            }

            @Override
            public String getIDString() {
                return "PLEASE_SELECT_SYNC_MODE";
            }

            @Override
            public String getDisplayString() {
                return Bundle.Device_Configuration_DragIndicator_SyncMode_Option_Unselected();
            }
        };

        return unselectedOption;
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        // The period length is written before the sync mode, with one writeValue call per node.
        writePeriodLength(opcService, nodeIdCache);
        writeSyncMode(opcService, nodeIdCache);
    }

    private void writePeriodLength(IOpcService opcService, NodeIdCache nodeIdCache) throws IOException {
        NodeId nodeIdForPeriodLength = nodeIdCache.getUnsafe(PATH_PERIODLENGTH_CONFIG);
        // The configured value must be a Number; it is wrapped as an UnsignedShort, the same type
        // that load casts this node's value to.
        UnsignedShort uInt16 = new UnsignedShort((Number) m_Configuration.getPeriodLength().getValue());
        opcService.writeValue(nodeIdForPeriodLength, uInt16);
    }

    private void writeSyncMode(IOpcService opcService, NodeIdCache nodeIdCache) throws IOException {
        NodeId nodeIdForSyncMode = nodeIdCache.getUnsafe(PATH_SYNCMODE_CONFIG);

        // check if the service uses the Edge Mode (incompatibility handling)
        final boolean edgeModeExists = hasDigIn4EdgeModeNode(nodeIdCache);
        NodeId nodeIdForEdgeMode = null;
        if (edgeModeExists) {
            nodeIdForEdgeMode = nodeIdCache.getUnsafe(PATH_DIGITAL_IN4_EDGE_MODE);
        }

        IInOutChannelIndex syncModeChannelIndex;
        syncModeChannelIndex = m_Configuration.getSyncMode().getValue();
        // When the helper returns no index for the selected entry, null is passed to each check
        // below.
        Integer syncModeIndex = m_SyncModeHelper.getIndexForSyncMode(syncModeChannelIndex).orElse(null);

        // If none of the checks below matches, neither the sync source nor the edge mode is
        // written.
        if (m_SyncModeHelper.isSyncModeInternal(syncModeIndex)) {
            opcService.writeValue(nodeIdForSyncMode, MaxAvgSyncSource.Internal_Clock);
        } else if (edgeModeExists && m_SyncModeHelper.isSyncModeDigIn4(syncModeIndex)) {
            opcService.writeValue(nodeIdForSyncMode, MaxAvgSyncSource.External_DigIn4);

            // The rising and falling checks are separate ifs, so if the helper reported both for
            // one index, Falling would be written last.
            if (m_SyncModeHelper.isSyncModeDigIn4ByRisingEdge(syncModeIndex)) {
                opcService.writeValue(nodeIdForEdgeMode, EdgeMode.Rising);
            }
            if (m_SyncModeHelper.isSyncModeDigIn4ByFallingEdge(syncModeIndex)) {
                opcService.writeValue(nodeIdForEdgeMode, EdgeMode.Falling);
            }

        } else if (m_SyncModeHelper.isSyncModeExternalModbus(syncModeIndex)) {
            opcService.writeValue(nodeIdForSyncMode, MaxAvgSyncSource.External_Modbus);
        }

    }

    /**
     * Reads whether S0 is enabled on digital input 4.
     */
    public boolean isDigIn4S0Enabled(IOpcService opcService, NodeIdCache nodeIdCache) throws IOException {

        //Read the S0
        NodeId nodeIdForDigIn4S0 = nodeIdCache.getUnsafe(PATH_DIGITAL_IN4_S0);

        List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        instructions.add(new OpcValueReadingInstruction(PATH_DIGITAL_IN4_S0, nodeIdForDigIn4S0));
        // This uses the same batch read as load with a single instruction; the value found under
        // the NodeId resolved here is cast to Boolean.
        Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

        // Returning the S0 state.
        return (Boolean) dataMap.get(nodeIdForDigIn4S0).getValue();
    }

    /**
     * @return {@code true}, when the edge mode node of digital input 4 exists.
     * Otherwise a warning is logged, and {@code false} is returned.
     */
    public boolean hasDigIn4EdgeModeNode(NodeIdCache nodeIdCache) {
        // Unlike the getUnsafe calls elsewhere, this lookup reports absence as an empty Optional;
        // since load and writeSyncMode each call this method, a device without the node logs the
        // warning on every load and save.
        Optional<NodeId> nodeId = nodeIdCache.get(PATH_DIGITAL_IN4_EDGE_MODE);
        final boolean hasEdgeMode = nodeId.isPresent();
        if (!hasEdgeMode) {
            LOGGER.log(Level.WARNING, "Could not read edge mode.");
        }
        return hasEdgeMode;
    }

    @Override
    public boolean hasChanged() {
        // Change tracking is delegated to the configuration, and the serializer holds no change
        // state of its own.
        return m_Configuration.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        // All four paths are listed, including the edge mode node that load reads only when
        // present and the S0 node that only isDigIn4S0Enabled reads.
        return Arrays.asList(PATH_PERIODLENGTH_CONFIG, PATH_SYNCMODE_CONFIG, PATH_DIGITAL_IN4_S0, PATH_DIGITAL_IN4_EDGE_MODE);

    }

}
