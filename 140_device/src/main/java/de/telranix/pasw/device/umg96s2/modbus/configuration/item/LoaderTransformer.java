/*
 * Reads the transformer ratio settings from the device and stores them as initial values in the
 * ITransformer configuration item, if the configuration has one. loadDeviceConfig reads one
 * 16-byte block starting at MODBUS_ADRESS_START and decodes four floats in a fixed order. Those
 * floats become the primary and secondary current values and then the primary and secondary
 * voltage values, all tagged with the overall input type. It then derives the initial "voltage
 * active" flag from the voltage values just set. Instances are created only through the factory
 * returned by getFactory.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.function.Function;

import org.openide.util.Lookup;

public class LoaderTransformer implements IConfigDeviceLoaderModbus {

   /**
    * Every value is tagged with the overall input type; the two read helpers convert this tag back
    * to an Input for SingleValueFactory.
    */
   private static final IType ITYPE = InputHelper.convertInput(Input.Overall);

   /**
    * First register of the block that loadDeviceConfig reads as four consecutive 4-byte floats.
    */
   public static final short MODBUS_ADRESS_START = 10; // basis-adresse

   /**
    * Private so that instances come only from LoaderFactory.createLoader.
    */
   private LoaderTransformer() {
   }

   public static IItemLoaderFactory<ITransformer> getFactory() {
       return new LoaderFactory();
   }

   @Override
   public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
	   if (config.hasConfigurationItem(ITransformer.class)) {
	   	    ITransformer transConfig = config.getConfigurationItem(ITransformer.class);

      	    inBuffer.clear();
            // 16 bytes hold exactly four floats: current primary, current secondary, voltage
            // primary and voltage secondary.
            inBuffer.limit(16);	
            modbusService.readData(MODBUS_ADRESS_START, inBuffer, null);
	                        
	        IType itype = ITYPE;	        
	        
	        // Each getFloat advances the buffer by four bytes, so these four calls must keep this
	        // order to match the register layout.
	        transConfig.getCurrentPrimary(itype).setInitialValue(readCurrentSV(inBuffer, itype));
	        transConfig.getCurrentSecondary(itype).setInitialValue(readCurrentSV(inBuffer, itype));
	
	        transConfig.getVoltagePrimary(itype).setInitialValue(readVoltageSV(inBuffer, itype));
	        transConfig.getVoltageSecondary(itype).setInitialValue(readVoltageSV(inBuffer, itype));

	        // determine initial value of transformerConnection from initial settings of primary-/secondary-transformer
	        boolean isConnectedByTransformer = checkForConnectionByTransformer(transConfig, itype);
	        transConfig.getVoltageActive(itype).setInitialValue(isConnectedByTransformer);
	        
	   }
   }

/**
 * Returns true when the primary and secondary voltage differ, or when they are equal but the
 * primary differs from its default. For example, 400/400 with default 400 gives false, and
 * 10000/100 gives true.
 */
private boolean checkForConnectionByTransformer(ITransformer transConfig, IType iType) {
	double voltagePrimary = extractValue(transConfig.getVoltagePrimary(iType), Element::getValue);
	double voltageSecondary = extractValue(transConfig.getVoltageSecondary(iType), Element::getValue);
	double voltageDefault = extractValue(transConfig.getVoltagePrimary(iType), Element::getDefaultValue);

    if (!isNear(voltagePrimary, voltageSecondary)){
    	return true;
    }
    return !isNear(voltagePrimary, voltageDefault);
}

/**
 * Reads the element's value or default through the given getter and unwraps it to a double.
 */
private double extractValue(Element<ISingleValue> ele, Function<Element<ISingleValue>, ISingleValue> getter) {
	return getter.apply(ele).getValue();
}

/**
 * Compares with an absolute tolerance of 0.00001 instead of exact equality.
 */
private boolean isNear(double value1, double value2) {	
	return Math.abs(value1 - value2) < 0.00001;
}
  
  private static ISingleValue readCurrentSV(ByteBuffer inbuffer, IType itype){

	   Input in = InputHelper.convertIType(itype);	   
	   return SingleValueFactory.createCurrentSV((double) inbuffer.getFloat(), in);
   }


   private static ISingleValue readVoltageSV(ByteBuffer inbuffer, IType itype){
      
      Input in = InputHelper.convertIType(itype);
      
      return SingleValueFactory.createVoltageSV((double) inbuffer.getFloat(), in);
   }


   private static class LoaderFactory implements IItemLoaderFactory<ITransformer> {

	      @Override
	      public Class<ITransformer> getItemClass() {
	         return ITransformer.class;
	      }

	      @Override
	      public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
	         return new LoaderTransformer();
	      }
	   }   
   



}
