/*
 * IP configuration for PROCONT devices that supports only an IPv4 address, with no address modes
 * and no name servers. After both setDefaults and loadConfig, the address element holds the
 * address taken from the host part of the device's connection string, as both its value and its
 * default value.
 */
package de.telranix.pasw.device.procont.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.AbstractIPConfiguration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Implementiert die IP-Konfiguration für Procont-Geräte.
 *
 * Es wird die IP4-Adresse automatisch beim laden des Gerätes aus dem
 * verwendeten Connectionstring befüllt.
 */
public class IPConfiguration extends AbstractIPConfiguration {

    private final IDevice m_Device;

    public IPConfiguration(IDevice device) {
        m_Device = device;
    }

    /**
     * A new EnumSet is built on each call, and IP4_ADDRESS is the only feature for which supports
     * returns true.
     */
    private static EnumSet<AbstractIPConfiguration.Features> featureFactory() {
        return EnumSet.of(AbstractIPConfiguration.Features.IP4_ADDRESS);
    }

    @Override
    protected boolean supports(AbstractIPConfiguration.Features feature) {
        return featureFactory().contains(feature);
    }

    @Override
    public Set<IIPConfiguration.AddressMode> getAddressModes() {
        return Collections.emptySet();
    }

    @Override
    public int getNumberNameServer() {
        return 0;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        super.loadConfig(reader, errList);
        // Runs after the superclass load, so the connection-string address replaces any address
        // that the superclass load put into the element.
        loadIPAddressElement(getIPAddress());
    }

    @Override
    public void setDefaults() {
        super.setDefaults();
        Element<IPAddress> ipAddress = getIPAddress();
        // The element is disabled before it is filled, and its value is then derived from the
        // connection string.
        ipAddress.setEnabled(false);
        loadIPAddressElement(ipAddress);
    }

    private void loadIPAddressElement(Element<IPAddress> element) {
        if (element != null) {
            String connectionString = (m_Device.getConnectionType().getConnectionString()).split("\\|")[0];
            IPAddress ipAddress = createIPAddress(connectionString);
            element.setValue(ipAddress);
            element.setDefaultValue(ipAddress);
        }
    }

    /**
     * Erzeugt zu der übergebenen IP-Adresse einen {@link IPAddress}-Instanz.
     *
     * @param addressString die IP-Adresse als String
     * @return die Instanz die die IP-Adresse repräsentiert, oder eine neue
     * leere Instanz, wenn keine gültige IP-Adresse ermittelt werden konnte
     */
    private IPAddress createIPAddress(String addressString) {
        // An empty or whitespace-only string, or a null returned by checkaddress, leaves the
        // Optional empty, so a fresh IPAddress is returned instead.
        return Optional.ofNullable(addressString)
                .map(String::trim)
                .map(addrString -> addrString.isEmpty() ? null : addrString)
                .map(IPAddress::checkaddress)
                .orElseGet(IPAddress::new);
    }

}
