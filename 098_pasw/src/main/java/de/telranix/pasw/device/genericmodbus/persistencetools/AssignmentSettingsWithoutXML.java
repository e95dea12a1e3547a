/*
 * Keeps the device-to-template assignments as one database row per device, mirrored in memory as
 * an immutable map and as a list of XML assignment objects. A load reads all rows and treats blank
 * template names as removed. It imports the legacy XML document only when no row exists at all. A
 * save writes the single row first, then rebuilds the list and map through commitSettings, which
 * also moves the change-detection baseline.
 */
package de.telranix.pasw.device.genericmodbus.persistencetools;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.persistence.AssignmentLoader;
import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;

/**
 * Stores the assignments between device and modbus template per device in the database.
 * A legacy assignment document is imported if no device related assignments exist.
 */
public class AssignmentSettingsWithoutXML implements IAssignmentSettings {

    /**
     * Its initial value is the map before a load or after an own save; its value is set only when
     * a load yields a different map.
     */
    private final Element<Map<Integer, String>> m_AssignmentsEle = new Element<>("assignments");
    private Map<Integer, String> m_AssignmentsMap = Collections.emptyMap();
    private List<Xmlassignedtemplate> m_Assignments = new ArrayList<>();

    @Override
    public synchronized void loadAssignmentDocument(IDatabase database) throws StorageException, XmlException {
        loadAssignmentDocument(database, Collections.emptyMap());
    }

    @Override
    public synchronized void loadAssignmentDocument(IDatabase database, Map<Integer, Integer> deviceIdConversionMap) throws StorageException, XmlException {

        Map<Integer, String> assignmentMapOld = new HashMap<>(m_AssignmentsMap);
        m_AssignmentsEle.setInitialValue(assignmentMapOld);
        Map<Integer, String> assignmentMapStored = ItemLoader.loadAssignments(database);
        // Blank names come from removals, which are stored as empty rows rather than deleted.
        Map<Integer, String> assignmentMapNew = assignmentMapStored.entrySet().stream()
                .filter(entry -> StringUtils.isNotBlank(entry.getValue()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        // Import legacy config if required
        if (assignmentMapStored.isEmpty()) {
            // Only when no entry is stored at all, blank entries included, as on the first
            // start.
            assignmentMapNew = loadFromLegacyAndStoreConverted(database, deviceIdConversionMap);
            // The legacy path may call commitSettings, which overwrites the baseline, so the
            // snapshot taken before the load is restored here.
            m_AssignmentsEle.setInitialValue(assignmentMapOld);
        }
        // Example on a first start without legacy text: the old map {} equals the new map {}, so
        // nothing is replaced and no value is set.
        if (!Objects.equals(assignmentMapOld, assignmentMapNew)) {
            m_AssignmentsMap = ImmutableMap.<Integer, String>builder()
                    .putAll(assignmentMapNew)
                    .build();
            // Blanks are filtered again here because legacy entries reach this point unfiltered,
            // though the map built just above still contains them.
            List<Xmlassignedtemplate> assignments = assignmentMapNew.entrySet().stream()
                    .filter(entry -> StringUtils.isNotBlank(entry.getValue()))
                    .map(entry -> createXmlAssignment(entry.getKey(), entry.getValue()))
                    .collect(Collectors.toList());
            m_Assignments = assignments;
            // WENN sich etwas geändert hat ... 
            m_AssignmentsEle.setValue(m_AssignmentsMap);
        }
    }

    private Xmlassignedtemplate createXmlAssignment(int devId, String assignedTemplateName) {
        Xmlassignedtemplate xmlAssignment = Xmlassignedtemplate.Factory.newInstance();
        xmlAssignment.setDevid(devId);
        xmlAssignment.setTemplatename(assignedTemplateName);
        return xmlAssignment;
    }

    // imports from the legacy assignment document
    private Map<Integer, String> loadFromLegacyAndStoreConverted(IDatabase database, Map<Integer, Integer> deviceIdConversionMap) throws StorageException, XmlException {
        // Blank legacy text clears the in-memory list and map and returns an empty map. Nothing is
        // written to the database, so the next load checks the legacy text again.
        String legacyText = ItemLoader.loadAssignmentDocumentText(database);
        if (StringUtils.isBlank(legacyText)) {
            // No legacy text: the in-memory state is cleared.
            commitSettings(Collections.emptyList());
            return Collections.emptyMap();
        }
        

        // Load assignments from legacy config
        AssignedtemplatesDocument legacyAssignmentDocument = AssignmentLoader.decodeAssignmentDocument(legacyText);
        Xmlassignedtemplate[] assignedtemplateArray = legacyAssignmentDocument.getAssignedtemplates().getAssignedtemplateArray();

        // Import legacy config
        for (Xmlassignedtemplate assign : assignedtemplateArray) {
            // 1) Erst ids konvertieren (wenn deviceconversion notwendig ist)
            // 2) Dann importieren ...
            if (deviceIdConversionMap.containsKey(assign.getDevid()) && !Objects.equals(deviceIdConversionMap.get(assign.getDevid()), assign.getDevid())) {
                // The conversion map is read without a null check, so callers pass an empty map
                // when no ids change; for example, {4:7} stores the entry for device 4 as device
                // 7.
                assign.setDevid(deviceIdConversionMap.get(assign.getDevid()));
            }
            // in new DB-Storage store
            Logger.getLogger(AssignmentSettingsWithoutXML.class.getName()).log(Level.FINE, () -> String.format("import from old-DB-format : store modbus template assignment (device-id=%d template=\"%s\"", assign.getDevid(), assign.getTemplatename()));
            // Each entry becomes its own row, so once at least one row exists the stored map is no
            // longer empty and later loads skip the import.
            ItemLoader.saveAssignmentForDevice(database, assign.getDevid(), assign.getTemplatename());
        }

        // Built from the converted ids; toMap throws IllegalStateException if two legacy entries
        // end up with the same device id.
        return Arrays.stream(assignedtemplateArray).collect(Collectors.toMap(Xmlassignedtemplate::getDevid, Xmlassignedtemplate::getTemplatename));
    }

    /**
     * Makes the given list the current state and moves the element's baseline to the matching map.
     */
    private void commitSettings(List<Xmlassignedtemplate> assignmentsNew) {
        m_Assignments = Collections.unmodifiableList(assignmentsNew);
        m_AssignmentsMap = assignmentsNew.stream().collect(Collectors.toMap(Xmlassignedtemplate::getDevid, Xmlassignedtemplate::getTemplatename));
        m_AssignmentsEle.setInitialValue(m_AssignmentsMap);
    }

    @Override
    public synchronized void saveRemovedAssignmentForDevice(IDatabase dataBase, int deviceId) throws IOException {
        
        // The device's row is written with an empty name rather than deleted. This marks the
        // removal for the next load and keeps the stored map non-empty, so the legacy import does
        // not run again after the last assignment is removed.
        Logger.getLogger(AssignmentSettingsDocumentBased.class.getName()).log(Level.FINE, () -> String.format("remove modbus template assignment : deviceId=%d", deviceId));
        // direkt speichern in die erweiterte DB-Struktur, ist einfacher...
        ItemLoader.saveAssignmentForDevice(dataBase, deviceId, "");
        
        // anschließend für die interne Verwaltung benötigt:
        List<Xmlassignedtemplate> assignmentsNew = m_Assignments.stream()
                .filter(assign -> assign.getDevid() != deviceId)
                .collect(Collectors.toList());
        // Entries are filtered by device id, so removing an unknown id leaves the list unchanged
        // but still resets the baseline.
        commitSettings(assignmentsNew);
    }

    @Override
    public synchronized void saveAssignmentForDevice(IDatabase dataBase, int deviceId, String newTemplateName) throws IOException {
        Logger.getLogger(AssignmentSettingsDocumentBased.class.getName()).log(Level.FINE, () -> String.format("add or change modbus template assignment : deviceId=%d to template=\"%s\"", deviceId, newTemplateName));
        // erstmal die DB für Persistierung:
        ItemLoader.saveAssignmentForDevice(dataBase, deviceId, newTemplateName);
        
        // in eine neue Liste kopieren (interne Verwaltung der XmlobjectsListe)
        List<Xmlassignedtemplate> assignmentsNew = new ArrayList<>(m_Assignments);
        // The copy shares the assignment objects with the old list, so an existing entry is
        // renamed in place, and lists returned earlier see the change too.
        Optional<Xmlassignedtemplate> presentEntry = assignmentsNew.stream()
                .filter((assign -> assign.getDevid() == deviceId))
                .findAny();
        presentEntry.ifPresent((assign) -> assign.setTemplatename(newTemplateName));

        // Only a device without an entry gets a new object; a blank name is kept in the list here,
        // unlike after a load.
        if (!presentEntry.isPresent()) {
            assignmentsNew.add(createXmlAssignment(deviceId, newTemplateName));
        }
        commitSettings(assignmentsNew);
    }

    @Override
    public synchronized List<Xmlassignedtemplate> getAssignments() {
        // Returned without a copy: after commitSettings it is a read-only view, and after a load
        // that changed the map it is the list built there.
        return m_Assignments;
    }

    @Override
    public synchronized boolean hasConfigChangedExternally() {
        return m_AssignmentsEle.hasChanged();
    }
}
