/*
 * Maps the device's IP settings between the editable elements inherited from
 * AbstractIPConfiguration and key/value entries of the device configuration text. loadDeviceConfig
 * reads the address-mode integer, the hostname and the address strings and sets them as initial
 * values. saveDeviceConfig does the reverse, translating the mode enum through the shared
 * bidirectional map. Addresses pass through loadIPElement and saveIPElement, which convert between
 * text entries and IPAddress values. Address, mask and gateway are written only in FIXED mode,
 * while the mode, the name server and any non-empty hostname are written on every save.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ipconfig.AbstractIPConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class IPConfiguration extends AbstractIPConfiguration implements
    IIPConfiguration, IConfigItemJasicDevice, IConfigDeviceFile {
    /**
     * Entry keys in the device configuration text; the hostname key holds the value of the DHCP
     * identifier element.
     */
    private static final String KEY_IPADDRESS = "_IP_ADDR_STR";
    private static final String KEY_IPMASK = "_IP_MASK_STR";
    private static final String KEY_GATEWAYADDRESS = "_IP_GATEWAY_STR";
    private static final String KEY_NAMESRVADDRESS = "_NAMESRV_IP";
    private static final String KEY_HOSTNAME = "_HOSTNAME";
    private static final String KEY_DHCPMODE = "_DHCPMODE";

    /** Maps between the enum and the integer used on the device. */
    private static final BiMap<IIPConfiguration.AddressMode, Integer> ADDRMODE2INTEGER;
    static {
        @SuppressWarnings("unchecked")
        BiMap<IIPConfiguration.AddressMode, Integer> addrmode2Integer = EnumHashBiMap.create(IIPConfiguration.AddressMode.class);
        // FIXED is 0, BOOTP 1 and DHCP 2, and a bimap rejects a second mode with the same integer,
        // so each device value maps back to exactly one mode.
        addrmode2Integer.put(IIPConfiguration.AddressMode.FIXED, Integer.valueOf(0));
        addrmode2Integer.put(IIPConfiguration.AddressMode.BOOTP, Integer.valueOf(1));
        addrmode2Integer.put(IIPConfiguration.AddressMode.DHCP, Integer.valueOf(2));
        ADDRMODE2INTEGER = addrmode2Integer;
    }

    /**
     * Builds a fresh set on each call; these six features are the only ones supports answers true
     * for.
     */
    private static EnumSet<AbstractIPConfiguration.Features> featureFactory() {
        return EnumSet.of(
                Features.DHCP_IDENTIFIER,
                Features.IP4_ADDRESS, Features.IP4_SUBNET_MASK, Features.IP4_GATEWAY, Features.DNS_SERVERS,
                Features.ADDRESS_MODE);
    }

    @Override
    protected boolean supports(Features feature) {
        return featureFactory().contains(feature);
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public Set<IIPConfiguration.AddressMode> getAddressModes() {
        // The modes offered are exactly the three keys of the device map, as a read-only view.
        return Collections.unmodifiableSet(ADDRMODE2INTEGER.keySet());
    }

    @Override
    public int getNumberNameServer() {
        // Only slot 0 of the name servers is loaded, saved and given a default.
        return 1;
    }

    @Override
    public void setDefaults() {
        // Defaults to DHCP with an empty identifier and new IPAddress objects for the address
        // fields.
        getAddressMode().setDefaultValue(AddressMode.DHCP);
        getDHCPIdentifier().setDefaultValue("");
        getIPAddress().setDefaultValue(new IPAddress());
        getSubnetMask().setDefaultValue(new IPAddress());
        getGateway().setDefaultValue(new IPAddress());
        getNameServer(0).setDefaultValue(new IPAddress());
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText,
        IJasicDeviceInformation devInfo,
        IValueNameResolverService resolver, List<String> errMessages) {

        // -------------- load DHCPMODE, hostname, ip-address,
        // subnetmask, gateway --------------
        final int dhcpMode = configText.findLastInt(KEY_DHCPMODE);
        // The inverse lookup turns the device integer into a mode: 2 gives DHCP, while a value
        // with no entry, such as 7, gives null and falls back to FIXED.
        final AddressMode mode = Optional.fromNullable(ADDRMODE2INTEGER.inverse()
                .get(Integer.valueOf(dhcpMode))).or(AddressMode.FIXED);

        getAddressMode().setInitialValue(mode);

        final String dhcpident = configText.findLastString(KEY_HOSTNAME);
        getDHCPIdentifier().setInitialValue(dhcpident);
        loadIPElement(configText, KEY_IPADDRESS, getIPAddress());
        loadIPElement(configText, KEY_IPMASK, getSubnetMask());
        loadIPElement(configText, KEY_GATEWAYADDRESS, getGateway());

        // name server
        loadIPElement(configText, KEY_NAMESRVADDRESS, getNameServer(0));
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configString,
        IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {

        final AddressMode mode = getAddressMode().getValue();
        // A null mode, or one without an integer, is written as 0, which loading maps back to
        // FIXED.
        final int addressMode = Optional.fromNullable(ADDRMODE2INTEGER.get(mode)).or(Integer.valueOf(0));
        configString.setIntEntry(KEY_DHCPMODE, addressMode);

        final String dhcpident = getDHCPIdentifier().getValue();
        // A null or empty identifier writes no hostname entry at all.
        if (!Strings.isNullOrEmpty(dhcpident)) {
            configString.setStringEntry(KEY_HOSTNAME, dhcpident);
        }

        // name server
        saveIPElement(configString, getNameServer(0), KEY_NAMESRVADDRESS);

        // -------------- get IP, subnetmask, gateway - saving is
        // only needed if values are LOCALLY available --------------
        configString.removeStringEntry(KEY_IPADDRESS);
        // Together with the address entry above, the mask and gateway entries are cleared with
        // removeStringEntry before the mode check, so BOOTP or DHCP mode leaves none of the three
        // in the output; FIXED mode writes them back below.
        configString.removeStringEntry(KEY_IPMASK);
        configString.removeStringEntry(KEY_GATEWAYADDRESS);

        // in case mode is Fixed then transfer values
        if (AddressMode.FIXED.equals(getAddressMode().getValue())) {
            // TRUE: safe IP4, Subnet, gateway
            saveIPElement(configString, getIPAddress(), KEY_IPADDRESS);
            saveIPElement(configString, getSubnetMask(), KEY_IPMASK);
            saveIPElement(configString, getGateway(), KEY_GATEWAYADDRESS);
        }
    }

    /**
     * Reads the last string stored under the key, passes it through IPAddress.checkaddress and
     * sets the result as the element's initial value.
     */
    private void loadIPElement(IConfigurationTextInput configText,
        String savekey, Element<IPAddress> ipele) {
        final String ipaddressstring = configText.findLastString(savekey);
        final IPAddress ipaddress = IPAddress.checkaddress(ipaddressstring);
        ipele.setInitialValue(ipaddress);

    }

    /**
     * Always writes the key; an element without a usable address gets an empty string from
     * getIPAddressString.
     */
    private void saveIPElement(IConfigurationTextOutput configString,
        Element<IPAddress> ele, String saveKey) {
        configString.setStringEntry(saveKey, getIPAddressString(ele));
    }

    /**
     * Used for saving a ip-address in the device file. Can handle
     * {@code NULL} values and uninitialized objects.
     */
    private String getIPAddressString(Element<IPAddress> element) {
        final IPAddress ipaddress = element.getValue();
        // A null value, or one whose isValid is false, yields an empty string; otherwise the
        // result is the text from getAddressString.
        return ipaddress != null && ipaddress.isValid() ? ipaddress.getAddressString() : "";
    }

}
