/*
 * Holds the device's IP settings, where only the name server address is backed by an element; the
 * other address getters return null and the address-mode set is empty. Two static routines move
 * that address between the configuration and the device over Modbus. loadIPConfiguration reads
 * register 7192 into the name server's initial value, and saveIPConfiguration writes the current
 * value back to the same register as four octets. loadConfig and saveConfig persist the elements
 * as strings under the save ID "Device_IP", turning stored text back into an IPAddress with an
 * empty address as fallback.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIPConfiguration;
import de.telranix.pasw.device.configuration.IPAddress;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class IPConfiguration extends AbstractConfigurationItem implements IIPConfiguration {
    /**
     * This is the only element the item registers; the constructor stores it under its own name
     * and gives it an empty IPAddress as both default and initial value.
     */
    private final Element<IPAddress>            m_NameServer;

    public IPConfiguration(){
        m_NameServer = new Element("IP_NAMESERVER", getPropertyChangeSupport());
        putElement(m_NameServer.getName(), m_NameServer);
        m_NameServer.setDefaultValue(new IPAddress());
        m_NameServer.setInitialValue(new IPAddress());
        
    }
    
    public String getIPConfigHint(){
        return Bundle.IPConfig_UMG507_IPConfigHint();
    }
    
    @Override
    public String getDisplayName() {
        return Bundle.Device_IP();
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        // Any IIPConfiguration is accepted without checking its values, so the result is always
        // true; any other type raises IllegalArgumentException instead of returning false.
        boolean result = true;
        if(!(confItem instanceof IIPConfiguration)){
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IIPConfiguration.class.getCanonicalName()));
        }
        
        return result;
    }

    @Override
    public Set<IIPConfiguration.AddressMode> getAddressModes() {
        return Collections.<IIPConfiguration.AddressMode>emptySet();//Ain't used;
    }

    @Override
    public Element<IIPConfiguration.AddressMode> getAddressMode() {
        return null;//Ain't used;
    }

    @Override
    public Element<String> getDHCPIdentifier() {
        return null;//Ain't used;
    }

    @Override
    public Element<IPAddress> getIPAddress() {
        return null;//Ain't used;
    }

    @Override
    public Element<IPAddress> getSubnetMask() {
        return null;//Ain't used;
    }

    @Override
    public Element<IPAddress> getGateway() {
        return null;//Ain't used;
    }

    @Override
    public Element<IPAddress> getNameServer() {
        return m_NameServer;
    }

    @Override
    public Element<String> getHostName() {
        return null;//Ain't used;
    }

    /**
     * Restores an empty address as the default only, leaving the current and initial values
     * untouched.
     */
    void setDefaults(){
        m_NameServer.setDefaultValue(new IPAddress());
    }
    
    public static void loadIPConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        // When the configuration holds no IP item, neither the buffer nor the Modbus service is
        // touched.
        if(config.hasConfigurationItem(IIPConfiguration.class)){
            IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);
            
            // set the position and size of the inbuffer
            inbuffer.clear();
            // Eight bytes are requested starting at register 7192, but only the first four are
            // read below, one octet per byte.
            inbuffer.limit(8);
            
            // read data from server
            modbusService.readData((short)7192, inbuffer, null);
            IPAddress ipaddress = null;
            //getting the ip address
            short[]iparray = new short[4];
            // Masking with 0xff turns the signed byte into 0..255, so a byte of 0xC0 becomes 192
            // rather than -64.
            iparray[0] = (short)(inbuffer.get(0) & 0xff);
            iparray[1] = (short)(inbuffer.get(1) & 0xff);
            iparray[2] = (short)(inbuffer.get(2) & 0xff);
            iparray[3] = (short)(inbuffer.get(3) & 0xff);
            ipaddress = IPAddress.createIPAddress(iparray);
            //set the initialValue
            ipConfig.getNameServer().setInitialValue(ipaddress);
        }
    }
    
    public static void saveIPConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        if(config.hasConfigurationItem(IIPConfiguration.class)){
            IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);
            
            // set the position and size of the outbuffer
            outbuffer.clear();
            // Four bytes, one per octet, go to the same register 7192 that loadIPConfiguration
            // reads.
            outbuffer.limit(4);
            //Convert the ipaddress
            String ipaddressstring = "";
            Integer ipaddr1 = 0;
            Integer ipaddr2 = 0;
            Integer ipaddr3 = 0;
            Integer ipaddr4 = 0;
            IPAddress ipaddress = ipConfig.getNameServer().getValue();
            if(ipaddress.isValid()){
                ipaddressstring = ipaddress.getAddressString();
                // split takes a regex, hence the escaped dot; the four parseInt calls expect the
                // address string to have four numeric parts.
                String[] addrstr = ipaddressstring.split("\\.");
                ipaddr1 = Integer.parseInt(addrstr[0]);
                ipaddr2 = Integer.parseInt(addrstr[1]);
                ipaddr3 = Integer.parseInt(addrstr[2]);
                ipaddr4 = Integer.parseInt(addrstr[3]);
            }
            // byteValue keeps the low eight bits, so 200 is stored as the byte -56, which is the
            // same bit pattern 0xC8 that the load side masks back to 200.
            outbuffer.put(0, ipaddr1.byteValue());
            outbuffer.put(1, ipaddr2.byteValue());
            outbuffer.put(2, ipaddr3.byteValue());
            outbuffer.put(3, ipaddr4.byteValue());
            
            // send data to server
            modbusService.sendData((short)7192, outbuffer, null);
        }
    }
    
    /**
     * Null text, blank text, or text for which checkaddress returns null all yield a new empty
     * IPAddress, so callers always get a non-null address.
     */
    private static IPAddress createIPAddress(String addressString){
        IPAddress ipaddress = null;
        if(addressString != null && !addressString.trim().isEmpty()){
            ipaddress = IPAddress.checkaddress(addressString.trim());
        }
        if(ipaddress == null){
            //create empty address
            ipaddress = new IPAddress();
        }
        return ipaddress;
    }
        
    //<editor-fold defaultstate="collapsed" desc="Load/Save">
    private String getSaveID(){
        return "Device_IP";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // loadIPAddressElement skips null elements, so of the four address calls only the name
        // server is actually loaded; the order matches saveConfig.
        reader.loadEnumElement(getSaveID(), getAddressMode(), IIPConfiguration.AddressMode.class);
        reader.loadStringElement(getSaveID(), getDHCPIdentifier());
        loadIPAddressElement(reader, getIPAddress());
        loadIPAddressElement(reader, getSubnetMask());
        loadIPAddressElement(reader, getGateway());
        loadIPAddressElement(reader, getNameServer());
    }
    

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveEnumElement(getSaveID(), getAddressMode());
        writer.saveStringElement(getSaveID(), getDHCPIdentifier());
        saveIPAddressElement(writer, getIPAddress());
        saveIPAddressElement(writer, getSubnetMask());
        saveIPAddressElement(writer, getGateway());
        saveIPAddressElement(writer, getNameServer());
    }
    
    
    /**
     * A missing stored string arrives as the null default passed to loadString, and
     * createIPAddress turns it into an empty address, so the element always receives a value.
     */
    private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element){
        if(element != null){
            //load the address as string
            String valuestring = reader.loadString(getSaveID(), element.getName(), null);
            //create the IPAddress from string
            element.setValue(createIPAddress(valuestring));
        }
    }
    
    private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element){
        // A null element or a null value writes nothing at all rather than an empty entry.
        if(element != null && element.getValue() != null){
            IPAddress ipaddress = element.getValue();
            //Convert the IPAddress
            String valuestring = ipaddress.getAddressString();
            //Save as string
            writer.saveString(getSaveID(), element.getName(), valuestring);
        }
    }
    //</editor-fold>    
}
