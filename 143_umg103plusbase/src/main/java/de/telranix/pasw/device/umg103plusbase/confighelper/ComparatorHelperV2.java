/*
 * Holds version-two comparator constants: five comparator groups, ten sub-comparators A to J, and
 * per-profile lists of value names. It also holds Modbus register constants for settings and
 * events. A group's register address is derived from the settings base register plus a counter.
 * The defaults build on ComparatorHelper and add an empty name and zero hysteresis.
 */
package de.telranix.pasw.device.umg103plusbase.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.ComparatorProfile;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ComparatorHelperV2 {

    private ComparatorHelperV2() { }

    /**
     * Sorted by enum declaration order because the backing set is a TreeSet, then wrapped
     * read-only.
     */
    public static final Set<Types> COMPARATORS_FROM_01_TO_05;
    public static final Map<IComparatorProfile, List<String>> COMPARATORS_PROFILE_NAMES;
    public static final Types[] SUBCOMPARATORS;
    public static final short MODBUS_REG_SETTINGS = 0x7F30;
    public static final short MODBUS_REG_EVENTS = 0x7F37;
    public static final int BYTES_TO_READ_EVENT_CONFIG = 0x2;
    public static final int NUMBER_OF_COMPARATOR_GROUP_FOR_EVENT_CONFIG = 0x2;

    static {
        //Comparators
        Set<Types> comparatorGroups = new TreeSet<>();
        comparatorGroups.add(Types.ComparatorGroup01);
        comparatorGroups.add(Types.ComparatorGroup02);
        comparatorGroups.add(Types.ComparatorGroup03);
        comparatorGroups.add(Types.ComparatorGroup04);
        comparatorGroups.add(Types.ComparatorGroup05);
        COMPARATORS_FROM_01_TO_05 = Collections.unmodifiableSet(comparatorGroups);

        //Comparator Profiles Config
        Map<IComparatorProfile, List<String>> mapper = new HashMap<>();
        // Each profile list holds ten entries, the same count as SUBCOMPARATORS, with trailing
        // nulls padding profiles that have fewer names. Arrays.asList accepts the nulls, and the
        // list is read-only.
        mapper.put(ComparatorProfile.CollectiveFaultSignalVoltageLN,
                Collections.unmodifiableList(Arrays.asList(
                        "UMAXL1",
                        "UMAXL2",
                        "UMAXL3",
                        "UMINL1",
                        "UMINL2",
                        "UMINL3",
                        "THDUL1",
                        "THDUL2",
                        "THDUL3",
                        null)));
        // The line-to-line profile shares the three THDUL entries with the line-to-neutral
        // profile; only its first six names differ.
        mapper.put(ComparatorProfile.CollectiveFaultSignalVoltageLL,
                Collections.unmodifiableList(Arrays.asList(
                        "UMAXL13",
                        "UMAXL21",
                        "UMAXL32",
                        "UMINL13",
                        "UMINL21",
                        "UMINL32",
                        "THDUL1",
                        "THDUL2",
                        "THDUL3",
                        null)));
        // Five names followed by five nulls.
        mapper.put(ComparatorProfile.CollectiveFaultSignalCurrent,
                Collections.unmodifiableList(Arrays.asList(
                        "IMAXL1",
                        "IMAXL2",
                        "IMAXL3",
                        "IMAXL4",
                        "IMAXSum",
                        null,
                        null,
                        null,
                        null,
                        null)));
        // Four names followed by six nulls.
        mapper.put(ComparatorProfile.CollectiveFaultSignalRCM,
                Collections.unmodifiableList(Arrays.asList(
                        "IMAXL5",
                        "IMAXL6",
                        "RCML5",
                        "RCML6",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null)));
        // The backing map is a HashMap, so the iteration order of profiles is unspecified.
        COMPARATORS_PROFILE_NAMES = Collections.unmodifiableMap(mapper);

        // Sub Comparators
        SUBCOMPARATORS = new Types[]{
            Types.ComparatorA,
            Types.ComparatorB,
            Types.ComparatorC,
            Types.ComparatorD,
            Types.ComparatorE,
            Types.ComparatorF,
            Types.ComparatorG,
            Types.ComparatorH,
            Types.ComparatorI,
            Types.ComparatorJ
        };
    }

    public static short getModbusRegForGroup(Types group, int regAddrForGroupCounter) {
        // The address is one past MODBUS_REG_SETTINGS plus the counter, so counter 0 gives 0x7F31
        // and counter 2 gives 0x7F33. The int sum is narrowed to short, so counters above 206
        // exceed 0x7FFF and wrap to negative values.
        return (short) (MODBUS_REG_SETTINGS + 1 + regAddrForGroupCounter);
    }

    /**
     * Initialize with default values.
     *
     * @param settings
     */
    public static void setComparatorDefaults(IComparatorSettings settings, Types comparatorGroup, ISubComparator subComparator) {
        // Applies the shared defaults from ComparatorHelper first and then adds the name and
        // hysteresis defaults on top. Reversing the order would not matter, since the two sets of
        // fields are disjoint.
        ComparatorHelper.setComparatorDefaults(settings);

        //Set group names to empty string as default
        settings.getName().setDefaultValue("");
        //Set default value for hysteresis (v2 only)
        settings.getHysteresis().setDefaultValue(0.0D);
    }
}
