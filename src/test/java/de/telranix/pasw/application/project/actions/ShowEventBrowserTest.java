package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.device.CoreDevice;
import de.telranix.pasw.application.device.CoreStorageValues;
import de.telranix.pasw.application.device.csv.CSV;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.application.ui.eventbrowser.EventBrowserPanel;
import de.telranix.pasw.application.ui.eventlistbrowser.EventListBrowserPanel;
import de.telranix.pasw.application.ui.values.EventSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.ui.TelranixFrame;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.impl.StdSchedulerFactory;

import static org.junit.Assert.assertEquals;

/**
 * The events that a read-out of a ProData device (the stand-alone's older device model) stores in
 * the project's Derby database are what the event browsers' loaders show, in time order.
 */
public class ShowEventBrowserTest {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void eventsOfAReadOutAreShownInTimeOrder() throws Exception {
        Global.setUserConfigurationDir(m_Folder.newFolder("config").getAbsolutePath());
        // the user settings give the program its server ID (the start does this in Global.init)
        final Method userSettings = Global.class.getDeclaredMethod("loadUserProperties");
        userSettings.setAccessible(true);
        userSettings.invoke(null);
        new de.telranix.pasw.database.derby.PluginFactory().managePlugin(PluginManager.getPluginManager());
        new de.telranix.pasw.device.prodata.PluginFactory().managePlugin(PluginManager.getPluginManager());
        final Project project = ProjectTool.loadProject("EventBrowserProject");
        ProjectTool.configureInitialDatabase(project);
        project.connectToDatabase();
        final File in = m_Folder.newFile("in.csv");
        Files.write(in.toPath(), Arrays.asList("Name;Description;Type;ConnectionType;Connection;SerialNumber;Timeplan",
                "PD1;;Prodata;ModbusTCP;127.0.0.1|5191|5000|1|TCP|ModTCP|3;;"), StandardCharsets.UTF_8);
        CSV.importDevices(project, in, false);
        // the project saves the entry in its database and then puts the saved entry in the list
        while (project.getDeviceList().get(0).getStorageValues() == null) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        final DeviceInformation info = project.getDeviceList().get(0);

        // device memory: one read-out block with a power failure at t2 and a power recovery at
        // t1 < t2 (event records: type 3, time in s, code), then an empty block
        final ByteBuffer block = ByteBuffer.allocate(18).putShort((short) 16)
                .putShort((short) 3).putInt(1700003600).putShort((short) 1)
                .putShort((short) 3).putInt(1700000000).putShort((short) 2);
        final List<ByteBuffer> blocks = new ArrayList<>(Arrays.asList(block, ByteBuffer.allocate(2)));
        CoreDevice.of(info).injectService(IModbusService.class, (IModbusService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IModbusService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("readData") && (Short) args[0] == 0x240F) {
                        final ByteBuffer data = (ByteBuffer) args[1];
                        final ByteBuffer answer = blocks.remove(0);
                        data.put(0, answer.array(), 0, answer.capacity());
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        CoreDevice.of(info).injectService(IDeviceValueService.class, (IDeviceValueService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IDeviceValueService.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));
        // Read device memory
        final IStorageService storage = (IStorageService) CoreDevice.of(info).getService(IStorageService.class);
        storage.setValueStorage(CoreStorageValues.of(info));
        storage.downloadStorage(EnumSet.allOf(StorageTypes.class));

        // the loaders of the event browser and the event list browser with the selection panel's
        // defaults (all types and inputs); the main frame (with its scheduler, as Global.init
        // makes it) lists the browsers' windows
        if (Global.SCHEDULER == null) {
            Global.SCHEDULER = StdSchedulerFactory.getDefaultScheduler();
        }
        SwingUtilities.invokeAndWait(() -> project.setMainFrame(new MainFrame(project)));
        for (Class<?>[] action : new Class<?>[][] {{ShowEventBrowser.class, EventBrowserPanel.class}, {ShowEventListBrowser.class, EventListBrowserPanel.class}}) {
            final Constructor<?> runner = Class.forName(action[0].getName() + "$LoadEventsRunner").getDeclaredConstructors()[0];
            runner.setAccessible(true);
            ((Runnable) runner.newInstance(0L, Long.MAX_VALUE, new EventSelectionPanel(project.getDeviceList()), project)).run();

            // the browser's frame holds the browser in its centre panel
            final List<Long> times = new ArrayList<>();
            for (Frame frame : Frame.getFrames()) {
                final Object browser = frame instanceof TelranixFrame ? ((Container) ((TelranixFrame) frame).getContentPane().getComponent(0)).getComponent(0) : null;
                if (action[1].isInstance(browser) && frame.isDisplayable()) {
                    final Field events = action[1].getDeclaredField("m_Events");
                    events.setAccessible(true);
                    for (Event event : (List<Event>) events.get(browser)) {
                        times.add(event.getStartTime() / 1_000_000_000L);
                    }
                    frame.dispose();
                }
            }
            assertEquals(action[0].getSimpleName(), Arrays.asList(1700000000L, 1700003600L), times);
        }
        ProjectTool.closeProject(project);
    }
}
