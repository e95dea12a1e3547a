/*
 * Supplies value limits and decimal-place permission for the base device's value adjustment.
 * Minimum, maximum and the decimal rule depend only on the value; the connection argument is
 * ignored. The value description map is created with the flag set to true, and value specs come
 * from the base module's helper.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice;

import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.AbstractValueAdjustmentUMG96RM;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.valueadjust.ValueAdjustHelperUMG96RM;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * ValueAdjustment für das Basis-Gerät
 * 
 */
public class ValueAdjustmentUMG96RMBaseDevice extends AbstractValueAdjustmentUMG96RM{

	public ValueAdjustmentUMG96RMBaseDevice(){
		
		super(ValueAdjustHelperUMG96RM.createValueDescriptionMap(true));
	}

	protected long getMinValue(Types conn, Values value){

		return ValueAdjustHelperUMG96RM.getMinValue(value);
	}

	protected long getMaxValue(Types conn, Values value){

		return ValueAdjustHelperUMG96RM.getMaxValue(value);
	}
	
	public boolean allowsDecimalPlaces(Types conn, Values value){

		return ValueAdjustHelperUMG96RM.allowsDecimalPlaces(value);
	}
	
	@Override
	protected IValueSpecHelper getValueSpecHelper(){
		
		// The helper is looked up again on each call rather than kept in a field.
		return getModuleHelper().getValueSpecHelper();
	}
	
	private IModuleHelper getModuleHelper(){
		
		return Modules.MODULE_BASE.getModuleHelper();
	}
}
