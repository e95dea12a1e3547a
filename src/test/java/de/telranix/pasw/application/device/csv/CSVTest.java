/*
 * Checks that CSV.toLine quotes fields so that CSV.parseLine returns them unchanged, and how
 * splitConnection divides a connection string. It also checks that importDevices reports unusable
 * lines as warnings to the project's message listeners, while exportDevices of an empty list
 * writes the header alone. The last test writes a device whose description holds a line break and
 * expects it back as one entry.
 */
package de.telranix.pasw.application.device.csv;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.plugin.PluginManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The device list file of the stand-alone program: its line format and the import of a file
 * into a project.
 */
public class CSVTest {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void fieldsWithSeparatorOrQuotesSurviveALine() {
        final String[] fields = {"Hall 1; east", "say \"hi\"", "UMG604", "TCP", "127.0.0.1:502", "", "Night"};
        final String line = CSV.toLine(fields);
        // Fields holding ; or a quote are wrapped in quotes with inner quotes doubled and other
        // fields stay bare; the empty field leaves two separators together, and the line ends with
        // the system line separator.
        assertEquals("\"Hall 1; east\";\"say \"\"hi\"\"\";UMG604;TCP;127.0.0.1:502;;Night" + System.lineSeparator(), line);
        // trim drops that line separator, so parseLine does not receive it.
        assertEquals(Arrays.asList(fields), CSV.parseLine(line.trim()));
        // the connection string is split at the first colon only
        assertEquals(Arrays.asList("TCP", "127.0.0.1:502"), Arrays.asList(CSV.splitConnection("TCP:127.0.0.1:502")));
        // Without a colon the whole string is the connection type and the connection is empty.
        assertEquals(Arrays.asList("None", ""), Arrays.asList(CSV.splitConnection("None")));
    }

    @Test
    public void importReportsLinesItCannotTakeAndExportWritesTheHeader() throws Exception {
        Global.setUserConfigurationDir(m_Folder.newFolder("config").getAbsolutePath());
        final Project project = ProjectTool.loadProject("CsvProject");
        final List<String> messages = new ArrayList<>();
        project.addMessageListener((Message message) -> messages.add(message.getType() + " " + message.getMessage()));

        final File in = m_Folder.newFile("in.csv");
        Files.write(in.toPath(), Arrays.asList("Name;Description;Type;ConnectionType;Connection;SerialNumber;Timeplan",
                "Meter;first floor;NoSuchType;TCP;127.0.0.1", "Short;line"), StandardCharsets.UTF_8);
        CSV.importDevices(project, in, false);
        assertEquals(Arrays.asList("Warning Line 2: unknown device type NoSuchType", "Warning Line 3: too few fields"), messages);
        assertTrue(project.getDeviceList().isEmpty());

        final File out = m_Folder.newFile("out.csv");
        CSV.exportDevices(project, out);
        // With no devices imported, the export holds just the header line.
        assertEquals(Arrays.asList("Name;Description;Type;ConnectionType;Connection;SerialNumber;Timeplan"),
                Files.readAllLines(out.toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void descriptionWithLineBreakIsImportedAsOneDevice() throws Exception {
        Global.setUserConfigurationDir(m_Folder.newFolder("config").getAbsolutePath());
        new de.telranix.pasw.device.prodata.PluginFactory().managePlugin(PluginManager.getPluginManager());
        final Project project = ProjectTool.loadProject("CsvMultiLineProject");
        // the project has no database to read the device into; the entry is what is looked at
        project.getDeviceList().removeListDataListener(project);

        // the lines as the export writes them
        final File in = m_Folder.newFile("in.csv");
        // The description's line break makes the record span two lines of the file after the
        // header, yet it must import as a single device with the break kept.
        Files.write(in.toPath(), (CSV.toLine(CSV.HEADER) + CSV.toLine(new String[]{"PD1", "feeder B\nsecond floor",
                "Prodata", "ModbusTCP", "127.0.0.1|5191|5000|1|TCP|ModTCP|3", "", ""})).getBytes(StandardCharsets.UTF_8));
        CSV.importDevices(project, in, false);

        assertEquals(1, project.getDeviceList().size());
        assertEquals("PD1", project.getDeviceList().get(0).getName());
        assertEquals("feeder B\nsecond floor", project.getDeviceList().get(0).getDescription());
    }
}
