/*
 * Creates value parameter objects through an injected factory and stores them via the base class.
 * It also collects every value and type pair that a device's values service reports. The
 * five-argument putValue builds the parameters itself, while the one-argument form takes value,
 * type and address from parameters made elsewhere.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapshelper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Hilfklasse zum Füllen der ValueMaps eines Basisgeräts
 * 
 *
 */
public class ValueMapsHelper<T extends IFloatValueParams> extends BaseValueMapsHelper<T> {

	private final IFloatValueParamFactory<T> m_ParamFactory;

	public ValueMapsHelper(IFloatValueParamFactory<T> factory) {
		m_ParamFactory = factory;
	}

	public void putValue(T valueParams){	
		putValue(valueParams.getValueType().getValue(), valueParams.getValueType().getType(), valueParams, Integer.valueOf(valueParams.getModbusAddress()));
	}

	public void putValue(Values value, Types type, ValueSubType vsubtype, Integer modbusaddress, ValueFormat valueformat) {
		
		ValueType vtype = ValueType.valueOf(value, type);
		// On this path the fourth factory argument is always 1.0f.
		T valueParams = m_ParamFactory.createValueParams(modbusaddress, vtype, vsubtype, 1.0f, valueformat);
		putValue(value, type, valueParams, modbusaddress);
	}
	
	
	/**
	 * Returns an empty set if the device offers no IValuesService.
	 */
	public static Set<ValueType> resolveValueTypes(IDevice device){
		IValuesService service = device.getService(IValuesService.class);
	    Set<ValueType> valueTypes = new HashSet<ValueType>();
	    if(service != null){
	        // finally closes the service even when getValues or getTypes throws; the exception
	        // still reaches the caller.
	        try{
	            // for all values in the umg device
	            service.getValues().stream().forEach((zeValue) -> {
	                
	                // Each type is paired with the current value, and a pair seen twice is stored
	                // once in the HashSet.
	                Set<Types> zeTypesList = service.getTypes(zeValue);
	                
	                // for all types of this value
	                zeTypesList.stream().forEach((zeType) -> {
	                    // add valuetype to list and continue
	                    valueTypes.add(ValueType.valueOf(zeValue, zeType));
	                });
	            });
	        }
	        finally{
	            // nothing else left, close the service
	            service.closeService();
	        }
	    }
	    
	    // The result wraps a local set that nothing else references, so callers get a view that
	    // rejects changes.
	    return Collections.<ValueType>unmodifiableSet(valueTypes);
	}
}
