/*
 * Builds a device file whose device returns a proxied status service for every getService call.
 * That service supports all communication counters plus UTC time, and gives 5 for each counter but
 * null for the time. The test then builds the statistics pane on the event thread. It polls the
 * pane's labels until the two interface lines appear, then checks the first for three counters of
 * 5.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.status.api.items.CommunicationItem;
import de.telranix.pasw.device.core.status.api.items.TimeItem;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * The statistics pane of the device overview shows the RS485 and RS232 counters of the device's
 * status service, also when that service gives no value for the device time.
 */
public class StatisticsOverviewPaneTest {

    /**
     * A stand-in of a device interface: the given status service, the project's lookup, again such
     * a stand-in for other interfaces, "UMG 604" for texts, a blank icon, default values.
     */
    private static Object answering(Class<?> type, IStatusService status, Project project) {
        // getService is answered before any type check, so every service class asked for, not only
        // IStatusService, gets the status service.
        return Proxy.newProxyInstance(StatisticsOverviewPaneTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Class<?> ret = method.getReturnType();
                    if ("getService".equals(method.getName())) {
                        return status;
                    } else if (ret == Lookup.class) {
                        // Each call builds a new lookup holding the project, so the device and all
                        // nested proxies reach the same project.
                        return Lookups.fixed(project);
                    } else if (ret == String.class) {
                        return "UMG 604";
                    } else if (ret == boolean.class) {
                        return false;
                    } else if (ret == int.class || ret == long.class) {
                        return ret == int.class ? (Object) 0 : (Object) 0L;
                    } else if (Collection.class.isAssignableFrom(ret)) {
                        return ret.isAssignableFrom(List.class) ? List.of() : Set.of();
                    } else if (ret == ImageIcon.class) {
                        // A 1×1 image gives the icon a real size instead of an empty image.
                        return new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
                    } else if (ret.isInterface()) {
                        // Nested interface results are again proxies carrying the same status
                        // service and project.
                        return answering(ret, status, project);
                    }
                    return null;
                });
    }

    @Test
    public void countersAreShownWhenTheDeviceGivesNoTime() throws Exception {
        // UTC time is listed as supported while getValue answers null for it, which is the missing
        // device time this test is about.
        Set<Object> items = new HashSet<>(EnumSet.allOf(CommunicationItem.class));
        items.add(TimeItem.UTC_TIME);
        IStatusService status = (IStatusService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IStatusService.class}, (proxy, method, args) ->
                "getSupportedItems".equals(method.getName()) ? items
                        : "getValue".equals(method.getName()) && args[0] instanceof CommunicationItem ? (Object) 5L : null);
        Project project = (Project) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Project.class},
                (proxy, method, args) -> "getLookup".equals(method.getName())
                        ? Lookups.fixed(new ServerData(0, "local", null, "localhost")) : null);
        IDevice device = (IDevice) answering(IDevice.class, status, project);
        FileObject deviceFile = FileUtil.createMemoryFileSystem().getRoot().createData("1.device");
        deviceFile.setAttribute("DeviceInformation", new DeviceInformation() {
            @Override
            public IDevice getDevice() {
                return device;
            }
        });
        deviceFile.setAttribute("Project", project);
        // Found through the device file's attributes, as the pane expects a device data object.
        DeviceDataObject data = (DeviceDataObject) DataObject.find(deviceFile);
        StatisticsOverviewPane[] pane = new StatisticsOverviewPane[1];
        SwingUtilities.invokeAndWait(() -> pane[0] = new StatisticsOverviewPane(data));
        List<String> lines = new ArrayList<>();
        // Polls for up to 50 × 100 ms = 5 s until two labels exist. The list is cleared each round
        // so only the latest reading counts.
        for (int i = 0; i < 50 && lines.size() < 2; i++) {
            Thread.sleep(100);
            lines.clear();
            // Labels are read on the event thread, since the pane fills them from Swing.
            SwingUtilities.invokeAndWait(() -> {
                for (Component child : pane[0].getContentPane().getComponents()) {
                    if (child instanceof JLabel) {
                        lines.add(((JLabel) child).getText());
                    }
                }
            });
        }
        // the RS485 and the RS232 line, each with its three counters
        assertEquals(lines.toString(), 2, lines.size());
        // Each of the three counters reads 5, so the RS485 line ends in (5/5/5).
        assertEquals(lines.get(0), true, lines.get(0).endsWith(": (5/5/5)"));
    }
}
