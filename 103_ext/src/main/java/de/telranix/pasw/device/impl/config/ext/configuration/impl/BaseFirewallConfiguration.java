/*
 * Supplies the firewall configuration's display name from the resource bundle and a validation
 * that accepts every state by always returning true.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;

public abstract class BaseFirewallConfiguration extends AbstractConfigurationItem
      implements IFirewallConfiguration, IConfigItemDefaultSetter {
   
   
   public String getDisplayName() {
      return Bundle.FirewallConfig_Title();
   }
   
   @Override
   public boolean validate() {
      return true;
   }
}
