/*
 * Keeps the device-to-template assignments as one XML document, stored as text in the database,
 * plus a SHA-256 key of that document. A load decodes the stored text only when its key differs
 * from the key of the document in memory. It may also rewrite device ids through a conversion map
 * and save the repaired document back. Each save rebuilds the whole assignment array from a map
 * keyed by device id and writes the full document again. Public methods synchronize on the
 * instance, so the document, the list and the key element change together.
 */
package de.telranix.pasw.device.genericmodbus.persistencetools;

import com.google.common.hash.Hashing;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.persistence.AssignmentLoader;
import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * legacy - solution for saving assignment-data as xml-document
 */
public class AssignmentSettingsDocumentBased implements IAssignmentSettings {

    /**
     * Null until the first load that decodes text or the first save; in the save case an empty
     * document is created.
     */
    private AssignedtemplatesDocument m_AssignmentDocument = null;
    /**
     * Holds hash keys of the document text: the initial value is the key before a load or after an
     * own save, and the value is the key after a load that brought a different text.
     */
    private final Element<String> m_AssignmentDocumentText = new Element<>("doctext");
    private List<Xmlassignedtemplate> m_Assignments = new ArrayList<>();

    @Override
    public synchronized void loadAssignmentDocument(IDatabase database) throws StorageException, IOException, XmlException {
        loadAssignmentDocument(database, Collections.emptyMap());
    }

    @Override
    public synchronized void loadAssignmentDocument(IDatabase database, Map<Integer, Integer> deviceIdConversionMap) throws StorageException, IOException, XmlException {

        // This is null while no document is loaded, so the first load always decodes, because the
        // key of the stored text is never null.
        String oldKeyText = calcAssignKey();
        m_AssignmentDocumentText.setInitialValue(oldKeyText);

        String newConfigText = ItemLoader.loadAssignmentDocumentText(database);
        // The keys match only when the stored text equals the in-memory document's serialization
        // exactly; missing stored text is hashed as the empty string.
        String newKeyText = calcAssignKey(newConfigText);
        if (!Objects.equals(oldKeyText, newKeyText)) {
            // decode assignment document
            m_AssignmentDocument = AssignmentLoader.decodeAssignmentDocument(newConfigText);
            
            // Ids are repaired before the key is taken, so the key set as value belongs to the
            // repaired document, not to the raw stored text.
            checkDeviceIDConversion(database, deviceIdConversionMap);

            // keep assignment-key - calculate with xml-document
            m_AssignmentDocumentText.setValue(calcAssignKey());


            // Xmlassignedtemplate-Array provides Xmlassignedtemplate entries for templates assigned to devices
            Xmlassignedtemplate[] assignments = m_AssignmentDocument.getAssignedtemplates().getAssignedtemplateArray();
            m_Assignments = Arrays.asList(assignments);

        }

    }
    
    /**
     * A null or empty map skips the repair. The document is saved only when at least one id really
     * changes: map {4:7} turns devid 4 into 7, while {4:4} leaves it alone and triggers no save.
     */
    private void checkDeviceIDConversion(IDatabase database, Map<Integer, Integer> deviceIdConversionMap) throws IOException {
        if (deviceIdConversionMap != null && !deviceIdConversionMap.isEmpty()) {
            // repair deviceId in Assignements if necessary

            boolean changesFound = false;
            for (Xmlassignedtemplate assign : m_AssignmentDocument.getAssignedtemplates().getAssignedtemplateArray()) {
                Integer actualDevId = assign.getDevid();
                if (deviceIdConversionMap.containsKey(actualDevId) && !Objects.equals(deviceIdConversionMap.get(actualDevId), actualDevId)) {
                    assign.setDevid(deviceIdConversionMap.get(actualDevId));
                    changesFound = true;
                }
            }
            // save if there were changes of devIds in assignedtemplate-entries
            if( changesFound ){
                ItemLoader.saveAssignmentDocument(database, m_AssignmentDocument);
            }
        }
    }

    /**
     * Returns null while no document exists; otherwise it returns the hash of the document's
     * serialized text, with null text hashed as empty.
     */
    private String calcAssignKey() {
        return Optional.ofNullable(m_AssignmentDocument)
                .map(doc -> Optional.ofNullable(doc.xmlText()).orElse(""))
                .map(this::calcAssignKey)
                .orElse(null);
    }

    private String calcAssignKey(String xmlText) {
        return Hashing.sha256().hashString(Optional.ofNullable(xmlText).orElse(""), StandardCharsets.UTF_8).toString();
    }
    
    /**
     * Entries with blank template names are dropped, so writing a blank name removes that device's
     * assignment; the remaining entries replace the document's whole array before it is saved.
     */
    private void saveAssignmentsIntern(IDatabase database, Map<Integer, String> assignmentMapNew) throws IOException {
        
        List<Xmlassignedtemplate> assignments = assignmentMapNew.entrySet().stream()
                .filter(entry -> StringUtils.isNotBlank(entry.getValue()))
                .map(entry -> createNewXmlAssignment(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());
        m_Assignments = assignments;

        Xmlassignedtemplate[] assignmentArray = m_Assignments.toArray(new Xmlassignedtemplate[m_Assignments.size()]);

        // Saving before any load creates a fresh empty document to hold the array.
        m_AssignmentDocument = Optional.ofNullable(m_AssignmentDocument).orElseGet(AssignmentLoader::createEmptyAssignDocument);
        
        // übernehmen in die m_AssignmentDocument
        m_AssignmentDocument.getAssignedtemplates().setAssignedtemplateArray(assignmentArray);
        
        ItemLoader.saveAssignmentDocument(database, m_AssignmentDocument);
    }
    
    private Xmlassignedtemplate createNewXmlAssignment(int devId, String assignedTemplateName){
        Xmlassignedtemplate assign = Xmlassignedtemplate.Factory.newInstance();
        assign.setDevid(devId);
        assign.setTemplatename(assignedTemplateName);
        return assign;
    }

    @Override
    public synchronized void saveRemovedAssignmentForDevice(IDatabase dataBase, int deviceId) throws IOException{
        // aus diesen Daten holen für Änderung die Map ...
        Map<Integer, String> assignmentsAsMap = getAssignmentsAsMap();
        // An unknown device id leaves both the document and the database untouched.
        if (assignmentsAsMap.containsKey(deviceId)) {
            // zweck dieser Map ist das hinzufügen oder löschen eines Geräteeintrages
            Map<Integer, String> assignmentMapIntern = new HashMap<>(assignmentsAsMap);
            assignmentMapIntern.remove(deviceId);
            Logger.getLogger(AssignmentSettingsDocumentBased.class.getName()).log(Level.FINE, () -> String.format("remove modbus template assignment : deviceId=%d", deviceId));
            saveAssignmentsIntern(dataBase, assignmentMapIntern);
        }
        // Runs after real saves and no-op calls alike, moving the baseline key to the document now
        // in memory.
        m_AssignmentDocumentText.setInitialValue(calcAssignKey());
    }

    /**
     * Collectors.toMap throws IllegalStateException if two entries share a device id.
     */
    private Map<Integer, String> getAssignmentsAsMap() {
        return m_Assignments.stream()
                .collect(Collectors.toMap(Xmlassignedtemplate::getDevid, Xmlassignedtemplate::getTemplatename));
    }

    @Override
    public synchronized void saveAssignmentForDevice(IDatabase dataBase, int deviceId, String newTemplateName) throws IOException{
        // aus diesen Daten holen für Änderung die Map ...
        Map<Integer, String> assignmentsAsMap = getAssignmentsAsMap();
        // Example: with {3:"A"}, saving (3,"A") writes nothing, while (3,"") passes this check and
        // then drops device 3 in saveAssignmentsIntern.
        if (!Objects.equals(assignmentsAsMap.get(deviceId), newTemplateName)) {
            // zweck dieser Map ist das hinzufügen oder löschen eines Geräteeintrages
            Map<Integer, String> assignmentMapIntern = new HashMap<>(assignmentsAsMap);
            assignmentMapIntern.put(deviceId, newTemplateName);
            Logger.getLogger(AssignmentSettingsDocumentBased.class.getName()).log(Level.FINE, () -> String.format("add or change modbus template assignment : deviceId=%d to template=\"%s\"", deviceId, newTemplateName));
            saveAssignmentsIntern(dataBase, assignmentMapIntern);
        }
        m_AssignmentDocumentText.setInitialValue(calcAssignKey());
    }

    @Override
    public synchronized List<Xmlassignedtemplate> getAssignments() {
        // Returns a read-only view of the current list; a later save replaces the field, so views
        // handed out earlier keep showing the old list.
        return Collections.unmodifiableList(m_Assignments);
    }

    @Override
    public synchronized boolean hasConfigChangedExternally() {
        return m_AssignmentDocumentText.hasChanged();
    }

}
