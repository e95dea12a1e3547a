package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnEdge;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.ConnUsageUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the function code tables of the digital inputs (registers 30046..30048) and digital
 * outputs (registers 30049..30051) of the UMG96PA family to {@link BaseConnUsageHelper}.<br>
 * Each table maps a usage (and, for inputs, an optional edge) to the code the device holds. The
 * iteration order of a table is the order the usages are offered in. Device types with more
 * functions override the init methods and extend the inherited tables.
 */
public class ConnUsageHelperInitializer {

    /**
     * Digital output codes; the same code stands for the same function on every output. Code 0
     * switches the output by its comparator group (output 2: group 1, output 3: group 2; output 1
     * has no group).
     */
    private static final int CODE_DIGOUT_COMPARATOR = 0;
    private static final int CODE_DIGOUT_S0_ACTIVEENERGY = 1;
    private static final int CODE_DIGOUT_S0_REACTIVEENERGY = 2;
    private static final int CODE_DIGOUT_CLOCKTIMER = 3;
    private static final int CODE_DIGOUT_NONE = 4;

    /**
     * Digital input codes; the same code stands for the same function on every input.
     */
    private static final int CODE_DIGIN_S0 = 0;
    private static final int CODE_DIGIN_DRAGINDICATOR_SYNC = 1;

    public ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn1() {
        return initUsageAndEdgeMapForDigitalIn();
    }

    public ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn2() {
        return initUsageAndEdgeMapForDigitalIn();
    }

    public ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn3() {
        return initUsageAndEdgeMapForDigitalIn();
    }

    /**
     * Output 1 is an S0 output and has no comparator group.
     */
    protected ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalOut1() {
        final ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> usage2Code = ImmutableBiMap.builder();
        insertS0OutUsages(usage2Code);
        insertCommonDigOutUsages(usage2Code);
        return usage2Code.build();
    }

    protected ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalOut2() {
        final ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> usage2Code = ImmutableBiMap.builder();
        insertIOUSAGE(usage2Code, CODE_DIGOUT_COMPARATOR, ConnUsage.COMPARATORGROUP1);
        insertS0OutUsages(usage2Code);
        insertCommonDigOutUsages(usage2Code);
        return usage2Code.build();
    }

    /**
     * Output 3 has no S0 settings (see DigitalOutCfgChannel), so it offers no S0 usage.
     */
    protected ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalOut3() {
        final ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> usage2Code = ImmutableBiMap.builder();
        insertIOUSAGE(usage2Code, CODE_DIGOUT_COMPARATOR, ConnUsage.COMPARATORGROUP2);
        insertCommonDigOutUsages(usage2Code);
        return usage2Code.build();
    }

    /**
     * Edges each digital input offers. The base device offers none, so every input gets an empty
     * set.
     */
    public Map<IInOutChannelIndex, Set<IConnEdge>> createInOut2Edge() {
        final Map<IInOutChannelIndex, Set<IConnEdge>> result = new LinkedHashMap<>();
        InOutHelper.getIndexListDigitalInputs().forEach(channelIndex -> result.put(channelIndex, Collections.emptySet()));
        return result;
    }

    private static ImmutableBiMap<IConnUsageAndEdge, Integer> initUsageAndEdgeMapForDigitalIn() {
        final ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> usage2Code = ImmutableBiMap.builder();
        insertIOUSAGE(usage2Code, CODE_DIGIN_S0, ConnUsage.DIGITALINPUT_S0);
        insertIOUSAGE(usage2Code, CODE_DIGIN_DRAGINDICATOR_SYNC, ConnUsageUMG103Plus.DIGIN_DRAGINDICATOR_SYNC);
        return usage2Code.build();
    }

    private static void insertS0OutUsages(final ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> usage2Code) {
        insertIOUSAGE(usage2Code, CODE_DIGOUT_S0_ACTIVEENERGY, ConnUsageUMG103Plus.S0_OUT_ACTIVEENERGY);
        insertIOUSAGE(usage2Code, CODE_DIGOUT_S0_REACTIVEENERGY, ConnUsageUMG103Plus.S0_OUT_REACTIVEENERGY);
    }

    private static void insertCommonDigOutUsages(final ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> usage2Code) {
        insertIOUSAGE(usage2Code, CODE_DIGOUT_CLOCKTIMER, ConnUsageUMG103Plus.DIGOUT_CLOCKTIMER);
        insertIOUSAGE(usage2Code, CODE_DIGOUT_NONE, ConnUsageUMG103Plus.DIGOUT_NONE);
    }

    /**
     * Puts a usage without edge under the given code.
     */
    protected static void insertIOUSAGE(final ImmutableBiMap.Builder<IConnUsageAndEdge, Integer> usage2Code, final int code,
            final IConnUsage connUsage) {
        usage2Code.put(ConnUsageAndEdge.builder().connUsage(connUsage).build(), code);
    }
}
