package de.telranix.pasw.application.device.csv;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports the device list of a project into a CSV file and imports devices from such a file.
 * <p>
 * The file has a header line and one line per device, fields separated by ';' (a field holding
 * ';', '"' or a line break is put in double quotes, '"' doubled):
 * Name;Description;Type;ConnectionType;Connection;SerialNumber;Timeplan
 * <ul>
 * <li>Type: the CSV name of the device type ({@link DeviceTypeConverter}); a type without CSV name
 * is written as it is</li>
 * <li>ConnectionType, Connection: the two parts of the stored connection string
 * "&lt;ConnectionTypes name&gt;:&lt;connection string&gt;"</li>
 * </ul>
 * Deleted devices are not exported. On import a line whose device name already exists in the
 * project is skipped (or, with updateExisting, gets description and connection of the line).
 */
public final class CSV {

    static final char SEPARATOR = ';';
    static final String[] HEADER = {"Name", "Description", "Type", "ConnectionType", "Connection", "SerialNumber", "Timeplan"};
    private static final int COL_NAME = 0;
    private static final int COL_DESCRIPTION = 1;
    private static final int COL_TYPE = 2;
    private static final int COL_CONNECTION_TYPE = 3;
    private static final int COL_CONNECTION = 4;
    private static final int COL_SERIAL = 5;
    private static final int COL_TIMEPLAN = 6;

    private CSV() {
    }

    /**
     * Writes all devices of the project (except deleted ones) into the file.
     */
    public static void exportDevices(Project project, File file) throws IOException {
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            out.write(toLine(HEADER));
            for (DeviceInformation di : project.getDeviceList()) {
                if (di.isDeleted()) {
                    continue;
                }
                String[] conn = splitConnection(di.getConnectionString());
                String csvType = DeviceTypeConverter.convertPASWtoCSV(di.getType());
                out.write(toLine(new String[]{
                    nonNull(di.getName()),
                    nonNull(di.getDescription()),
                    csvType == null ? nonNull(di.getType()) : csvType,
                    conn[0],
                    conn[1],
                    nonNull(di.getSerialNumber()),
                    nonNull(di.getAutoSync())}));
            }
        }
    }

    /**
     * Imports the devices of the file into the project. A line that cannot be imported is
     * reported to the project's message listeners.
     *
     * @param updateExisting whether description and connection of devices that already exist
     *                       (same name) are overwritten with those of the file
     */
    public static void importDevices(Project project, File file, boolean updateExisting) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            while (hasOpenQuote(line) && i + 1 < lines.size()) {
                i++;
                line = line + "\n" + lines.get(i);
            }
            if (!line.isEmpty() && line.charAt(0) == '\uFEFF') {
                line = line.substring(1);
            }
            if (line.trim().isEmpty() || (i == 0 && line.startsWith(HEADER[0] + SEPARATOR))) {
                continue;
            }
            List<String> fields = parseLine(line);
            if (fields.size() <= COL_CONNECTION) {
                project.sendMessage(new Message(MessageType.Warning, String.format("Line %d: too few fields", i + 1)));
                continue;
            }
            String name = fields.get(COL_NAME);
            String connectionString = fields.get(COL_CONNECTION_TYPE) + ":" + fields.get(COL_CONNECTION);
            DeviceInformation existing = null;
            for (DeviceInformation di : project.getDeviceList()) {
                if (!di.isDeleted() && name.equals(di.getName())) {
                    existing = di;
                    break;
                }
            }
            if (existing != null) {
                if (updateExisting) {
                    existing.setDescription(fields.get(COL_DESCRIPTION));
                    existing.setConnectionString(connectionString);
                }
                continue;
            }
            String type = DeviceTypeConverter.convertCSVToPASW(fields.get(COL_TYPE));
            if (type == null) {
                type = fields.get(COL_TYPE);
            }
            IDeviceSupport support = PluginManager.getPluginManager().getDeviceSupports().get(type);
            if (support == null) {
                project.sendMessage(new Message(MessageType.Warning,
                        String.format("Line %d: unknown device type %s", i + 1, fields.get(COL_TYPE))));
                continue;
            }
            ConnectionTypes connectionType;
            try {
                connectionType = ConnectionTypes.valueOf(fields.get(COL_CONNECTION_TYPE));
            } catch (IllegalArgumentException ex) {
                project.sendMessage(new Message(MessageType.Warning,
                        String.format("Line %d: unknown connection type %s", i + 1, fields.get(COL_CONNECTION_TYPE))));
                continue;
            }
            // The device is built like the project builds the devices of its database.
            IDevice device = support.createDevice();
            IConnectionType conType = device.getConnectionType(connectionType);
            if (!fields.get(COL_CONNECTION).isEmpty()) {
                conType.setConnectionString(fields.get(COL_CONNECTION));
            }
            device.setConnectionType(conType);
            DeviceInformation information = new DeviceInformation();
            information.setType(type);
            information.setConnectionString(connectionString);
            information.setDevice(new de.telranix.pasw.application.device.CoreDevice(device));
            information.setName(name);
            information.setDescription(fields.get(COL_DESCRIPTION));
            if (fields.size() > COL_SERIAL) {
                information.setSerialNumber(fields.get(COL_SERIAL));
            }
            if (fields.size() > COL_TIMEPLAN) {
                information.setAutoSync(fields.get(COL_TIMEPLAN));
            }
            project.getDeviceList().add(information);
        }
    }

    /**
     * Splits "&lt;type&gt;:&lt;string&gt;" at the first ':'.
     */
    static String[] splitConnection(String connectionString) {
        String s = nonNull(connectionString);
        int idx = s.indexOf(':');
        return idx < 0 ? new String[]{s, ""} : new String[]{s.substring(0, idx), s.substring(idx + 1)};
    }

    static String toLine(String[] fields) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(SEPARATOR);
            }
            String f = fields[i];
            if (f.indexOf(SEPARATOR) >= 0 || f.indexOf('"') >= 0 || f.indexOf('\n') >= 0 || f.indexOf('\r') >= 0) {
                sb.append('"').append(f.replace("\"", "\"\"")).append('"');
            } else {
                sb.append(f);
            }
        }
        return sb.append(System.lineSeparator()).toString();
    }

    static List<String> parseLine(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"') {
                    if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                        cur.append('"');
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    cur.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == SEPARATOR) {
                fields.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        fields.add(cur.toString());
        return fields;
    }

    private static boolean hasOpenQuote(String s) {
        int count = 0;
        for (int k = 0; k < s.length(); k++) {
            if (s.charAt(k) == '"') {
                count++;
            }
        }
        return count % 2 != 0;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
