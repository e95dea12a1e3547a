package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import com.google.common.collect.BiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Connection usages of the digital inputs and outputs of the UMG96PA family and their device
 * function codes. The tables come from a {@link ConnUsageHelperInitializer}; the device types
 * subclass this class and hand out one instance.
 */
public abstract class BaseConnUsageHelper implements IConnUsageHelper {

    private static final Set<IConnUsage> COMPARATOR_USAGES = Collections.unmodifiableSet(
            EnumSet.range(ConnUsage.COMPARATORGROUP1, ConnUsage.COMPARATORGROUP16));

    private static final Set<IConnUsage> S0OUT_USAGES = Collections.unmodifiableSet(
            EnumSet.of(ConnUsageUMG103Plus.S0_OUT_ACTIVEENERGY, ConnUsageUMG103Plus.S0_OUT_REACTIVEENERGY));

    private static final IConnUsage DEFAULT_USAGE_DIGIN = ConnUsage.DIGITALINPUT_S0;

    /** Usage an output falls back to when it does not offer the device type's default. */
    private static final IConnUsage FALLBACK_USAGE_DIGOUT = ConnUsageUMG103Plus.DIGOUT_NONE;

    private final IConnUsage m_DefaultConnUsageDigOut;
    private final Map<IInOutChannelIndex, BiMap<IConnUsageAndEdge, Integer>> m_UsageAndEdge2Code;
    private final Map<IInOutChannelIndex, Set<IConnUsage>> m_ConnUsages;
    private final Map<IInOutChannelIndex, Set<IConnEdge>> m_ConnEdges;

    /**
     * @param defaultConnUsageDigOut default usage of the digital outputs that offer it
     */
    protected BaseConnUsageHelper(final IConnUsage defaultConnUsageDigOut) {
        this(defaultConnUsageDigOut, new ConnUsageHelperInitializer());
    }

    /**
     * @param defaultConnUsageDigOut default usage of the digital outputs that offer it
     * @param initializer supplies the code tables; it is only read here
     */
    protected BaseConnUsageHelper(final IConnUsage defaultConnUsageDigOut, final ConnUsageHelperInitializer initializer) {
        m_DefaultConnUsageDigOut = defaultConnUsageDigOut;

        final Map<IInOutChannelIndex, BiMap<IConnUsageAndEdge, Integer>> usageAndEdge2Code = new HashMap<>();
        usageAndEdge2Code.put(InOutHelper.getIndexDigitalInput1(), initializer.initUsageAndEdgeMapForDigitalIn1());
        usageAndEdge2Code.put(InOutHelper.getIndexDigitalInput2(), initializer.initUsageAndEdgeMapForDigitalIn2());
        usageAndEdge2Code.put(InOutHelper.getIndexDigitalInput3(), initializer.initUsageAndEdgeMapForDigitalIn3());
        usageAndEdge2Code.put(InOutHelper.getIndexDigitalOut1(), initializer.initUsageAndEdgeMapForDigitalOut1());
        usageAndEdge2Code.put(InOutHelper.getIndexDigitalOut2(), initializer.initUsageAndEdgeMapForDigitalOut2());
        usageAndEdge2Code.put(InOutHelper.getIndexDigitalOut3(), initializer.initUsageAndEdgeMapForDigitalOut3());
        m_UsageAndEdge2Code = Collections.unmodifiableMap(usageAndEdge2Code);

        // A usage offered with several edges is listed once, in table order.
        final Map<IInOutChannelIndex, Set<IConnUsage>> connUsages = new HashMap<>();
        usageAndEdge2Code.forEach((channelIndex, table) -> {
            final Set<IConnUsage> usages = new LinkedHashSet<>();
            table.keySet().forEach(usageAndEdge -> usages.add(usageAndEdge.connUsage()));
            connUsages.put(channelIndex, Collections.unmodifiableSet(usages));
        });
        m_ConnUsages = Collections.unmodifiableMap(connUsages);

        m_ConnEdges = Collections.unmodifiableMap(new HashMap<>(initializer.createInOut2Edge()));
    }

    @Override
    public Optional<IConnUsageAndEdge> convertCodeToConnUsage(final IInOutChannelIndex channelIndex, final int connUsageCode) {
        return Optional.ofNullable(m_UsageAndEdge2Code.get(channelIndex))
                .map(table -> table.inverse().get(connUsageCode));
    }

    /**
     * A usage listed without edge is found whatever edge is passed, since the edge only counts
     * for usages that the table lists with edges.
     */
    @Override
    public Optional<Integer> convertConnUsageToCode(final IInOutChannelIndex channelIndex, final IConnUsage connUsage,
            final IConnEdge connEdge) {
        final BiMap<IConnUsageAndEdge, Integer> table = m_UsageAndEdge2Code.get(channelIndex);
        if ((table == null) || (connUsage == null)) {
            return Optional.empty();
        }
        final Integer code = table.get(ConnUsageAndEdge.builder().connUsage(connUsage).connEdge(Optional.ofNullable(connEdge)).build());
        if ((code != null) || (connEdge == null)) {
            return Optional.ofNullable(code);
        }
        return Optional.ofNullable(table.get(ConnUsageAndEdge.builder().connUsage(connUsage).build()));
    }

    /**
     * Digital inputs default to S0 input. Digital outputs default to the device type's usage where
     * they offer it, else to none. Other channels have no default.
     */
    @Override
    public IConnUsage getDefaultConnUsage(final IInOutChannelIndex channelIndex) {
        if (InOutHelper.getIndexListDigitalInputs().contains(channelIndex)) {
            return DEFAULT_USAGE_DIGIN;
        }
        if (InOutHelper.getIndexListDigitalOutputs().contains(channelIndex)) {
            return getConnUsages(channelIndex).contains(m_DefaultConnUsageDigOut) ? m_DefaultConnUsageDigOut : FALLBACK_USAGE_DIGOUT;
        }
        return null;
    }

    /**
     * Null for channels without default usage.
     */
    @Override
    public Integer getDefaultConnUsageCode(final IInOutChannelIndex channelIndex) {
        return convertConnUsageToCode(channelIndex, getDefaultConnUsage(channelIndex), getDefaultConnEdge(channelIndex)).orElse(null);
    }

    /**
     * Empty for channels without a code table.
     */
    @Override
    public Set<IConnUsage> getConnUsages(final IInOutChannelIndex channelIndex) {
        return m_ConnUsages.getOrDefault(channelIndex, Collections.emptySet());
    }

    @Override
    public Set<IConnEdge> getConnEdges(final IInOutChannelIndex channelIndex) {
        return m_ConnEdges.getOrDefault(channelIndex, Collections.emptySet());
    }

    @Override
    public boolean isComparatorUsage(final IConnUsage connUsage) {
        return COMPARATOR_USAGES.contains(connUsage);
    }

    @Override
    public boolean isS0OutUsage(final IConnUsage connUsage) {
        return S0OUT_USAGES.contains(connUsage);
    }
}
