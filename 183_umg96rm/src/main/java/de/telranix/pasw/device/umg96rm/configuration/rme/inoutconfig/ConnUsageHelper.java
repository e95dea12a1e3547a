/*
 * Maps each of the five combined input/output connectors to the connection usages it offers, and
 * the digital-input connectors to the tariff energy values they switch. The methods keep no state
 * and do not call each other. Each call builds fresh collections. getTariffValues and
 * getEnergyValues list the same seven energy kinds in the same order, so the set for one input
 * matches one column of the nested lists.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper class for ConnUsage
 */
public class ConnUsageHelper {

    /**
     * Returns all (predefined) connections usage for a specified input/output type.
     * @param conn input/output type
     * @return all (predefined) connections usage for a specified input/output type
     */
    public static Set<IConnUsage> getConnUsages(Input conn) {
        // LinkedHashSet keeps insertion order, so callers always see comparator group, S0 out,
        // Modbus remote, then the digital input usages. The capacity of 5 matches the largest
        // case.
        Set<IConnUsage> result = new LinkedHashSet<>(5);
        // Switching on an enum throws NullPointerException when conn is null, unlike
        // getTariffValues, which returns an empty set.
        switch (conn) {
            // InOut1 and InOut2 get three output-only usages, each with its own numbered
            // comparator group and Modbus remote output; S0_OUT is shared by all five.
            case InOut1:
                result.add(ConnUsage.COMPARATORGROUP1);
                result.add(ConnUsage.S0_OUT);
                result.add(ConnUsage.MODBUSREMOTEOUT1);
                break;
            case InOut2:
                result.add(ConnUsage.COMPARATORGROUP2);
                result.add(ConnUsage.S0_OUT);
                result.add(ConnUsage.MODBUSREMOTEOUT2);
                break;
            case InOut3:
                result.add(ConnUsage.COMPARATORGROUP3);
                result.add(ConnUsage.S0_OUT);
                result.add(ConnUsage.MODBUSREMOTEOUT3);
                // Only InOut3 to InOut5 add the two digital input usages, e.g. InOut3 yields five
                // entries: COMPARATORGROUP3, S0_OUT, MODBUSREMOTEOUT3, DIGITALINPUT_S0,
                // DIGITALINPUT_TARIFFCONTROL.
                result.add(ConnUsage.DIGITALINPUT_S0);
                result.add(ConnUsage.DIGITALINPUT_TARIFFCONTROL);
                break;
            case InOut4:
                result.add(ConnUsage.COMPARATORGROUP4);
                result.add(ConnUsage.S0_OUT);
                result.add(ConnUsage.MODBUSREMOTEOUT4);
                result.add(ConnUsage.DIGITALINPUT_S0);
                result.add(ConnUsage.DIGITALINPUT_TARIFFCONTROL);
                break;
            case InOut5:
                result.add(ConnUsage.COMPARATORGROUP5);
                result.add(ConnUsage.S0_OUT);
                result.add(ConnUsage.MODBUSREMOTEOUT5);
                result.add(ConnUsage.DIGITALINPUT_S0);
                result.add(ConnUsage.DIGITALINPUT_TARIFFCONTROL);
                break;
            // Any other Input falls through and yields an empty set. The set is returned without a
            // read-only wrapper, so callers can modify it.
            default:
        }
        return result;
    }

    // tariff energy values switched by the given digital input; empty for any other input
    public static Set<Values> getTariffValues(Input conn) {
        Set<Values> result;
        // EnumSet.contains returns false for null, so a null conn takes the else branch and gets
        // an empty set instead of an exception.
        if (EnumSet.of(Input.InOut3, Input.InOut4, Input.InOut5).contains(conn)) {
            switch(conn) {
                case InOut3:
                    // The tariff number follows the connector: InOut3 switches tariff 1, InOut4
                    // tariff 2 and InOut5 tariff 3, seven energy values each.
                    result = new LinkedHashSet<>(7);
                    result.add(Values.ActiveEnergy_Tariff1);
                    result.add(Values.ActiveEnergyConsumed_Tariff1);
                    result.add(Values.ActiveEnergySupplied_Tariff1);
                    result.add(Values.ReactiveEnergy_Tariff1);
                    result.add(Values.ReactiveEnergyInd_Tariff1);
                    result.add(Values.ReactiveEnergyCap_Tariff1);
                    result.add(Values.ApparentEnergy_Tariff1);
                    break;
                case InOut4:
                    result = new LinkedHashSet<>(7);
                    result.add(Values.ActiveEnergy_Tariff2);
                    result.add(Values.ActiveEnergyConsumed_Tariff2);
                    result.add(Values.ActiveEnergySupplied_Tariff2);
                    result.add(Values.ReactiveEnergy_Tariff2);
                    result.add(Values.ReactiveEnergyInd_Tariff2);
                    result.add(Values.ReactiveEnergyCap_Tariff2);
                    result.add(Values.ApparentEnergy_Tariff2);
                    break;
                case InOut5:
                    result = new LinkedHashSet<>(7);
                    result.add(Values.ActiveEnergy_Tariff3);
                    result.add(Values.ActiveEnergyConsumed_Tariff3);
                    result.add(Values.ActiveEnergySupplied_Tariff3);
                    result.add(Values.ReactiveEnergy_Tariff3);
                    result.add(Values.ReactiveEnergyInd_Tariff3);
                    result.add(Values.ReactiveEnergyCap_Tariff3);
                    result.add(Values.ApparentEnergy_Tariff3);
                    break;
                default:
                    result = Collections.emptySet();
                    break;
            }
        } else {
            result = Collections.emptySet();
        }
        // Every branch, including the empty ones, is wrapped read-only, so callers cannot add or
        // remove values.
        return Collections.unmodifiableSet(result);
    }

    // one list per energy kind, each holding its tariff 1 to 3 values
    public static List<List<Values>> getEnergyValues() {
        // The outer list holds seven lists in fixed order: active, active consumed, active
        // supplied, reactive, reactive inductive, reactive capacitive, apparent. Inner index i is
        // tariff i+1, e.g. get(3).get(1) is ReactiveEnergy_Tariff2.
        List<List<Values>> energymap = new ArrayList<>(7);
        List<Values> energylist;
        energylist = new ArrayList<>(3);
        energylist.add(Values.ActiveEnergy_Tariff1); energylist.add(Values.ActiveEnergy_Tariff2); energylist.add(Values.ActiveEnergy_Tariff3);
        energymap.add(energylist);
        energylist = new ArrayList<>(3);
        energylist.add(Values.ActiveEnergyConsumed_Tariff1); energylist.add(Values.ActiveEnergyConsumed_Tariff2); energylist.add(Values.ActiveEnergyConsumed_Tariff3);
        energymap.add(energylist);
        energylist = new ArrayList<>(3);
        energylist.add(Values.ActiveEnergySupplied_Tariff1); energylist.add(Values.ActiveEnergySupplied_Tariff2); energylist.add(Values.ActiveEnergySupplied_Tariff3);
        energymap.add(energylist);
        energylist = new ArrayList<>(3);
        energylist.add(Values.ReactiveEnergy_Tariff1); energylist.add(Values.ReactiveEnergy_Tariff2); energylist.add(Values.ReactiveEnergy_Tariff3);
        energymap.add(energylist);
        energylist = new ArrayList<>(3);
        energylist.add(Values.ReactiveEnergyInd_Tariff1); energylist.add(Values.ReactiveEnergyInd_Tariff2); energylist.add(Values.ReactiveEnergyInd_Tariff3);
        energymap.add(energylist);
        energylist = new ArrayList<>(3);
        energylist.add(Values.ReactiveEnergyCap_Tariff1); energylist.add(Values.ReactiveEnergyCap_Tariff2); energylist.add(Values.ReactiveEnergyCap_Tariff3);
        energymap.add(energylist);
        energylist = new ArrayList<>(3);
        energylist.add(Values.ApparentEnergy_Tariff1); energylist.add(Values.ApparentEnergy_Tariff2); energylist.add(Values.ApparentEnergy_Tariff3);
        energymap.add(energylist);
        // Only the outer list is wrapped read-only; the inner ArrayLists stay modifiable.
        return Collections.unmodifiableList(energymap);
    }
}
