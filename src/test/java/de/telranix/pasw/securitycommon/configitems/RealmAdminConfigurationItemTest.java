/*
 * Round-trips the realm admin password through a properties config. The item is saved into one
 * PropertiesFileConfigIO and rendered to text, which is loaded into a fresh IO and a new item.
 * Both password fields are expected back as entered.
 */
package de.telranix.pasw.securitycommon.configitems;

import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The admin password item of the realm wizard, stored like the connection password.
 */
public class RealmAdminConfigurationItemTest {

    @Test
    public void adminPasswordIsStoredEncryptedAndReadBack() throws Exception {
        final RealmAdminConfigurationItem item = new RealmAdminConfigurationItem();
        item.getAdminPassword().setValue("secret");
        item.getAdminPassword2().setValue("secret");
        final PropertiesFileConfigIO out = new PropertiesFileConfigIO();
        item.save(out);
        final String stored = out.saveToString("realm");
        // The plain value must not appear anywhere in the saved text, so what is stored differs
        // from what was entered.
        assertFalse(stored, stored.contains("secret"));

        final PropertiesFileConfigIO in = new PropertiesFileConfigIO();
        in.loadFromString(stored);
        final RealmAdminConfigurationItem read = new RealmAdminConfigurationItem();
        // A new item is used so the values can only come from the stored text, not from the item
        // that saved them.
        read.load(in);
        assertEquals("secret", read.getAdminPassword().getValue());
        assertEquals("secret", read.getAdminPassword2().getValue());
    }
}
