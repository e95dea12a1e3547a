package de.telranix.pasw.secrealmui;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration.RealmFactoryElement;
import de.telranix.pasw.securitycommon.RealmConfiguration;

import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The realm wizards (create, connect) show one page per item of the realm configuration: the
 * wizard's panel factory finds a page for the realm type item and, for each realm type, for every
 * item of that type.
 */
public class RealmWizardPanelsTest {

    @Test
    public void everyRealmItemGetsAPage() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final RealmConfiguration config = new RealmConfiguration();
            config.setCreateDatabase(true);
            config.init();
            final IRealmTypeConfiguration type = config.getConfigurationItem(IRealmTypeConfiguration.class);
            assertNotNull(ConfigItemPanelFactory.createFor(type));
            assertFalse(type.getRealmTypes().isEmpty());
            for (RealmFactoryElement realmType : type.getRealmTypes()) {
                type.getRealmType().setValue(realmType);
                for (Class<? extends IConfigurationItem> itemClass : config.getConfigurationItems()) {
                    assertNotNull(realmType + ": " + itemClass.getSimpleName(), ConfigItemPanelFactory.createFor(config.getConfigurationItem(itemClass)));
                }
            }
        });
    }
}
