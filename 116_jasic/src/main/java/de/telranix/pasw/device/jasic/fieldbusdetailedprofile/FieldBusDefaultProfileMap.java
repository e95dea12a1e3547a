/*
 * Holds four fixed default field bus profiles, each an ordered list of value types, built once in
 * the static initializer and looked up by zero-based profile number. getValueTypeList returns a
 * profile, or null when the number is out of range. createDefaultValueList turns a profile into
 * detailed value entries with FLOAT format, scaling 1.0 and consecutive byte positions. Positions
 * start at the helper's first profile index and grow by each entry's byte length, so the order of
 * value types in a profile fixes the byte layout.
 */
package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FieldBusDefaultProfileMap {

    /**
     * The list index is the profile number, so 0 to 3 select createProfile1 to createProfile4 in
     * the order the static block adds them.
     */
    private static final List<List<ValueType>> VALUETYPEMAP;

    static {
        // The explicit indices must stay consecutive from 0, because each create call's position
        // is the number callers pass to getValueTypeList.
        List<List<ValueType>> map = new ArrayList<>(4);
        map.add(0, createProfile1());
        map.add(1, createProfile2());
        map.add(2, createProfile3());
        map.add(3, createProfile4());

        // The unmodifiable wrapper stops profiles being added to, removed from or replaced in the
        // map after class loading.
        VALUETYPEMAP = Collections.unmodifiableList( map );
    }

    private FieldBusDefaultProfileMap() {

    }

    /**
     * Profile number 0 has 30 entries covering L1 to L4, the line-to-line voltages, SUM14 totals
     * and voltage THD; 31 is only the initial capacity.
     */
    private static List<ValueType> createProfile1() {
        List<ValueType> list = new ArrayList<>(31);

        // U effective L1-3
        list.add( ValueType.valueOf(Values.U_Effective, Types.L1) );
        list.add( ValueType.valueOf(Values.U_Effective, Types.L2) );
        list.add( ValueType.valueOf(Values.U_Effective, Types.L3) );

        // U effective L4
        list.add( ValueType.valueOf(Values.U_Effective, Types.L4) );

        // U effective L2-L1
        list.add( ValueType.valueOf(Values.U_Effective, Types.L2L1) );

        // U effective L3-L2
        list.add( ValueType.valueOf(Values.U_Effective, Types.L3L2) );

        // U effective L1-L3
        list.add( ValueType.valueOf(Values.U_Effective, Types.L1L3) );

        // I effective L1-3
        list.add( ValueType.valueOf(Values.I_Effective, Types.L1) );
        list.add( ValueType.valueOf(Values.I_Effective, Types.L2) );
        list.add( ValueType.valueOf(Values.I_Effective, Types.L3) );

        // I effective L4
        list.add( ValueType.valueOf(Values.I_Effective, Types.L4) );

        // P active L1-3
        list.add( ValueType.valueOf(Values.PowerActive, Types.L1) );
        list.add( ValueType.valueOf(Values.PowerActive, Types.L2) );
        list.add( ValueType.valueOf(Values.PowerActive, Types.L3) );

        // P active L4
        list.add( ValueType.valueOf(Values.PowerActive, Types.L4) );

        // cos phi L1-3
        list.add( ValueType.valueOf(Values.CosPhi, Types.L1) );
        list.add( ValueType.valueOf(Values.CosPhi, Types.L2) );
        list.add( ValueType.valueOf(Values.CosPhi, Types.L3) );

        // cos phi L4
        list.add( ValueType.valueOf(Values.CosPhi, Types.L4) );

        // A single overall frequency entry sits between the per-phase block and the calculated
        // totals.
        list.add( ValueType.valueOf(Values.Frequency, Types.Overall) );

        // calced values
        list.add( ValueType.valueOf(Values.PowerActive, Types.SUM14 ) );

        list.add( ValueType.valueOf(Values.PowerReactivefund, Types.SUM14 ) );

        list.add( ValueType.valueOf(Values.PowerApparent, Types.SUM14 ) );

        list.add( ValueType.valueOf(Values.CosPhi, Types.SUM14 ) );

        list.add( ValueType.valueOf(Values.I_Effective, Types.SUM14 ) );

        list.add( ValueType.valueOf(Values.ActiveEnergy, Types.SUM14 ) );

        list.add( ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM14 ) );

        // THD L1-L3
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1) );
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2) );
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3) );

        return list;
    }

    /**
     * Profile number 1 has 29 entries: the three-phase form of profile 0 without L4, with SUM13
     * instead of SUM14 totals and current THD for L1 to L3 added at the end.
     */
    private static List<ValueType> createProfile2() {
        List<ValueType> list = new ArrayList<>(29);

        // U effective L1-3
        list.add( ValueType.valueOf(Values.U_Effective, Types.L1) );
        list.add( ValueType.valueOf(Values.U_Effective, Types.L2) );
        list.add( ValueType.valueOf(Values.U_Effective, Types.L3) );

        // U effective L2-L1
        list.add( ValueType.valueOf(Values.U_Effective, Types.L2L1) );

        // U effective L3-L2
        list.add( ValueType.valueOf(Values.U_Effective, Types.L3L2) );

        // U effective L1-L3
        list.add( ValueType.valueOf(Values.U_Effective, Types.L1L3) );

        // I effective L1-3
        list.add( ValueType.valueOf(Values.I_Effective, Types.L1) );
        list.add( ValueType.valueOf(Values.I_Effective, Types.L2) );
        list.add( ValueType.valueOf(Values.I_Effective, Types.L3) );

        // P active L1-3
        list.add( ValueType.valueOf(Values.PowerActive, Types.L1) );
        list.add( ValueType.valueOf(Values.PowerActive, Types.L2) );
        list.add( ValueType.valueOf(Values.PowerActive, Types.L3) );

        // cos phi L1-3
        list.add( ValueType.valueOf(Values.CosPhi, Types.L1) );
        list.add( ValueType.valueOf(Values.CosPhi, Types.L2) );
        list.add( ValueType.valueOf(Values.CosPhi, Types.L3) );

        list.add( ValueType.valueOf(Values.Frequency, Types.Overall) );

        // calced values
        list.add( ValueType.valueOf(Values.PowerActive, Types.SUM13 ) );

        list.add( ValueType.valueOf(Values.PowerReactivefund, Types.SUM13) );

        list.add( ValueType.valueOf(Values.PowerApparent, Types.SUM13) );

        list.add( ValueType.valueOf(Values.CosPhi, Types.SUM13) );

        list.add( ValueType.valueOf(Values.I_Effective, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ActiveEnergy, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13) );

        // THD L1-L3
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1) );
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2) );
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3) );

        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1) );
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2) );
        list.add( ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L3) );

        return list;
    }

    /**
     * Profile number 2 has 13 entries, all energies: seven SUM13 energy totals followed by active
     * and inductive reactive energy for each of L1 to L3.
     */
    private static List<ValueType> createProfile3() {
        List<ValueType> list = new ArrayList<>(13);

        list.add( ValueType.valueOf(Values.ActiveEnergy, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ReactiveEnergy, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ApparentEnergy, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ActiveEnergy, Types.L1) );

        list.add( ValueType.valueOf(Values.ActiveEnergy, Types.L2) );

        list.add( ValueType.valueOf(Values.ActiveEnergy, Types.L3) );

        list.add( ValueType.valueOf(Values.ReactiveEnergyInd, Types.L1) );

        list.add( ValueType.valueOf(Values.ReactiveEnergyInd, Types.L2) );

        list.add( ValueType.valueOf(Values.ReactiveEnergyInd, Types.L3) );

        return list;
    }

    /**
     * Profile number 3 has 21 entries, grouped by quantity, with each group's L1 to L3 values
     * followed by its SUM13 total and the active energy total placed after the current group.
     */
    private static List<ValueType> createProfile4() {
        List<ValueType> list = new ArrayList<>(21);

        // P active L1-3
        list.add( ValueType.valueOf(Values.PowerActive, Types.L1) );
        list.add( ValueType.valueOf(Values.PowerActive, Types.L2) );
        list.add( ValueType.valueOf(Values.PowerActive, Types.L3) );

        list.add( ValueType.valueOf(Values.PowerActive, Types.SUM13) );

        // I effective L1-3
        list.add( ValueType.valueOf(Values.I_Effective, Types.L1) );
        list.add( ValueType.valueOf(Values.I_Effective, Types.L2) );
        list.add( ValueType.valueOf(Values.I_Effective, Types.L3) );

        list.add( ValueType.valueOf(Values.I_Effective, Types.SUM13) );

        list.add( ValueType.valueOf(Values.ActiveEnergy, Types.SUM13) );

        // cos phi L1-3
        list.add( ValueType.valueOf(Values.CosPhi, Types.L1) );
        list.add( ValueType.valueOf(Values.CosPhi, Types.L2) );
        list.add( ValueType.valueOf(Values.CosPhi, Types.L3) );

        list.add( ValueType.valueOf(Values.CosPhi, Types.SUM13) );

        list.add( ValueType.valueOf(Values.PowerReactivefund, Types.L1) );
        list.add( ValueType.valueOf(Values.PowerReactivefund, Types.L2) );
        list.add( ValueType.valueOf(Values.PowerReactivefund, Types.L3) );

        list.add( ValueType.valueOf(Values.PowerReactivefund, Types.SUM13) );

        list.add( ValueType.valueOf(Values.PowerApparent, Types.L1) );
        list.add( ValueType.valueOf(Values.PowerApparent, Types.L2) );
        list.add( ValueType.valueOf(Values.PowerApparent, Types.L3) );

        list.add( ValueType.valueOf(Values.PowerApparent, Types.SUM13) );
        return list;
    }

    /**
     *
     * @param profilenr - a profile number outside the known profiles returns null
     * @return The Value List for the profile or null if there is no
     *          default profile for this number
     */
    public static List<ValueType> getValueTypeList(final int profilenr) {
        // With four profiles, 0 to 3 return a list, while for example -1 or 4 return null instead
        // of causing an IndexOutOfBoundsException from get.
        if (profilenr < 0 || profilenr >= VALUETYPEMAP.size()) {
            return null;
        }

        return VALUETYPEMAP.get(profilenr);

    }

    /**
     *
     * @param index
     * @return default detailed profile for the given profile number, never null
     */
    public static List<IFieldBusProfileDetailedValue> createDefaultValueList(final int index) {
        List<ValueType> vtypelist = getValueTypeList( index );
        // An out-of-range index yields null from getValueTypeList, which the Optional turns into a
        // new empty list, so the result is never null.
        return Optional.ofNullable( vtypelist )
                .map( FieldBusDefaultProfileMap::createDefaultValueList )
                .orElseGet( () -> new ArrayList<>( 0 ) );
    }

    /**
     * Builds one detailed value per value type, keeping the profile's order, and writes each
     * setting as both default and initial value.
     */
    private static List<IFieldBusProfileDetailedValue> createDefaultValueList(List<ValueType> vtypelist) {
        List<IFieldBusProfileDetailedValue> defaultList = new ArrayList<>(vtypelist.size());

        // byteindex is the running offset: if the first index is s and each FLOAT entry takes b
        // bytes, the entries get positions s, s+b, s+2b and so on.
        int byteindex = FieldBusProfileHelper.getIndexFirstProfileValue();
        for (ValueType vType : vtypelist) {
            FieldBusProfileDetailedValue value = new FieldBusProfileDetailedValue(vType);

            // FLOAT is the default format in Field Bus Profiles
            value.getValueFormat().setDefaultValue( FieldBusValueFormat.FLOAT );
            value.getValueFormat().setInitialValue( FieldBusValueFormat.FLOAT );

            // 1.0 is the default scaling, no scaling in other words
            value.getScaling().setDefaultValue( 1.0 );
            value.getScaling().setInitialValue( 1.0 );

            // The position is stored before the offset is advanced, so this entry starts at the
            // current offset.
            value.getBytePosition().setDefaultValue( byteindex );
            value.getBytePosition().setInitialValue( byteindex );

            // The step uses the byte length of the format read back from the entry, so a format
            // with a different length would shift every later position.
            byteindex += FieldBusProfileValueHelper.getByteLength( value.getValueFormat().getValue() );

            // Entries are appended in the loop order, so list index and byte position rise
            // together.
            defaultList.add( value );
        }

        return defaultList;
    }

}
