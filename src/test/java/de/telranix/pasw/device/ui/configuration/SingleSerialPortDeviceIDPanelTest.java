/*
 * Builds SingleSerialPortDeviceIDPanel for the first DeviceID constant, gives it a configuration
 * proxy, and checks that the panel still has three child components afterwards.
 */
package de.telranix.pasw.device.ui.configuration;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration;

import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The device ID row: showing a configuration keeps its label, number field and comment.
 */
public class SingleSerialPortDeviceIDPanelTest {

    @Test
    public void aShownConfigurationKeepsTheRow() throws Exception {
        Element<Integer> id = new Element<>("id");
        id.setInitialValue(1);
        // The item proxy answers getDeviceID with the Element initialised to 1 and getComment with
        // "comment"; other methods return null.
        ISerialPortDeviceIDConfiguration item = (ISerialPortDeviceIDConfiguration) Proxy.newProxyInstance(
                ISerialPortDeviceIDConfiguration.class.getClassLoader(), new Class<?>[]{ISerialPortDeviceIDConfiguration.class},
                (p, method, args) -> "getDeviceID".equals(method.getName()) ? id
                        : "getComment".equals(method.getName()) ? "comment" : null);
        IConfiguration config = (IConfiguration) Proxy.newProxyInstance(IConfiguration.class.getClassLoader(),
                new Class<?>[]{IConfiguration.class},
                (p, method, args) -> "hasConfigurationItem".equals(method.getName()) ? (Object) true : item);
        SwingUtilities.invokeAndWait(() -> {
            SingleSerialPortDeviceIDPanel panel = new SingleSerialPortDeviceIDPanel();
            // The ID is set before the configuration, which is the order this test covers.
            panel.setDeviceID(ISerialPortDeviceIDConfiguration.DeviceID.values()[0]);
            panel.setConfiguration(config);
            assertEquals(3, panel.getComponentCount());
        });
    }
}
