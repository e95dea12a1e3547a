package de.telranix.pasw.device.genericmodbus.persistencetools;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.persistence.AssignmentLoader;
import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.xmlbeans.XmlException;

public class AssignmentDocumentWrapper
{

  /** XML persistence: Remember the document with the user defined assignments.*/
  private AssignedtemplatesDocument m_AssignmentDocument = null;

  /** XML persistence: Hash for the document with user defined assignments.*/
  private final Element<String> m_AssignmentDocumentText = new Element<>("doctext");

  /** XML persistence: The user defined assignments.*/
  private final List<Xmlassignedtemplate> m_Assignments = new ArrayList<>();

  /**
   * Load the XML configuration for the assignments.
   *
   * @param database both modbus templates and assignments are persisted.
   * @throws StorageException In case of problems reading from the database.
   * @throws XmlException In case of problems in decoding the XML.
   */
  public synchronized void loadAssignmentDocument(IDatabase database) throws StorageException, XmlException
  {
    // Update the known hash number:
    String oldKeyText = calcAssignKey();
    // Records the key of the document currently held before the database is read. On the first
    // call this is null.
    m_AssignmentDocumentText.setInitialValue(oldKeyText);

    // Read the current content from the database:
    String newConfigText = ItemLoader.loadAssignmentDocumentText(database);

    String newKeyText = calcAssignKey(newConfigText);

    // Before the first load there is no document, so the old key is null. The new key is never
    // null, so the first call always decodes. The stored text is hashed as read, the held document
    // by its xmlText().
    if (!Objects.equals(oldKeyText, newKeyText))
    {
      // This document has changed in the database so decode it:
      m_Assignments.clear();
      // If decoding throws, the list stays empty while the previous document and both keys are
      // kept.
      m_AssignmentDocument = AssignmentLoader.decodeAssignmentDocument(newConfigText);
      // The key is taken from the decoded document's xmlText(), not from the raw database text
      // hashed above.
      m_AssignmentDocumentText.setValue(calcAssignKey());

    // Get the entries of the document and remember the assignments:
      Xmlassignedtemplate[] assignments = m_AssignmentDocument.getAssignedtemplates().getAssignedtemplateArray();
      // The list holds the document's own assignment objects.
      for (Xmlassignedtemplate assign : assignments)
      {
        m_Assignments.add(assign);
      }
    }
  }

  /**
   * Calc a hash of the current assignment document.
   * @return SHA256 hash of the current assignment document.
   */
  private String calcAssignKey()
  {
    // With no document yet the key is null, which differs from any computed key. A document with
    // null text hashes like empty text.
    return Optional.ofNullable(m_AssignmentDocument)
            .map(doc -> Optional.ofNullable(doc.xmlText()).orElse(""))
            .map(this::calcAssignKey)
            .orElse(null);
  }

  /**
   * Calc a SHA256 hash of the given XML string.
   * @param xmlText The XML string.
   * @return the hash.
   */
  private String calcAssignKey(String xmlText)
  {
    // Returns the SHA-256 of the UTF-8 bytes as 64 hex characters. Null and "" give the same key.
    return Hashing.sha256().hashString(Optional.ofNullable(xmlText).orElse(""), Charsets.UTF_8).toString();
  }

  /**
   * Read Access to the current assignments.
   * @return the current assignments.
   */
  public synchronized List<Xmlassignedtemplate> getAssignments()
  {
    // A read-only copy taken under the lock. Later loads and saves do not show through it.
    return Collections.unmodifiableList(new ArrayList<>(m_Assignments));
  }

  /**
   * Save the XML configuration for the assignments.
   *
   * @param database both modbus templates and assignments are persisted.
   * @param assignmentMap map of device ID to Xml modbus template mappings that should be saved in the XML document.
   * @throws IOException In case of problems writing the XML into the database.
   */
  public synchronized void saveAssignmentDocument(IDatabase database, Map<Integer, Xmlmodbustemplate> assignmentMap) throws IOException
  {
    // The list is rebuilt only from the given map, so devices missing from the map lose their
    // assignment.
    m_Assignments.clear();

    // Collect assignments from the given list:
    for (Map.Entry<Integer, Xmlmodbustemplate> entry : assignmentMap.entrySet())
    {
      Xmlassignedtemplate assign = Xmlassignedtemplate.Factory.newInstance();
      assign.setDevid(entry.getKey().intValue());
      // A device mapped to null gets no entry, which removes its assignment from the saved
      // document.
      if (entry.getValue() != null)
      {
        assign.setTemplatename(entry.getValue().getName());
        m_Assignments.add(assign);
      }
    }

    // Update the XML document:
    Xmlassignedtemplate[] assignmentArray = m_Assignments.toArray(new Xmlassignedtemplate[m_Assignments.size()]);
    // A document is created only if none was loaded or saved before. Otherwise the held one is
    // updated in place.
    m_AssignmentDocument = Optional.ofNullable(m_AssignmentDocument).orElseGet(AssignmentLoader::createEmptyAssignDocument);
    m_AssignmentDocument.getAssignedtemplates().setAssignedtemplateArray(assignmentArray);

    // Save the XML document in the database:
    ItemLoader.saveAssignmentDocument(database, m_AssignmentDocument);
  }

  /** Has the configuration changed externally?
   * This is used for updating the local representation of the assignments
   * and may cause a reload of the configuration.
   *
   * @return true: If another process has changed the configuration.
   */
  public synchronized boolean hasConfigChangedExternally()
  {
    // Reports whatever the key element tracked through setInitialValue and setValue in the load
    // step.
    return m_AssignmentDocumentText.hasChanged();
  }

}
