/*
 * Holds the fixed sets of measurement values for the UMG80X family and chooses between the UMG801
 * and UMG800 variants. getRootType reads the unique name of the root device and compares it with
 * DeviceInformation's. Its result feeds getHarmonicsU, getInterharmonicsU and getUHarmonicsCount,
 * which return either the larger UMG801 range or the smaller UMG800 one. The power and current
 * sets exist only for the UMG801. Every set is built once when the class loads, and each getter
 * returns that shared instance.
 */
package de.telranix.pasw.device.umg801;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ValuesHelper {

    /**
     * Package-private, so only this package can create an instance; every member is static.
     */
    ValuesHelper() {
    }

    private static final Logger LOGGER = Logger.getLogger(ValuesHelper.class.getName());

    /**
     * Names the variant of the root device; the getters below treat any value other than UMG801 as
     * UMG800.
     */
    public static enum UMG80X {
        UMG800,
        UMG801
    };

    /**
     * Both bounds of each EnumSet.range are inclusive. If each range holds only the named orders,
     * the set has 100 + 27 = 127 values, the figure in U_HARMONICS_RANGE_UMG801. The TreeSet
     * iterates in enum declaration order.
     */
    private static final Set<Values> UMG801_HARMONICS_U = Stream.of(
            EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_99),
            EnumSet.range(Values.Harmonic_U_100, Values.Harmonic_U_126)
    ).flatMap(Collection::stream).collect(Collectors.toCollection(TreeSet::new));

    private static final Set<Values> UMG801_INTERHARMONICS_U = Stream.of(
            EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_99),
            EnumSet.range(Values.interHarmonic_U_100, Values.interHarmonic_U_126)
    ).flatMap(Collection::stream).collect(Collectors.toCollection(TreeSet::new));

    /**
     * Collected into an unmodifiable set whose iteration order is unspecified, unlike the
     * TreeSet-based voltage sets.
     */
    private static final Set<Values> UMG801_POWERHARMONICS = EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_99).
            stream().collect(Collectors.toUnmodifiableSet());
    private static final Set<Values> UMG801_POWERINTERHARMONICS = EnumSet.range(Values.interHarmonic_P_0, Values.interHarmonic_P_99).
            stream().collect(Collectors.toUnmodifiableSet());

    /**
     * Set.of gives an unmodifiable set with unspecified iteration order and fails at class loading
     * if a value appears twice.
     */
    private static final Set<Values> UMG801_POWERVALUES = Set.of(
            Values.PowerActive,
            Values.PowerActivefund,
            Values.PowerApparent,
            Values.PowerApparentfund,
            Values.PowerReactive,
            Values.PowerReactivefund,
            Values.PowerEmax
    );

    private static final Set<Values> UMG801_REACTIVEPOWERHARMONICS = EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_99).
            stream().collect(Collectors.toUnmodifiableSet());
    private static final Set<Values> UMG801_REACTIVEPOWERINTERHARMONICS = EnumSet.range(Values.interHarmonic_Q_0, Values.interHarmonic_Q_99).
            stream().collect(Collectors.toUnmodifiableSet());

    private static final Set<Values> UMG801_CURRENTHARMONICS = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_99).
            stream().collect(Collectors.toUnmodifiableSet());
    private static final Set<Values> UMG801_CURRENTHARMONICSREL = EnumSet.range(Values.Harmonic_I_rel_0, Values.Harmonic_I_rel_99).
            stream().collect(Collectors.toUnmodifiableSet());
    private static final Set<Values> UMG801_CURRENTINTERHARMONICS = EnumSet.range(Values.interHarmonic_I_0, Values.interHarmonic_I_99).
            stream().collect(Collectors.toUnmodifiableSet());
    private static final Set<Values> UMG801_CURRENTINTERHARMONICSREL = EnumSet.range(Values.interHarmonic_I_rel_0, Values.interHarmonic_I_rel_99).
            stream().collect(Collectors.toUnmodifiableSet());

    /**
     * Orders 0 to 62 inclusive; if the range holds only those, that is 63 values, the figure in
     * U_HARMONICS_RANGE_UMG800.
     */
    private static final Set<Values> UMG800_HARMONICS_U = Stream.of(
            EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_62)
    ).flatMap(Collection::stream).collect(Collectors.toCollection(TreeSet::new));

    private static final Set<Values> UMG800_INTERHARMONICS_U = Stream.of(
            EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_62)
    ).flatMap(Collection::stream).collect(Collectors.toCollection(TreeSet::new));

    /**
     * Counts returned by getUHarmonicsCount; they are plain constants, not computed from the sets
     * above, so a change to a range must be matched here.
     */
    private static final int U_HARMONICS_RANGE_UMG801 = 127;
    private static final int U_HARMONICS_RANGE_UMG800 = 63;

    public static Set<Values> getHarmonicsU(UMG80X rootType) {
        // Any value other than UMG801, including null, selects the UMG800 set.
        return (rootType == UMG80X.UMG801 ? UMG801_HARMONICS_U : UMG800_HARMONICS_U);
    }

    public static Set<Values> getInterharmonicsU(UMG80X rootType) {
        return (rootType == UMG80X.UMG801 ? UMG801_INTERHARMONICS_U : UMG800_INTERHARMONICS_U);
    }

    public static UMG80X getRootType(IDevice device) {
        // A null device gives UMG801 and a warning instead of an exception.
        if (device == null) {
            LOGGER.log(Level.WARNING, "IDevice not found, ONLY OKAY IF IN UNIT Test");
            return UMG80X.UMG801;
        }
        // The variant comes from the device that HierarchicalServiceHelper.getRootDevice returns,
        // not from the device passed in.
        final IDeviceInformation devInfo = HierarchicalServiceHelper.getRootDevice(device).getDeviceInformation();
        // Missing device information also defaults to UMG801.
        if (devInfo == null) {
            LOGGER.log(Level.WARNING, "IDeviceInformation not found, ONLY OKAY IF IN UNIT Test");
            return UMG80X.UMG801;
        }
        // Only an exact match gives UMG801: a root whose unique name is "UMG801" yields UMG801,
        // while any other name, including null, yields UMG800.
        return (DeviceInformation.getUniqueNameStatic().equals(devInfo.getUniqueName()) ?  UMG80X.UMG801 : UMG80X.UMG800);
    }

    public static int getUHarmonicsCount(UMG80X deviceType) {
        // Same rule as the set getters: UMG801 gives 127, and UMG800 or null gives 63.
        return deviceType == UMG80X.UMG801 ? U_HARMONICS_RANGE_UMG801 : U_HARMONICS_RANGE_UMG800;
    }

    /**
     * Alle Leistungen für Oberschwingungen des UMG801.
     *
     * @return leistungen Oberschwingungen
     */
    public static Set<Values> getPowerHarmonics() {
        // Returns the shared unmodifiable set itself; a caller that needs to change it must copy
        // it first.
        return UMG801_POWERHARMONICS;
    }

    /**
     * Alle Leistungen für Interharmonische des UMG801.
     *
     * @return leistungen interHarmonische
     */
    public static Set<Values> getPowerInterharmonics() {
        return UMG801_POWERINTERHARMONICS;
    }

    /**
     * Alle Leistungswerte des UMG801.
     *
     * @return leistungswerte
     */
    public static Set<Values> getPowerValues() {
        return UMG801_POWERVALUES;
    }

    /**
     * Alle Blindleistungen für Oberschwingungen des UMG801.
     *
     * @return blindleistungen Oberschwingungen
     */
    public static Set<Values> getReactivePowerHarmonics() {
        // Like the other UMG801-only getters, this does not look at the device variant; a caller
        // must check getRootType first if the device may be a UMG800.
        return UMG801_REACTIVEPOWERHARMONICS;
    }

    /**
     * Alle Blindleistungen für Interharmonische des UMG801.
     *
     * @return blindeleistungen interHarmonische
     */
    public static Set<Values> getReactivePowerInterharmonics() {
        return UMG801_REACTIVEPOWERINTERHARMONICS;
    }

    /**
     * Alle Anteile der Harmonischen der Strangströme des UMG801 - bezogen auf
     * Ieff = RMS.
     *
     * @return Harmonischen der Strangströme
     */
    public static Set<Values> getCurrentHarmonics() {
        return UMG801_CURRENTHARMONICS;
    }

    /**
     * Alle Harmonischen der Strangströme des UMG801 - bezogen auf 100 % des
     * Grundanteils.
     *
     * @return Harmonischen der Strangströme in %
     */
    public static Set<Values> getCurrentHarmonicsRel() {
        // Unmodifiable shared set, like the others returned by this class except the voltage
        // harmonic sets, which are TreeSets returned directly.
        return UMG801_CURRENTHARMONICSREL;
    }

    /**
     * Alle Anteile der interharmonischen auf den Phasenströmen des UMG801.
     *
     * @return interharmonischen
     */
    public static Set<Values> getCurrentInterharmonics() {
        return UMG801_CURRENTINTERHARMONICS;
    }

    /**
     * Alle interharmonischen auf den Phasenströmen des UMG801 - relativer Wert
     * zum Grundstrom I1.
     *
     * @return interharmonischen in % des Grundstroms I1
     */
    public static Set<Values> getCurrentInterharmonicsRel() {
        return UMG801_CURRENTINTERHARMONICSREL;
    }
}
