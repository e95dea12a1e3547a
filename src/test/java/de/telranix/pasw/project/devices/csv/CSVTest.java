package de.telranix.pasw.project.devices.csv;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Line format of the device list CSV file and the mapping of its connection columns to the
 * connection string of the database.
 */
public class CSVTest {

    @Test
    public void fieldsWithSeparatorOrQuotesSurviveWriteAndRead() {
        String[] fields = {"UMG 604; Halle 1", "say \"hi\"", "", "TCP", "192.168.0.5:502"};
        String line = CSV.toLine(fields);
        assertEquals("\"UMG 604; Halle 1\";\"say \"\"hi\"\"\";;TCP;192.168.0.5:502" + System.lineSeparator(), line);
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
        assertArrayEquals(new String[]{"None", ""}, CSV.splitConnection("None"));
    }
}
