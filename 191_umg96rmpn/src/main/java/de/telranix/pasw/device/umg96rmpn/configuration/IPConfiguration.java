/*
 * Holds the device's static IP settings as three validated elements: address, subnet mask and
 * gateway. They move as one 12-byte block at Modbus register MODBUSREG_IPADDRESS. loadConfig reads
 * the block, parses the three addresses in order, and also makes the values it read the defaults.
 * saveConfig writes all three back in the same order, but only when at least one of them has
 * changed. The three elements share one ValidationListener, and the other IP features of the
 * interface are reported as absent through empty sets, zero or null.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIPConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class IPConfiguration extends BaseIPConfiguration implements IConfigUMG96RM, IConfigItemDefaultSetter {

    /**
     * Start register of the IP block. loadConfig reads from it and saveConfig writes to it, so
     * both rely on the same layout: address, mask, gateway.
     */
    private final static int MODBUSREG_IPADDRESS = 20010;    
    /**
     * Fallback values installed by setDefaults; loadConfig later replaces the defaults with the
     * values the device reports.
     */
    private final static IPAddress IPADDRESS_PREDEFINED = IPAddress.createIPAddress(new short[] { 192, 168, 0, 123 });
    private final static IPAddress SUBNETMASK_PREDEFINED = IPAddress.createIPAddress(new short[] { 255, 255, 255, 0 });
    private final static IPAddress GATEWAY_PREDEFINED = IPAddress.createIPAddress(new short[] { 192, 168, 0, 1 });
    /**
     * One listener, created with this item, is shared by all three address elements.
     */
    private final ValidationListener m_SettingsLstnr;
    private final Element<IPAddress> m_IPAddress;
    private final Element<IPAddress> m_SubnetMask;
    private final Element<IPAddress> m_Gateway;

    public IPConfiguration() {
        super(false);
        m_SettingsLstnr = new ValidationListener(this);
        m_IPAddress = addElement(new Element("IP_ADDRESS"), m_SettingsLstnr);
        m_SubnetMask = addElement(new Element("IP_SUBNETMASK"), m_SettingsLstnr);
        m_Gateway = addElement(new Element("IP_GATEWAY"), m_SettingsLstnr);
    }

    @Override
    public String getIPConfigHint() {
        return null; // No Hint
    }

    @Override
    public boolean validate() {
        // Using &= instead of && makes all three checks run. Each element then gets its failure
        // flag set or cleared even when an earlier one already failed.
        boolean result = checkIPAddrElement(getIPAddress());
        result &= checkIPAddrElement(getSubnetMask());
        result &= checkIPAddrElement(getGateway());
        return result;
    }

    /**
     * Null is tested before isValid, so getValue().isValid() is never called on a missing value. A
     * passing element has any earlier failure cleared.
     */
    private boolean checkIPAddrElement(Element<IPAddress> addressEle) {
        boolean result;
        if (addressEle.getValue() == null) {
            result = false;
            String errmsg = Bundle.Device_Config_ValueNotSet();
            addressEle.setFailure(true, errmsg);
        } else if (addressEle.getValue().isValid() == false) {
            result = false;
            String errmsg = Bundle.Device_Config_InvalidIPAddress();
            addressEle.setFailure(true, errmsg);
        } else {
            result = true;
            addressEle.resetFailure();
        }
        return result;
    }

    /**
     * This device exposes no interface or address modes, DHCP identifier, name servers, host name
     * or configurable ports. The sets are empty, the count is zero and the element getters return
     * null, so callers must handle null.
     */
    @Override
    public Set<IIPConfiguration.InterfaceMode> getInterfaceModes() {
        return Collections.emptySet();
    }

    @Override
    public Element<IIPConfiguration.InterfaceMode> getInterfaceMode() {
        return null;
    }

    @Override
    public Set<IIPConfiguration.AddressMode> getAddressModes() {
        return Collections.emptySet();
    }

    @Override
    public Element<IIPConfiguration.AddressMode> getAddressMode() {
        return null;
    }

    @Override
    public Element<String> getDHCPIdentifier() {
        return null;
    }

    @Override
    public Element<IPAddress> getIPAddress() {
        return m_IPAddress;
    }

    @Override
    public Element<IPAddress> getSubnetMask() {
        return m_SubnetMask;
    }

    @Override
    public Element<IPAddress> getGateway() {
        return m_Gateway;
    }

    @Override
    public int getNumberNameServer() {
        return 0;
    }

    @Override
    public Element<IPAddress> getNameServer(int index) {
        return null;
    }

    @Override
    public Element<String> getHostName() {
        return null;
    }

    @Override
    public void setDefaults() {
        // Only the defaults are set here; the current values of the elements are left as they are.
        m_IPAddress.setDefaultValue(IPADDRESS_PREDEFINED);
        m_SubnetMask.setDefaultValue(SUBNETMASK_PREDEFINED);
        m_Gateway.setDefaultValue(GATEWAY_PREDEFINED);
    }

    @Override
    public Set<IIPConfigPort> getConfigurablePorts() {
        return Collections.emptySet();
    }

    @Override
    public Element<Integer> getPortSetting(IIPConfigPort port) {
        return null;
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // clear sets the position to 0 and the limit to capacity. The limit of 12 then restricts
        // the read to the three 4-byte addresses that saveConfig writes.
        inbuffer.clear();
        inbuffer.limit(12);
        modbusService.readData((short) MODBUSREG_IPADDRESS, inbuffer, null);
        // The three createIPAddress calls consume the same buffer in turn, so their order must
        // match the block: address, subnet mask, gateway.
        getIPAddress().setInitialValue(IPAddress.createIPAddress(inbuffer));
        getSubnetMask().setInitialValue(IPAddress.createIPAddress(inbuffer));
        getGateway().setInitialValue(IPAddress.createIPAddress(inbuffer));
        // Init defaults too
        Optional.ofNullable(getIPAddress()).ifPresent(ele -> ele.setDefaultValue(ele.getValue()));
        Optional.ofNullable(getSubnetMask()).ifPresent(ele -> ele.setDefaultValue(ele.getValue()));
        Optional.ofNullable(getGateway()).ifPresent(ele -> ele.setDefaultValue(ele.getValue()));

        // Progress advances once per load.
        taskBar.progress();
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        // The three addresses share one register block, so a change to any one of them rewrites
        // all three.
        if (getIPAddress().hasChanged() || getGateway().hasChanged() || getSubnetMask().hasChanged()) {
            outbuffer.clear();
            ipaddrtobuffer(outbuffer, getIPAddress().getValue());
            ipaddrtobuffer(outbuffer, getSubnetMask().getValue());
            ipaddrtobuffer(outbuffer, getGateway().getValue());
            // flip sets the limit to the 12 bytes written and the position to 0, so sendData
            // receives exactly the block.
            outbuffer.flip();
            modbusService.sendData((short) MODBUSREG_IPADDRESS, outbuffer, null);
        }

        // Progress is reported even when nothing was sent, so each save advances the task by one
        // step.
        taskBar.progress();
    }

    /**
     * Writes ipaddr to outbuffer.
     * If ipaddr not set or invalid write ipaddress 0.0.0.0
     * @param bbBuffer
     * @param ipaddress
     */
    private void ipaddrtobuffer(ByteBuffer bbBuffer, IPAddress ipaddress) {
        short[] ipaddr;
        if ((ipaddress != null) && ipaddress.isValid()) {
            ipaddr = ipaddress.getIPAddress();
        } else {
            ipaddr = new short[4];
            Arrays.fill(ipaddr, (short) 0);
        }
        for (int i = 0; i < 4; i++) {
            // Each address part is held as a short; masking with 0xFF keeps its low 8 bits. For
            // example, 192 becomes the byte 0xC0 and 255 becomes 0xFF, giving 4 bytes per address.
            bbBuffer.put((byte) (ipaddr[i] & 0xFF)); // lower byte
        }
    }  
}
