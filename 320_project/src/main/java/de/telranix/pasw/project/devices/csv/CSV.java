package de.telranix.pasw.project.devices.csv;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.services.polling.PollingTimeContainerBaseImpl;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceManager.AddDeviceHelper;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.marker.IFictionalDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.devices.devicecreator.DeviceCreatorMap;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.lookup.Lookups;

/**
 * Exports the device list of a project into a CSV file and imports devices from such a file.
 * <p>
 * The file has a header line and one line per device, fields separated by ';' (a field holding
 * ';', '"' or a line break is put in double quotes, '"' doubled):
 * Name;Description;Type;ConnectionType;Connection;SerialNumber;Timeplan
 * <ul>
 * <li>Type: the CSV name of the device type ("CSV_Export_Type" attribute of the device creator in
 * "Devices/Modules", else its internal "Type")</li>
 * <li>ConnectionType: the CSV ident of the connection type (e.g. "TCP", "MODTCP")</li>
 * <li>Connection: the connection string of that connection type</li>
 * <li>Timeplan: the timeplan for the automatic clock synchronization</li>
 * </ul>
 * Deleted devices are not exported. On import a line whose device name already exists in the
 * project is not imported again.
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

    private static final String MODULES_FOLDER = "Devices/Modules";
    private static final String ATTR_TYPE = "Type";
    private static final String ATTR_CSV_TYPE = "CSV_Export_Type";

    private CSV() {
    }

    /**
     * Writes all devices of the project (except deleted ones) into the file.
     */
    public static void exportDevices(Project project, File file) throws IOException {
        IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            out.write(toLine(HEADER));
            for (DeviceInformation di : devMan.getDevices()) {
                if (di.isDeleted()) {
                    continue;
                }
                String[] conn = splitConnection(di.getConnectionStringFromDevice());
                out.write(toLine(new String[]{
                    nonNull(di.getName()),
                    nonNull(di.getDescription()),
                    toCsvType(di.getType()),
                    toCsvConnectionType(conn[0]),
                    conn[1],
                    nonNull(di.getSerialNumber()),
                    nonNull(di.getAutoSync())}));
            }
        }
    }

    /**
     * Imports the devices of the file into the project of the parameters.
     *
     * @see #importDevices(Project, File, boolean, MessageListener, ImportInformation, List, List, boolean)
     */
    public static void importDevices(IDeviceListImportParameters params, boolean updateExisting, MessageListener messages,
            ImportInformation info, List<AddDeviceHelper> newDevices, List<AddDeviceHelper> existingDevices)
            throws IOException, NotLicensedException {
        importDevices(params.getProject(), params.getImportFile(), updateExisting, messages, info, newDevices, existingDevices,
                params.hasToSetTimeplanForAutoSync());
    }

    /**
     * Imports the devices of the file into the project.
     *
     * @param updateExisting whether description and connection of devices that already exist
     *                       (same name) are overwritten with those of the file
     * @param messages receives a message for every line that is not imported
     * @param info receives the numbers of imported and skipped lines
     * @param newDevices receives the devices created by the import
     * @param existingDevices receives the devices of lines whose device already existed
     * @param setTimeplanForAutoSync whether the timeplan of the file is set for the automatic
     *                               clock synchronization of new devices
     */
    public static void importDevices(Project project, File file, boolean updateExisting, MessageListener messages,
            ImportInformation info, List<AddDeviceHelper> newDevices, List<AddDeviceHelper> existingDevices,
            boolean setTimeplanForAutoSync) throws IOException, NotLicensedException {
        IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        int imported = 0;
        int skipped = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = stripBom(lines.get(i));
            while (endsInQuotes(line) && i + 1 < lines.size()) {
                line += "\n" + lines.get(++i);
            }
            if (line.trim().isEmpty() || (i == 0 && line.startsWith(HEADER[0] + SEPARATOR))) {
                continue;
            }
            List<String> fields = parseLine(line);
            if (fields.size() <= COL_CONNECTION) {
                messages.messageReceived(new Message(MessageType.Warning, String.format("Line %d: too few fields", i + 1)));
                skipped++;
                continue;
            }
            String name = fields.get(COL_NAME);
            Optional<DeviceInformation> existing = devMan.getDevices().stream()
                    .filter(d -> !d.isDeleted() && name.equals(d.getName())).findFirst();
            if (existing.isPresent()) {
                DeviceInformation di = existing.get();
                if (updateExisting) {
                    di.setDescription(fields.get(COL_DESCRIPTION));
                    di.setConnectionString(toConnectionString(fields.get(COL_CONNECTION_TYPE), fields.get(COL_CONNECTION)));
                }
                existingDevices.add(new AddDeviceHelper(di.getType(), di.getDevice(), di.getName(), di.getDescription(), di.getAutoSync()));
                skipped++;
                continue;
            }
            String type = toInternalType(fields.get(COL_TYPE));
            IDeviceCreator creator = type == null ? null : DeviceCreatorMap.getInstance().getDeviceCreatorByInternalType(type);
            if (creator == null) {
                messages.messageReceived(new Message(MessageType.Warning,
                        String.format("Line %d: unknown device type %s", i + 1, fields.get(COL_TYPE))));
                skipped++;
                continue;
            }
            IDevice device = creator.createDevice(Lookups.fixed(IFictionalDevice.createNew(), new PollingTimeContainerBaseImpl()));
            setConnection(device, fields.get(COL_CONNECTION_TYPE), fields.get(COL_CONNECTION));
            String timeplan = setTimeplanForAutoSync && fields.size() > COL_TIMEPLAN && !fields.get(COL_TIMEPLAN).isEmpty()
                    ? fields.get(COL_TIMEPLAN) : null;
            AddDeviceHelper helper = new AddDeviceHelper(type, device, name, fields.get(COL_DESCRIPTION), timeplan);
            try {
                devMan.addDevice(helper);
            } catch (StorageException ex) {
                throw new IOException(ex.getMessage(), ex);
            }
            if (fields.size() > COL_SERIAL && !fields.get(COL_SERIAL).isEmpty() && helper.getCreatedDevice() != null) {
                DeviceInformation created = helper.getCreatedDevice().getLookup().lookup(DeviceInformation.class);
                if (created != null) {
                    created.setSerialNumber(fields.get(COL_SERIAL));
                }
            }
            newDevices.add(helper);
            imported++;
        }
        info.setNumberImportedDevices(imported);
        info.setNumberSkippedDevices(skipped);
    }

    private static void setConnection(IDevice device, String csvConnectionType, String connection) {
        String[] conn = splitConnection(toConnectionString(csvConnectionType, connection));
        ConnectionTypes ctype;
        try {
            ctype = ConnectionTypes.valueOf(conn[0]);
        } catch (IllegalArgumentException ex) {
            ctype = ConnectionTypes.None;
        }
        IConnectionType conType = device.getConnectionType(ctype);
        if (conType == null) {
            return;
        }
        if (!conn[1].isEmpty()) {
            conType.setConnectionString(conn[1]);
        }
        device.setConnectionType(conType);
    }

    /**
     * @return "&lt;ConnectionTypes name&gt;:&lt;connection string&gt;", as stored in the database
     */
    static String toConnectionString(String csvConnectionType, String connection) {
        String id = csvConnectionType;
        for (ConnectionTypes ct : ConnectionTypes.values()) {
            if (ct.getIdForCSVExport().equalsIgnoreCase(csvConnectionType) || ct.name().equalsIgnoreCase(csvConnectionType)) {
                id = ct.name();
                break;
            }
        }
        return id + ":" + connection;
    }

    private static String toCsvConnectionType(String connectionTypeName) {
        try {
            return ConnectionTypes.valueOf(connectionTypeName).getIdForCSVExport();
        } catch (IllegalArgumentException ex) {
            return connectionTypeName;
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

    private static String toCsvType(String internalType) {
        FileObject fo = findModule(ATTR_TYPE, internalType);
        Object csvType = fo == null ? null : fo.getAttribute(ATTR_CSV_TYPE);
        return csvType instanceof String ? (String) csvType : nonNull(internalType);
    }

    private static String toInternalType(String csvType) {
        FileObject fo = findModule(ATTR_CSV_TYPE, csvType);
        if (fo == null) {
            fo = findModule(ATTR_TYPE, csvType);
        }
        Object type = fo == null ? null : fo.getAttribute(ATTR_TYPE);
        return type instanceof String ? (String) type : null;
    }

    private static FileObject findModule(String attribute, String value) {
        FileObject modules = FileUtil.getConfigFile(MODULES_FOLDER);
        if (modules == null || value == null) {
            return null;
        }
        for (FileObject fo : modules.getChildren()) {
            if (value.equals(fo.getAttribute(attribute))) {
                return fo;
            }
        }
        return null;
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
        scanLine(line, fields);
        return fields;
    }

    /**
     * Whether the line ends inside a quoted field, so the field goes on in the next line.
     */
    private static boolean endsInQuotes(String line) {
        return scanLine(line, new ArrayList<>());
    }

    /**
     * Splits the line into fields and returns whether it ends inside a quoted field.
     */
    private static boolean scanLine(String line, List<String> fields) {
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (quoted) {
                if (ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    field.append(ch);
                }
            } else if (ch == '"' && field.length() == 0) {
                quoted = true;
            } else if (ch == SEPARATOR) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(ch);
            }
        }
        fields.add(field.toString());
        return quoted;
    }

    private static String stripBom(String line) {
        return line.startsWith("\uFEFF") ? line.substring(1) : line;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
