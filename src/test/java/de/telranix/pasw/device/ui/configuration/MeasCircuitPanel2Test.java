/*
 * Shows MeasCircuitPanel2 for a configuration proxy that reports every item present and returns a
 * defaulted MeasCircuitConfig for any item asked. It then checks which of the panel's direct child
 * panels are visible.
 */
package de.telranix.pasw.device.ui.configuration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg806.configuration.MeasCircuitConfig;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The measuring-circuit tab of the device configuration window: a configuration without voltage
 * settings (UMG 806) shows only its current connection mode.
 */
public class MeasCircuitPanel2Test {

    @Test
    public void configurationWithoutVoltageSettingsShowsOnlyTheCurrentPart() throws Exception {
        MeasCircuitConfig circuit = new MeasCircuitConfig();
        // setDefaults fills the circuit's values before the panel reads them.
        circuit.setDefaults();
        // hasConfigurationItem answers true and getConfigurationItem returns the circuit whatever
        // class is asked; every other method yields null.
        IConfiguration config = (IConfiguration) Proxy.newProxyInstance(IConfiguration.class.getClassLoader(),
                new Class<?>[]{IConfiguration.class},
                (p, method, args) -> "hasConfigurationItem".equals(method.getName()) ? (Object) Boolean.TRUE
                        : "getConfigurationItem".equals(method.getName()) ? circuit : null);
        SwingUtilities.invokeAndWait(() -> {
            Container panel = (Container) new MeasCircuitPanel2().createNewPanel(null, config);
            assertFalse(find(panel, "pnlVoltage").isVisible());
            assertTrue(find(panel, "pnlCurrent").isVisible());
        });
    }

    /**
     * Looks only at direct children, so pnlVoltage and pnlCurrent must sit directly in the created
     * panel; a missing name fails with AssertionError.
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
