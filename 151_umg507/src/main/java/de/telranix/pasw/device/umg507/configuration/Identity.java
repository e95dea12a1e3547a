/*
 * Holds the device name as the single element "IDENTITY_NAME", while the description getter
 * returns null. validate caps the encoded name at 119 bytes in the device charset and marks the
 * element failed when the name is longer. loadIdentity and saveIdentity copy the name through
 * UMG507StringTool between the item and the buffer kept under key 11104 of a ConfigReader.
 * loadConfig and saveConfig persist the name under "Device_Identity".
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.umg507.Device;

import java.nio.ByteBuffer;
import java.util.List;

public class Identity extends AbstractConfigurationItem implements IIdentity {
    private final Element<String> m_Name;

    public Identity(){
        m_Name = new Element("IDENTITY_NAME", getPropertyChangeSupport());
        putElement(m_Name.getName(), m_Name);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Identity();
    }
    
    /**
     * Gives the name an empty-string default, which the constructor does not set.
     */
    public void setDefaults(){
        getName().setDefaultValue("");
    }
    
    @Override
    public Element<String> getName() {
        return m_Name;
    }

    @Override
    public Element<String> getDescription() {
        return null;//Ain't used!
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        if(!(confItem instanceof IIdentity)){
            throw new IllegalArgumentException("Must be of Type 'IIdentity'");
        }
        IIdentity identity = (IIdentity)confItem;
        // A null name is first replaced by an empty string, so the encoding below never sees null
        // and the element keeps "" afterwards.
        if(identity.getName().getValue() == null){
            identity.getName().setValue("");
        }
        ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(identity.getName().getValue());
        // The limit counts encoded bytes, not characters, so characters that take more than one
        // byte in DEVICE_CHARSET reach the ceiling sooner; 119 stays below the 120-byte limit used
        // in saveIdentity.
        if(bbuffer.limit() > 119){
            result = false;
            // The failure flag is set on the checked item's element, and the else branch clears it
            // again once the name fits.
            identity.getName().setFailure(true, "Name to long");
        }else{
            identity.getName().resetFailure();
        }
        return result;
    }
    
    public static void loadIdentity(IConfiguration config, ConfigReader configreader) {
        if(config.hasConfigurationItem(IIdentity.class)){
            IIdentity idntConfig = config.getConfigurationItem(IIdentity.class);
            
            ByteBuffer inbuffer = configreader.getBuffer(11104).getBuffer();
            //getting the String of the inbuffer 
            String devName = UMG507StringTool.buffer2string(inbuffer);
            //set the initialValue
            idntConfig.getName().setInitialValue(devName);
        }
    }
    
    public static void saveIdentity(IConfiguration config, ConfigReader configreader) {
        if(config.hasConfigurationItem(IIdentity.class)){
            IIdentity idntConfig = config.getConfigurationItem(IIdentity.class);
            String devName = idntConfig.getName().getValue();
            
            // 150 bytes are allocated, but the limit caps the name area at 120 bytes; the buffer
            // is then stored under the same key 11104 that loadIdentity reads.
            ByteBuffer outbuffer = ByteBuffer.allocate(150);
            //set the limit of the outbuffer
            outbuffer.limit(120);
            //putting the String to the outbuffer
            UMG507StringTool.string2buffer(devName, outbuffer);
            configreader.putBuffer(11104, outbuffer);
        }
    }
    
    //<editor-fold defaultstate="collapsed" desc="Load/Save">
    private String getSaveID(){
        return "Device_Identity";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadStringElement(getSaveID(), getName());
    }
    
    

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveStringElement(getSaveID(), getName());
    }
    
    //</editor-fold>
}
