/*
 * Configures six integrators, each with an input value address (default 0) and a one-shot clear
 * flag (default FALSE), kept in two maps keyed 1..6 and registered as elements of this item.
 * validate keeps each address within the unsigned 16-bit range 0..65535. On the device, each
 * integrator is a 12-register (24-byte) block starting at register 3447, with the input address at
 * byte offset 8. loadIntegratorConfiguration reads all six blocks in one Modbus call.
 * saveIntegratorConfiguration writes either the whole zeroed block when the clear flag is TRUE,
 * then resets the flag, or just the input address register.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIntegratorConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IntegratorConfiguration extends AbstractConfigurationItem implements IIntegratorConfiguration {
    /**
     * Integrators are numbered 1..COUNT_INTEGRATORS in both maps, so the index getters return null
     * for any index outside that range.
     */
    private static final int COUNT_INTEGRATORS = 6;
    /**Value addresses */
    private final Map<Integer, Element<Integer>> m_MapInputValueAddress = new HashMap<Integer, Element<Integer>>(COUNT_INTEGRATORS);
    /**
     * LinkedHashSet keeps the order FALSE, TRUE, and the unmodifiable wrapper lets every caller
     * share the one instance.
     */
    private static final Set<IIntegratorConfiguration.ClearIntegratorSettingType> CLEARINTEGRATORSETTINGS;
    /**Clear setting*/
    private final Map<Integer, Element<IIntegratorConfiguration.ClearIntegratorSettingType>> m_MapClearIntegrator = new HashMap<Integer, Element<IIntegratorConfiguration.ClearIntegratorSettingType>>(COUNT_INTEGRATORS);

    static{
        Set<IIntegratorConfiguration.ClearIntegratorSettingType> myset = new LinkedHashSet<IIntegratorConfiguration.ClearIntegratorSettingType>(2);
        myset.add(IIntegratorConfiguration.ClearIntegratorSettingType.FALSE);
        myset.add(IIntegratorConfiguration.ClearIntegratorSettingType.TRUE);
        CLEARINTEGRATORSETTINGS = Collections.unmodifiableSet(myset);
    }

    public IntegratorConfiguration(){
        // Both elements of integrator i get names ending in i, for example
        // INTEGRATOR_INPUTVALUEADDRESS3 and INTEGRATOR_CLEARINTEGRATOR3, which keeps every
        // registered element name distinct.
        for(int i = 1; i <= COUNT_INTEGRATORS; i++){
            String elename = "INTEGRATOR_INPUTVALUEADDRESS" + i;
            Element<Integer> integerele = new Element(elename, getPropertyChangeSupport());
            integerele.setDefaultValue(0);
            integerele.setInitialValue(0);
            //put in map
            m_MapInputValueAddress.put(i, integerele);
            //set as Element in the this configurationitem
            putElement(integerele);
            Element<IIntegratorConfiguration.ClearIntegratorSettingType> booleanele = new Element("INTEGRATOR_CLEARINTEGRATOR" + i, getPropertyChangeSupport());
            booleanele.setDefaultValue(IIntegratorConfiguration.ClearIntegratorSettingType.FALSE);
            booleanele.setInitialValue(IIntegratorConfiguration.ClearIntegratorSettingType.FALSE);
            //put in map
            m_MapClearIntegrator.put(i, booleanele);
            //set as Element in the this configurationitem
            putElement(booleanele);
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Integrator();
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        if(!(confItem instanceof IIntegratorConfiguration)){
            throw new IllegalArgumentException("Must be of Type 'IIntegratorConfiguration'");
        }
        IIntegratorConfiguration integratorconfig = (IIntegratorConfiguration)confItem;
        //Check the address elements
        for(int i = 1; i <= integratorconfig.getNumberSubItems(); i++){
            Element<Integer> addressele = integratorconfig.getInputValueAddress(i);
            //check if address is a integer in range
            if(addressele.getValue() >= 0 && addressele.getValue() <= 65535){
                //reset failure state
                addressele.resetFailure();
            }else{
                result = false;
                //get the notValidReason for this failure
                String errtext = Bundle.UMG507_Config_ValueOutOfRange();
                // The message appends the allowed range, giving text such as "<range text>
                // (0...65535)".
                addressele.setFailure(true, String.format("%s (%d...%d)", errtext, 0, 65535));
            }
        }
        return result;
    }
    
    @Override
    public int getNumberSubItems(){
        return COUNT_INTEGRATORS;
    }
    
    @Override
    public Element<Integer> getInputValueAddress(int index){
        return m_MapInputValueAddress.get(index);
    }
    
    @Override
    public Set<IIntegratorConfiguration.ClearIntegratorSettingType> getClearIntegratorSettingTypes(){
        return CLEARINTEGRATORSETTINGS;
    }
    
    @Override
    public Element<IIntegratorConfiguration.ClearIntegratorSettingType> getClearIntegratorSetting(int index){
        return m_MapClearIntegrator.get(index);
    }
    
    /**
     * For example, index 1 gives 3447 and index 3 gives 3447 + 2 * 12 = 3471, the same block
     * starts that the load and save routines address.
     */
    @Override
    public int getResultValueAddress(int index){
    	//each integrator occupies 12 registers starting at 3447
    	return 3447 + (index - 1) * 12;
    }
    
    
    public static void loadIntegratorConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        if(config.hasConfigurationItem(IIntegratorConfiguration.class)){
            IIntegratorConfiguration iintegratorconfig = config.getConfigurationItem(IIntegratorConfiguration.class);
            
            // set the position and size of the inbuffer
            inbuffer.clear();
            // Six blocks of 24 bytes make 144 bytes, or 72 registers, read in a single call from
            // the first block.
            inbuffer.limit(24 * COUNT_INTEGRATORS);
            
            // read data from server
            modbusService.readData((short)3447, inbuffer, null);

            for(int i = 0; i < COUNT_INTEGRATORS; i++){
                // Block i starts at byte i * 24 with the input address at offset 8, so integrator
                // 2 (i = 1) is read from bytes 32..33.
                int index = i + 1;
                //read target address
                int inputaddr = inbuffer.getShort((i * 24) + 8) & 0xFFFF;//unsigned short!
                //set the initialValue
                iintegratorconfig.getInputValueAddress(index).setInitialValue(inputaddr);
                // The clear flag is not read from the device; loading always sets its initial
                // value to FALSE.
                iintegratorconfig.getClearIntegratorSetting(index).setInitialValue(IIntegratorConfiguration.ClearIntegratorSettingType.FALSE);
            }
        }
    }
    
    public static void saveIntegratorConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        if(config.hasConfigurationItem(IIntegratorConfiguration.class)){
            IIntegratorConfiguration iintegratorconfig  =config.getConfigurationItem(IIntegratorConfiguration.class);
            // Each integrator is written with its own call: the full block goes to 3447 + 12 *
            // confsended, and the address alone goes to 3451 + 12 * confsended. 3451 is the block
            // start plus 4 registers, which is byte offset 8; for integrator 2 that is 3459.
            for(int confsended  = 0; confsended < COUNT_INTEGRATORS; confsended++){
                int index = confsended + 1;
            
                // set the position and size of the outbuffer
                outbuffer.clear();
                int inputaddr = iintegratorconfig.getInputValueAddress(index).getValue();
                // TRUE triggers a full rewrite that zeroes every field except the input address,
                // and the flag is then set back to FALSE so the next save writes only the address.
                if(ClearIntegratorSettingType.TRUE.equals(iintegratorconfig.getClearIntegratorSetting(index).getValue())){
                    //** send all data
                    //set limit
                    outbuffer.limit(24);
                    //write all data in buffer
                    outbuffer.putFloat(0, 0.0f);//IMPPos
                    outbuffer.putFloat(4, 0.0f);//IMPNeg
                    // The cast keeps the low 16 bits, so addresses in the validated range up to
                    // 65535 round-trip with the unsigned read in loadIntegratorConfiguration.
                    outbuffer.putShort(8, (short)inputaddr);//inputAddr
                    outbuffer.putShort(10, (short)0);//resultAddr
                    outbuffer.putInt(12, 0);//time
                    outbuffer.putInt(16, 0);//ImpPlus
                    outbuffer.putInt(20, 0);//ImpMinus
                    //write all data to target
                    modbusService.sendData((short)(3447 + (12 * confsended)), outbuffer, null);
                    //Reset flag
                    iintegratorconfig.getClearIntegratorSetting(index).setValue(ClearIntegratorSettingType.FALSE);
                }else{
                    //** send only the inputaddr
                    //set limit
                    outbuffer.limit(2);
                    //write data in buffer
                    outbuffer.putShort(0, (short)inputaddr);//inputAddr
                    //write the input address register of this integrator
                    modbusService.sendData((short)(3451 + (12 * confsended)), outbuffer, null);
                }
            }
        }
    }
    
    //<editor-fold defaultstate="collapsed" desc="Load/Save">
    private String getSaveID(){
        return "Device_Integrator";
    }
    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Each element is handed to the reader with the shared save ID; saveConfig walks the maps
        // the same way.
        for(Element<Integer> ele : m_MapInputValueAddress.values()){
            reader.loadIntegerElement(getSaveID(), ele);
        }
        for(Element<IIntegratorConfiguration.ClearIntegratorSettingType> ele : m_MapClearIntegrator.values()){
            // A stored TRUE survives loading, so the next saveIntegratorConfiguration clears that
            // integrator's block on the device.
            reader.loadEnumElement(getSaveID(), ele, IIntegratorConfiguration.ClearIntegratorSettingType.class);
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for(Element<Integer> ele : m_MapInputValueAddress.values()){
            writer.saveIntegerElement(getSaveID(), ele);
        }
        for(Element<IIntegratorConfiguration.ClearIntegratorSettingType> ele : m_MapClearIntegrator.values()){
            writer.saveEnumElement(getSaveID(), ele);
        }
    }
    
    //</editor-fold>    
}
