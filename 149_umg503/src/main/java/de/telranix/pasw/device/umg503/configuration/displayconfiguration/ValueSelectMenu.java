/*
 * Builds a menu for choosing a display value, one level at a time. Each level adds one field to a
 * DisplayMenuEntry, in this order: display entry, Values constant, ValueType, ValueSubType, and
 * finally a DisplayValue that makes the entry a leaf. getDisplayEntryMenu checks which fields are
 * still unset on the parent and passes it to getRootList, getValueList, getValueTypeList or
 * getValueSubTypeList, so the order of its checks decides what comes next. Root entries that
 * already hold a value skip the value level, and some branches set a DisplayValue early, so their
 * menus stop before the sub type level. Returned lists may contain null elements between groups,
 * and every call builds new entries without keeping state.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2.DisplayEntry;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2.DisplayMenuEntry;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is intended to provide the structure of the hierarchical menu for
 * value selection.
 */
public final class ValueSelectMenu {

	/**
	 * Private constructor to prevent an instantiation. This is a static utility
	 * class.
	 */
	private ValueSelectMenu() {
	}

	/**
	 * Returns the list which shall be used as content for a edit field context
	 * menu.
	 * 
	 * @param parent
	 *            The context menu entry whose sub-entrys shall be returned.
	 *            If this is null, the root menu shall be returned, if this
	 *            already contains a display value (meaning it is not
	 *            expandable) return null.
	 * @return Sub-entrys of this menu entry or null if the menu entry is not suitable.
	 */
	public static List<DisplayMenuEntry> getDisplayEntryMenu(DisplayMenuEntry parent) {
		// Starts as null, so a parent that has every field set but no DisplayValue also gets null,
		// because none of the branches below matches it.
		List<DisplayMenuEntry> result = null;
		// A null parent means the root level. Passing back one of the null elements found inside a
		// returned list also lands here and returns the root list again.
		if (parent == null) {
			result = getRootList();
		} else if (parent.getIDisplayValue() != null) {
			result = null;
		} else if (parent.getValue() == null) {
			result = getValueList(parent);
		} else if (parent.getValueType() == null) {
			result = getValueTypeList(parent);
		} else if (parent.getValueSubType() == null) {
			result = getValueSubTypeList(parent);
		}
		return result;
	}

	/** Returns the root menu list. */
	public static List<DisplayMenuEntry> getRootList() {
		// Every root entry gets a display entry. Most also get a preset Values constant, so their
		// next level skips getValueList and goes straight to getValueTypeList.
		List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
		DisplayMenuEntry menuentry;
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.CURRENT);
		menuentry.setValue(Values.I_Effective);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.VOLTAGELN);
		menuentry.setValue(Values.U_Effective);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		// VOLTAGELL uses the same U_Effective value as VOLTAGELN. getValueTypeList tells them
		// apart only by the display entry and picks phase-to-phase types for this one.
		menuentry.setDisplayEntry(DisplayEntry.VOLTAGELL);
		menuentry.setValue(Values.U_Effective);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.POWERACTIVE);
		menuentry.setValue(Values.PowerActive);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.POWERAPPARENT);
		menuentry.setValue(Values.PowerApparent);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.POWERREACTIVEFUND);
		menuentry.setValue(Values.PowerReactivefund);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.POWEREMAX);
		menuentry.setValue(Values.PowerEmax);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.THDU);
		menuentry.setValue(Values.TotalHarmonicDisturbation_U);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.THDI);
		menuentry.setValue(Values.TotalHarmonicDisturbation_I);
		result.add(menuentry);
		// DFTU, DFTI, ENERGY and MISC set no value, so their next level comes from getValueList,
		// which lists harmonics, energy values or the fixed miscellaneous values.
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.DFTU);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.DFTI);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.COSPHI);
		menuentry.setValue(Values.CosPhi_IND_CAP);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.FREQUENCY);
		menuentry.setValue(Values.Frequency);
		result.add(menuentry);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.ENERGY);
		result.add(menuentry);
		// A null element sits between ENERGY and MISC. Code that walks this list must skip or
		// render it rather than treat it as an entry.
		result.add(null);
		menuentry = new DisplayMenuEntry();
		menuentry.setDisplayEntry(DisplayEntry.MISC);
		result.add(menuentry);
		return result;
	}

	/** Returns a list of menu entries with different ValueSubTypes */
	public static List<DisplayMenuEntry> getValueSubTypeList(DisplayMenuEntry parent) {
		// Precondition: the parent has a non-null value type, because the switch below reads the
		// Values constant from it without checking.
		final List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
		DisplayMenuEntry menuentry;

		// Switches on the Values constant inside the parent's value type, not on
		// parent.getValue(). Constants that are not listed fall out of the switch and give an
		// empty list, since there is no default.
		switch (parent.getValueType().getValue()) {
		case ActiveEnergySupplied:
		case ActiveEnergyConsumed:
		case ReactiveEnergy:
		case ReactiveEnergyInd:
		case ReactiveEnergyCap:
		case ActiveEnergy:
		// Energy values and PowerEmax give an empty list here. getValueTypeList already gives
		// their entries a DisplayValue, so getDisplayEntryMenu stops them before this level.
		case PowerEmax:
			break;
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
		case Harmonic_I_19:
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
		case TotalHarmonicDisturbation_I:
		case TotalHarmonicDisturbation_U:
			// Harmonics and THD get four leaves: actual, average, maximum and minimum. Each child
			// is built from the parent, and its value type is read back from the child, so the
			// DisplayValue pairs the parent's value type with the sub type just set.
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.AVGVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.MAXVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.MINVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			break;
		// Effective current gets the same four sub types plus MAXAVGVALUE, so the menu under
		// I_Effective L1, for example, has five leaves.
		case I_Effective:
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.AVGVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.MAXVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.MINVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.MAXAVGVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			break;
		case CosPhi_IND_CAP:
		case Frequency:
		case PowerActive:
		case PowerApparent:
		case PowerReactivefund:
		case U_Effective:
			// These values get the four basic sub types without MAXAVGVALUE.
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.ACTMEASVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.AVGVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.MAXVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueSubType(ValueSubType.MINVALUE);
			menuentry.setIDisplayValue(new DisplayValue(menuentry.getValueType(), menuentry
					.getValueSubType()));
			result.add(menuentry);
			break;
		// These constants leave the list empty. MISC entries and the Emax extremes already carry a
		// DisplayValue from the earlier levels.
		case EmaxMaxValue:
		case EmaxMinValue:
		case BinInp_S0Rate:
		case FirmwareRelease:
		case Time:
		case SerialNumber:
		}
		return result;
	}

	/** Returns a list with all value types possible for this value. */
	public static List<DisplayMenuEntry> getValueTypeList(DisplayMenuEntry parent) {
		DisplayMenuEntry menuentry;
		final List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
		// Precondition: parent.getValue() is non-null, which getDisplayEntryMenu checks before
		// calling this method.
		final Values value = parent.getValue();
		switch (value) {
		// Effective current lists the three phases, then a null element, then the neutral
		// conductor.
		case I_Effective:
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L1));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L2));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L3));
			result.add(menuentry);
			result.add(null);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.Neutral));
			result.add(menuentry);
			break;
		case CosPhi_IND_CAP:
		case PowerActive:
		case PowerApparent:
		case PowerReactivefund:
			// These values list the three phases, then a null element, then the SUM13 type.
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L1));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L2));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L3));
			result.add(menuentry);
			result.add(null);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.SUM13));
			result.add(menuentry);
			break;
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
		case Harmonic_I_19:
		case Frequency:
			// Harmonics, THD and frequency get only L1 to L3, with no null element and no sum
			// entry.
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L1));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L2));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValueType(ValueType.valueOf(value, Types.L3));
			result.add(menuentry);
			break;
		case U_Effective:
			// The display entry picks between phase-to-neutral and phase-to-phase types. VOLTAGELN
			// gets L1, L2 and L3; any other display entry, VOLTAGELL included, gets L2L1, L3L2 and
			// L1L3.
			if (DisplayEntry.VOLTAGELN.equals(parent.getDisplayEntry())) {
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValueType(ValueType.valueOf(value, Types.L1));
				result.add(menuentry);
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValueType(ValueType.valueOf(value, Types.L2));
				result.add(menuentry);
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValueType(ValueType.valueOf(value, Types.L3));
				result.add(menuentry);
			} else {
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValueType(ValueType.valueOf(value, Types.L2L1));
				result.add(menuentry);
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValueType(ValueType.valueOf(value, Types.L3L2));
				result.add(menuentry);
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValueType(ValueType.valueOf(value, Types.L1L3));
				result.add(menuentry);
			}
			break;
		case ActiveEnergySupplied:
		case ActiveEnergyConsumed:
		case ReactiveEnergy:
		case ReactiveEnergyInd:
		case ReactiveEnergyCap:
		case ActiveEnergy:
			// For Consumed, Ind and Cap, EnumSet.range takes both ends in declaration order, and
			// then the _MaxTariff end is removed. The menu therefore lists the base constant and
			// every constant declared between it and its _MaxTariff constant, but not _MaxTariff
			// itself. The other three values each get a single constant.
			final Set<Values> myset;
			switch (value) {
			case ActiveEnergySupplied:
				myset = EnumSet.of(Values.ActiveEnergySupplied);
				break;
			case ActiveEnergyConsumed:
				myset = EnumSet.range(Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_MaxTariff);
				myset.remove(Values.ActiveEnergyConsumed_MaxTariff);
				break;
			case ReactiveEnergy:
				myset = EnumSet.of(Values.ReactiveEnergy);
				break;
			case ReactiveEnergyInd:
				myset = EnumSet.range(Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_MaxTariff);
				myset.remove(Values.ReactiveEnergyInd_MaxTariff);
				break;
			case ReactiveEnergyCap:
				myset = EnumSet.range(Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_MaxTariff);
				myset.remove(Values.ReactiveEnergyCap_MaxTariff);
				break;
			// Only ActiveEnergy reaches this default, because the outer cases let in just these
			// six constants.
			default:
				myset = EnumSet.of(Values.ActiveEnergy);
				break;
			}
			// An EnumSet iterates in declaration order, so the entries follow the enum order. Each
			// entry uses the SUM13 type and a DisplayValue with MEASVALUE, which makes it a leaf
			// even though no sub type is set.
			for (final Values value2 : myset) {
				menuentry = new DisplayMenuEntry(parent);
				final ValueType vtype = ValueType.valueOf(value2, Types.SUM13);
				menuentry.setValueType(vtype);
				menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.MEASVALUE));
				result.add(menuentry);
			}
			break;
		case PowerEmax:
			// PowerEmax gives three leaves, for PowerEmax, EmaxMaxValue and EmaxMinValue, each of
			// type Overall with MEASVALUE. For the last two, the value type names a different
			// constant than the entry's own value.
			menuentry = new DisplayMenuEntry(parent);
			ValueType vtype = ValueType.valueOf(Values.PowerEmax, Types.Overall);
			menuentry.setValueType(vtype);
			menuentry.setValueSubType(ValueSubType.MEASVALUE);
			menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.MEASVALUE));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			vtype = ValueType.valueOf(Values.EmaxMaxValue, Types.Overall);
			menuentry.setValueType(vtype);
			menuentry.setValueSubType(ValueSubType.MEASVALUE);
			menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.MEASVALUE));
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			vtype = ValueType.valueOf(Values.EmaxMinValue, Types.Overall);
			menuentry.setValueType(vtype);
			menuentry.setValueSubType(ValueSubType.MEASVALUE);
			menuentry.setIDisplayValue(new DisplayValue(vtype, ValueSubType.MEASVALUE));
			result.add(menuentry);
			break;
		// These values give an empty list, since no case body follows.
		case BinInp_S0Rate:
		case FirmwareRelease:
		case Time:
		case SerialNumber:
		}
		return result;
	}

	/** Returns a list with all values possible for this DisplayEntry. */
	public static List<DisplayMenuEntry> getValueList(DisplayMenuEntry parent) {
		DisplayMenuEntry menuentry;
		final List<DisplayMenuEntry> result = new ArrayList<DisplayMenuEntry>();
		// Precondition: the parent has a non-null display entry, because this switch reads it and
		// getDisplayEntryMenu does not check it. Cases that only break give an empty list.
		switch (parent.getDisplayEntry()) {
		case CURRENT:
			break;
		case DFTI:
			// Assumes Harmonic_I_0 to Harmonic_I_19 are declared one after another in Values. The
			// index Harmonic_I_0.ordinal() + i, for i from 0 to 19, picks 20 constants in order;
			// for example, i = 5 picks the constant five places after Harmonic_I_0. If fewer than
			// 20 constants follow it, the array index throws.
			for (int i = 0; i < 20; ++i) {
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValue(Values.values()[Values.Harmonic_I_0.ordinal() + i]);
				result.add(menuentry);
			}
			break;
		case DFTU:
			// Uses the same ordinal offset scheme as DFTI, starting at Harmonic_U_0 and taking the
			// next 20 constants.
			for (int i = 0; i < 20; ++i) {
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValue(Values.values()[Values.Harmonic_U_0.ordinal() + i]);
				result.add(menuentry);
			}
			break;
		case ENERGY:
			// Lists six energy values in two groups, active then reactive, with a null element
			// between them. getValueTypeList then expands each one into its tariff constants.
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.ActiveEnergy);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.ActiveEnergyConsumed);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.ActiveEnergySupplied);
			result.add(menuentry);
			result.add(null);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.ReactiveEnergy);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.ReactiveEnergyInd);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.ReactiveEnergyCap);
			result.add(menuentry);
			break;
		case FREQUENCY:
			break;
		case POWER:
			// Lists five power-related values, each of which is expanded further by
			// getValueTypeList.
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.PowerActive);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.PowerEmax);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.PowerApparent);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.PowerReactivefund);
			result.add(menuentry);
			menuentry = new DisplayMenuEntry(parent);
			menuentry.setValue(Values.BinInp_S0Rate);
			result.add(menuentry);
			break;
		case THDU:
			break;
		case THDI:
			break;
		case VOLTAGELL:
			break;
		case VOLTAGELN:
			break;
		case COSPHI:
			break;
		case MISC:
			// A LinkedHashSet keeps insertion order, so the entries appear as serial number, then
			// time, then firmware release.
			final Set<ValueType> vtypes = new LinkedHashSet<ValueType>(3);
			vtypes.add(ValueType.valueOf(Values.SerialNumber, Types.Overall));
			vtypes.add(ValueType.valueOf(Values.Time, Types.Overall));
			vtypes.add(ValueType.valueOf(Values.FirmwareRelease, Types.Overall));
			for (final ValueType vtype2 : vtypes) {
				// Each MISC entry is filled completely with value, type, the SPECVALUE sub type
				// and a DisplayValue. It is a leaf as soon as it is returned, and
				// getDisplayEntryMenu gives null for it.
				menuentry = new DisplayMenuEntry(parent);
				menuentry.setValue(vtype2.getValue());
				menuentry.setValueType(vtype2);
				menuentry.setValueSubType(ValueSubType.SPECVALUE);
				menuentry.setIDisplayValue(new DisplayValue(vtype2, ValueSubType.SPECVALUE));
				result.add(menuentry);
			}
			break;
		case POWERACTIVE:
			break;
		case POWERAPPARENT:
			break;
		case POWERREACTIVEFUND:
			break;
		case POWEREMAX:
			break;
		}
		return result;
	}
}
