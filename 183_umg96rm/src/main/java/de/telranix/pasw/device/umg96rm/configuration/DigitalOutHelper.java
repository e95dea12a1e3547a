package de.telranix.pasw.device.umg96rm.configuration;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Helper-Class to support assigning logical output (configurable in software) to the correct
 * physical output (codes written down in the register of the device for configuration).
 * <p>
 * Only to be used for output 1 to 6
 */
public class DigitalOutHelper {

    /**
     * For each physical output 1 to 6, a two-way map between its usage and the code stored in the
     * device register. ImmutableBiMap requires both usages and codes to be unique per output.
     */
    private static final Map<Types, BiMap<IDigitalOutputType, Integer>> TYPES2OUTPUTTYPE;
    private static final Set<DigitalOutputPolarity> DIGITOUTPOLARITY;

    private static final Map<Modules, Set<DigitalOutputType>> OUTTYPES;

    private static final Map<Types, DigitalOutputType> DEFAULT_OUTPUTTYPE;

    /**
     * Register codes 0 to 4; each output maps exactly one usage to each code.
     */
    private static final int OUTTYPE_ID_COMPARATOR = 0;
    private static final int OUTTYPE_ID_S0OUT = 1;
    private static final int OUTTYPE_ID_MODBUS_REMOTE = 2;
    private static final int OUTTYPE_ID_PROFIBUS_REMOTE = 3;
    private static final int OUTTYPE_ID_ETHERNET_REMOTE = 4;

    static {
        final Set<Types> outputTypesBase = EnumSet.noneOf(Types.class);
        outputTypesBase.add(Types.DigitalOut1);
        outputTypesBase.add(Types.DigitalOut2);

        final Set<Types> outputTypesAdd = EnumSet.noneOf(Types.class);
        outputTypesAdd.add(Types.DigitalOut3);
        outputTypesAdd.add(Types.DigitalOut4);
        outputTypesAdd.add(Types.DigitalOut5);
        outputTypesAdd.add(Types.DigitalOut6);

        final Map<Types, DigitalOutputType> comparatorUsages = fillComparatorUsages();
        final Map<Types, DigitalOutputType> modbusRemoteUsages = fillModbusRemoteUsages();
        final Map<Types, DigitalOutputType> profiBusRemoteUsages = fillProfiBusRemoteUsages();
        final Map<Types, DigitalOutputType> ethernetRemoteUsages = fillEthernetRemoteUsages();

        final Map<Types, BiMap<IDigitalOutputType, Integer>> types2OutputType = new EnumMap<>(Types.class);
        // The union covers outputs 1 to 6. Every one of them needs an entry in all four usage
        // maps, since the ImmutableBiMap builder rejects a null key and class initialisation would
        // then fail.
        for (Types type : Sets.union(outputTypesBase, outputTypesAdd)) {
            final ImmutableBiMap.Builder<IDigitalOutputType, Integer> mapBuilder
                    = ImmutableBiMap.builder();
            // Example for DigitalOut3: COMPARATORGROUP3 -> 0, S0_OUT -> 1, MODBUSREMOTEOUT3 -> 2,
            // PROFIBUSREMOTEOUT3 -> 3, ETHERNETREMOTEOUT3 -> 4. S0_OUT is the same key for every
            // output, the other usages are tied to the output number.
            mapBuilder.put(comparatorUsages.get(type), OUTTYPE_ID_COMPARATOR);
            mapBuilder.put(DigitalOutputType.S0_OUT, OUTTYPE_ID_S0OUT);
            mapBuilder.put(modbusRemoteUsages.get(type), OUTTYPE_ID_MODBUS_REMOTE);
            mapBuilder.put(profiBusRemoteUsages.get(type), OUTTYPE_ID_PROFIBUS_REMOTE);
            mapBuilder.put(ethernetRemoteUsages.get(type), OUTTYPE_ID_ETHERNET_REMOTE);
            types2OutputType.put(type, mapBuilder.build());
        }
        TYPES2OUTPUTTYPE = types2OutputType;

        Set<DigitalOutputPolarity> set = EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE);

        DIGITOUTPOLARITY = Collections.unmodifiableSet(set);

        OUTTYPES = Collections.unmodifiableMap(buildOutputTypesMap());

        final Map<Types, DigitalOutputType> defOutputType = new EnumMap<>(Types.class);
        // Outputs 1 and 2 default to the S0 output, outputs 3 to 6 to their own comparator group,
        // e.g. DigitalOut5 -> COMPARATORGROUP5.
        for (final Types type : outputTypesBase) {
            defOutputType.put(type, DigitalOutputType.S0_OUT);
        }
        for (final Types type : outputTypesAdd) {
            defOutputType.put(type, comparatorUsages.get(type));
        }
        DEFAULT_OUTPUTTYPE = defOutputType;
    }

    private static Map<Modules, Set<DigitalOutputType>> buildOutputTypesMap() {
        Map<Modules, Set<DigitalOutputType>> typesmap = new EnumMap<>(Modules.class);
        Set<DigitalOutputType> typesset = fillOutputTypesBaseDevice();
        // MODULE_BASE and MODULE_BASEOLD share one set. Only these five modules get an entry;
        // getOUTTYPES throws NullPointerException for any other, as Collections.unmodifiableSet
        // rejects null.
        typesmap.put(Modules.MODULE_BASE, Collections.unmodifiableSet(typesset));
        typesmap.put(Modules.MODULE_BASEOLD, Collections.unmodifiableSet(typesset));
        typesmap.put(Modules.MODULE_CBM, Collections.unmodifiableSet(fillOutputTypesUMG96RMCBM()));
        typesmap.put(Modules.MODULE_RMP, Collections.unmodifiableSet(fillOutputTypesUMG96RMP()));
        typesmap.put(Modules.MODULE_UNKNOWN, Collections.unmodifiableSet(fillOutputTypesFull()));
        return typesmap;
    }

    /**
     * Returns a set with every possible usage of an Output without extension module.
     *
     * @return set of every output connected to the basic device.
     */
    private static Set<DigitalOutputType> fillOutputTypesBaseDevice() {
        // base device supports comparator and modbus remote outputs 1 and 2 and the s0 output
        final Set<DigitalOutputType> typesSet = EnumSet.noneOf(DigitalOutputType.class);
        typesSet.add(DigitalOutputType.COMPARATORGROUP1);
        typesSet.add(DigitalOutputType.COMPARATORGROUP2);
        typesSet.add(DigitalOutputType.MODBUSREMOTEOUT1);
        typesSet.add(DigitalOutputType.MODBUSREMOTEOUT2);
        typesSet.add(DigitalOutputType.S0_OUT);
        return typesSet;
    }

    /**
     * Returns a set with every possible usage of an Output with only the CBM-Module.
     *
     * @return set of every output possible with cbm module.
     */
    private static Set<DigitalOutputType> fillOutputTypesUMG96RMCBM() {
        // cbm does support modbus and comparator up to group 6
        final Set<DigitalOutputType> typesSet = EnumSet.copyOf(fillOutputTypesBaseDevice());
        // EnumSet.range follows the declaration order of DigitalOutputType: any constant declared
        // between start and end is included, and an end declared before the start throws
        // IllegalArgumentException.
        typesSet.addAll(EnumSet.range(DigitalOutputType.COMPARATORGROUP3, DigitalOutputType.COMPARATORGROUP6));
        typesSet.addAll(EnumSet.range(DigitalOutputType.MODBUSREMOTEOUT3, DigitalOutputType.MODBUSREMOTEOUT6));
        return typesSet;
    }

    /**
     * Returns a set with every possible usage of an Output with only the CBM-Module and the RMP-Module.
     *
     * @return set of every output possible with cbm and rmp module.
     */
    protected static Set<DigitalOutputType> fillOutputTypesUMG96RMP() {
        // rmp supports profi the same way cbm supports modbus and comparator and base device itself.
        // so every cbm support and additionally profibus from every module possible
        final Set<DigitalOutputType> typesSet = EnumSet.copyOf(fillOutputTypesUMG96RMCBM());
        // Two ranges, 1 to 2 and 3 to 6, so each one depends only on the declaration order within
        // its own group.
        typesSet.addAll(EnumSet.range(DigitalOutputType.PROFIBUSREMOTEOUT1, DigitalOutputType.PROFIBUSREMOTEOUT2));
        typesSet.addAll(EnumSet.range(DigitalOutputType.PROFIBUSREMOTEOUT3, DigitalOutputType.PROFIBUSREMOTEOUT6));
        return typesSet;
    }

    /**
     * Returns a set with every possible usage of an Output with the CBM-, RMP- and Ethernet-Module.
     *
     * @return set of every output possible with cbm, rmp and ethernet module.
     */
    private static Set<DigitalOutputType> fillOutputTypesFull() {
        // MODULE_UNKNOWN uses this set, the union of every usage listed in this class.
        final Set<DigitalOutputType> typesSet = EnumSet.copyOf(fillOutputTypesUMG96RMP());
        // ethernet remote outputs 1 and 2 and 3 to 6 are added the same way as comparator and profibus
        typesSet.addAll(EnumSet.range(DigitalOutputType.ETHERNETREMOTEOUT1, DigitalOutputType.ETHERNETREMOTEOUT2));
        typesSet.addAll(EnumSet.range(DigitalOutputType.ETHERNETREMOTEOUT3, DigitalOutputType.ETHERNETREMOTEOUT6));
        return typesSet;
    }

    /**
     * Returns the comparator group usage of each of the physical digital outputs 1 to 6.
     *
     * @return map of comparator usages for the first six digital outputs.
     */
    private static Map<Types, DigitalOutputType> fillComparatorUsages() {
        final Map<Types, DigitalOutputType> comparatorUsages = new EnumMap<>(Types.class);
        comparatorUsages.put(Types.DigitalOut1, DigitalOutputType.COMPARATORGROUP1);
        comparatorUsages.put(Types.DigitalOut2, DigitalOutputType.COMPARATORGROUP2);
        comparatorUsages.put(Types.DigitalOut3, DigitalOutputType.COMPARATORGROUP3);
        comparatorUsages.put(Types.DigitalOut4, DigitalOutputType.COMPARATORGROUP4);
        comparatorUsages.put(Types.DigitalOut5, DigitalOutputType.COMPARATORGROUP5);
        comparatorUsages.put(Types.DigitalOut6, DigitalOutputType.COMPARATORGROUP6);
        return comparatorUsages;
    }

    /**
     * Returns the modbus remote usage of each of the physical digital outputs 1 to 6.
     *
     * @return map of modbus remote usages for the first six digital outputs.
     */
    private static Map<Types, DigitalOutputType> fillModbusRemoteUsages() {
        final Map<Types, DigitalOutputType> modbusRemoteUsages = new EnumMap<>(Types.class);
        modbusRemoteUsages.put(Types.DigitalOut1, DigitalOutputType.MODBUSREMOTEOUT1);
        modbusRemoteUsages.put(Types.DigitalOut2, DigitalOutputType.MODBUSREMOTEOUT2);
        modbusRemoteUsages.put(Types.DigitalOut3, DigitalOutputType.MODBUSREMOTEOUT3);
        modbusRemoteUsages.put(Types.DigitalOut4, DigitalOutputType.MODBUSREMOTEOUT4);
        modbusRemoteUsages.put(Types.DigitalOut5, DigitalOutputType.MODBUSREMOTEOUT5);
        modbusRemoteUsages.put(Types.DigitalOut6, DigitalOutputType.MODBUSREMOTEOUT6);
        return modbusRemoteUsages;
    }

    /**
     * Returns the ethernet remote usage of each of the physical digital outputs 1 to 6.
     *
     * @return map of ethernet remote usages for the first six digital outputs.
     */
    private static Map<Types, DigitalOutputType> fillEthernetRemoteUsages() {
        final Map<Types, DigitalOutputType> ethernetRemoteUsages = new EnumMap<>(Types.class);
        ethernetRemoteUsages.put(Types.DigitalOut1, DigitalOutputType.ETHERNETREMOTEOUT1);
        ethernetRemoteUsages.put(Types.DigitalOut2, DigitalOutputType.ETHERNETREMOTEOUT2);
        ethernetRemoteUsages.put(Types.DigitalOut3, DigitalOutputType.ETHERNETREMOTEOUT3);
        ethernetRemoteUsages.put(Types.DigitalOut4, DigitalOutputType.ETHERNETREMOTEOUT4);
        ethernetRemoteUsages.put(Types.DigitalOut5, DigitalOutputType.ETHERNETREMOTEOUT5);
        ethernetRemoteUsages.put(Types.DigitalOut6, DigitalOutputType.ETHERNETREMOTEOUT6);
        return ethernetRemoteUsages;
    }

    /**
     * Returns the profibus remote usage of each of the physical digital outputs 1 to 6.
     *
     * @return map of profibus remote usages for the first six digital outputs.
     */
    private static Map<Types, DigitalOutputType> fillProfiBusRemoteUsages() {
        final Map<Types, DigitalOutputType> profibusRemoteUsages = new EnumMap<>(Types.class);
        profibusRemoteUsages.put(Types.DigitalOut1, DigitalOutputType.PROFIBUSREMOTEOUT1);
        profibusRemoteUsages.put(Types.DigitalOut2, DigitalOutputType.PROFIBUSREMOTEOUT2);
        profibusRemoteUsages.put(Types.DigitalOut3, DigitalOutputType.PROFIBUSREMOTEOUT3);
        profibusRemoteUsages.put(Types.DigitalOut4, DigitalOutputType.PROFIBUSREMOTEOUT4);
        profibusRemoteUsages.put(Types.DigitalOut5, DigitalOutputType.PROFIBUSREMOTEOUT5);
        profibusRemoteUsages.put(Types.DigitalOut6, DigitalOutputType.PROFIBUSREMOTEOUT6);
        return profibusRemoteUsages;
    }

    /**
     * Converts the integer code for the digital output configured in the device to the logical
     * naming used in configuration (i.e. 1 --> S0 output)
     *
     * @param output Enum of the output Type
     * @param code Integer indicator configured in the device for usage of the output
     *
     * @return Enum of usage
     */
    public static IDigitalOutputType convertCodeToOutputType(Types output, int code) {
        // Null for an output outside 1 to 6 or a code outside 0 to 4, e.g. (DigitalOut4, 2) gives
        // MODBUSREMOTEOUT4 and (DigitalOut4, 5) gives null.
        return Optional.ofNullable(TYPES2OUTPUTTYPE.get(output))
                .flatMap(t -> Optional.ofNullable(t.inverse().get(code)))
                .orElse(null);
    }

    /**
     * Returns the code in integer to configure the device with the usage as
     * configured in PowerConfig.
     *
     * @param output Enum for the Output to use
     * @param outputType Enum for the Usage of the Output
     *
     * @return Integer, to identify usage in device
     */
    public static Integer convertOutputTypeToCode(Types output, IDigitalOutputType outputType) {
        // Null when the output is outside 1 to 6 or the usage belongs to another output, e.g.
        // (DigitalOut1, COMPARATORGROUP2); unboxing that result to int throws
        // NullPointerException.
        return Optional.ofNullable(TYPES2OUTPUTTYPE.get(output))
                .flatMap(t -> Optional.ofNullable(t.get(outputType)))
                .orElse(null);
    }

    public static DigitalOutputType getDefaultOutputType(Types output) {
        // Null for any output other than 1 to 6.
        return DEFAULT_OUTPUTTYPE.get(output);
    }

    public static Set<IDigitalOutputType> getOutputTypes(Types type) {
        // The five usages the register mapping accepts for this output, or an empty set for an
        // output outside 1 to 6; the key set of an ImmutableBiMap cannot be modified.
        return Optional.ofNullable(TYPES2OUTPUTTYPE.get(type))
                .flatMap(t -> Optional.ofNullable(t.keySet()))
                .orElse(Collections.emptySet());
    }

    public static Set<IDigitalOutputType> getOUTTYPES(Modules module) {
        // Usages the module supports across all outputs, not restricted to a single output.
        return Collections.unmodifiableSet(OUTTYPES.get(module));
    }

    public static Set<DigitalOutputPolarity> getDIGITOUTPOLARITY() {
        // Both polarities are always offered.
        return Collections.unmodifiableSet(DIGITOUTPOLARITY);
    }
}
