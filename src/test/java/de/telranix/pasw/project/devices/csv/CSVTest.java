/*
 * Tests the device list CSV helper. toLine and parseLine must round-trip fields separated by
 * semicolons, quoting any field that holds a separator or a quote and doubling inner quotes.
 * toConnectionString and splitConnection convert between the type and address columns and one
 * "Type:address" string. The last test runs importDevices on a project whose lookup holds a
 * dynamic-proxy device manager.
 */
package de.telranix.pasw.project.devices.csv;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;

/**
 * Line format of the device list CSV file and the mapping of its connection columns to the
 * connection string of the database.
 */
public class CSVTest {

    /**
     * TemporaryFolder creates a fresh directory before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void fieldsWithSeparatorOrQuotesSurviveWriteAndRead() {
        String[] fields = {"UMG 604; Halle 1", "say \"hi\"", "", "TCP", "192.168.0.5:502"};
        String line = CSV.toLine(fields);
        // toLine ends the line with the platform line separator, leaves the empty field as nothing
        // between two semicolons, and writes the fields without a separator or quote bare.
        assertEquals("\"UMG 604; Halle 1\";\"say \"\"hi\"\"\";;TCP;192.168.0.5:502" + System.lineSeparator(), line);
        // trim strips the trailing line separator, so the last field compares equal to the
        // original.
        List<String> read = CSV.parseLine(line.trim());
        assertEquals(Arrays.asList(fields), read);
    }

    @Test
    public void plainLineIsSplitAtSemicolons() {
        assertEquals(Arrays.asList("a", "b", "", "c"), CSV.parseLine("a;b;;c"));
    }

    @Test
    public void connectionColumnsMapToDatabaseConnectionString() {
        // the CSV ident of a connection type and its enum name both give the enum name
        assertEquals("TCPHost:192.168.0.5:502", CSV.toConnectionString("TCP", "192.168.0.5:502"));
        assertEquals("TCPHost:1.2.3.4", CSV.toConnectionString("tcphost", "1.2.3.4"));
        assertEquals("ModbusTCP:x", CSV.toConnectionString("MODTCP", "x"));
        // split at the first colon only
        assertArrayEquals(new String[]{"TCPHost", "192.168.0.5:502"}, CSV.splitConnection("TCPHost:192.168.0.5:502"));
        // A string without a colon yields its whole text as the type and an empty address.
        assertArrayEquals(new String[]{"None", ""}, CSV.splitConnection("None"));
    }

    @Test
    public void exportedDescriptionWithLineBreakIsImportedWhole() throws Exception {
        DeviceInformation existing = new DeviceInformation();
        existing.setName("UMG 604");
        // The handler answers getDevices with the one existing device and hashCode with 0; every
        // other call returns null.
        IDBDeviceManager devMan = (IDBDeviceManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDBDeviceManager.class},
                (p, m, args) -> "getDevices".equals(m.getName()) ? Arrays.asList(existing) : "hashCode".equals(m.getName()) ? 0 : null);
        Project project = (Project) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Project.class},
                (p, m, args) -> "getLookup".equals(m.getName()) ? Lookups.fixed(devMan) : "hashCode".equals(m.getName()) ? 0 : null);
        File file = m_Folder.newFile("devices.csv");
        String content = CSV.toLine(CSV.HEADER) + CSV.toLine(new String[]{"UMG 604", "Halle 1\nEinspeisung", "UMG604", "TCP", "1.2.3.4"});
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The quoted description spans two physical lines in the file; the assertion below shows
        // the import read the record whole and wrote the description to the existing device with
        // the same name.
        CSV.importDevices(project, file, true, msg -> { }, new ImportInformation(), new ArrayList<>(), new ArrayList<>(), false);
        assertEquals("Halle 1\nEinspeisung", existing.getDescription());
    }
}
