/*
 * Maps the field bus profile numbers 0 to 3 to fixed, ordered lists of measured value and phase
 * pairs. The lists are built once in the static initializer and handed out through
 * getValueTypeList. Profiles 0 and 1 mix voltages, currents, powers, cos phi, frequency, sums and
 * harmonic distortion, profile 2 holds only energies, and profile 3 holds powers, currents and cos
 * phi per phase with their SUM13 sums. Each list keeps the order of its add calls. Callers get the
 * stored list itself and not a copy.
 */
package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map der Default fieldbus Profile
 * 
 */
public final class FieldBusDefaultProfileMap {
    
    /**
     * The keys are only 0, 1, 2 and 3, and each one points to the list built for that profile.
     */
    private static final Map<Integer, List<ValueType>> VALUETYPEMAP;
    /** Initialisierung der statischen Attribute */
    static {
        // All four lists are first collected in a temporary HashMap. The final field is assigned
        // once, after the last list is in.
        final HashMap<Integer, List<ValueType>> temp = new HashMap<Integer, List<ValueType>>();
        // Profile 0 has 31 entries. These are the voltages of L1 to L4 and the three line-to-line
        // pairs, then current, active power and cos phi of L1 to L4, frequency, seven SUM14 sums,
        // and the voltage harmonic distortion of L1 to L4.
        List<ValueType> mylist = new ArrayList<ValueType>();
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L1));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L2));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L3));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L4));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L2L1));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L3L2));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L1L3));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L1));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L2));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L3));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L4));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L3));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L4));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L1));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L2));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L3));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L4));
        mylist.add(ValueType.valueOf(Values.Frequency, Types.Overall));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.SUM14));
        mylist.add(ValueType.valueOf(Values.PowerReactive, Types.SUM14));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.SUM14));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.SUM14));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.SUM14));
        mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.SUM14));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM14));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L4));
        temp.put(Integer.valueOf(0), mylist);
        
        // A new list is created instead of clearing mylist, because profile 0 is already stored in
        // temp under this reference. Clearing would empty that list.
        mylist = new ArrayList<ValueType>();
        // Profile 1 has 29 entries. It has the same layout as profile 0 but only for L1 to L3,
        // uses SUM13 instead of SUM14, and ends with the current harmonic distortion of L1 to L3.
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L1));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L2));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L3));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L2L1));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L3L2));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L1L3));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L1));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L2));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L3));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L3));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L1));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L2));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L3));
        mylist.add(ValueType.valueOf(Values.Frequency, Types.Overall));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.PowerReactive, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L3));
        temp.put(Integer.valueOf(1), mylist);
        
        mylist = new ArrayList<ValueType>();
        // Profile 2 has 13 entries, all of them energies. Seven are SUM13 sums, followed by active
        // energy and inductive reactive energy for each of L1 to L3.
        mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergy, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.L1));
        mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.L2));
        mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.L3));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L1));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L2));
        mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L3));
        temp.put(Integer.valueOf(2), mylist);
        
        mylist = new ArrayList<ValueType>();
        // Profile 3 has 21 entries. Active power, current, cos phi, reactive power and apparent
        // power each come as L1, L2, L3 and then SUM13. One active energy SUM13 entry sits between
        // the current group and the cos phi group.
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L3));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L1));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L2));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L3));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L1));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L2));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.L3));
        mylist.add(ValueType.valueOf(Values.CosPhi, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.PowerReactive, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerReactive, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerReactive, Types.L3));
        mylist.add(ValueType.valueOf(Values.PowerReactive, Types.SUM13));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.L3));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.SUM13));
        temp.put(Integer.valueOf(3), mylist);
        
        // The map is wrapped only after all four puts, so callers cannot add, remove or replace
        // profiles. The lists inside are the plain ArrayLists built above.
        VALUETYPEMAP = Collections.unmodifiableMap(temp);
    }
    
    /** Kein Zugriff */
    private FieldBusDefaultProfileMap() {
        
    }
    
    /**
     * @param pProfile
     *            Bekommt das Profile
     * @return <code>List&lt;ValueType&gt;</code>
     */
    public static List<ValueType> getValueTypeList(final int pProfile) {
        // The profile number is boxed and looked up directly. Any number other than 0 to 3 has no
        // entry and returns null. For example, getValueTypeList(2).get(0) is active energy with
        // SUM13, the first add of profile 2.
        return VALUETYPEMAP.get(Integer.valueOf(pProfile));
    }
}
