package de.telranix.pasw.device.genericmodbus.persistencetools;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.persistence.ModbusTemplateLoader;
import de.telranix.pasw.device.genericmodbus.templates.tools.TemplateTools;
import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.xmlbeans.XmlException;

/**
 * This utility class will handle the XML document containing a list of templates.
 */
public class ProfileDocumentWrapper
{

  /** XML persistence: Remember the document with the user defined templates for modbus devices.*/
  private ModbustemplatesDocument m_ProfilesDocument = null;

  /** XML persistence: Hash for the document with user defined templates.*/
  private final Element<String> m_ProfileDocumentText = new Element<>("doctext");

  /** XML persistence: The user defined templates mapped by a hash of their XML.*/
  private final Map<String, Xmlmodbustemplate> m_TemplateXML2Template = new HashMap<>();

  /** XML persistence: The user defined templates.*/
  private final List<Xmlmodbustemplate> m_Templates = new ArrayList<>();

  /**
   * Save the XML configuration for the modbus templates.
   *
   * @param database both modbus templates and assignments are persisted.
   * @param templateList the templates that should replace the modbus templates in the database.
   * @throws IOException In case of problems writing the XML into the database.
   */
  public synchronized void saveTemplatesDocument(IDatabase database, List<Xmlmodbustemplate> templateList) throws IOException
  {
    // Avoid inconsistencies by clearing outdated data:
    m_Templates.clear();

    // Collect copies of the templates for the XML document:
    Xmlmodbustemplate[] templateArray = new Xmlmodbustemplate[templateList.size()];
    // The document gets copies, while m_Templates below keeps the caller's objects. Later edits to
    // those objects do not alter the held document.
    for (int i = 0; i < templateList.size(); i++)
    {
      templateArray[i] = TemplateTools.createTemplateCopy(templateList.get(i));
    }

    // Create or update the document storing the templates:
    m_ProfilesDocument = Optional.ofNullable(m_ProfilesDocument).orElseGet(ModbusTemplateLoader::createEmptyTemplatesDocument);
    // The whole template array of the document is replaced. Nothing from earlier content is kept.
    m_ProfilesDocument.getModbustemplates().setModbustemplateArray(templateArray);

    // Write the result to the database:
    ItemLoader.saveTemplatesDocument(database, m_ProfilesDocument);

    // Remember those templates that have been saved here:
    m_ProfileDocumentText.setInitialValue(calcDocumentKey());

    // Remember the locally available templates that have been saved in the database:
    m_Templates.addAll(templateList);

    // Remember the locally available templates mapped from their XML properties:
    m_TemplateXML2Template.clear();
    // Templates with identical XML share one key, so only the last of them stays in the map.
    m_Templates.stream().forEach(template ->
    {
      m_TemplateXML2Template.put(calcTemplateKey(template), template);
    });
  }

  /**
   * Load the XML configuration for the templates.
   *
   * @param database modbus profile reference
   * @throws StorageException In case of problems reading the XML from the database.
   * @throws XmlException In case of problems in decoding the XML.
   */
  public synchronized void loadTemplatesDocument(IDatabase database) throws StorageException, XmlException
  {
    // get key for templates XML document:
    String oldKeyText = calcDocumentKey();
    // Records the key of the held document before reading. Null if nothing was loaded or saved
    // yet.
    m_ProfileDocumentText.setInitialValue(oldKeyText);

    String newConfigText = ItemLoader.loadTemplatesDocumentText(database);
    String newKeyText = calcXmlKey(newConfigText);

    // Null on first load never equals a computed key, so the first call always decodes.
    if (!Objects.equals(oldKeyText, newKeyText))
    {
      // This document has changed in the database so decode it:
      m_Templates.clear();
      // If decoding throws, m_Templates is already empty, while the old document and the map are
      // kept.
      m_ProfilesDocument = ModbusTemplateLoader.decodeTemplatesDocument(newConfigText);
      m_ProfileDocumentText.setValue(calcDocumentKey());

      // Get the entries of the document:
      Xmlmodbustemplate[] templateArray = m_ProfilesDocument.getModbustemplates().getModbustemplateArray();

      // Retrieve the main config:
      for (Xmlmodbustemplate template : templateArray)
      {
        // Create a copy to avoid changes alter the original XML string basis:
        Xmlmodbustemplate templateCopy = TemplateTools.createTemplateCopy(template);

        // Reuse a known template with the same XML if there is one:
        Xmlmodbustemplate newTemplate = Optional.of(templateCopy)
                .map(copy -> m_TemplateXML2Template.get(calcTemplateKey(copy)))
                .orElse(templateCopy);

        // Keep this device modbus template:
        m_Templates.add(newTemplate);
      }

      // The map must be rebuilt only after the loop, because the loop looks up templates of the
      // previous load in it. Clearing it earlier would stop any reuse.
      m_TemplateXML2Template.clear();
      m_Templates.stream().forEach(template ->
      {
        m_TemplateXML2Template.put(calcTemplateKey(template), template);
      });
    }
  }

  /**
   * Generate a key from the currently known template document.
   *
   * @return A hash representing the currently known templates.
   */
  private String calcDocumentKey()
  {
    return Optional.ofNullable(m_ProfilesDocument)
            .map(doc -> Optional.ofNullable(doc.xmlText()).orElse(""))
            .map(text -> calcXmlKey(text))
            .orElse(null);
  }

  /**
   * Key for m_TemplateXML2Template. Two templates with equal XML text get the same key.
   */
  private String calcTemplateKey(Xmlmodbustemplate template)
  {
    return calcXmlKey(template.xmlText());
  }

  private String calcXmlKey(String xmlText)
  {
    // SHA-256 of the UTF-8 text as hex. A null text is hashed as "".
    return Hashing.sha256().hashString(Optional.ofNullable(xmlText).orElse(""), Charsets.UTF_8).toString();
  }

  /**
   * Read access to the current modbus template list.
   *
   * @return the templates list.
   */
  public synchronized List<Xmlmodbustemplate> getModbusTemplateList()
  {
    // A read-only view, not a copy. It reflects later saves and loads.
    return Collections.unmodifiableList(m_Templates);
  }

  /**
   * Has the configuration changed externally?
   * This is used for updating the local representation of the templates
   * and may cause a reload of the configuration.
   *
   * @return true: If another process has changed the configuration.
   */
  public synchronized boolean hasConfigChangedExternally()
  {
    // Used to decide whether to reload. The element's state is set in the save and load steps.
    return m_ProfileDocumentText.hasChanged();
  }

}
