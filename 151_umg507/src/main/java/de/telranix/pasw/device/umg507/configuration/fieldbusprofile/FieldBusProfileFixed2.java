/*
 * Supplies a fixed fieldbus profile whose measurement list is built once, when the class is
 * initialized, and then returned unchanged by getValueList. Each entry pairs a Values constant
 * with a Types constant through ValueType.valueOf. The list holds 29 entries, kept in the order
 * the add calls run.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FieldBusProfileFixed2 extends AbstractFieldBusProfileFixed
{
	/**
	 * Every instance of this class shares this field. It is assigned only in the static block
	 * below, so it is set before any instance can call getValueList.
	 */
	private static final List<ValueType> VALUELIST;
	
	static{
		// A local list is filled first so the field is assigned exactly once, after all entries
		// are in place.
		List<ValueType> mylist = new ArrayList<ValueType>();
		mylist.add(ValueType.valueOf(Values.U_Effective,Types.L1));
		mylist.add(ValueType.valueOf(Values.U_Effective,Types.L2));
		mylist.add(ValueType.valueOf(Values.U_Effective,Types.L3));
		mylist.add(ValueType.valueOf(Values.I_Effective,Types.L1));
		mylist.add(ValueType.valueOf(Values.I_Effective,Types.L2));
		mylist.add(ValueType.valueOf(Values.I_Effective,Types.L3));
		mylist.add(ValueType.valueOf(Values.PowerActive,Types.L1));
		mylist.add(ValueType.valueOf(Values.PowerActive,Types.L2));
		mylist.add(ValueType.valueOf(Values.PowerActive,Types.L3));
		mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP,Types.L1));
		mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP,Types.L2));
		mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP,Types.L3));
		mylist.add(ValueType.valueOf(Values.Frequency,Types.Overall));
		mylist.add(ValueType.valueOf(Values.PowerActive,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.PowerReactivefund,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.PowerApparent,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.I_Effective,Types.Neutral));
		mylist.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L1));
		mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L2));
		mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_U, Types.L3));
		mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L1));
		mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L2));
		mylist.add(ValueType.valueOf(Values.TotalHarmonicDisturbation_I, Types.L3));
		mylist.add(ValueType.valueOf(Values.U_Effective,Types.L2L1));
		mylist.add(ValueType.valueOf(Values.U_Effective,Types.L3L2));	
		mylist.add(ValueType.valueOf(Values.U_Effective,Types.L1L3));
		// The read-only view makes callers' add or remove calls fail. Because mylist is not kept
		// anywhere else, the contents stay fixed.
		VALUELIST = Collections.unmodifiableList(mylist);
	}
	
	@Override
	public List<ValueType> getValueList()
	{		
		// Each call returns the same list instance, not a copy.
		return VALUELIST;
	}
}
