/*
 * Supplies a fixed fieldbus profile of five energy entries, each paired with Types.SUM13. The list
 * is built once in a static initializer, and every getValueList call returns the same read-only
 * list.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FieldBusProfileFixed4 extends AbstractFieldBusProfileFixed
{
	private static final List<ValueType> VALUELIST;
	
	static
	{
		List<ValueType> mylist = new ArrayList<ValueType>();
		mylist.add(ValueType.valueOf(Values.ActiveEnergyConsumed,Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		mylist.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
		// A caller that tries to modify the returned list gets an UnsupportedOperationException.
		VALUELIST = Collections.unmodifiableList(mylist);
	}
	
	@Override
	public List<ValueType> getValueList()
	{
		return VALUELIST;
	}
}
