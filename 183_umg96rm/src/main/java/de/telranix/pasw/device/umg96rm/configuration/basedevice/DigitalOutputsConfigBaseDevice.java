/*
 * Reads and writes the base device's two digital outputs, DigitalOut1 and DigitalOut2, over Modbus
 * in two register blocks. The block at register 200 holds an output-type code and a polarity flag
 * for each output. The block at register 100 holds an entry id and a float weight for each output,
 * plus one shared S0 pulse width. Loading decodes both blocks into initial values through
 * setConfigPart1 and setConfigPart2. Saving rebuilds both blocks from the current values and
 * converts value types back through convert2Device, with the module parameter choosing the helpers
 * for codes and value types.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.DigitalOutHelper;
import de.telranix.pasw.device.umg96rm.configuration.DigitalOutputsConfiguration;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.digitalout.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Konfigurationen für die Digitalen Ausgänge für das Basis-Gerät
 * 
 */
public class DigitalOutputsConfigBaseDevice extends DigitalOutputsConfiguration implements IConfigUMG96RM{
	
	/**
	 * The list order fixes each output's slot in the register blocks: index 0 is DigitalOut1 and
	 * index 1 is DigitalOut2.
	 */
	protected final static List<Types> DIGITALOUTPUTSBASE;
	private final static Set<Types> DIGITALOUTPUTS;
	
	static{
		List<Types> typesbase= new ArrayList<>(2);
		typesbase.add(Types.DigitalOut1);
		typesbase.add(Types.DigitalOut2);
		DIGITALOUTPUTSBASE= Collections.<Types>unmodifiableList(typesbase);
		Set<Types> typeset= EnumSet.noneOf(Types.class);
		typeset.addAll(DIGITALOUTPUTSBASE);
		DIGITALOUTPUTS= Collections.unmodifiableSet(typeset);
	}
	
	public DigitalOutputsConfigBaseDevice(){
		
		super();
	}
	

	@Override
	public Set<Types> getOutputs(){
	
		return Collections.unmodifiableSet(DIGITALOUTPUTS);
	}
	

	public Set<IDigitalOutputType> getSelectableOutputTypes(Types type){
		
		return getSelectableOutputTypesIntern(Modules.MODULE_BASE, type);
	}
	

	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {

		loadBaseDevice(modbusService, inbuffer, Modules.MODULE_BASE);
		taskBar.progress();
	}

	
	protected void loadBaseDevice(IModbusService modbusService, ByteBuffer inbuffer, Modules module) throws IOException{
		
		Types[] typesarray= DIGITALOUTPUTSBASE.toArray(new Types[DIGITALOUTPUTSBASE.size()]);
		inbuffer.clear();
		// Eight bytes: for output i the type code is the short at i*4 and the polarity flag is at
		// i*4+2, so output 1 uses bytes 4 and 6.
		inbuffer.limit(8);
		modbusService.readData((short) 200, inbuffer, null);
		for(int i= 0; i < typesarray.length; i++){
			// Absolute getShort reads don't move the position, and the mask turns each signed
			// short into the range 0 to 65535.
			setConfigPart1(typesarray[i], inbuffer.getShort(i*4) & 0xFFFF, inbuffer.getShort(2+i*4) & 0xFFFF);
			}

		inbuffer.clear();
		// Fourteen bytes: entry ids as shorts at 0 and 2, weights as floats at 4 and 8, and the
		// pulse width as a short at 12.
		inbuffer.limit(14);
		modbusService.readData((short) 100, inbuffer, null);
		for(int i= 0; i < typesarray.length; i++){
			setConfigPart2(typesarray[i], inbuffer.getShort(i*2) & 0xFFFF, inbuffer.getFloat(4+i*4), module);
			}
		// For example, a stored 5 becomes 50 ms. All outputs share this width under Types.Overall.
		int width= (inbuffer.getShort(12) & 0xFFFF) * 10;  // in 10ms abgelegt, wir brauchen ms		
		getS0PulseWidth(Types.Overall).setInitialValue(width);
	}
	

	/**
	 * Ermittlung der Konfiguration gem. Teil1 von DigitalOutputsConfiguration 
	 * 
	 * @param type
	 * @param outtype
	 * @param invert
	 */
	protected void setConfigPart1(Types type, int outtype, int invert){
		
		IDigitalOutputType outputtype= DigitalOutHelper.convertCodeToOutputType(type, outtype);
		// An unknown code falls back to the output type for code 0.
		if(outputtype == null){
			outputtype= DigitalOutHelper.convertCodeToOutputType(type, 0);
			}
		
		getOutputType(type).setInitialValue(outputtype);

		// Only 0 means high active; any other value gives low active.
		DigitalOutputPolarity polarity = (invert == 0) ? DigitalOutputPolarity.HIGH_ACTIVE : DigitalOutputPolarity.LOW_ACTIVE;
		getOutputPolarity(type).setInitialValue(polarity);
	}
	

	/**
	 * Ermittlung der Konfiguration gem. Teil2 von DigitalOutputsConfiguration
	 * 
	 * @param type
	 * @param eintragid
	 * @param wertigkeit
	 * @param module
	 */
	protected void setConfigPart2(Types type, int eintragid, float wertigkeit, Modules module){
		
		ValueType vTypeTemp= getValueSpecHelper(module).findValueType(eintragid);
		
		// Magnitudes below 1e-7 count as 0.
		double wertigkeit2= (Math.abs(wertigkeit) < 0.0000001) ? 0 : wertigkeit;
		
		// The signed weight picks the equivalent value type, but only its magnitude is stored, so
		// -2.5 stores 2.5. An entry id with no value type found gives null.
		ValueType vType= vTypeTemp == null ? null : DigitalOutputsS0ValueTypeMap.equivDev2Cfg(vTypeTemp, wertigkeit2); 
		wertigkeit2= Math.abs(wertigkeit2);
		
		getS0OutWertigkeit(type).setInitialValue(wertigkeit2);
		
		getS0OutValueType(type).setInitialValue(vType);
	}
	

	@Override
	public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException{
		
		saveBaseDevice(modbusService, outbuffer, Modules.MODULE_BASE);
		
		taskBar.progress();
	}
	
	protected void saveBaseDevice(IModbusService modbusService, ByteBuffer outbuffer, Modules module) throws IOException{
		
		// The current register contents are read into a separate buffer, so codes of output types
		// this module can't write are sent back unchanged.
		ByteBuffer read= ByteBuffer.allocate(100);
		read.clear();
		read.limit(8);
		modbusService.readData((short)200, read, null);
		
		Types[] typesarray= DIGITALOUTPUTSBASE.toArray(new Types[DIGITALOUTPUTSBASE.size()]);
		
		outbuffer.clear();
		outbuffer.limit(8);
		for(int i= 0; i < typesarray.length; i++){
			Types type= typesarray[i];
			IDigitalOutputType outputtype= getOutputType(type).getValue();
			if(DigitalOutHelper.getOUTTYPES(module).contains(outputtype)){
				// Wert, der im Gerät einzutragen ist, conversion
				outbuffer.putShort(i*4, DigitalOutHelper.convertOutputTypeToCode(type, outputtype).shortValue());
				}
			else{
				// anderen Wert nicht verändern
				outbuffer.putShort(i*4, read.getShort(i*4));
				}
			DigitalOutputPolarity polar= getOutputPolarity(type).getValue();
			// High active writes 0; low active or no polarity writes 1.
			outbuffer.putShort((i*4)+2, DigitalOutputPolarity.HIGH_ACTIVE.equals(polar) ? (short)0 : (short)1 );
			}
		
		modbusService.sendData((short)200, outbuffer, null);
	
		outbuffer.clear();
		outbuffer.limit(14);
		for(int i= 0; i < typesarray.length; i++){
			Types type= typesarray[i];
			
			float wertigkeit= getS0OutWertigkeit(type).getValue().floatValue();
			ValueType vType= getS0OutValueType(type).getValue();
			// Value types without a mapping are written as entry id 1 with factor 1.0.
			Map.Entry<Integer, Float> entry= convert2Device(vType, module);
			outbuffer.putShort(i*2, entry.getKey().shortValue());
			// The stored weight is multiplied by the mapping factor, so 2.0 with factor 0.5 writes
			// 1.0.
			outbuffer.putFloat(4+i*4, wertigkeit * entry.getValue().floatValue());
			}
		
		// Integer division truncates, so 55 ms becomes 5 and reloads as 50 ms.
		int width= getS0PulseWidth(Types.Overall).getValue() / 10;  // ms in 10ms umrechnen
		outbuffer.putShort(12, (short)width);
	
		modbusService.sendData((short)100, outbuffer, null);
	}
	

	/**
	 * Ermittelt Eintrag-Id und Faktor für das Gerät; ohne Zuordnung wird (1, 1.0) geliefert
	 * 
	 * @param vType
	 * @param module
	 * @return
	 */
	protected Map.Entry<Integer, Float> convert2Device(ValueType vType, Modules module){
		
		Map.Entry<Integer, Float> result;
		if(vType != null){
			Map.Entry<ValueType, Float> entry= DigitalOutputsS0ValueTypeMap.equivCfg2Dev(vType);
			// A mapping with a null value type counts as no mapping.
			if(entry != null && entry.getKey() != null){
				Integer entryid= getValueSpecHelper(module).findModbusAddress(entry.getKey());
				// When no Modbus address is found, the entry also falls back to (1, 1.0).
				result= entryid == null ? null : new AbstractMap.SimpleEntry<Integer, Float>(entryid, entry.getValue());
				}
			else{
				result= null;
				}
			}
		else{
			result= null;
			}
		
		return (result == null) ? new AbstractMap.SimpleEntry<Integer, Float>(1, 1.0f) : result;
	}
	
	
	private IValueSpecHelper getValueSpecHelper(Modules module){
		
		return module.getModuleHelper().getValueSpecHelper();
	}
}
