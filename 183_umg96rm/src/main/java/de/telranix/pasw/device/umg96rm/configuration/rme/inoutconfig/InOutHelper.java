package de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Static tables linking each of the five in/outs to its connection usages, their numeric codes and
 * defaults.
 */
public class InOutHelper {

    private static final List<Input> INOUT_TYPES = Arrays.asList(Input.InOut1, Input.InOut2, Input.InOut3, Input.InOut4, Input.InOut5);
    private static final List<Input>  IN_TYPES = Arrays.asList(Input.InOut3, Input.InOut4, Input.InOut5);
    /**
     * EnumSet.range follows ConnUsage declaration order and takes every constant declared between
     * the two endpoints. These sets stay correct only while the sixteen groups are declared
     * contiguously.
     */
    private static final Set<IConnUsage> CONNUSAGES_COMPARATOR = Collections.unmodifiableSet(EnumSet.range(ConnUsage.COMPARATORGROUP1, ConnUsage.COMPARATORGROUP16));
    private static final Set<IConnUsage> CONNUSAGES_MODBUSREMOTE = Collections.unmodifiableSet(EnumSet.range(ConnUsage.MODBUSREMOTEOUT1, ConnUsage.MODBUSREMOTEOUT16));
    /**
     * Each code must stay unique within one in/out's table, because ImmutableBiMap.build throws on
     * a duplicate key or value.
     */
    private static final int COMPARATORUSAGECODE = 0;
    private static final int S0OUTUSAGECODE = 1;
    private static final int MODBUSREMOTEUSAGECODE = 2;
    private static final int S0INUSAGECODE = 3;
    private static final Map<Input, BiMap<IConnUsage, Integer>> IOUSAGE2CODE;
    private static final Map<Input, ConnUsage> DEFAULT_IOUSAGES;
    private static final Set<DigitalOutputPolarity> DIGITOUTPOLARITY;
    
    static {
        // Every in/out gets the same four codes, and only the comparator and Modbus remote usages
        // differ. For example, InOut2 maps COMPARATORGROUP2 to 0, S0_OUT to 1, MODBUSREMOTEOUT2 to
        // 2 and DIGITALINPUT_S0 to 3. DIGITALINPUT_TARIFFCONTROL never gets a code.
        Map<Input, BiMap<IConnUsage, Integer>> inoutusage2 = new EnumMap<>(Input.class);
        Map<Input, ConnUsage> comparatorUsages = fillComparatorUsages();
        Map<Input, ConnUsage> modbusRemoteUsages = fillModbusRemoteUsages();
        for (Input inout : INOUT_TYPES) {
            ImmutableBiMap.Builder<IConnUsage, Integer> iousage2code = ImmutableBiMap.builder();
            // A usage missing from the map is skipped by insertIOUSAGE, so that in/out simply
            // lacks the code instead of failing.
            insertIOUSAGE(iousage2code, COMPARATORUSAGECODE, comparatorUsages.get(inout));
            insertIOUSAGE(iousage2code, S0OUTUSAGECODE, ConnUsage.S0_OUT);
            insertIOUSAGE(iousage2code, MODBUSREMOTEUSAGECODE, modbusRemoteUsages.get(inout));
            insertIOUSAGE(iousage2code, S0INUSAGECODE, ConnUsage.DIGITALINPUT_S0);
            inoutusage2.put(inout, iousage2code.build());
        }
        IOUSAGE2CODE = Collections.unmodifiableMap(inoutusage2);
        DIGITOUTPOLARITY = Collections.unmodifiableSet(EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE));
        // InOut1 and InOut2 default to S0 output. InOut3 to InOut5 default to their own Modbus
        // remote output.
        Map<Input, ConnUsage> defIOUsages = new EnumMap<>(Input.class);
        defIOUsages.put(Input.InOut1, ConnUsage.S0_OUT);
        defIOUsages.put(Input.InOut2, ConnUsage.S0_OUT);
        defIOUsages.put(Input.InOut3, modbusRemoteUsages.get(Input.InOut3));
        defIOUsages.put(Input.InOut4, modbusRemoteUsages.get(Input.InOut4));
        defIOUsages.put(Input.InOut5, modbusRemoteUsages.get(Input.InOut5));
        DEFAULT_IOUSAGES = defIOUsages;
    }

    private static Map<Input, ConnUsage> fillComparatorUsages() {
        Map<Input, ConnUsage> comparatorUsages = new EnumMap<>(Input.class);
        comparatorUsages.put(Input.InOut1, ConnUsage.COMPARATORGROUP1);
        comparatorUsages.put(Input.InOut2, ConnUsage.COMPARATORGROUP2);
        comparatorUsages.put(Input.InOut3, ConnUsage.COMPARATORGROUP3);
        comparatorUsages.put(Input.InOut4, ConnUsage.COMPARATORGROUP4);
        comparatorUsages.put(Input.InOut5, ConnUsage.COMPARATORGROUP5);
        return comparatorUsages;
    }

    private static Map<Input, ConnUsage> fillModbusRemoteUsages() {
        Map<Input, ConnUsage> modbusRemoteUsages = new EnumMap<>(Input.class);
        modbusRemoteUsages.put(Input.InOut1, ConnUsage.MODBUSREMOTEOUT1);
        modbusRemoteUsages.put(Input.InOut2, ConnUsage.MODBUSREMOTEOUT2);
        modbusRemoteUsages.put(Input.InOut3, ConnUsage.MODBUSREMOTEOUT3);
        modbusRemoteUsages.put(Input.InOut4, ConnUsage.MODBUSREMOTEOUT4);
        modbusRemoteUsages.put(Input.InOut5, ConnUsage.MODBUSREMOTEOUT5);
        return modbusRemoteUsages;
    }

    private static void insertIOUSAGE(ImmutableBiMap.Builder<IConnUsage, Integer> iousage2code, int code, ConnUsage connusage) {
        if (connusage != null) {
            iousage2code.put(connusage, code);
        }
    }

    /**
    * Returns the {@code ConnUsage} for the given {@code code}.
    *
    * @param conn the input/output type
    * @param code specifies the code
    * @return the {@code ConnUsage} for the given {@code code}, or {@code null} if none
    */
    public static IConnUsage convertCodeToConnUsage(Input conn, int code) {
        // Returns null both for an in/out without a table, such as Overall, and for a code outside
        // 0..3.
        return Optional.ofNullable(IOUSAGE2CODE.get(conn))
                        .flatMap(t -> Optional.<IConnUsage>ofNullable(t.inverse().get(code)))
                        .orElse(null);
    }

    /**
    * Returns the code for the given {@code ConnUsage}.
    *
    * @param conn the input/output type
    * @param connUsage specifies the {@code ConnUsage}
    * @return the code of the given {@code ConnUsage}, or {@code null} if none
    */
    public static Integer convertConnUsageToCode(Input conn, IConnUsage connUsage) {
        // Returns null for a usage without a code, for example DIGITALINPUT_TARIFFCONTROL or
        // another in/out's comparator group.
        return Optional.ofNullable(IOUSAGE2CODE.get(conn))
                        .flatMap(t -> Optional.<Integer>ofNullable(t.get(connUsage)))
                        .orElse(null);
    }

    /**
     * Returns the default connection usage for specified input/outputs type.
     * @param conn input/output type
     * @return default {@code ConnUsage} for specified input/outputs type
     */
    public static ConnUsage getDefaultConnUsage(Input conn) {
        return DEFAULT_IOUSAGES.get(conn);
    }


    /**
     * Returns the Code for the default ConnUsage
     * @param conn input/output type
     * @return Code for the default ConnUsage
     */
    public static Integer getDefaultConnUsageCode(Input conn) {
        // Unlike the converters, this throws NullPointerException for an in/out without a table,
        // such as Overall. For example, InOut1 gives S0_OUT, which is 1, and InOut4 gives
        // MODBUSREMOTEOUT4, which is 2.
        return IOUSAGE2CODE.get(conn).get(getDefaultConnUsage(conn));
    }


    /**
     * Returns all input/output types.
     * @return all input/output types
     */
    public static List<Input> getInOutTypes() {
        return Collections.unmodifiableList(INOUT_TYPES);
    }

    /**
     * Returns all digital input types.
     * @return all digital input types
     */
    public static List<Input> getInTypes() {
        return Collections.unmodifiableList(IN_TYPES);
    }


    /**
     * Returns the allowed polarities for output
     * @return the allowed polarities for output
     */
    public static Set<DigitalOutputPolarity> getDIGITOUTPOLARITY() {
        return Collections.unmodifiableSet(DIGITOUTPOLARITY);
    }

    /**
     * Returns whether the connection usage is a comparator usage
     * @param connusage connection usage
     * @return whether the connection usage is a comparator usage
     */
    public static boolean isComparatorUsage(IConnUsage connusage) {
        return CONNUSAGES_COMPARATOR.contains(connusage);
    }

    /**
     * Returns whether the connection usage is a Modbus remote usage
     * @param connusage connection usage
     * @return whether the connection usage is a Modbus remote usage
     */
    public static boolean isModbusRemoteUsage(IConnUsage connusage) {
        return CONNUSAGES_MODBUSREMOTE.contains(connusage);
    }

    /**
     * Returns the given inputs as in/out type IDs
     * @param inputs a list of inputs
     * @return list of the corresponding input IDs
     */
    public static List<IInOutChannelIndex> inputToIndex(List<Input> inputs) {
        return inputs.stream().map(InOutHelper::inputToIndex).collect(Collectors.toList());
    }

    /**
     * Returns the given input as input ID
     * @param input input
     * @return the corresponding input ID
     */
    public static IInOutChannelIndex inputToIndex(Input input) {
        return InOutChannelIndexFactory.createInOutIndex(input);
    }

    /**
     * Returns the input ID of the S0 output channels
     * @return the input ID of the S0 output channels
     */
    public static IInOutChannelIndex getChannelIndexForS0Out() {
        // All S0 outputs share one channel index, built from Overall rather than from a single
        // in/out.
        return InOutChannelIndexFactory.createInOutIndex(Input.Overall);
    }
}
