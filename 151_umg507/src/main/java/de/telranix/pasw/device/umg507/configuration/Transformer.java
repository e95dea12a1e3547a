package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Configuration class for the transformer configuration.
 * The whole transformer configuration is one group.
 * Inputs are always 'Overall'
 */
public class Transformer extends BaseTransformer {

	/**
	 * Set of all inputs.
	 */
	public static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));;
	
	 //############################################################
	 //IConfiguration Interface
	 //############################################################
	 /**
	  * Checks whether the entries of the configuration are valid.
	  * The transformer configuration is always valid
	  * It cannot have incorrect values.
	  * @param confItem 
	  * @return 
	  */
	 @Override
	 public boolean validate(IConfigurationItem confItem) {
		 // Nothing is checked, so every value is accepted.
		 return true;
	 }
	
	 //############################################################
	 //ITransformer Interface
	 //############################################################
	
	 /**
	  * Returns a list of all inputs that can be voltages.
	  * @return 
	  */
	 @Override
	 public Set<Input> getVoltageInputs() {
		 // The same unmodifiable set is returned for voltages and currents. Callers cannot change
		 // it.
		 return INPUTS;
	 }

	 /**
	  * Returns a list of all inputs that can be currents.
	  * @return 
	  */
	 @Override
	 public Set<Input> getCurrentInputs() {
		 return INPUTS;
	 }


	/**
	 * Reads the transformer configuration from the device through Modbus access
	 * @param config 
	 * @param modbusService 
	 * @param inbuffer 
	 * @throws IOException 
	 */
	public static void loadTransformer(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
		if(config.hasConfigurationItem(ITransformer.class)){
			final ITransformer transConfig = config.getConfigurationItem(ITransformer.class);

			inbuffer.clear();
			// The 16 bytes are four 4-byte floats: current primary and secondary, then voltage
			// primary and secondary.
			inbuffer.limit(16);		
			// The device start address is 6000 for both reading and writing.
			modbusService.readData((short)6000,inbuffer, null);
			final Input in = Input.Overall;
			transConfig.getCurrentPrimary(in).setInitialValue(readCurrentSV(inbuffer, 0, in));
			transConfig.getCurrentSecondary(in).setInitialValue(readCurrentSV(inbuffer,4,in));
			transConfig.getVoltagePrimary(in).setInitialValue(readVoltageSV(inbuffer,8,in));
			transConfig.getVoltageSecondary(in).setInitialValue(readVoltageSV(inbuffer,12,in));
		}
	}

	private static SingleValue readVoltageSV(ByteBuffer inbuffer, int adress, final Input in) {
		// The reads use absolute indexes, so the buffer position does not move. Widening the float
		// to double is exact.
		return SingleValueFactory.createVoltageSV((double)inbuffer.getFloat(adress),in);
	}

	private static SingleValue readCurrentSV(ByteBuffer inbuffer, int adress, final Input in) {
		return SingleValueFactory.createCurrentSV(Double.valueOf(inbuffer.getFloat(adress)),in);
	}


	/**
	 * Writes the transformer configuration to the device via Modbus access.
	 * @param config 
	 * @param modbusService 
	 * @param outbuffer 
	 * @throws IOException 
	 */
	public static void saveTransformer(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
		if(config.hasConfigurationItem(ITransformer.class)){
			final ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
			outbuffer.clear();
			// clear() only resets the position and limit, not the content.
			outbuffer.limit(16);

			final Input in = Input.Overall;
			// A slot whose element or value is null is left untouched and keeps the bytes already
			// in the buffer.
			putFloat(transConfig.getCurrentPrimary(in),outbuffer,0);
			putFloat(transConfig.getCurrentSecondary(in),outbuffer,4);
			putFloat(transConfig.getVoltagePrimary(in),outbuffer,8);
			putFloat(transConfig.getVoltageSecondary(in),outbuffer,12);
			
			// All four values are sent together in one write of the same 16-byte layout that is
			// read.
			modbusService.sendData((short)6000, outbuffer,null);
		}
	}

	private static void putFloat(Element<SingleValue> element, ByteBuffer outbuffer, int adress) {
		if(element != null && element.getValue() != null) {
			final float floatvalue = element.getValue().getValue().floatValue();
			outbuffer.putFloat(adress, floatvalue);
		}
	}

	



}
