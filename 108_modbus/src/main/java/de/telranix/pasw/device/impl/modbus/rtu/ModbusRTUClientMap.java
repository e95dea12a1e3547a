/*
 * Holds the single shared map, built eagerly with false passed to the base constructor, whose
 * createModbusRTU hook builds each ModbusRTU with the default serial port provider.
 */
package de.telranix.pasw.device.impl.modbus.rtu;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusSerial;

public class ModbusRTUClientMap extends BaseModbusRTUClientMap<ModbusRTU>{
	private static final ModbusRTUClientMap INSTANCE = new ModbusRTUClientMap();
		
    private ModbusRTUClientMap(){
    	super(false);   	
    }
	
	public static ModbusRTUClientMap getInstance(){
		return INSTANCE;
	}

	@Override
	protected ModbusRTU createModbusRTU(IConnectionTypeModbusSerial connectiontype, String idstring) {
		return new ModbusRTU(connectiontype, idstring);
	}

}
