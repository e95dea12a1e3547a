/*
 * Builds the menu tree for choosing what a device display shows, one level per call.
 * getDisplayEntryMenu looks at which fields of the given DisplayMenuEntry are still null and
 * passes it to the matching builder. The builders run in this order: the root list, then Values
 * per display entry, then ValueTypes per Values, then ValueSubTypes per ValueType. Each child is a
 * new DisplayMenuEntry built from its parent with one more field set, so the path of choices
 * travels down inside the entry itself. An entry that has received a DisplayValue is a leaf and
 * yields null, and any list may hold null items that act as separators.
 */
package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IDisplaySettings2.DisplayEntry;
import de.telranix.pasw.device.configuration.IDisplaySettings2.DisplayMenuEntry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no state; every builder is static and returns a new ArrayList on each call, so a caller
 * may change the list it gets without affecting later calls.
 */
public final class ValueSelectMenu {
   /**
    * Returns the first menu level in display order. Entries that already carry a Values (current,
    * both voltages, the power kinds, THD, cos phi, frequency, analogue out) skip the Values level
    * and are next expanded by getValueTypeList. Entries without one (DFTU, DFTI, ENERGY,
    * DIGITALIN, DIGITALOUT, MISC) are next expanded by getValueList.
    */
   public static List<DisplayMenuEntry> getRootList() {
      final List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
      DisplayMenuEntry menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.CURRENT);
      menuEntry.set_Value(Values.I_Effective);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      // VOLTAGELN and VOLTAGELL share U_Effective; getValueTypeList tells them apart only by this
      // DisplayEntry, offering phase-to-neutral or phase-to-phase types.
      menuEntry.set_DisplayEntry(DisplayEntry.VOLTAGELN);
      menuEntry.set_Value(Values.U_Effective);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.VOLTAGELL);
      menuEntry.set_Value(Values.U_Effective);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.POWERACTIVE);
      menuEntry.set_Value(Values.PowerActive);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.POWERAPPARENT);
      menuEntry.set_Value(Values.PowerApparent);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.POWERREACTIVE);
      menuEntry.set_Value(Values.PowerReactive);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      // PowerEmax needs no subtype choice: getValueTypeList turns it straight into finished
      // leaves.
      menuEntry.set_DisplayEntry(DisplayEntry.POWEREMAX);
      menuEntry.set_Value(Values.PowerEmax);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.THDU);
      menuEntry.set_Value(Values.TotalHarmonicDisturbation_U);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.THDI);
      menuEntry.set_Value(Values.TotalHarmonicDisturbation_I);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      // No Values is set here, so the next level is getValueList, which offers twenty harmonic
      // orders for this entry.
      menuEntry.set_DisplayEntry(DisplayEntry.DFTU);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.DFTI);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.COSPHI);
      menuEntry.set_Value(Values.CosPhi_IND_CAP);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.FREQUENCY);
      menuEntry.set_Value(Values.Frequency);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      // Left without a Values so getValueList can offer the six energy kinds, each of which
      // getValueTypeList then expands by tariff.
      menuEntry.set_DisplayEntry(DisplayEntry.ENERGY);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      // getValueList answers this with a single BinInp_State entry, which getValueTypeList then
      // fans out into one leaf per digital input.
      menuEntry.set_DisplayEntry(DisplayEntry.DIGITALIN);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.DIGITALOUT);
      result.add(menuEntry);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.ANALOGUEOUT);
      menuEntry.set_Value(Values.AnalogueOut);
      result.add(menuEntry);
      // Trenner
      result.add(null);
      menuEntry = new DisplayMenuEntry();
      menuEntry.set_DisplayEntry(DisplayEntry.MISC);
      result.add(menuEntry);
      return result;
   }

   /**
    * Third level: expands an entry whose ValueType is set into one leaf per statistic kind. It
    * switches on the Values inside the ValueType, so get_ValueType() must not be null
    * (getDisplayEntryMenu checks that first). A null from getValue() would throw
    * NullPointerException in the switch. Values not named in any case give an empty list.
    */
   public static List<DisplayMenuEntry> getValueSubTypeList(final DisplayMenuEntry displayMenuEntry) {
      final List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
      switch (displayMenuEntry.get_ValueType().getValue()) {
         case PowerActive:
         case PowerApparent:
         case PowerReactive:
         case U_Effective:
         case CosPhi_IND_CAP:
         case Frequency: {
            // Each child also gets a DisplayValue built from its own type and subtype, which makes
            // it a leaf: calling getDisplayEntryMenu on it returns null.
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.ACTMEASVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.AVGVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.MAXVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.MINVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            break;
         }
         // THD and all harmonic orders for voltage and current get the same four subtypes as the
         // group above: current, average, maximum and minimum value.
         case TotalHarmonicDisturbation_U:
         case TotalHarmonicDisturbation_I:
         case Harmonic_U_0:
         case Harmonic_U_1:
         case Harmonic_U_2:
         case Harmonic_U_3:
         case Harmonic_U_4:
         case Harmonic_U_5:
         case Harmonic_U_6:
         case Harmonic_U_7:
         case Harmonic_U_8:
         case Harmonic_U_9:
         case Harmonic_U_10:
         case Harmonic_U_11:
         case Harmonic_U_12:
         case Harmonic_U_13:
         case Harmonic_U_14:
         case Harmonic_U_15:
         case Harmonic_U_16:
         case Harmonic_U_17:
         case Harmonic_U_18:
         case Harmonic_U_19:
         case Harmonic_I_0:
         case Harmonic_I_1:
         case Harmonic_I_2:
         case Harmonic_I_3:
         case Harmonic_I_4:
         case Harmonic_I_5:
         case Harmonic_I_6:
         case Harmonic_I_7:
         case Harmonic_I_8:
         case Harmonic_I_9:
         case Harmonic_I_10:
         case Harmonic_I_11:
         case Harmonic_I_12:
         case Harmonic_I_13:
         case Harmonic_I_14:
         case Harmonic_I_15:
         case Harmonic_I_16:
         case Harmonic_I_17:
         case Harmonic_I_18:
         case Harmonic_I_19: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.ACTMEASVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.AVGVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.MAXVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.MINVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            break;
         }
         // Current alone gets a fifth choice, MAXAVGVALUE, after the four shared ones; for example
         // I_Effective on L1 yields five leaves in the order actual, average, max, min, max of
         // average.
         case I_Effective: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.ACTMEASVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.AVGVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.MAXVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.MINVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueSubType(ValueSubType.MAXAVGVALUE);
            dme.setIDisplayValue(new DisplayValue(dme.get_ValueType(), dme.get_ValueSubType()));
            result.add(dme);
            break;
         }
      }
      return result;
   }

   /**
    * Second level for entries that have a Values but no ValueType: it fans the Values out over
    * phases, sums or channels. It switches on get_Value(), which must not be null. Power, cos phi,
    * frequency, voltage, harmonic and current entries get no DisplayValue here, so they continue
    * to getValueSubTypeList. Energy, PowerEmax, AnalogueOut and the digital states set a
    * DisplayValue and end the path. Values without a case give an empty list.
    */
   public static List<DisplayMenuEntry> getValueTypeList(final DisplayMenuEntry displayMenuEntry) {
      final List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
      final Values value = displayMenuEntry.get_Value();
      switch (value) {
         case PowerActive:
         case PowerApparent:
         case PowerReactive:
         // The power kinds and cos phi offer the three phases, then a null separator, then SUM13
         // as its own group: four selectable entries plus one null.
         case CosPhi_IND_CAP: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L1));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L2));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L3));
            result.add(dme);
            result.add(null);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.SUM13));
            result.add(dme);
            break;
         }
         // Frequency is offered per phase only, with no sum entry and no separator.
         case Frequency: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L1));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L2));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L3));
            result.add(dme);
            break;
         }
         case U_Effective: {
            // Example: VOLTAGELN yields L1, L2, L3; VOLTAGELL, or any other DisplayEntry paired
            // with U_Effective, yields L2L1, L3L2, L1L3.
            if (DisplayEntry.VOLTAGELN.equals(displayMenuEntry.get_DisplayEntry())) {
               DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_ValueType(ValueType.valueOf(value, Types.L1));
               result.add(dme);
               dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_ValueType(ValueType.valueOf(value, Types.L2));
               result.add(dme);
               dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_ValueType(ValueType.valueOf(value, Types.L3));
               result.add(dme);
            }
            else {
               DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_ValueType(ValueType.valueOf(value, Types.L2L1));
               result.add(dme);
               dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_ValueType(ValueType.valueOf(value, Types.L3L2));
               result.add(dme);
               dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_ValueType(ValueType.valueOf(value, Types.L1L3));
               result.add(dme);
            }
            break;
         }
         // All harmonic orders and both THD values are offered per phase L1 to L3 only.
         case Harmonic_U_0:
         case Harmonic_U_1:
         case Harmonic_U_2:
         case Harmonic_U_3:
         case Harmonic_U_4:
         case Harmonic_U_5:
         case Harmonic_U_6:
         case Harmonic_U_7:
         case Harmonic_U_8:
         case Harmonic_U_9:
         case Harmonic_U_10:
         case Harmonic_U_11:
         case Harmonic_U_12:
         case Harmonic_U_13:
         case Harmonic_U_14:
         case Harmonic_U_15:
         case Harmonic_U_16:
         case Harmonic_U_17:
         case Harmonic_U_18:
         case Harmonic_U_19:
         case TotalHarmonicDisturbation_U:
         case TotalHarmonicDisturbation_I:
         case Harmonic_I_0:
         case Harmonic_I_1:
         case Harmonic_I_2:
         case Harmonic_I_3:
         case Harmonic_I_4:
         case Harmonic_I_5:
         case Harmonic_I_6:
         case Harmonic_I_7:
         case Harmonic_I_8:
         case Harmonic_I_9:
         case Harmonic_I_10:
         case Harmonic_I_11:
         case Harmonic_I_12:
         case Harmonic_I_13:
         case Harmonic_I_14:
         case Harmonic_I_15:
         case Harmonic_I_16:
         case Harmonic_I_17:
         case Harmonic_I_18:
         case Harmonic_I_19: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L1));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L2));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L3));
            result.add(dme);
            break;
         }
         // Current adds Neutral after a separator, so it has four selectable types against three
         // for voltage.
         case I_Effective: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L1));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L2));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.L3));
            result.add(dme);
            result.add(null);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_ValueType(ValueType.valueOf(value, Types.Neutral));
            result.add(dme);
            break;
         }
         case ActiveEnergyConsumed:
         case ActiveEnergySupplied:
         case ReactiveEnergy:
         case ReactiveEnergyInd:
         case ReactiveEnergyCap:
         case ActiveEnergy: {
            // Chooses the set of energy Values to offer; the loop below turns each member into a
            // SUM13 leaf with subtype MEASVALUE.
            final Set<Values> values;
            switch (value) {
               case ActiveEnergyConsumed:
                  // EnumSet.range includes both ends, so the _MaxTariff bound is removed again.
                  // The set keeps the base value and every Values declared between it and the
                  // bound, so the number of tariff entries follows the declaration order in
                  // Values.
                  values = EnumSet.range(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_MaxTariff);
                  values.remove(Values.ActiveEnergyConsumed_MaxTariff);
                  break;
               case ActiveEnergySupplied:
                  values = EnumSet.of(Values.ActiveEnergySupplied);
                  break;
               case ReactiveEnergy:
                  values = EnumSet.of(Values.ReactiveEnergy);
                  break;
               case ReactiveEnergyInd:
                  values = EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_MaxTariff);
                  values.remove(Values.ReactiveEnergyInd_MaxTariff);
                  break;
               case ReactiveEnergyCap:
                  values = EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_MaxTariff);
                  values.remove(Values.ReactiveEnergyCap_MaxTariff);
                  break;
               case ActiveEnergy:
               // Listing default here makes values definitely assigned, as Java requires before it
               // is used below; given the outer case list it is only reached for ActiveEnergy.
               default:
               	values = EnumSet.of(Values.ActiveEnergy);
                  break;
            }
            // EnumSet iterates in declaration order, so the leaves appear in the order their
            // Values are declared.
            final Iterator<Values> it = values.iterator();
            while (it.hasNext()) {
               final Values tmp = it.next();
               final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
               final ValueType valueType = ValueType.valueOf(tmp, Types.SUM13);
               dme.set_ValueType(valueType);
               dme.setIDisplayValue(new DisplayValue(valueType, ValueSubType.MEASVALUE));
               result.add(dme);
            }
            break;
         }
         // Builds six leaves for the Emax display, all with Types.Overall. The first is the live
         // PowerEmax with ACTMEASVALUE; max, min, trend, set point and EmaxRestzeit follow with
         // MEASVALUE. Unlike the other leaves in this method, each also stores its subtype on the
         // entry.
         case PowerEmax: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            final ValueType valueType = ValueType.valueOf(Values.PowerEmax, Types.Overall);
            dme.set_ValueType(valueType);
            dme.set_ValueSubType(ValueSubType.ACTMEASVALUE);
            dme.setIDisplayValue(new DisplayValue(valueType, ValueSubType.ACTMEASVALUE));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            final ValueType valueType1 = ValueType.valueOf(Values.EmaxMaxValue, Types.Overall);
            dme.set_ValueType(valueType1);
            dme.set_ValueSubType(ValueSubType.MEASVALUE);
            dme.setIDisplayValue(new DisplayValue(valueType1, ValueSubType.MEASVALUE));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            final ValueType valueType2 = ValueType.valueOf(Values.EmaxMinValue, Types.Overall);
            dme.set_ValueType(valueType2);
            dme.set_ValueSubType(ValueSubType.MEASVALUE);
            dme.setIDisplayValue(new DisplayValue(valueType2, ValueSubType.MEASVALUE));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            final ValueType valueType3 = ValueType.valueOf(Values.EmaxTrend, Types.Overall);
            dme.set_ValueType(valueType3);
            dme.set_ValueSubType(ValueSubType.MEASVALUE);
            dme.setIDisplayValue(new DisplayValue(valueType3, ValueSubType.MEASVALUE));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            final ValueType valueType4 = ValueType.valueOf(Values.EmaxSetPoint, Types.Overall);
            dme.set_ValueType(valueType4);
            dme.set_ValueSubType(ValueSubType.MEASVALUE);
            dme.setIDisplayValue(new DisplayValue(valueType4, ValueSubType.MEASVALUE));
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            final ValueType valueType5 = ValueType.valueOf(Values.EmaxRestzeit, Types.Overall);
            dme.set_ValueType(valueType5);
            dme.set_ValueSubType(ValueSubType.MEASVALUE);
            dme.setIDisplayValue(new DisplayValue(valueType5, ValueSubType.MEASVALUE));
            result.add(dme);
            break;
         }
         case AnalogueOut: {
			// Builds one leaf per internal analogue output from AnalogueOut_Intern1 to
			// AnalogueOut_Intern4 inclusive, so the count depends on the Types declaration order.
			for (final Types type : EnumSet.range(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern4)) {
				final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
				final ValueType valueType = ValueType.valueOf(value, type);
				dme.set_ValueType(valueType);
				dme.setIDisplayValue(new DisplayValue(valueType, ValueSubType.MEASVALUE));
				result.add(dme);
			}
			break;
         }
         case BinOutput_State: {
			// Builds one leaf per digital output from DigitalOut1 to DigitalOut5 inclusive, in
			// declaration order.
			for (final Types type : EnumSet.range(Types.DigitalOut1, Types.DigitalOut5)) {
				final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
				final ValueType valueType = ValueType.valueOf(value, type);
				dme.set_ValueType(valueType);
				dme.setIDisplayValue(new DisplayValue(valueType, ValueSubType.MEASVALUE));
				result.add(dme);
			}
            break;
         }
         case BinInp_State: {
			// Builds one leaf per digital input from DigitalIn1 to DigitalIn4 inclusive, in
			// declaration order.
			for (final Types type : EnumSet.range(Types.DigitalIn1, Types.DigitalIn4)) {
				final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
				final ValueType valueType = ValueType.valueOf(value, type);
				dme.set_ValueType(valueType);
				dme.setIDisplayValue(new DisplayValue(valueType, ValueSubType.MEASVALUE));
				result.add(dme);
			}
            break;
         }
      }
      return result;
   }

   /**
    * Reached for entries that carry no Values yet: chooses the Values by DisplayEntry. ValueType
    * stays unset except under MISC and ANALOGUEOUT, which fill every field and a DisplayValue so
    * they end there. A null DisplayEntry throws NullPointerException in the switch, and entries
    * without a case give an empty list.
    */
   public static List<DisplayMenuEntry> getValueList(final DisplayMenuEntry displayMenuEntry) {
      final List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
      switch (displayMenuEntry.get_DisplayEntry()) {
         case DFTI: {
            // The twenty harmonic orders are taken by ordinal offset from Harmonic_I_0, so
            // Harmonic_I_0 to Harmonic_I_19 must stay declared one after another in Values. With i
            // = 5 the index is Harmonic_I_0.ordinal() + 5, which is Harmonic_I_5 under that order;
            // reordering the enum would silently pick other Values.
            for (int i = 0; i < 20; i++) {
               final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_Value(Values.values()[Values.Harmonic_I_0.ordinal() + i]);
               result.add(dme);
            }
            break;
         }
         case ENERGY: {
            // Six energy kinds in two groups of three split by a null separator: active total,
            // consumed and supplied, then reactive total, inductive and capacitive.
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.ActiveEnergy);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.ActiveEnergyConsumed);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.ActiveEnergySupplied);
            result.add(dme);
            result.add(null);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.ReactiveEnergy);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.ReactiveEnergyInd);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.ReactiveEnergyCap);
            result.add(dme);
            break;
         }
         case MISC: {
            // LinkedHashSet keeps insertion order, so the menu shows serial number, time and
            // firmware release in that order.
            final Set<ValueType> miscTypes = new LinkedHashSet<>(3);
            miscTypes.add(ValueType.valueOf(Values.SerialNumber, Types.Overall));
            miscTypes.add(ValueType.valueOf(Values.Time, Types.Overall));
            miscTypes.add(ValueType.valueOf(Values.FirmwareRelease, Types.Overall));
            for (final ValueType valueType : miscTypes) {
               final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
               // The Values is read back from the ValueType so both fields agree; the SPECVALUE
               // DisplayValue makes these entries leaves.
               dme.set_Value(valueType.getValue());
               dme.set_ValueType(valueType);
               dme.set_ValueSubType(ValueSubType.SPECVALUE);
               dme.setIDisplayValue(new DisplayValue(valueType, ValueSubType.SPECVALUE));
               result.add(dme);
            }
            break;
         }
         // Five Values, each later expanded by getValueTypeList; BinInp_S0Rate matches no case
         // there, so expanding it returns an empty list.
         case POWER: {
            DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.PowerActive);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.PowerEmax);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.PowerApparent);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.PowerReactive);
            result.add(dme);
            dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.BinInp_S0Rate);
            result.add(dme);
            break;
         }
         case DFTU: {
            // Uses the same ordinal-offset scheme as DFTI, starting at Harmonic_U_0, so the
            // voltage harmonics must also be declared in one consecutive block.
            for (int i = 0; i < 20; i++) {
               final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
               dme.set_Value(Values.values()[Values.Harmonic_U_0.ordinal() + i]);
               result.add(dme);
            }
            break;
         }
         case DIGITALOUT: {
            // Produces a single entry; getValueTypeList then turns BinOutput_State into one leaf
            // per digital output.
            final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.BinOutput_State);
            result.add(dme);
            break;
         }
         case DIGITALIN: {
            final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
            dme.set_Value(Values.BinInp_State);
            result.add(dme);
            break;
         }
         case ANALOGUEOUT: {
			// Builds finished leaves directly, one per internal analogue output, with ACTMEASVALUE
			// as subtype. The AnalogueOut case in getValueTypeList uses MEASVALUE instead.
			for (final Types type : EnumSet.range(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern4)) {
				final DisplayMenuEntry dme = new DisplayMenuEntry(displayMenuEntry);
				dme.set_Value(Values.AnalogueOut);
				final ValueType valueType = ValueType.valueOf(Values.AnalogueOut, type);
				dme.set_ValueType(valueType);
				dme.set_ValueSubType(ValueSubType.ACTMEASVALUE);
				dme.setIDisplayValue(new DisplayValue(valueType, ValueSubType.ACTMEASVALUE));
				result.add(dme);
			}
            break;
         }
      }
      return result;
   }

   /**
    * erzeugt eine Liste mit passenden Folge Submenüpunkten.
    * wird <code>null</code> übergeben, so wird nur die erste Ebene geliefert.
    * enthält der übergebene <code>DisplayMenuEntry</code> bereits einen
    * <code>IDisplayValue</code> liefert die Methode <code>null</code>.
    * Enthält der übergebene <code>DisplayMenuEntry</code> bereits einen
    * <code>Values</code> oder <code>ValueType</code> oder <code>ValueSubType</code>,
    * wird als nächste Ebene die folgende Auswahl geliefert.
    */
   public static List<DisplayMenuEntry> getDisplayEntryMenu(final DisplayMenuEntry pme) {
      // Starts as null, so an entry whose Values, ValueType and ValueSubType are all set but which
      // has no DisplayValue also yields null.
      List<DisplayMenuEntry> result = null;
      if (pme == null) { // Anforderung der ersten Ebene
         result = getRootList();
      }
      else if (pme.getIDisplayValue() != null) {
         result = null;
      }
      else {
         // Fields are checked from the top level down and the first null one decides the next
         // level. An entry with a Values but no ValueType goes to getValueTypeList even when its
         // ValueSubType is already set.
         if (pme.get_Value() == null) {
            result = getValueList(pme);
         }
         else if (pme.get_ValueType() == null) {
            result = getValueTypeList(pme);
         }
         else if (pme.get_ValueSubType() == null) {
            // hinzufügen der möglichen ValueSubType.[]
            result = getValueSubTypeList(pme);
         }
      }
      return result;
   }

   /**
    * Private so that the class, which offers only static builders, cannot be instantiated.
    */
   private ValueSelectMenu() {
      // empty Konstruktor
   }
}
