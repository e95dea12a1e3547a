/*
 * Sends the inherited IP configuration's list of address modes, and its conversions between modes
 * and ints, through AddressModeHelper. The modes and their codes therefore come from that one
 * table.
 */
package de.telranix.pasw.device.umg96el.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.umg96el.configuration.ipconfig.AddressModeHelper;

import java.util.Set;

public class IPConfiguration extends de.telranix.pasw.device.umg96rmel.configuration.IPConfiguration {
   
    @Override
    public Set<IIPConfiguration.AddressMode> getAddressModes() {
        return AddressModeHelper.getAddressModes();
    }
      
    @Override
    protected IIPConfiguration.AddressMode getConvertedIntValueToAdressMode(int dhcpMode) {
        // For example, a stored value of 2 becomes DHCP, while an unmapped value such as 5 becomes
        // null.
        return AddressModeHelper.convertIntValue2AddressMode(dhcpMode);
    }
  
    @Override
    protected int convertAddressModeToIntValue(final IIPConfiguration.AddressMode mode) {
        return AddressModeHelper.convertAddressMode2IntValue(mode);
    }
    
}
