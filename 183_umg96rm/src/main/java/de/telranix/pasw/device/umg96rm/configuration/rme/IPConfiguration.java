/*
 * Maps the device's IP settings between Element objects and Modbus registers: address mode, host
 * name, IP address, subnet mask, gateway, one name server and the HTTP port. loadConfig reads each
 * register block into the elements' initial values, with the addresses and the host name carried
 * as strings through ReaderTools and the port as an unsigned 16-bit value. saveConfig always
 * writes the address mode but writes the other settings only when their element reports a change.
 * validate checks the host-name length and the port range, and enableAddressElements lets the
 * address fields be edited only in fixed mode. One caller-provided buffer is reused for every read
 * and write, so each step resets it first.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.IPPortCommon;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * IP configuration for the device umg96rme
 */
public class IPConfiguration extends BaseIPConfiguration
implements IConfigUMG96RM, IConfigItemDefaultSetter {

    /**
     * Host names longer than 31 characters fail validate; for example, a 32-character name is
     * rejected and a 31-character one passes.
     */
    private final static int MAXHOSTNAMELENGTH = 31;
    
    private final static int MODBUSREG_ADDRMODE = 25719;
    private final static int MODBUSREG_HOSTNAME = 25630;
    private final static int MODBUSREG_NAMESERVER = 25721;
    private final static int MODBUSREG_GATEWAY = 25678;
    private final static int MODBUSREG_SUBNETMASK = 25662;
    private final static int MODBUSREG_IPADDRESS = 25646;

    /**
     * Byte lengths of the string blocks that are read and written; the name server uses 16 bytes,
     * while the other addresses and the host name use 32.
     */
    private final static int MAXBYTES_NAMESERVER = 16;
    private final static int MAXBYTES_SUBNETMASK = 32;
    private final static int MAXBYTES_IPADDRESS = 32;
    private final static int MAXBYTES_GATEWAY = 32;
    private final static int MAXBYTES_HOSTNAME = 32;

    /**
     * FIXED maps to 0 and DHCP to 1; loadConfig looks the register value up through the inverse
     * map, saveConfig looks the mode up through the forward map, and the key set is the list of
     * offered address modes.
     */
    private final static BiMap<AddressMode, Integer> ADDRMODE2INTEGER;
    static {
        BiMap<AddressMode, Integer> addrmode2Integer = EnumHashBiMap.create(AddressMode.class);
        addrmode2Integer.put(AddressMode.FIXED, 0);
        addrmode2Integer.put(AddressMode.DHCP, 1);
        ADDRMODE2INTEGER = addrmode2Integer;
    }

    /**
     * HTTP is the only configurable port; getPortSetting answers only for it.
     */
    private final static Set<IIPConfigPort> CONFIGURABLE_PORTS;
    static {
        final Set<IIPConfigPort> configurablePorts = new LinkedHashSet<>();
        configurablePorts.add(IPPortCommon.HTTP);
        CONFIGURABLE_PORTS = Collections.unmodifiableSet(configurablePorts);
    }

    private final static int DEFAULT_PORT_HTTP = 80;
    private final static int MODBUSREG_HTTPPORT = 28627;

    /**
     * Passed to addElement together with every element below.
     */
    private final ValidationListener m_SettingsLstnr = new ValidationListener(this);

    private final Element<IPAddress> m_IPAddress = addElement(new Element<IPAddress>("IP_ADDRESS"), m_SettingsLstnr);
    private final Element<IPAddress> m_SubnetMask = addElement(new Element<IPAddress>("IP_SUBNETMASK"), m_SettingsLstnr);
    private final Element<IPAddress> m_Gateway = addElement(new Element<IPAddress>("IP_GATEWAY"), m_SettingsLstnr);
    private final Element<IPAddress> m_NameServer = addElement(new Element<IPAddress>("IP_NAMESERVER"), m_SettingsLstnr);
    private final Element<String> m_HostName = addElement(new Element<String>("IP_HOSTNAME"), m_SettingsLstnr);
    /**
     * The key reads FIREWALL_PORTSETTING_HTTP.
     */
    private final Element<Integer> m_HttpPort = addElement(new Element<Integer>(String.format("%s_%s", "FIREWALL_PORTSETTING", "HTTP")), m_SettingsLstnr);

    public IPConfiguration() {
        super(true);
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getIPConfigHint()
     */
    @Override
    public String getIPConfigHint(){
        return null;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIPConfiguration#validate()
     */
    @Override
    public boolean validate(){

        boolean result = true;

        final Element<String> hostNameEle = getHostName();
        // A null host name is replaced by the empty string inside the element itself, so the
        // length check below and later saves see a non-null value.
        if (hostNameEle.getValue() == null){
            hostNameEle.setValue("");
        }

        if (hostNameEle.getValue().length() > MAXHOSTNAMELENGTH){
            // &= false has the same effect as setting result to false; the failure text joins the
            // too-long message with the restriction text formatted with 31.
            result &= false;
            final StringBuilder errText = new StringBuilder(Bundle.Configuration_IPConfig_HostNameTooLong());
            errText.append(" (");
            errText.append(String.format(Bundle.Configuration_IPConfig_HostNameRstrctns(), MAXHOSTNAMELENGTH));
            errText.append(")");

            hostNameEle.setFailure(true, errText.toString());
        }
        else{
            hostNameEle.resetFailure();
        }

        // The HTTP port must lie in 0 to 65535, the range of an unsigned 16-bit register, since
        // sendShortValueToDevice keeps only the low 16 bits.
        result &= CheckTools.validateIntegerRange(getPortSetting(IPPortCommon.HTTP), 0, 65535, "");

        return result;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getAddressModes()
     */
    @Override
    public Set<AddressMode> getAddressModes() {
        // Yields FIXED and DHCP, the keys of ADDRMODE2INTEGER.
        return Collections.unmodifiableSet(ADDRMODE2INTEGER.keySet());
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getDHCPIdentifier()
     */
    @Override
    public Element<String> getDHCPIdentifier() {
        return null;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getIPAddress()
     */
    @Override
    public Element<IPAddress> getIPAddress() {
        return m_IPAddress;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getSubnetMask()
     */
    @Override
    public Element<IPAddress> getSubnetMask() {
        return m_SubnetMask;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getGateway()
     */
    @Override
    public Element<IPAddress> getGateway() {
        return m_Gateway;
    }

    @Override
    public int getNumberNameServer() {
        // Only one name server exists; getNameServer returns it for index 0 and null for any other
        // index.
        return 1;
    }

    @Override
    public Element<IPAddress> getNameServer(int index) {
        return (index == 0) ? m_NameServer : null;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getHostName()
     */
    @Override
    public Element<String> getHostName() {
        return m_HostName;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getInterfaceMode()
     */
    @Override
    public Element<InterfaceMode> getInterfaceMode() {
        return null;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getInterfaceModes()
     */
    @Override
    public Set<InterfaceMode> getInterfaceModes() {
        return Collections.emptySet();
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter#setDefaults()
     */
    @Override
    public void setDefaults() {
        // Defaults are DHCP, empty IPAddress objects for the four addresses, an empty host name
        // and port 80.
        getAddressMode().setDefaultValue(AddressMode.DHCP);
        getIPAddress().setDefaultValue(new IPAddress());
        getSubnetMask().setDefaultValue(new IPAddress());
        getGateway().setDefaultValue(new IPAddress());
        getNameServer(0).setDefaultValue(new IPAddress());
        getHostName().setDefaultValue("");
        getPortSetting(IPPortCommon.HTTP).setDefaultValue(DEFAULT_PORT_HTTP);
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getConfigurablePorts()
     */
    @Override
    public Set<IIPConfigPort> getConfigurablePorts() {
        return Collections.unmodifiableSet(CONFIGURABLE_PORTS);
    }

    @Override
    public Element<Integer> getPortSetting(IIPConfigPort ipConfigPort) {
        // Null for any port other than HTTP.
        return IPPortCommon.HTTP.equals(ipConfigPort) ? m_HttpPort : null;
    }

    @Override
    public void loadConfig(IModbusService modbusService,
            ByteBuffer inbuffer, Task taskBar) throws IOException {

        inbuffer.clear();
        // Four bytes are read as one 32-bit value; 1 gives DHCP, while a value not in the map,
        // such as 7, falls back to FIXED.
        inbuffer.limit(4);
        modbusService.readData((short)MODBUSREG_ADDRMODE, inbuffer, null);
        final int dhcpMode = inbuffer.getInt();
        final AddressMode mode = Optional.fromNullable(ADDRMODE2INTEGER.inverse().get(dhcpMode)).or(AddressMode.FIXED);
        getAddressMode().setInitialValue(mode);

        inbuffer.clear();
        // Host-name block of 32 bytes, turned into a string by ReaderTools.
        inbuffer.limit(MAXBYTES_HOSTNAME);
        modbusService.readData((short)MODBUSREG_HOSTNAME, inbuffer, null);
        final String hostnamestring = ReaderTools.buffer2string(inbuffer);
        getHostName().setInitialValue(hostnamestring);

        // Each helper clears the buffer and sets its own limit, so these reads do not depend on
        // what the previous read left in the buffer.
        loadIPAddressFromDevice(getIPAddress(), modbusService, inbuffer, MODBUSREG_IPADDRESS, MAXBYTES_IPADDRESS);

        loadIPAddressFromDevice(getSubnetMask(), modbusService, inbuffer, MODBUSREG_SUBNETMASK, MAXBYTES_SUBNETMASK);

        loadIPAddressFromDevice(getGateway(), modbusService, inbuffer, MODBUSREG_GATEWAY, MAXBYTES_GATEWAY);

        loadIPAddressFromDevice(getNameServer(0), modbusService, inbuffer, MODBUSREG_NAMESERVER, MAXBYTES_NAMESERVER);

        loadShortValueFromDevice(getPortSetting(IPPortCommon.HTTP), modbusService, inbuffer, MODBUSREG_HTTPPORT);
    }

    private void loadShortValueFromDevice(Element<Integer> intEle,
            IModbusService modbusService, ByteBuffer inbuffer, int modbusAddr) throws IOException {
        inbuffer.clear();
        inbuffer.limit(2);
        modbusService.readData((short)modbusAddr, inbuffer, null);
        //Register ist vorzeichenlos (0..65535)
        final int shortValue = inbuffer.getShort() & 0xFFFF;

        intEle.setInitialValue(shortValue);
    }

    private void loadIPAddressFromDevice(Element<IPAddress> ipAddrEle,
            IModbusService modbusService, ByteBuffer inbuffer, int modbusAddr, int maxBytes) throws IOException {
        inbuffer.clear();
        // The limit sets how many bytes are requested; the resulting string is parsed into an
        // IPAddress by createIPAddress.
        inbuffer.limit(maxBytes);
        modbusService.readData((short) modbusAddr, inbuffer, null);
        final String ipaddressstring = ReaderTools.buffer2string(inbuffer);
        final IPAddress ipaddress = createIPAddress(ipaddressstring);
        ipAddrEle.setInitialValue(ipaddress);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService,
            ByteBuffer outbuffer, Task taskBar) throws IOException {
        final AddressMode mode = getAddressMode().getValue();
        // A mode absent from the map falls back to 0, the FIXED code.
        final int addressMode = Optional.fromNullable(ADDRMODE2INTEGER.get(mode)).or(0); //0 = fixed

        // The address mode is written on every save, changed or not; flip after putInt leaves
        // exactly four bytes to send.
        outbuffer.clear();
        outbuffer.putInt(addressMode);
        outbuffer.flip();
        modbusService.sendData((short)MODBUSREG_ADDRMODE, outbuffer, null);

        // The host name is written only when its element reports a change, into a 32-byte block
        // filled by ReaderTools.
        if (getHostName().hasChanged()) {
            final String hostnamestring = getHostName().getValue();
            outbuffer.clear();
            outbuffer.limit(MAXBYTES_HOSTNAME);
            ReaderTools.string2buffer(hostnamestring, outbuffer);
            modbusService.sendData((short) MODBUSREG_HOSTNAME, outbuffer, null);
        }

        sendIPAddrToDevice(getIPAddress(), modbusService, outbuffer, MODBUSREG_IPADDRESS, MAXBYTES_IPADDRESS);
        sendIPAddrToDevice(getSubnetMask(), modbusService, outbuffer, MODBUSREG_SUBNETMASK, MAXBYTES_SUBNETMASK);
        sendIPAddrToDevice(getGateway(), modbusService, outbuffer, MODBUSREG_GATEWAY, MAXBYTES_GATEWAY);
        sendIPAddrToDevice(getNameServer(0), modbusService, outbuffer, MODBUSREG_NAMESERVER, MAXBYTES_NAMESERVER);

        sendShortValueToDevice(getPortSetting(IPPortCommon.HTTP), modbusService, outbuffer, MODBUSREG_HTTPPORT);
    }

    private void sendIPAddrToDevice(final Element<IPAddress> ipAddrEle,
            final IModbusService modbusService, final ByteBuffer outbuffer,
            final int modbusAddr, final int maxStringLength) throws IOException {
        // Unchanged addresses are not written; a changed but invalid address is sent as an empty
        // string by way of getIPAddressString.
        if (ipAddrEle.hasChanged()){
            final String ipaddressstring = getIPAddressString(ipAddrEle);
            outbuffer.clear();
            outbuffer.limit(maxStringLength);
            ReaderTools.string2buffer(ipaddressstring, outbuffer);
            modbusService.sendData((short) modbusAddr, outbuffer, null);
        }
    }

    private void sendShortValueToDevice(Element<Integer> intEle,
            IModbusService modbusService, ByteBuffer outbuffer, int modbusAddr) throws IOException {
        if (intEle.hasChanged()){
            outbuffer.clear();
            // shortValue keeps the low 16 bits, so port 65535 is written as short -1, bytes FF FF,
            // which loadShortValueFromDevice reads back as 65535.
            outbuffer.putShort(intEle.getValue().shortValue());
            outbuffer.flip();
            modbusService.sendData((short)modbusAddr, outbuffer, null);
        }
    }

    private String getIPAddressString(final Element<IPAddress> element) {
        final IPAddress ipaddress = element.getValue();
        // An invalid address becomes the empty string instead of its address text.
        return (ipaddress.isValid()) ? ipaddress.getAddressString() : "";
    }

    @Override
    protected void enableAddressElements() {
        final AddressMode addressMode = getAddressMode().getValue();
        // Only FIXED enables the address, mask and gateway fields; DHCP or a null mode disables
        // them, while the name server and host name are left as they are.
        final boolean state = AddressMode.FIXED.equals(addressMode);
        getIPAddress().setEnabled(state);
        getSubnetMask().setEnabled(state);
        getGateway().setEnabled(state);
    }
}
