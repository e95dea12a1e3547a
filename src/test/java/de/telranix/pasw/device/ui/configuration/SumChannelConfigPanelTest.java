/*
 * Creates SumChannelConfigPanel from a configuration proxy that offers one result channel without
 * multi-select. It then selects that channel again and checks that the inner panel's child count
 * stays at one. Components are found by name among the panel's direct children.
 */
package de.telranix.pasw.device.ui.configuration;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The sum-channel tab of the device configuration window: choosing the channel that is already
 * selected keeps a single source editor.
 */
public class SumChannelConfigPanelTest {

    @Test
    public void reselectingTheSameChannelKeepsOneSourceEditor() throws Exception {
        ISumChannelConfig sumConfig = (ISumChannelConfig) Proxy.newProxyInstance(ISumChannelConfig.class.getClassLoader(),
                new Class<?>[]{ISumChannelConfig.class},
                (p, method, args) -> "getResultChannels".equals(method.getName()) ? Collections.singleton(Types.values()[0])
                        : "isMultiSelect".equals(method.getName()) ? (Object) Boolean.FALSE : null);
        IConfiguration config = (IConfiguration) Proxy.newProxyInstance(IConfiguration.class.getClassLoader(),
                new Class<?>[]{IConfiguration.class},
                (p, method, args) -> "hasConfigurationItem".equals(method.getName()) ? (Object) Boolean.TRUE
                        : "getConfigurationItem".equals(method.getName()) ? sumConfig : null);
        SwingUtilities.invokeAndWait(() -> {
            Container panel = (Container) new SumChannelConfigPanel().createNewPanel(null, config);
            Container inner = (Container) find(panel, "pnlInner");
            // One source editor exists before the reselection; the second check shows that
            // selecting index 0 again adds no other.
            assertEquals(1, inner.getComponentCount());
            ((JComboBox<?>) find(panel, "cobChannel")).setSelectedIndex(0);
            assertEquals(1, inner.getComponentCount());
        });
    }

    /**
     * Searches direct children only, so pnlInner and cobChannel must sit directly in the created
     * panel.
     */
    private static Component find(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        throw new AssertionError("no " + name);
    }
}
