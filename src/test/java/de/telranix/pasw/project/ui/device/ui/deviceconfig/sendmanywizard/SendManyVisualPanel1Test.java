/*
 * Gives the first step of "send to many" a configuration with two item classes whose items share
 * the display name "Measurement". It reads the settings on the event thread and counts every
 * checkbox in the panel's component tree. There must be two, one per class even though the names
 * repeat.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.WizardDescriptor;

import static org.junit.Assert.assertEquals;

/**
 * The first step of "send to many": one checkbox per configuration item class.
 */
public class SendManyVisualPanel1Test {

    /**
     * Two separate interfaces give two distinct classes to list, with no members beyond
     * IConfigurationItem.
     */
    public interface FirstItem extends IConfigurationItem {
    }

    public interface SecondItem extends IConfigurationItem {
    }

    @Test
    public void itemsWithTheSameDisplayNameEachGetACheckbox() throws Exception {
        // getConfigurationItems lists both classes, and getConfigurationItem builds an item of the
        // class asked for. Any other method returns false for a boolean return and null otherwise.
        final IConfiguration config = (IConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IConfiguration.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConfigurationItems":
                            return Arrays.asList(FirstItem.class, SecondItem.class);
                        case "getConfigurationItem":
                            return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {(Class<?>) args[0]},
                                    (p, m, a) -> "getDisplayName".equals(m.getName()) ? "Measurement" : null);
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        // A wizard descriptor with no panels serves only as the settings map the panel reads.
        final WizardDescriptor settings = new WizardDescriptor(new WizardDescriptor.Panel[0]);
        settings.putProperty(SendManyConstDeclare.CONFIG_TO_TRANSMIT, config);

        final int[] checkBoxes = new int[1];
        // Swing components are built and read on the event thread. A lambda cannot assign a local,
        // so the count goes through an array.
        SwingUtilities.invokeAndWait(() -> {
            final SendManyVisualPanel1 panel = new SendManyVisualPanel1();
            panel.readSettings(settings);
            checkBoxes[0] = count(panel);
        });

        assertEquals(2, checkBoxes[0]);
    }

    /**
     * A JCheckBox is itself a Container, so it is tested first and counted without descending into
     * it. Other containers are searched recursively, and any other component counts 0.
     */
    private static int count(final Container container) {
        int result = 0;
        for (final Component c : container.getComponents()) {
            result += c instanceof JCheckBox ? 1 : c instanceof Container ? count((Container) c) : 0;
        }
        return result;
    }
}
