/*
 * Supplies the firewall display name and a validate check that accepts only firewall
 * configurations. It accepts any such configuration as valid without looking at its values.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IFirewallConfiguration;

/**
 * Konfiguration der Firewall Einstellungen
 */
public abstract class BaseFirewallConfiguration
        extends
        AbstractConfigurationItem
        implements
        IFirewallConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.FirewallConfig_Title();
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        // A null argument fails instanceof and so falls through to the exception.
        if (confItem instanceof IFirewallConfiguration) {
            // TODO: Einschränkung des Bereiches der Ports
            // TODO: Doppelte Ports nicht zugelassen
            return true;
        }
        // Any other type is rejected with an exception instead of a false result.
        throw new IllegalArgumentException(String.format(
                "Must be of Type '%s'", IFirewallConfiguration.class.getName()));
    }

}
