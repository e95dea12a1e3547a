/*
 * Builds the nested selection menu from which a display element's shown quantity is picked, one
 * level per call. getDisplayEntryMenu checks which fields of a parent DisplayMenuEntry are still
 * empty and hands it to the matching level: getRootList for no parent, then getValueList,
 * getValueTypeList and getValueSubTypeList. Each child is a copy of its parent made with the copy
 * constructor plus one more field, so the chosen path builds up inside the entry itself. An entry
 * that carries a DisplayValue is a final choice and opens no submenu. Null elements inside a
 * returned list are gaps between groups of entries, and the class keeps no state.
 */
package de.telranix.pasw.device.umg507.configuration.displayconfiguration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IDisplaySettings2;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Klasse zur Konstruktion der VerschachtelungsMenus.
 * @exclude
 */
public final class ValueSelectMenu {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ValueSelectMenu() {

    }

    /**
     * Decides the next menu level from the first empty field of the parent, in a fixed order:
     * DisplayValue, then value, then value type, then sub type. The order matters because a leaf
     * can have value fields still null. For example, an energy tariff entry has no sub type but
     * does have a DisplayValue, and it must stop here rather than reach getValueSubTypeList. Root
     * entries that are created with value or type already set skip levels. FREQUENCY goes straight
     * from the root to the sub type level.
     */
    public static List<IDisplaySettings2.DisplayMenuEntry> getDisplayEntryMenu(IDisplaySettings2.DisplayMenuEntry parent) {
        // Stays null when no branch matches, so a parent with value, type and sub type all set but
        // no DisplayValue also yields no submenu.
        List<IDisplaySettings2.DisplayMenuEntry> result = null;

        // ist das ROOT, also die Auswahl des Displayelements
        if (parent == null) {
            // A null parent means nothing has been chosen yet, so the list of display elements is
            // shown.
            result = getRootList();
        }
        else if (parent.getIDisplayValue() != null) {
            // A DisplayValue marks a completed choice. Returning null signals that this entry has
            // no children.
            result = null;
        }
        else if (parent.getValue() == null) {
            // Reached by root entries created without a value, such as POWER, DFTU, ENERGY or
            // MISC. getValueList then switches on their display entry.
            result = getValueList(parent);
        }
        else if (parent.getValueType() == null) {
            // The value is known but not which phase, sensor or channel. getValueTypeList switches
            // on parent.getValue().
            result = getValueTypeList(parent);
        }
        else if (parent.getValueSubType() == null) {
            // Only the aggregation is missing. getValueSubTypeList reads
            // getValueType().getValue(), which this branch guarantees is non-null.
            result = getValueSubTypeList(parent);

        }

        return result;
    }

    /**
     * Returns a fresh list of display elements on each call. How much each entry is prefilled
     * decides where getDisplayEntryMenu sends it next. Entries with no value go to getValueList,
     * entries with a value go to getValueTypeList, and entries with a value type go to
     * getValueSubTypeList.
     */
    public static List<IDisplaySettings2.DisplayMenuEntry> getRootList() {
        List<IDisplaySettings2.DisplayMenuEntry> result = new ArrayList<>();

        IDisplaySettings2.DisplayMenuEntry menuentry = new IDisplaySettings2.DisplayMenuEntry();

        // NOTASSIGNED gets a DisplayValue with both parts null, so it is a leaf at the top level
        // and selecting it clears the element.
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.NOTASSIGNED);
        menuentry.setIDisplayValue(new DisplayValue(null, null));
        result.add(menuentry);

        // Null separator between the "not assigned" choice and the measured quantities.
        result.add(null);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.VOLTAGELN);
        // Both voltage entries share U_Effective. getValueTypeList tells them apart only by
        // display entry, so the display entry must be kept when copying.
        menuentry.setValue(Values.U_Effective);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.VOLTAGELL);
        menuentry.setValue(Values.U_Effective);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.CURRENT);
        // Current carries its value already, so the next level lists phases and the neutral
        // conductor.
        menuentry.setValue(Values.I_Effective);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.COSPHI);
        menuentry.setValue(Values.CosPhi_IND_CAP);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.FREQUENCY);
        menuentry.setValue(Values.Frequency);
        // Value type is preset to Overall, so the phase level is skipped and the user goes
        // straight to ACTMEASVALUE/AVGVALUE/MAXVALUE/MINVALUE.
        menuentry.setValueType(ValueType.valueOf(Values.Frequency, Types.Overall));
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        // No value is set, so getValueList first offers the power quantities, Emax and the S0
        // rate.
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.POWER);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.KFACTOR);
        // KFactor has its value set, so the next level is the three phases from getValueTypeList.
        menuentry.setValue(Values.KFactor);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.THDU);
        menuentry.setValue(Values.TotalHarmonicDisturbation_U);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.THDI);
        menuentry.setValue(Values.TotalHarmonicDisturbation_I);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        // DFTU and DFTI are left empty; getValueList fills in the harmonic orders computed from
        // ordinals.
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.DFTU);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.DFTI);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        // ENERGY leads to getValueList's grouped list of energy and runtime quantities.
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.ENERGY);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        // Rotary field entries are created in getValueList as complete leaves with Overall type.
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.ROTFIELDVALUES);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.TEMPERATURE);
        // The value is preset, so getDisplayEntryMenu sends this entry to getValueTypeList, which
        // lists the internal and external sensor.
        menuentry.setValue(Values.Temperature);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.ANALOGUEIN);
        menuentry.setValue(Values.AnalogueIn);
        // Preset to the 20 mA input type, so, like Frequency, the next level is the sub type list.
        menuentry.setValueType(ValueType.valueOf(Values.AnalogueIn, Types.AnalogueIn20mA));
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.ANALOGUEOUT);
        // AnalogueOut's next level is the two internal outputs, which getValueTypeList already
        // makes leaves.
        menuentry.setValue(Values.AnalogueOut);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        // DIGITALIN and DIGITALOUT have no value; getValueList offers counter/state or output
        // state.
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.DIGITALIN);
        result.add(menuentry);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.DIGITALOUT);
        result.add(menuentry);

        // Second separator, placing MISC apart from the measurement entries.
        result.add(null);

        menuentry = new IDisplaySettings2.DisplayMenuEntry();
        // MISC leads to serial number, time and firmware entries with sub type SPECVALUE.
        menuentry.setDisplayEntry(IDisplaySettings2.DisplayEntry.MISC);
        result.add(menuentry);

        return result;
    }

    /**
     * Last level. Each child is a copy of the parent with one sub type and a DisplayValue built
     * from its type and sub type, so every returned entry is a leaf. The set of sub types depends
     * on the measured value, giving three or four children per group. Values not listed give an
     * empty list rather than null. The parent's value type must be non-null, or the switch throws
     * NullPointerException.
     */
    public static List<IDisplaySettings2.DisplayMenuEntry> getValueSubTypeList(IDisplaySettings2.DisplayMenuEntry newParent) {
        List<IDisplaySettings2.DisplayMenuEntry> result = new ArrayList<>();

        // eine Kopie des Parent mit SubType
        IDisplaySettings2.DisplayMenuEntry menuentry;
        // Switches on the value inside the value type, not on parent.getValue(). For root entries
        // prefilled with a type, such as Frequency or AnalogueIn, both agree.
        switch (newParent.getValueType().getValue()) {
            case U_Effective:
            case CosPhi_IND_CAP:
            case Frequency:
            case Temperature:
            case AnalogueIn:
                // A new copy for each sub type, so the entries in the list do not share state with
                // each other or with the parent.
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                // The DisplayValue is built after setValueSubType because it reads the sub type
                // back from the entry. Swapping the two lines would store a null sub type.
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.AVGVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.MAXVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.MINVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                break;
            // Current and active power offer MAXAVGVALUE in place of MINVALUE. The order is
            // actual, average, maximum, max-of-average.
            case I_Effective:
            case PowerActive:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.AVGVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.MAXVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.MAXAVGVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                break;
            // Apparent and fundamental reactive power get only actual, average and maximum.
            case PowerApparent:
            case PowerReactivefund:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.AVGVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.MAXVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                break;
            // THD values and the even harmonics listed by getValueList's DFTU/DFTI loops share the
            // same three sub types. A harmonic missing from these cases would get an empty menu.
            case TotalHarmonicDisturbation_U:
            case TotalHarmonicDisturbation_I:
            case Harmonic_U_0:
            case Harmonic_U_2:
            case Harmonic_U_4:
            case Harmonic_U_6:
            case Harmonic_U_8:
            case Harmonic_U_10:
            case Harmonic_U_12:
            case Harmonic_U_14:
            case Harmonic_I_0:
            case Harmonic_I_2:
            case Harmonic_I_4:
            case Harmonic_I_6:
            case Harmonic_I_8:
            case Harmonic_I_10:
            case Harmonic_I_12:
            case Harmonic_I_14:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.AVGVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.MAXVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                break;
            // KFactor offers the same three sub types, in the same order.
            case KFactor:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.AVGVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueSubType(ValueSubType.MAXVALUE);
                menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry.getValueSubType()));
                result.add(menuentry);

                break;
            // Any other value, for example an energy quantity, gives an empty list.
            // getDisplayEntryMenu passes that empty list on as is.
            default:
                break;
        }

        return result;
    }

    /**
     * Adds the value type (phase, sensor, channel or tariff value) to copies of the parent, chosen
     * by parent.getValue(). Phase-like branches leave the sub type unset, so their children go on
     * to getValueSubTypeList. The energy, runtime, Emax, analogue output and digital branches
     * attach a DisplayValue with ACTMEASVALUE and end the path here. A null value makes the switch
     * throw NullPointerException.
     */
    public static List<IDisplaySettings2.DisplayMenuEntry> getValueTypeList(IDisplaySettings2.DisplayMenuEntry newParent) {
        List<IDisplaySettings2.DisplayMenuEntry> result = new ArrayList<>();
        Values value = newParent.getValue();

        IDisplaySettings2.DisplayMenuEntry menuentry;
        ValueType vtype;
        Set<Values> myset;
        // Values not listed fall to default and return an empty list.
        switch (value) {
            case U_Effective:
                // Spannung L-N: L1, L2, L3
                // Spannung L-L: L2L1, L3L2, L1L3
                if (IDisplaySettings2.DisplayEntry.VOLTAGELN.equals(newParent.getDisplayEntry())) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    menuentry.setValueType(ValueType.valueOf(value, Types.L1));
                    result.add(menuentry);

                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    menuentry.setValueType(ValueType.valueOf(value, Types.L2));
                    result.add(menuentry);

                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    menuentry.setValueType(ValueType.valueOf(value, Types.L3));
                    result.add(menuentry);
                }
                else {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    menuentry.setValueType(ValueType.valueOf(value, Types.L2L1));
                    result.add(menuentry);

                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    menuentry.setValueType(ValueType.valueOf(value, Types.L3L2));
                    result.add(menuentry);

                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    menuentry.setValueType(ValueType.valueOf(value, Types.L1L3));
                    result.add(menuentry);
                }
                break;
            case CosPhi_IND_CAP:
            case PowerActive:
            case PowerApparent:
            case PowerReactivefund:
                // CosPhi and the three power quantities share the same layout: three phases, a
                // gap, then the sum.
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L1));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L2));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L3));
                result.add(menuentry);

                // Null gap that separates the per-phase entries from the SUM13 total.
                result.add(null);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.SUM13));
                result.add(menuentry);

                break;
            case Frequency:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                // Same type as the root's Frequency entry. Only a Frequency entry whose type has
                // not been preset reaches this case.
                menuentry.setValueType(ValueType.valueOf(Values.Frequency, Types.Overall));
                result.add(menuentry);

                break;
            case Temperature:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                // Internal sensor first, then the first external one, each leading to the sub type
                // level.
                menuentry.setValueType(ValueType.valueOf(value, Types.Temp_intern));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.Temp_Extern1));
                result.add(menuentry);

                break;
            case I_Effective:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L1));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L2));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L3));
                result.add(menuentry);

                // Gap before the neutral conductor, which is listed apart from the three phase
                // currents.
                result.add(null);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.Neutral));
                result.add(menuentry);

                break;
            case TotalHarmonicDisturbation_U:
            case TotalHarmonicDisturbation_I:
            case Harmonic_U_0:
            case Harmonic_U_2:
            case Harmonic_U_4:
            case Harmonic_U_6:
            case Harmonic_U_8:
            case Harmonic_U_10:
            case Harmonic_U_12:
            case Harmonic_U_14:
            case Harmonic_I_0:
            case Harmonic_I_2:
            case Harmonic_I_4:
            case Harmonic_I_6:
            case Harmonic_I_8:
            case Harmonic_I_10:
            case Harmonic_I_12:
            case Harmonic_I_14:
                // Harmonics and THD offer only the three phases, with no sum entry.
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L1));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L2));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(value, Types.L3));
                result.add(menuentry);

                break;
            case KFactor:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                // KFactor is written explicitly rather than via value, which gives the same result
                // since this case is only reached for KFactor.
                menuentry.setValueType(ValueType.valueOf(Values.KFactor, Types.L1));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(Values.KFactor, Types.L2));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                menuentry.setValueType(ValueType.valueOf(Values.KFactor, Types.L3));
                result.add(menuentry);

                break;
            // haben alle den Typ SUM13
            case ActiveEnergyConsumed:
            case ActiveEnergySupplied:
            case ReactiveEnergy:
            case ReactiveEnergyInd:
            case ReactiveEnergyCap:
            case ApparentEnergy:
            case ActiveEnergy:
                // For the energy group, picks every Values constant from the base constant up to
                // its _MaxTariff constant. EnumSet.range includes both ends in declaration order,
                // so removing _MaxTariff leaves the base plus whatever constants Values declares
                // between them. The base must be declared before its _MaxTariff, or EnumSet.range
                // throws IllegalArgumentException.
                switch (value) {
                    case ActiveEnergyConsumed:
                        myset = EnumSet.range(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_MaxTariff);
                        myset.remove(Values.ActiveEnergyConsumed_MaxTariff);
                        break;
                    case ActiveEnergySupplied:
                        myset = EnumSet.range(Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_MaxTariff);
                        myset.remove(Values.ActiveEnergySupplied_MaxTariff);
                        break;
                    case ReactiveEnergy:
                        myset = EnumSet.range(Values.ReactiveEnergy, Values.ReactiveEnergy_MaxTariff);
                        myset.remove(Values.ReactiveEnergy_MaxTariff);
                        break;
                    case ReactiveEnergyInd:
                        myset = EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_MaxTariff);
                        myset.remove(Values.ReactiveEnergyInd_MaxTariff);
                        break;
                    case ReactiveEnergyCap:
                        myset = EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_MaxTariff);
                        myset.remove(Values.ReactiveEnergyCap_MaxTariff);
                        break;
                    case ApparentEnergy:
                        myset = EnumSet.range(Values.ApparentEnergy, Values.ApparentEnergy_MaxTariff);
                        myset.remove(Values.ApparentEnergy_MaxTariff);
                        break;
                    // Only ActiveEnergy can reach this default, since the outer case admits just
                    // these seven values.
                    default:
                        myset = EnumSet.range(Values.ActiveEnergy, Values.ActiveEnergy_MaxTariff);
                        myset.remove(Values.ActiveEnergy_MaxTariff);
                        break;
                }
                // An EnumSet iterates in ordinal order, so the menu follows the declaration order
                // in Values.
                for (Values value2 : myset) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    vtype = ValueType.valueOf(value2, Types.SUM13);
                    menuentry.setValueType(vtype);
                    // The entry gets a DisplayValue but its sub type field stays null. It is still
                    // a leaf because getDisplayEntryMenu checks the DisplayValue before the sub
                    // type.
                    menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                    result.add(menuentry);
                }
                break;
            case Runtime_Qh:
            case Runtime_WhVAh:
                // Runtime values are listed explicitly as the base plus Tariff1 to Tariff4, five
                // entries. EnumSet.of still iterates in declaration order, whatever the argument
                // order.
                switch (value) {
                    case Runtime_Qh:
                        myset = EnumSet.of(Values.Runtime_Qh, Values.Runtime_Qh_Tariff1, Values.Runtime_Qh_Tariff2, Values.Runtime_Qh_Tariff3,
                                Values.Runtime_Qh_Tariff4);
                        break;
                    default:
                        myset = EnumSet.of(Values.Runtime_WhVAh, Values.Runtime_WhVAh_Tariff1, Values.Runtime_WhVAh_Tariff2, Values.Runtime_WhVAh_Tariff3,
                                Values.Runtime_WhVAh_Tariff4);
                        break;
                }
                for (Values value2 : myset) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    // Runtime counters use type Overall, where energies use SUM13.
                    vtype = ValueType.valueOf(value2, Types.Overall);
                    menuentry.setValueType(vtype);
                    menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                    result.add(menuentry);
                }
                break;
            // PowerEmax expands into three different values (Emax itself, its maximum, its trend),
            // all Overall and all complete leaves. Unlike the energy loop, these entries also set
            // their sub type.
            case PowerEmax:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                vtype = ValueType.valueOf(Values.PowerEmax, Types.Overall);
                menuentry.setValueType(vtype);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                vtype = ValueType.valueOf(Values.EmaxMaxValue, Types.Overall);
                menuentry.setValueType(vtype);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                vtype = ValueType.valueOf(Values.EmaxTrend, Types.Overall);
                menuentry.setValueType(vtype);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry);
                break;
            case AnalogueOut:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                // Two internal analogue outputs, each a finished ACTMEASVALUE leaf.
                vtype = ValueType.valueOf(value, Types.AnalogueOut_Intern1);
                menuentry.setValueType(vtype);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                vtype = ValueType.valueOf(value, Types.AnalogueOut_Intern2);
                menuentry.setValueType(vtype);
                menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry);
                break;
            case BinInp_S0Rate:
                // One leaf per digital input from DigitalIn1 to DigitalIn6. The range covers every
                // Types constant declared between those two, in declaration order.
                for (Types type : EnumSet.range(Types.DigitalIn1, Types.DigitalIn6)) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    vtype = ValueType.valueOf(value, type);
                    menuentry.setValueType(vtype);
                    menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                    menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                    result.add(menuentry);
                }
                break;
            case BinInp_Counter:
            case BinInp_State:
                // Counter and state share the S0 rate layout but are reached from DIGITALIN rather
                // than POWER.
                for (Types type : EnumSet.range(Types.DigitalIn1, Types.DigitalIn6)) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    vtype = ValueType.valueOf(value, type);
                    menuentry.setValueType(vtype);
                    menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                    menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                    result.add(menuentry);
                }
                break;
            case BinOutput_State:
                // The same pattern over the digital outputs, DigitalOut1 to DigitalOut6 inclusive.
                for (Types type : EnumSet.range(Types.DigitalOut1, Types.DigitalOut6)) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(newParent);
                    vtype = ValueType.valueOf(value, type);
                    menuentry.setValueType(vtype);
                    menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
                    menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                    result.add(menuentry);
                }
                break;
            // Values with no type list, for example a harmonic order not named above, give an
            // empty list.
            default:
                break;
        }
        return result;
    }

    /**
     * Lists the values under a root display element, chosen by its display entry. Most children
     * get only a value and continue to getValueTypeList. ROTFIELDVALUES and MISC children are
     * built as complete leaves, and TEMPERATURE children already carry a type, so they go to the
     * sub type level. A null display entry makes the switch throw NullPointerException.
     */
    public static List<IDisplaySettings2.DisplayMenuEntry> getValueList(IDisplaySettings2.DisplayMenuEntry parent) {
        List<IDisplaySettings2.DisplayMenuEntry> result = new ArrayList<>();

        IDisplaySettings2.DisplayMenuEntry menuentry;
        IDisplaySettings2.DisplayMenuEntry menuentry1;
        switch (parent.getDisplayEntry()) {
            case POWER:
                menuentry = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry.setValue(Values.PowerActive);
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry.setValue(Values.PowerEmax);
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry.setValue(Values.PowerApparent);
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry.setValue(Values.PowerReactivefund);
                result.add(menuentry);

                menuentry = new IDisplaySettings2.DisplayMenuEntry(parent);
                // The S0 pulse rate is offered under POWER. Its type level is one leaf per digital
                // input.
                menuentry.setValue(Values.BinInp_S0Rate);
                result.add(menuentry);
                break;
            case DFTU:
                // 8 gerade Spannungsoberschwingungen von 0 bis 14
                for (int i = 0; i < 8; i++) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(parent);
                    // Values.values() builds a new array on each call. Indexing it by ordinal
                    // turns the computed offset back into a constant.
                    menuentry.setValue(Values.values()[Values.Harmonic_U_0.ordinal() + i * 2]);
                    result.add(menuentry);
                }
                break;
            case DFTI:
                // 8 gerade Stromoberschwingungen von 0 bis 14
                for (int i = 0; i < 8; i++) {
                    menuentry = new IDisplaySettings2.DisplayMenuEntry(parent);
                    // Same stepping from Harmonic_I_0. For example, i=5 gives ordinal+10, expected
                    // to be Harmonic_I_10, which getValueTypeList and getValueSubTypeList both
                    // handle.
                    menuentry.setValue(Values.values()[Values.Harmonic_I_0.ordinal() + i * 2]);
                    result.add(menuentry);
                }
                break;
            case ENERGY:
                // Energies are grouped as active (total, consumed, supplied, runtime), then
                // reactive (total, inductive, capacitive, runtime), then apparent, with null gaps
                // between the groups.
                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ActiveEnergy);
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ActiveEnergyConsumed);
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ActiveEnergySupplied);
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                // The runtime counter sits in the active group. getValueTypeList expands it into
                // its tariff entries.
                menuentry1.setValue(Values.Runtime_WhVAh);
                result.add(menuentry1);

                result.add(null);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ReactiveEnergy);
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ReactiveEnergyInd);
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ReactiveEnergyCap);
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.Runtime_Qh);
                result.add(menuentry1);

                // GAP
                result.add(null);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ApparentEnergy);
                result.add(menuentry1);

                break;
            case ROTFIELDVALUES:
                // Drehrichtung
                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                // Rotary field entries are built complete: value, Overall type, ACTMEASVALUE and
                // DisplayValue. Selecting one ends the path at this level.
                menuentry1.setValue(Values.Dir_Drehfeld);
                ValueType vtype = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
                menuentry1.setValueType(vtype);
                menuentry1.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry1.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                // Positive, negative and zero sequence plus unbalance follow the same leaf
                // pattern.
                menuentry1.setValue(Values.PositivePhaseSeq);
                vtype = ValueType.valueOf(Values.PositivePhaseSeq, Types.Overall);
                menuentry1.setValueType(vtype);
                menuentry1.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry1.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.NegativePhaseSeq);
                vtype = ValueType.valueOf(Values.NegativePhaseSeq, Types.Overall);
                menuentry1.setValueType(vtype);
                menuentry1.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry1.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.ZeroPhaseSeq);
                vtype = ValueType.valueOf(Values.ZeroPhaseSeq, Types.Overall);
                menuentry1.setValueType(vtype);
                menuentry1.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry1.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.Unbalance);
                vtype = ValueType.valueOf(Values.Unbalance, Types.Overall);
                menuentry1.setValueType(vtype);
                menuentry1.setValueSubType(ValueSubType.ACTMEASVALUE);
                menuentry1.setIDisplayValue(new DisplayValue(vtype, ValueSubType.ACTMEASVALUE));
                result.add(menuentry1);
                break;
            case TEMPERATURE:
                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.Temperature);
                // Value and sensor type are both set, so these two entries skip getValueTypeList
                // and go to getValueSubTypeList.
                menuentry1.setValueType(ValueType.valueOf(Values.Temperature, Types.Temp_intern));
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.Temperature);
                menuentry1.setValueType(ValueType.valueOf(Values.Temperature, Types.Temp_Extern1));
                result.add(menuentry1);

                break;
            case DIGITALIN:
                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                // Counter and state each lead to a list of digital inputs in getValueTypeList.
                menuentry1.setValue(Values.BinInp_Counter);
                result.add(menuentry1);

                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                menuentry1.setValue(Values.BinInp_State);
                result.add(menuentry1);

                break;
            case DIGITALOUT:
                menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                // The single output state entry leads to the list of digital outputs.
                menuentry1.setValue(Values.BinOutput_State);
                result.add(menuentry1);

                break;
            case MISC:
                // LinkedHashSet keeps insertion order, so the entries appear as serial number,
                // time, firmware release.
                Set<ValueType> vtypes = new LinkedHashSet<>(3);
                vtypes.add(ValueType.valueOf(Values.SerialNumber, Types.Overall));
                vtypes.add(ValueType.valueOf(Values.Time, Types.Overall));
                vtypes.add(ValueType.valueOf(Values.FirmwareRelease, Types.Overall));

                for (ValueType vtype2 : vtypes) {
                    menuentry1 = new IDisplaySettings2.DisplayMenuEntry(parent);
                    // The value is taken back from the type, so each entry's value and type always
                    // agree.
                    menuentry1.setValue(vtype2.getValue());
                    menuentry1.setValueType(vtype2);
                    // These fixed device properties use SPECVALUE rather than ACTMEASVALUE, and
                    // each entry is a leaf.
                    menuentry1.setValueSubType(ValueSubType.SPECVALUE);
                    menuentry1.setIDisplayValue(new DisplayValue(vtype2, ValueSubType.SPECVALUE));
                    result.add(menuentry1);
                }
                break;
            // Display entries not handled here give an empty list.
            default:
                break;
        }
        return result;
    }

}
