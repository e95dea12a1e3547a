/*
 * Extends the inherited tables that map each digital input or output usage, with its edge, to a
 * device code, adding entries only for the features passed in. On digital inputs 1 to 3, event
 * detect and record adds external event recording under codes 5, 6 and 7, for the rising, falling
 * and both edges. On outputs 1 to 3, extended comparators adds groups 1 to 5 under codes 5 to 9
 * and drops inherited code 0. createInOut2Edge lists the edges per digital input whenever any
 * feature is active.
 */
package de.telranix.pasw.device.umg96pql.configuration.peripherals;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnEdge;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.ConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.ConnUsageHelperInitializer;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageAndEdge;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Feature-dependent code tables for this device; the inherited initializer decides when these init
 * methods are called.
 */
public class ConnUsageHelperInitializerUMG96PQL extends ConnUsageHelperInitializer {

    /**
     * Read by every init method; an empty set leaves all inherited tables and edges unchanged.
     */
    private final Set<IDeviceFeatureDefinition> m_ActiveFeatures;

    /**
     * 
     * @param activeFeatures Set of features active for the firmware version
     */
    public ConnUsageHelperInitializerUMG96PQL(Set<IDeviceFeatureDefinition> activeFeatures) {
        m_ActiveFeatures = activeFeatures;
    }

    @Override
    public ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn1() {
        return addDiginUsageConditionally((super.initUsageAndEdgeMapForDigitalIn1()));
    }

    @Override
    public ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn2() {
        return addDiginUsageConditionally(super.initUsageAndEdgeMapForDigitalIn2());
    }

    @Override
    public ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn3() {
        return addDiginUsageConditionally(super.initUsageAndEdgeMapForDigitalIn3());
    }

    /**
     * Adds the external event recording usages to the inherited digital input map if that feature is active.
     */
    private final ImmutableBiMap<IConnUsageAndEdge, Integer> addDiginUsageConditionally(ImmutableBiMap<IConnUsageAndEdge, Integer> inheritedMap) {
        // The builder starts from every inherited entry. ImmutableBiMap.build throws
        // IllegalArgumentException on a duplicate key or value, so codes 5 to 7 and the new usage
        // and edge pairs must not already be in the inherited map.
        ImmutableBiMap
                .Builder<IConnUsageAndEdge, Integer> ioUsageAndEdge2CodeDigIn = ImmutableBiMap.<IConnUsageAndEdge, Integer>builder().putAll(inheritedMap);
        if (m_ActiveFeatures.contains(FeatureDescriptions.EVENT_DETECT_AND_RECORD)) {
            insertIOUSAGE(ioUsageAndEdge2CodeDigIn, 5, ConnUsageUMG103Plus.DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING, ConnEdge.RISING_EDGE);
            insertIOUSAGE(ioUsageAndEdge2CodeDigIn, 6, ConnUsageUMG103Plus.DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING, ConnEdge.FALLING_EDGE);
            insertIOUSAGE(ioUsageAndEdge2CodeDigIn, 7, ConnUsageUMG103Plus.DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING,
                    ConnEdge.RISING_AND_FALLING_EDGE);
        }

        return ioUsageAndEdge2CodeDigIn.build();
    }

    /**
     * With the feature active, a fresh map is built whose comparator entries, codes 5 to 9, come
     * first in iteration order.
     */
    private ImmutableBiMap<IConnUsageAndEdge, Integer> addNewComparatorsConditionally(ImmutableBiMap<IConnUsageAndEdge, Integer> inheritedMap) {
        if (m_ActiveFeatures.contains(FeatureDescriptions.COMPARATORS_EXTENDED)) {
            ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> ioUsageAndEdge2CodeDigOut =
                    ImmutableBiMap.builder();
            insertIOUSAGE(ioUsageAndEdge2CodeDigOut, 5, ConnUsage.COMPARATORGROUP1);
            insertIOUSAGE(ioUsageAndEdge2CodeDigOut, 6, ConnUsage.COMPARATORGROUP2);
            insertIOUSAGE(ioUsageAndEdge2CodeDigOut, 7, ConnUsage.COMPARATORGROUP3);
            insertIOUSAGE(ioUsageAndEdge2CodeDigOut, 8, ConnUsage.COMPARATORGROUP4);
            insertIOUSAGE(ioUsageAndEdge2CodeDigOut, 9, ConnUsage.COMPARATORGROUP5);

            // Inherited entries with code 0 are left out, so code 0 is no longer mapped on these
            // outputs. Any other inherited code from 5 to 9, or any key equal to a new one, makes
            // build throw. ConnUsageHelper's legacy table gives code 0 on outputs 2 and 3 a usage
            // for when the current mapping has none.
            inheritedMap.entrySet().stream().filter(entry -> entry.getValue() != 0).forEachOrdered(
                    ioUsageAndEdge2CodeDigOut::put);

            return ioUsageAndEdge2CodeDigOut.build();
        }
        else {
            // Without the feature, the inherited map is returned as is, including code 0.
            return inheritedMap;
        }
    }

    @Override
    protected ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalOut1() {
        // Each of the three outputs is treated the same way, so all of them gain or lack the
        // comparator groups together.
        return addNewComparatorsConditionally(super.initUsageAndEdgeMapForDigitalOut1());
    }

    @Override
    protected ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalOut2() {
        return addNewComparatorsConditionally(super.initUsageAndEdgeMapForDigitalOut2());
    }

    @Override
    protected ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalOut3() {
        return addNewComparatorsConditionally(super.initUsageAndEdgeMapForDigitalOut3());
    }

    /**
     * An entry is skipped, not failed, when either the usage or the edge is null.
     */
    private static void insertIOUSAGE(ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> iousage2code, int code,
                                      IConnUsage connusage,
                                      IConnEdge edge) {
        if (connusage != null && edge != null) {
            iousage2code.put(ConnUsageAndEdge.builder().connUsage(connusage).connEdge(edge).build(), code);
        }
    }

    @Override
    public Map<IInOutChannelIndex, Set<IConnEdge>> createInOut2Edge() {
        // Any non-empty feature set leads to the edge lists below, even when only extended
        // comparators is active.
        if (m_ActiveFeatures.isEmpty()) {
            return super.createInOut2Edge();
        }
        // Only digital inputs 1 to 3 get entries. Their codes 5 to 7 match those used for external
        // event recording, though initConnEdgeMap keeps only the edges.
        Map<IInOutChannelIndex, BiMap<IConnEdge, Integer>> InOutToEdge = new HashMap<>();

        ImmutableBiMap.Builder<IConnEdge, Integer> IOEdgeToCodeDigIn1 = ImmutableBiMap.builder();
        insertIOEDGE(IOEdgeToCodeDigIn1, 5, ConnEdge.RISING_EDGE);
        insertIOEDGE(IOEdgeToCodeDigIn1, 6, ConnEdge.FALLING_EDGE);
        insertIOEDGE(IOEdgeToCodeDigIn1, 7, ConnEdge.RISING_AND_FALLING_EDGE);
        InOutToEdge.put(InOutHelper.getIndexDigitalInput1(), IOEdgeToCodeDigIn1.build());

        ImmutableBiMap.Builder<IConnEdge, Integer> IOEdgeToCodeDigIn2 = ImmutableBiMap.builder();
        insertIOEDGE(IOEdgeToCodeDigIn2, 5, ConnEdge.RISING_EDGE);
        insertIOEDGE(IOEdgeToCodeDigIn2, 6, ConnEdge.FALLING_EDGE);
        insertIOEDGE(IOEdgeToCodeDigIn2, 7, ConnEdge.RISING_AND_FALLING_EDGE);
        InOutToEdge.put(InOutHelper.getIndexDigitalInput2(), IOEdgeToCodeDigIn2.build());

        ImmutableBiMap.Builder<IConnEdge, Integer> IOEdgeToCodeDigIn3 = ImmutableBiMap.builder();
        insertIOEDGE(IOEdgeToCodeDigIn3, 5, ConnEdge.RISING_EDGE);
        insertIOEDGE(IOEdgeToCodeDigIn3, 6, ConnEdge.FALLING_EDGE);
        insertIOEDGE(IOEdgeToCodeDigIn3, 7, ConnEdge.RISING_AND_FALLING_EDGE);
        InOutToEdge.put(InOutHelper.getIndexDigitalInput3(), IOEdgeToCodeDigIn3.build());

        return initConnEdgeMap(InOutToEdge);
    }

    /**
     * A null edge is skipped, so the bimap never receives a null key.
     */
    private static void insertIOEDGE(ImmutableBiMap.Builder<IConnEdge, Integer> IOEdgeToCode, int code, IConnEdge connedge) {
        if (connedge != null) {
            IOEdgeToCode.put(connedge, code);
        }
    }

    /**
     * Precondition: edge2code must hold an entry for every index that InOutHelper lists as a
     * digital input; otherwise get returns null and the forEach throws NullPointerException.
     * Copying the list into a HashSet removes duplicates but drops the list order, so the result
     * map follows hash order.
     */
    private static Map<IInOutChannelIndex, Set<IConnEdge>> initConnEdgeMap(final Map<IInOutChannelIndex, BiMap<IConnEdge, Integer>> edge2code) {
        Map<IInOutChannelIndex, Set<IConnEdge>> result = new LinkedHashMap<>();

        for (final IInOutChannelIndex channelIndex : Sets.newHashSet(InOutHelper.getIndexListDigitalInputs())) {
            Set<IConnEdge> resultDigIn = new LinkedHashSet<>();
            // The LinkedHashSet keeps the bimap's key order: rising, falling, then both edges.
            edge2code.get(channelIndex).keySet().forEach(resultDigIn::add);
            result.put(channelIndex, resultDigIn);
        }
        return result;
    }
}
