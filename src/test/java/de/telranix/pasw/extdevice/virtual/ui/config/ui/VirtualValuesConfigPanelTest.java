/*
 * Checks the "Values" page of a virtual device's configuration. A stored program wires one source
 * value to one target. The registered sub-panel is found in the global lookup, shown in a frame
 * and committed on the event dispatch thread. The rewritten source must then hold both the part
 * lines and the generated code. The test ends with checks on building and validating user-defined
 * values.
 */
package de.telranix.pasw.extdevice.virtual.ui.config.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.common.ui.IUserDefinedValue;
import de.telranix.pasw.device.common.ui.UserDefinedValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.extdevice.virtualcommon.config.Configuration;
import de.telranix.pasw.extdevice.virtualcommon.config.VirtualValuesConfigItem;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.awt.Component;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The "Values" page of a virtual device's configuration: the graphical editor shows the stored
 * program and writes it back as program code; the user-defined values it may define.
 */
public class VirtualValuesConfigPanelTest {

    @BeforeClass
    public static void userDir() throws Exception {
        // Points netbeans.user at a fresh temporary directory before the global lookup is used.
        System.setProperty("netbeans.user", Files.createTempDirectory("virtual-ui-user").toString());
    }

    @Test
    public void editorShowsAndStoresTheProgram() throws Exception {
        // The device the program reads from, with id 3; its device proxy has a null lookup.
        DeviceInformation meter = new DeviceInformation();
        meter.setDeviceId(3);
        meter.setName("Meter");
        meter.setConnectionString("None");
        meter.setDevice(proxy(IDevice.class, null));
        // The device manager returns the meter from getDevice(3) and null for any other id.
        IDBDeviceManager devices = proxy(IDBDeviceManager.class, meter);
        IDevice device = proxy(IDevice.class, Lookups.fixed(devices));

        Configuration config = new Configuration();
        VirtualValuesConfigItem item = config.getConfigurationItem(VirtualValuesConfigItem.class);
        // Part lines carry a layout rectangle before the first asterisk; the source reads device
        // 3, U_Effective L1, with 230.0 as its default.
        item.getSourceCode().setValue(String.join("\n",
                "// P id0000|null|VirtualDevice.SourceVT|10:10:100:40*3*U_Effective*L1*230.0",
                "// P id0001|null|VirtualDevice.Target|200:10:100:40*PowerActive*SUM13",
                "// C id0000:OUT|id0001:IN"));

        JFrame[] frame = new JFrame[1];
        // The panel is created and shown on the event dispatch thread, and willCreatePanel must
        // accept this device and configuration.
        SwingUtilities.invokeAndWait(() -> {
            IConfigurationSubPanel registered = Lookup.getDefault().lookupAll(IConfigurationSubPanel.class).stream()
                    .filter(VirtualValuesConfigPanel.class::isInstance).findFirst().orElseThrow();
            assertTrue(registered.willCreatePanel(device, config));
            IConfigurationSubPanel panel = registered.createNewPanel(device, config);
            frame[0] = new JFrame();
            frame[0].add((Component) panel);
            frame[0].pack();
            frame[0].setVisible(true);
        });
        try {
            // Commit writes the editor's program back into the configuration item; the frame is
            // disposed in finally even if commit fails.
            SwingUtilities.invokeAndWait(() -> ((IConfigurationSubPanel) frame[0].getContentPane().getComponent(0)).commit());
        } finally {
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
        String code = item.getSourceCode().getValue();
        // the parts are written back, and the program reads the meter's value with its default
        assertTrue(code, code.contains("|VirtualDevice.SourceVT|") && code.contains("*3*U_Effective*L1*230.0"));
        // The generated code finds device 3, uses 230.0 as the default, and answers only the
        // target's value type.
        assertTrue(code, code.contains("findDevice(3)"));
        assertTrue(code, code.contains("Float.valueOf(230.0)"));
        assertTrue(code, code.contains("if(ValueType.valueOf(Values.PowerActive, Types.SUM13).equals(vType))"));

        // a user-defined target value needs a name; it shows with its unit
        IUserDefinedValue value = UserDefinedValue.builder().name("").unit("kWh").calcMode(CalcModeEnum.ConsumedEnergy).build();
        // An empty name makes the value invalid.
        assertFalse(value.isValid());
        // from copies the earlier value; only the name changes, and the uuid stays the same.
        IUserDefinedValue heat = UserDefinedValue.builder().from(value).name("Heat").build();
        assertTrue(heat.isValid());
        assertEquals(value.uuid(), heat.uuid());
        // The display form is the name followed by the unit in brackets.
        assertEquals("Heat [kWh]", heat.displayNameUnit());
    }

    /** An IDevice with the given lookup, or a device manager that knows one device. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Object answer) {
        // Methods declared on Object are answered as in VirtualDeviceTest. getLookup returns the
        // answer as it is. getDevice treats the answer as a DeviceInformation and returns it only
        // when the requested id matches. Every other call returns null.
        return (T) Proxy.newProxyInstance(VirtualValuesConfigPanelTest.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? p == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(p) : type.getSimpleName();
                    }
                    switch (method.getName()) {
                        case "getLookup":
                            return answer;
                        case "getDevice":
                            return ((DeviceInformation) answer).getDeviceId() == (int) args[0] ? answer : null;
                        default:
                            return null;
                    }
                });
    }
}
