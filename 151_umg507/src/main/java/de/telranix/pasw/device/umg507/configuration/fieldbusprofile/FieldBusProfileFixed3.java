/*
 * Supplies another fixed fieldbus profile, built the same way: a static initializer adds 13
 * ValueType entries in order and stores them as a read-only list. getValueList hands that one list
 * to every caller.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FieldBusProfileFixed3 extends AbstractFieldBusProfileFixed
{
	private static final List<ValueType> VALUELIST;
	
	static{
		// The order of the add calls below is the order callers see, so inserting or moving an
		// entry shifts every later position.
		List<ValueType> mylist = new ArrayList<ValueType>();
		mylist.add(ValueType.valueOf(Values.PowerActive,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.PowerReactivefund,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.PowerApparent,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.CosPhi_IND_CAP,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.I_Effective,Types.Neutral));
		mylist.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ActiveEnergy,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ReactiveEnergy,Types.SUM13));
		// With the wrapper, callers can read the shared list but cannot change it.
		VALUELIST = Collections.unmodifiableList(mylist);
	}
	
	@Override
	public List<ValueType> getValueList()
	{
		return VALUELIST;
	}
}
