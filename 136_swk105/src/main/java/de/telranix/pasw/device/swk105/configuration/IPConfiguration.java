/*
 * Models the device's IPv4 settings: the address mode, address, subnet mask, gateway and two name
 * servers, each held as an element registered with the base configuration. Every element notifies
 * a shared listener that revalidates the whole configuration. A second listener on the mode
 * element enables the fixed address fields only in FIXED mode. Validation marks each element as
 * failed or clears it; interface mode, DHCP identifier, host name and port settings are not
 * offered and return null or empty sets.
 */
package de.telranix.pasw.device.swk105.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIPConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class IPConfiguration
    extends BaseIPConfiguration {

    /**
     * Only DHCP and FIXED are offered; checkAddressModeEle rejects any other mode value.
     */
    private static final Set<AddressMode> ADDRMODES;

    static {
        Set<AddressMode> addrModes = EnumSet.noneOf(AddressMode.class);
        addrModes.add(AddressMode.DHCP);
        addrModes.add(AddressMode.FIXED);

        addrModes = Collections.unmodifiableSet(addrModes);
        ADDRMODES = addrModes;
    }

    /**
     * Fixes the list capacity, the number of name server elements created and the valid index
     * range of getNameServer.
     */
    private static final int NUMBER_DNS_SERVER = 2;
    private final SettingsLstnr m_SettingsLstnr = new SettingsLstnr();
    private final AddressModeLstnr m_ModeLstnr = new AddressModeLstnr();
    private final Element<AddressMode> m_AddressMode;
    private final Element<IPAddress> m_IPAddress;
    private final Element<IPAddress> m_SubnetMask;
    private final Element<IPAddress> m_Gateway;
    private final List<Element<IPAddress>> m_NameServer = new ArrayList<>(NUMBER_DNS_SERVER);

    public IPConfiguration() {
        super(false);
        // The element name IP_ADRESSMODE is matched by AddressModeLstnr as a property name suffix,
        // so both must be changed together.
        m_AddressMode = addElement(new Element<>("IP_ADRESSMODE"), m_SettingsLstnr);

        m_IPAddress = addElement(new Element<>("IP_ADDRESS"), m_SettingsLstnr);
        m_SubnetMask = addElement(new Element<>("IP_SUBNETMASK"), m_SettingsLstnr);
        m_Gateway = addElement(new Element<>("IP_GATEWAY"), m_SettingsLstnr);

        for (int i = 0; i < NUMBER_DNS_SERVER; i++) {
            // Names the elements IP_NAMESERVER_0 and IP_NAMESERVER_1.
            Element<IPAddress> ele = new Element<>(String.format("%s_%d", "IP_NAMESERVER", i));
            m_NameServer.add(addElement(ele, m_SettingsLstnr));
        }
        // The mode element thus carries both listeners: one for revalidation and one for enabling
        // the address fields.
        m_AddressMode.addPropertyChangeListener(m_ModeLstnr);
    }

    /**
     * Registers the element and attaches the listener, returning the element so it can be stored
     * in a final field.
     */
    private <T> Element<T> addElement(Element<T> ele, SettingsLstnr propChgLstnr) {
        putElement(ele);
        ele.addPropertyChangeListener(propChgLstnr);
        return ele;
    }

    @Override
    public String getIPConfigHint() {
        //aktuell kein Hinweis notwendig
        return null;
    }

    @Override
    public boolean validate() {
        return validate(this);
    }

    /**
     * Accepts only IIPConfiguration and otherwise throws IllegalArgumentException; the &= chain
     * checks all six elements without short-circuiting, so every element's failure state is
     * updated in one pass.
     */
    public boolean validate(IConfigurationItem confItem) {
        // validiert die IP4 Adressen und den Adressmodus

        if (!(confItem instanceof IIPConfiguration)) {
            throw new IllegalArgumentException(
                String.format("Must be of Type '%s'",
                    IIPConfiguration.class.getName()));
        }
        IIPConfiguration ipconfig = (IIPConfiguration) confItem;
        boolean result;

        result = checkIPAddrElement(ipconfig.getIPAddress());
        result &= checkIPAddrElement(ipconfig.getSubnetMask());
        result &= checkIPAddrElement(ipconfig.getGateway());
        result &= checkIPAddrElement(ipconfig.getNameServer(0));
        result &= checkIPAddrElement(ipconfig.getNameServer(1));
        result &= checkAddressModeEle(ipconfig);
        return result;

    }

    /**
     * A null value gives the not-set message, a value rejected by isValid gives the
     * invalid-address message, and a valid one clears the failure.
     */
    private boolean checkIPAddrElement(Element<IPAddress> addressEle) {
        IPAddress ipAddr = addressEle.getValue();
        String errmsg;
        boolean result;

        if (ipAddr == null) {
            result = false;
            errmsg = Bundle.Device_Config_ValueNotSet();
            addressEle.setFailure(true, errmsg);
        } else if (!ipAddr.isValid()) {
            result = false;
            errmsg = Bundle.Device_Config_InvalidIPAddress();
            addressEle.setFailure(true, errmsg);
        } else {
            result = true;
            addressEle.resetFailure();
        }
        return result;
    }

    /**
     * A mode outside the offered set, checked through the passed configuration's getAddressModes,
     * is flagged as invalid rather than as not set.
     */
    private boolean checkAddressModeEle(IIPConfiguration ipconfig) {
        Element<AddressMode> addrModeEle = ipconfig.getAddressMode();
        AddressMode addrMode = addrModeEle.getValue();
        String errmsg;
        boolean result;

        if (addrMode == null) {
            result = false;
            errmsg = Bundle.Device_Config_ValueNotSet();
            addrModeEle.setFailure(true, errmsg);
        } else if (!ipconfig.getAddressModes().contains(addrMode)) {
            result = false;
            errmsg = Bundle.Device_Config_InvalidValue();
            addrModeEle.setFailure(true, errmsg);
        } else {
            result = true;
            addrModeEle.resetFailure();
        }
        return result;
    }

    @Override
    public Set<AddressMode> getAddressModes() {
        return Collections.unmodifiableSet(ADDRMODES);
    }

    @Override
    public Element<AddressMode> getAddressMode() {
        return m_AddressMode;
    }

    @Override
    public Set<InterfaceMode> getInterfaceModes() {
        return Collections.emptySet();
    }

    /**
     * The device has a single interface; no interface mode is offered.
     */
    @Override
    public Element<InterfaceMode> getInterfaceMode() {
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
    public String getHintForNameServers() {
        return Bundle.Device_Config_DnsTakenFromDHCPInformation();

    }

    @Override
    public int getNumberNameServer() {
        return NUMBER_DNS_SERVER;
    }

    @Override
    public Element<IPAddress> getNameServer(int index) {
        // Indices 0 and 1 return elements, while e.g. -1 or 2 return null instead of throwing.
        return (index < 0 || index >= NUMBER_DNS_SERVER)
            ? null
            : m_NameServer.get(index);
    }

    @Override
    public Element<String> getHostName() {
        return null;
    }

    @Override
    public Set<IIPConfigPort> getConfigurablePorts() {
        return Collections.emptySet();
    }

    @Override
    public Element<Integer> getPortSetting(IIPConfigPort port) {
        return null;
    }

    /**
     * In FIXED mode all five address elements are enabled; for DHCP or an unset mode they are all
     * disabled.
     */
    protected void enableAddressElements() {
        Element<AddressMode> addrModeElement = getAddressMode();
        AddressMode addressMode = addrModeElement.getValue();

        getIPAddress().setEnabled(AddressMode.FIXED.equals(addressMode));
        boolean state = AddressMode.FIXED.equals(addressMode);
        getSubnetMask().setEnabled(state);
        getGateway().setEnabled(state);
        getNameServer(0).setEnabled(state);
        getNameServer(1).setEnabled(state);

    }

    private class SettingsLstnr
        implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            // Failure notifications are skipped so that failure updates do not start another
            // validation run; any other change revalidates every element.
            if (evt.getPropertyName().endsWith(":Failure")) {
                return;
            } else {
                validate(IPConfiguration.this);
            }
        }
    }

    private class AddressModeLstnr
        implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            // Reacts only to property names that end with the mode element's name.
            if (evt.getPropertyName().endsWith("IP_ADRESSMODE")) {
                enableAddressElements();
            }
        }
    }

}
