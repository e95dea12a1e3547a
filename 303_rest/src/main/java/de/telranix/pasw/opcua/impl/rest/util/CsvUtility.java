package de.telranix.pasw.opcua.impl.rest.util;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.opcua.core.api.jaxb.ETagDefinition;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbSubGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Writes the groups and tags of an OPC UA server configuration as CSV and reads them back. One
 * row a tag: its group and subgroup (empty for a tag directly in the group), then the tag's
 * settings; the first row names the columns.
 */
public final class CsvUtility {

    static final String[] HEADER = {"Group", "GroupId", "SubGroup", "SubGroupId", "Name", "OpcPath", "NodeId",
        "TagDefinition", "SystemValue", "UserValueName", "UserValueUnit", "UserValueDefinition", "ScaleFactor",
        "PollingTime", "Record", "Timebase", "IsValid", "Uuid"};

    private CsvUtility() {
    }

    /**
     * @param separator the column separator (its first character)
     * @return the CSV text of all tags of the server's groups
     */
    public static String exportCsv(JaxbOpcServer jaxbOpcServer, String separator) throws IOException {
        StringWriter text = new StringWriter();
        try (CSVWriter writer = new CSVWriter(text, separatorChar(separator))) {
            writer.writeNext(HEADER);
            for (JaxbGroup group : jaxbOpcServer.getGroups()) {
                for (JaxbOpcItem item : group.getItems()) {
                    writer.writeNext(row(group, null, item));
                }
                for (JaxbSubGroup subGroup : group.getSubGroups()) {
                    for (JaxbOpcItem item : subGroup.getItems()) {
                        writer.writeNext(row(group, subGroup, item));
                    }
                }
            }
        }
        return text.toString();
    }

    private static String[] row(JaxbGroup group, JaxbSubGroup subGroup, JaxbOpcItem item) {
        return new String[] {group.getName(), group.getId(), subGroup == null ? "" : subGroup.getName(),
            subGroup == null ? "" : subGroup.getId(), item.getName(), item.getOpcPath(), item.getNodeId(),
            item.getTagDefinition() == null ? "" : item.getTagDefinition().name(), item.getSystemValue(),
            item.getUserValueName(), item.getUserValueUnit(), item.getUserValueDefinition(), item.getScaleFactor(),
            Integer.toString(item.getPollingTime()), Boolean.toString(item.getRecord()),
            Integer.toString(item.getTimebase()), Boolean.toString(item.getIsValid()), item.getUuid()};
    }

    /**
     * Reads the groups from CSV as exportCsv writes it (UTF-8). Rows of the same group (by id, else
     * by name) and subgroup (by name) are joined; a group, subgroup or tag without an id gets a
     * new one. Empty rows and the header row are skipped.
     *
     * @param separator the column separator (its first character)
     * @throws IOException if the text cannot be read
     * @throws IllegalArgumentException if a row lacks columns or holds an invalid value
     */
    public static List<JaxbGroup> readCSV(InputStream inputStream, String separator) throws IOException {
        Map<String, JaxbGroup> groups = new LinkedHashMap<>();
        // no escape character, so the backslashes of OPC paths stay as they are
        try (CSVReader reader = new CSVReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), separatorChar(separator),
                CSVParser.DEFAULT_QUOTE_CHARACTER, CSVParser.NULL_CHARACTER)) {
            String[] next;
            int line = 0;
            while ((next = reader.readNext()) != null) {
                String[] row = next;
                line++;
                if ((row.length == 1 && row[0].trim().isEmpty()) || (line == 1 && HEADER[0].equals(row[0].trim()))) {
                    continue;
                }
                if (row.length < HEADER.length) {
                    throw new IllegalArgumentException("Line " + line + " has " + row.length + " columns, " + HEADER.length + " expected");
                }
                String groupId = emptyToNull(row[1]);
                JaxbGroup group = groups.computeIfAbsent(groupId != null ? groupId : "name:" + row[0], key -> {
                    JaxbGroup created = new JaxbGroup(row[0]);
                    created.setId(groupId != null ? groupId : UUID.randomUUID().toString());
                    return created;
                });
                JaxbOpcItem item = item(row, line);
                if (row[2].isEmpty()) {
                    group.getItems().add(item);
                } else {
                    subGroup(group, row[2], emptyToNull(row[3])).getItems().add(item);
                }
            }
        }
        return new ArrayList<>(groups.values());
    }

    private static JaxbSubGroup subGroup(JaxbGroup group, String name, String id) {
        for (JaxbSubGroup subGroup : group.getSubGroups()) {
            if (name.equals(subGroup.getName())) {
                return subGroup;
            }
        }
        JaxbSubGroup subGroup = new JaxbSubGroup(name);
        subGroup.setId(id != null ? id : UUID.randomUUID().toString());
        group.getSubGroups().add(subGroup);
        return subGroup;
    }

    private static JaxbOpcItem item(String[] row, int line) {
        try {
            JaxbOpcItem item = new JaxbOpcItem();
            item.setName(row[4]);
            item.setOpcPath(row[5]);
            item.setNodeId(emptyToNull(row[6]));
            item.setTagDefinition(row[7].isEmpty() ? ETagDefinition.SystemVariable : ETagDefinition.valueOf(row[7]));
            item.setSystemValue(emptyToNull(row[8]));
            item.setUserValueName(emptyToNull(row[9]));
            item.setUserValueUnit(emptyToNull(row[10]));
            item.setUserValueDefinition(emptyToNull(row[11]));
            item.setScaleFactor(row[12].isEmpty() ? SiPrefix.NO.name() : row[12]);
            item.setPollingTime(row[13].isEmpty() ? 0 : Integer.parseInt(row[13].trim()));
            item.setRecord(Boolean.parseBoolean(row[14].trim()));
            item.setTimebase(row[15].isEmpty() ? 0 : Integer.parseInt(row[15].trim()));
            item.setIsValid(Boolean.parseBoolean(row[16].trim()));
            item.setUuid(row[17].isEmpty() ? UUID.randomUUID().toString() : row[17]);
            return item;
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid value in line " + line + ": " + e.getMessage(), e);
        }
    }

    private static String emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    private static char separatorChar(String separator) {
        return separator == null || separator.isEmpty() ? ';' : separator.charAt(0);
    }
}
