package de.telranix.pasw.application.device;

import de.telranix.pasw.application.device.csv.CSV;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.plugin.PluginManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A device of the stand-alone's ProData plugin (the older device model) imported from a device
 * list file becomes the device of the project's list entry.
 */
public class CoreDeviceTest {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void importedPluginDeviceIsTheEntrysDevice() throws Exception {
        Global.setUserConfigurationDir(m_Folder.newFolder("config").getAbsolutePath());
        new de.telranix.pasw.device.prodata.PluginFactory().managePlugin(PluginManager.getPluginManager());
        final Project project = ProjectTool.loadProject("CoreDeviceProject");
        // the project has no database to read the device into; the entry is what is looked at
        project.getDeviceList().removeListDataListener(project);

        final File in = m_Folder.newFile("in.csv");
        Files.write(in.toPath(), Arrays.asList("Name;Description;Type;ConnectionType;Connection;SerialNumber;Timeplan",
                "PD1;feeder B;Prodata;ModbusTCP;127.0.0.1|5191|5000|1|TCP|ModTCP|3;;"), StandardCharsets.UTF_8);
        CSV.importDevices(project, in, false);

        final DeviceInformation info = project.getDeviceList().get(0);
        assertEquals("TelranixPRODATA", info.getType());
        assertTrue(CoreDevice.of(info) instanceof de.telranix.pasw.device.prodata.Device);
        // the connection string the device list saves
        assertEquals("ModbusTCP:127.0.0.1|5191|5000|1|TCP|ModTCP|3", info.getConnectionStringFromDevice());

        // a new connection of the entry reaches the plugin's device
        info.setConnectionString("ModbusTCP:127.0.0.2|502|5000|1|TCP|ModTCP|3");
        assertEquals("127.0.0.2|502|5000|1|TCP|ModTCP|3", CoreDevice.of(info).getConnectionType().getConnectionString());
    }
}
