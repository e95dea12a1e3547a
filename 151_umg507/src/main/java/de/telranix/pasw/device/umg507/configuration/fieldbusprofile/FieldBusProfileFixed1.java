/*
 * Builds, once when the class loads, a read-only list of 28 measured value types that this fixed
 * fieldbus profile offers, and hands that same list to every caller.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Festes Feldbusprofil 1 mit vorgegebener Werteliste.
 */
public class FieldBusProfileFixed1 extends AbstractFieldBusProfileFixed {

    /**
     * Shared by all instances; it is assigned only in the static block below, and its order is the
     * order in which entries are added there.
     */
    private static final List<ValueType> VALUELIST;

    static {

        // This mutable list is used only while building and is wrapped before assignment, so no
        // caller can add or remove entries.
        final List<ValueType> mylist = new ArrayList<>();
        // Entries are grouped by measured quantity, mostly per phase L1, L2, L3 in that order; the
        // first three are reactive fundamental power for L1, L2 and L3.
        mylist.add(ValueType.valueOf(Values.PowerReactivefund, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerReactivefund, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerReactivefund, Types.L3));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerApparent, Types.L3));
        // Frequency is the only entry taken as an overall value rather than per phase.
        mylist.add(ValueType.valueOf(Values.Frequency, Types.Overall));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L1));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L2));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L3));
        // Three line-to-line voltages follow the three phase voltages, giving seven voltage
        // entries in a row.
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L2L1));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L3L2));
        mylist.add(ValueType.valueOf(Values.U_Effective, Types.L1L3));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L1));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L2));
        mylist.add(ValueType.valueOf(Values.I_Effective, Types.L3));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L1));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L2));
        mylist.add(ValueType.valueOf(Values.PowerActive, Types.L3));
        mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L1));
        mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L2));
        mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP, Types.L3));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U,
                Types.L1));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U,
                Types.L2));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U,
                Types.L3));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I,
                Types.L1));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I,
                Types.L2));
        mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I,
                Types.L3));

        // Calling add, remove or set on the wrapped list throws UnsupportedOperationException.
        VALUELIST = Collections.unmodifiableList(mylist);
    }

    /**
     * Gibt die unveränderbare Liste der erlaubten Werte für das Profil zurück.
     * @return Erlaubte Werte für das Profil
     */
    @Override
    public List<ValueType> getValueList() {
        // Every call returns the same shared instance, never a copy.
        return FieldBusProfileFixed1.VALUELIST;
    }
}
