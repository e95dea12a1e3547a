/*
 * Transfers the average-time configuration between a configuration object and a device over OPC
 * UA. load resolves the node IDs of eight device variables, a time node and an algorithm node for
 * each of current, power, temperature and voltage. It reads them in one batch and stores the
 * decoded values as initial values of the configuration elements. save resolves the same node IDs
 * and writes each group's time and algorithm back one value at a time. A fixed bidirectional map
 * converts between the device's algorithm type and the configuration's Algorithm enum in both
 * directions.
 */
package de.telranix.pasw.device.umg801.configuration.average.times.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.Algorithm;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.AveragingAlgorithm;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OPC serializer for the average times.
 */
public class AverageTimesConfigurationSerializer implements IOPCConfigurationSerializer {

    private static final String                            PATH_AVG_TIME_I              = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgTimeI";
    private static final String                            PATH_AVG_TIME_P              = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgTimeP";
    private static final String                            PATH_AVG_TIME_R              = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgTimeR";
    private static final String                            PATH_AVG_TIME_U              = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgTimeU";
    private static final String                            PATH_AVG_ALGORITHM_I         = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgAlgorithmI";
    private static final String                            PATH_AVG_ALGORITHM_P         = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgAlgorithmP";
    private static final String                            PATH_AVG_ALGORITHM_R         = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgAlgorithmR";
    private static final String                            PATH_AVG_ALGORITHM_U         = "https://opc.telranix.de/umg801/public:Device\\Measurements\\AvgAlgorithmU";

    /**
     * The map is bidirectional, so load converts device values to Algorithm with get and save
     * converts back with inverse(). Each side must stay one-to-one, or the Guava builder throws
     * when build is called.
     */
    private static final BiMap<AveragingAlgorithm, Algorithm> configOpcAlgorithmMap        //
            = ImmutableBiMap.<AveragingAlgorithm, Algorithm> builder()                                      //
                    .put(AveragingAlgorithm.Rms, Algorithm.RMS)                                             //
                    .put(AveragingAlgorithm.Arithmetic, Algorithm.Arithmetic)                               //
                    .put(AveragingAlgorithm.Rms_Discrete, Algorithm.RMS_Discrete)                           //
                    .put(AveragingAlgorithm.Arithmetic_Discrete, Algorithm.Arithmetic_Discrete)             //
                    .build();

    /**
     * Configuration whose elements load fills and save reads; it is the only state the serializer
     * keeps.
     */
    private final IAverageTimesConfiguration               m_Configuration;

    /**
     * Package-private, so instances come from the provider or from code in this package.
     */
    AverageTimesConfigurationSerializer(final IAverageTimesConfiguration config) {
        m_Configuration = config;
    }

    @Override
    public void load(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
        final Map<ValueGroup, NodeId> valueGroupToNodeIdTime = getValueGroupNodeIdMapTime(nodeIdCache);
        final Map<ValueGroup, NodeId> valueGroupToNodeIdAlgorithm = getValueGroupNodeIdMapAlgorithm(nodeIdCache);
        // The instructions are passed to one batch read. Its result is looked up below only by the
        // node IDs held in the two maps.
        final List<IOpcValueReadingInstruction> instructions = Arrays.asList(
                // Average times
                new OpcValueReadingInstruction(PATH_AVG_TIME_I, valueGroupToNodeIdTime.get(ValueGroup.CURRENT)),
                new OpcValueReadingInstruction(PATH_AVG_TIME_P, valueGroupToNodeIdTime.get(ValueGroup.POWER)),
                new OpcValueReadingInstruction(PATH_AVG_TIME_R, valueGroupToNodeIdTime.get(ValueGroup.TEMPERATURE)),
                new OpcValueReadingInstruction(PATH_AVG_TIME_U, valueGroupToNodeIdTime.get(ValueGroup.VOLTAGE)),
                // Average algorithms
                new OpcValueReadingInstruction(PATH_AVG_TIME_I, valueGroupToNodeIdAlgorithm.get(ValueGroup.CURRENT)),
                new OpcValueReadingInstruction(PATH_AVG_TIME_P, valueGroupToNodeIdAlgorithm.get(ValueGroup.POWER)),
                new OpcValueReadingInstruction(PATH_AVG_TIME_R, valueGroupToNodeIdAlgorithm.get(ValueGroup.TEMPERATURE)),
                new OpcValueReadingInstruction(PATH_AVG_TIME_U, valueGroupToNodeIdAlgorithm.get(ValueGroup.VOLTAGE)));

        // The returned map is keyed by node ID. A node missing from it makes the dataMap.get calls
        // below return null, which then throws a NullPointerException when getValue is called.
        final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

        // Parse average time
        m_Configuration.getValueGroups().forEach(valueGroup -> {
            final Element<TimeBaseValues> avgTimeEle = m_Configuration.getAverageTime(valueGroup);
            // The time variable arrives as an UnsignedShort holding seconds, which
            // convertTimeBase2TimeBaseValue turns into a TimeBaseValues constant. A value of any
            // other type throws ClassCastException here.
            final int avgTimeInSec = ((UnsignedShort) dataMap.get(valueGroupToNodeIdTime.get(valueGroup)).getValue()).intValue();
            avgTimeEle.setInitialValue(TimeBaseValues.convertTimeBase2TimeBaseValue(avgTimeInSec));

            // Parse algorithm
            final AveragingAlgorithm algorithm = AveragingAlgorithm
                    .valueOf(((Integer) dataMap.get(valueGroupToNodeIdAlgorithm.get(valueGroup)).getValue()));
            m_Configuration.getAlgorithm(valueGroup).setInitialValue(configOpcAlgorithmMap.get(algorithm));
        });
    }

    @SuppressWarnings("deprecation")
    private Map<ValueGroup, NodeId> getValueGroupNodeIdMapTime(final NodeIdCache nodeIdCache) {
        // Built afresh on every load and save call, so node IDs reflect the cache as it is at that
        // moment.
        final Map<ValueGroup, NodeId> valueGroupToNodeId = new HashMap<>();
        valueGroupToNodeId.put(ValueGroup.CURRENT, nodeIdCache.getUnsafe(PATH_AVG_TIME_I));
        valueGroupToNodeId.put(ValueGroup.POWER, nodeIdCache.getUnsafe(PATH_AVG_TIME_P));
        valueGroupToNodeId.put(ValueGroup.TEMPERATURE, nodeIdCache.getUnsafe(PATH_AVG_TIME_R));
        valueGroupToNodeId.put(ValueGroup.VOLTAGE, nodeIdCache.getUnsafe(PATH_AVG_TIME_U));
        return valueGroupToNodeId;
    }

    @SuppressWarnings("deprecation")
    private Map<ValueGroup, NodeId> getValueGroupNodeIdMapAlgorithm(final NodeIdCache nodeIdCache) {
        // Same layout as the time map, but over the algorithm paths. load and save look both maps
        // up with the same group key.
        final Map<ValueGroup, NodeId> valueGroupToNodeId = new HashMap<>();
        valueGroupToNodeId.put(ValueGroup.CURRENT, nodeIdCache.getUnsafe(PATH_AVG_ALGORITHM_I));
        valueGroupToNodeId.put(ValueGroup.POWER, nodeIdCache.getUnsafe(PATH_AVG_ALGORITHM_P));
        valueGroupToNodeId.put(ValueGroup.TEMPERATURE, nodeIdCache.getUnsafe(PATH_AVG_ALGORITHM_R));
        valueGroupToNodeId.put(ValueGroup.VOLTAGE, nodeIdCache.getUnsafe(PATH_AVG_ALGORITHM_U));
        return valueGroupToNodeId;
    }

    @Override
    public void save(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
        final Map<ValueGroup, NodeId> valueGroupToNodeIdTime = getValueGroupNodeIdMapTime(nodeIdCache);
        final Map<ValueGroup, NodeId> valueGroupToNodeIdAlgorithm = getValueGroupNodeIdMapAlgorithm(nodeIdCache);

        for (final ValueGroup valueGroup : m_Configuration.getValueGroups()) {
            final Element<TimeBaseValues> avgTimeEle = m_Configuration.getAverageTime(valueGroup);
            final Element<Algorithm> avgAlgoEle = m_Configuration.getAlgorithm(valueGroup);

            // The enum's time base is sent as an unsigned 16-bit value, the same form load reads.
            // A null element value throws NullPointerException here.
            opcService.writeValue(valueGroupToNodeIdTime.get(valueGroup),
                    new Variant(UnsignedShort.valueOf(avgTimeEle.getValue().getTimeBase())));
            // inverse() converts the Algorithm back to the device type. If the element holds a
            // value absent from the map, the Variant wraps null.
            opcService.writeValue(valueGroupToNodeIdAlgorithm.get(valueGroup), new Variant(configOpcAlgorithmMap.inverse().get(avgAlgoEle.getValue())));
        }
    }

    @Override
    public boolean hasChanged() {
        // Delegated to the configuration, since the serializer keeps no change state of its own.
        return m_Configuration.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        // Lists all eight paths, time and algorithm alike, which are the keys the two node-ID maps
        // look up in the cache.
        return Arrays.asList(PATH_AVG_TIME_I, PATH_AVG_TIME_P, PATH_AVG_TIME_R, PATH_AVG_TIME_U, PATH_AVG_ALGORITHM_I, PATH_AVG_ALGORITHM_P,
                PATH_AVG_ALGORITHM_R, PATH_AVG_ALGORITHM_U);
    }
}
