/*
 * Keeps a project's Modbus device templates, and the assignments of templates to devices, as two
 * XmlBeans documents. Both are loaded from the project's plugin configuration under two keys and
 * written back there. The constructor loads templates before assignments because the assignment
 * step looks templates up by name and pushes each match into its device. Edits change only the
 * in-memory documents and notify listeners; nothing is stored until saveModbusTemplates writes
 * both documents. Templates are linked to assignments by name, and assignments to devices by
 * device id.
 */
package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.genericmodbus.Device;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.ValueformatType;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/** * takes xml and creates usable data structures from it.
 * 
 */
public class ModbusTemplateConfig {

    /**
     * Plugin id under which the project database keeps this configuration; the two keys below
     * select the stored templates document and the stored assignments document.
     */
    private static final String PLUGINID = "Telranix.GenericModbusDevicePlugin"; //$NON-NLS-1$
    private static final String CONFIGTEMPLATE = "modbusdevicetemplates"; //$NON-NLS-1$
    private static final String CONFIGASSIGN = "assignedtemplates"; //$NON-NLS-1$

    private final PropertyChangeSupport m_ChangeSupport;

    /**
     * Every event is fired with old value 0 and new value 1, so PropertyChangeSupport never drops
     * one as unchanged.
     */
    public static final String DEVICETEMPLATE_PROPERTY = "ModbusDeviceConfig.Configs"; //$NON-NLS-1$

    /**
     * Null until loadModbusTemplates sets it; template queries, edits and saves all go through
     * this document.
     */
    private ModbustemplatesDocument m_Document = null;
    /**
     * Holds entries that each pair a device id with a template name; set by
     * loadTemplateAssignments.
     */
    private AssignedtemplatesDocument m_AssignDocument = null;
    private final Project m_Project;

    /**
     * Loading order matters: loadTemplateAssignments builds its name lookup from m_Document, which
     * loadModbusTemplates must fill first.
     */
    public ModbusTemplateConfig(Project aProject) {
        m_ChangeSupport = new PropertyChangeSupport(this);
        m_Project = aProject;
        try {
            loadModbusTemplates();
            loadTemplateAssignments();
        } catch (StorageException ex) {
            // A StorageException is logged, not rethrown; if it comes from the template load, the
            // assignments are not loaded at all.
            Logger.getLogger(ModbusTemplateConfig.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * theIndex is a position in getModbusTemplates(); an out-of-range value throws
     * ArrayIndexOutOfBoundsException before anything is written.
     */
    public void exportTemplate(File toFile, int theIndex) throws IOException {

        Xmlmodbustemplate theTemplate = getModbusTemplates()[theIndex];

        XmlOptions xo = new XmlOptions();
        xo.setSavePrettyPrint();
        theTemplate.save(toFile, xo);

    }

    /**
     * Parses a template from a file and collects problems found in it.
     * @param fromFile the file to read
     * @param errors receives the error messages
     * @return the parsed template
     * @throws XmlException
     * @throws IOException
     */
    public Xmlmodbustemplate importTemplate(File fromFile, List<String> errors) throws XmlException, IOException {
        // An XmlException or IOException from parsing propagates; the parsed template is not added
        // to m_Document, which appendModbusTemplate does separately.
        Xmlmodbustemplate xmlmodbustemplate = Xmlmodbustemplate.Factory.parse(fromFile);

        //check for double names at all
        Xmlmodbustemplate[] theXmlTemplates = getModbusTemplates();

        // Each existing template with the same name adds one message, so errors can hold several
        // entries even for one clash.
        for (int iTmp = 0; iTmp < theXmlTemplates.length; iTmp++) {
            if (theXmlTemplates[iTmp].getName().equals(xmlmodbustemplate.getName())) {
                errors.add(String.format(ResourceTool.getResource("ImportTemplate.NameAlreadyUsed"), xmlmodbustemplate.getName()));
            }
        }

        //check single valuepackets for errors
        Xmlmodbusvaluepacket[] theValuePackets = xmlmodbustemplate.getModbusvaluepacketsArray();

        // Each packet is test-converted by TemplateTools.getValueList; a failure only adds a
        // message, and the packet stays in the returned template, so callers must check errors
        // themselves.
        for (int iTmp = 0; iTmp < theValuePackets.length; iTmp++) {
            try {
                TemplateTools.getValueList(theValuePackets[iTmp]);
            } catch (IllegalArgumentException e) {
                String errorString = ResourceTool.getResource("ImportTemplate.ErrorInValueList");
                errors.add(errorString + " : " + e.getLocalizedMessage());
            }
        }

        return xmlmodbustemplate;

    }

    /**
     * Builds a new template inside m_Document rather than inserting the given object; only its
     * name and value packets are carried over, with version reset to 0.
     */
    public void appendModbusTemplate(Xmlmodbustemplate aXmlmodbustemplate) {
        Xmlmodbustemplate theNewTemplate = m_Document.getModbustemplates().addNewModbustemplate();
        theNewTemplate.setVersion(0);
        theNewTemplate.setName(aXmlmodbustemplate.getName());

        Xmlmodbusvaluepacket[] valuePackets = aXmlmodbustemplate.getModbusvaluepacketsArray();
        Xmlmodbusvaluepacket[] newMVP = new Xmlmodbusvaluepacket[valuePackets.length];

        for (int iTmp = 0; iTmp < valuePackets.length; iTmp++) {
            Xmlmodbusvaluepacket valuepacket = valuePackets[iTmp];
            // Starting from an empty packet and copying into it sets version 1 and gives a default
            // value format when the source has none.
            Xmlmodbusvaluepacket aValuePacket = createEmptyValuePacket();
            copyValuePacket(valuepacket, aValuePacket);
            newMVP[iTmp] = aValuePacket;
        }

        // Replaces the new template's packet array with the copies, keeping the source order.
        theNewTemplate.setModbusvaluepacketsArray(newMVP);

        m_ChangeSupport.firePropertyChange(DEVICETEMPLATE_PROPERTY, 0, 1);
    }

    /**
     * Template set of all available Templates
     * @return
     */
    public Set<Xmlmodbustemplate> getAvailTemplates() {
        // Reads the stored configuration, not m_Document, so edits that are not yet saved do not
        // appear; the LinkedHashSet keeps document order.
        Set<Xmlmodbustemplate> availTemplates = new LinkedHashSet<Xmlmodbustemplate>();

        String theConfigData;
        try {
            theConfigData = m_Project.getDatabase()
                    .getPluginConfiguration(PLUGINID).getConfiguration(CONFIGTEMPLATE);

            try {
                // With no stored data, or on a storage or parse error (logged), the set is
                // returned empty.
                if (theConfigData != null) {
                    ModbustemplatesDocument theDocument = ModbustemplatesDocument.Factory.parse(theConfigData);
                    Xmlmodbustemplate[] availTemplateArray = theDocument.getModbustemplates().getModbustemplateArray();
                    for (Xmlmodbustemplate xmlmodbustemplate : availTemplateArray) {
                        availTemplates.add(xmlmodbustemplate);
                    }

                }
            } catch (XmlException ex) {
                Logger.getLogger(ModbusTemplateConfig.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (StorageException ex) {
            Logger.getLogger(ModbusTemplateConfig.class.getName()).log(Level.SEVERE, null, ex);
        }

        return availTemplates;

    }

    /**
     * This replaces m_Document. With no stored configuration it creates an empty templates
     * element. On an XmlException, m_Document keeps its previous value (an empty templates element
     * if none was loaded yet) and no event is fired.
     */
    public void loadModbusTemplates() throws StorageException {
        // A StorageException here propagates before m_Document is touched.
        String theConfigData = m_Project.getDatabase()
                .getPluginConfiguration(PLUGINID).getConfiguration(CONFIGTEMPLATE);

        try {
            if (theConfigData == null) {
                m_Document = ModbustemplatesDocument.Factory.newInstance();
                m_Document.addNewModbustemplates();
            } else {
                m_Document = ModbustemplatesDocument.Factory.parse(theConfigData);
            }

            // Fired only when a document was created or parsed successfully.
            m_ChangeSupport.firePropertyChange(DEVICETEMPLATE_PROPERTY, 0, 1);
        } catch (XmlException ex) {
            Logger.getLogger(ModbusTemplateConfig.class.getName()).log(Level.SEVERE, null, ex);
            // On a parse error an already-loaded document stays in place; only a first load falls
            // back to an empty templates element.
            if (m_Document == null) {
                m_Document = ModbustemplatesDocument.Factory.newInstance();
                m_Document.addNewModbustemplates();
            }
        }

        //notify all devices that use a modbus template
        for (Iterator iter = m_Project.getDeviceList().iterator(); iter.hasNext();) {
            DeviceInformation element = (DeviceInformation) iter.next();

            if (element.getDevice() instanceof Device) {
                ((Device) element.getDevice()).notificationTemplateConfig();
            }
        }

    }

    /**
     * Called only from the constructor, after loadModbusTemplates.
     */
    private void loadTemplateAssignments() throws StorageException {
        String theConfigData = m_Project.getDatabase()
                .getPluginConfiguration(PLUGINID).getConfiguration(CONFIGASSIGN);
        // When two templates share a name, the later one in document order replaces the earlier in
        // this map.
        Map<String, Xmlmodbustemplate> theTemplates = new HashMap<String, Xmlmodbustemplate>();
        for (Xmlmodbustemplate template : m_Document.getModbustemplates().getModbustemplateArray()) {
            theTemplates.put(template.getName(), template);
        }

        try {
            if (theConfigData == null) {
                m_AssignDocument = AssignedtemplatesDocument.Factory.newInstance();
                m_AssignDocument.addNewAssignedtemplates();
            } else {
                m_AssignDocument = AssignedtemplatesDocument.Factory.parse(theConfigData);
            }

            // A parsed document may lack the assignedtemplates root element, so it is checked
            // before iterating.
            if (m_AssignDocument.getAssignedtemplates() != null) {
                for (Xmlassignedtemplate assigned : m_AssignDocument.getAssignedtemplates().getAssignedtemplateArray()) {
                    // Assignments whose device id is not in the project are skipped; a template
                    // name not found in the map gives the device a null template.
                    DeviceInformation dev = getDevice(assigned.getDevid());
                    if (dev != null) {
                        if (dev.getDevice() instanceof Device) {
                            ((Device) dev.getDevice()).setXMLTemplate(theTemplates.get(assigned.getTemplatename()));
                        }
                    }
                }
            }
            m_ChangeSupport.firePropertyChange(DEVICETEMPLATE_PROPERTY, 0, 1);
        } catch (XmlException ex) {
            Logger.getLogger(ModbusTemplateConfig.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Linear scan of the project's device list; returns the first match by id, or null when none
     * matches.
     */
    private DeviceInformation getDevice(int theID) {
        DeviceInformation theDevice = null;
        for (Iterator iter = m_Project.getDeviceList().iterator(); iter.hasNext();) {
            DeviceInformation element = (DeviceInformation) iter.next();

            if (element.getDeviceId() == theID) {
                theDevice = element;
                break;
            }

        }
        return theDevice;
    }

    /**
     * Positions in this array are the indexes that exportTemplate and removeModbusTemplate expect.
     */
    public Xmlmodbustemplate[] getModbusTemplates() {
        return m_Document.getModbustemplates().getModbustemplateArray();
    }

    public void removeModbusTemplate(int theTemplate) {
        // The name is read before the template is removed, because assignments are matched by
        // name.
        String theName = m_Document.getModbustemplates().getModbustemplateArray(theTemplate).getName();

        AssignedtemplatesDocument.Assignedtemplates assignTmp = m_AssignDocument.getAssignedtemplates();
        if (assignTmp != null) {
            Xmlassignedtemplate[] assignedArray = assignTmp.getAssignedtemplateArray();
            if (assignedArray != null) {
                // Walking backwards keeps the indexes of entries not yet visited valid: with
                // matches at 0 and 2, removing 2 first leaves 0 unchanged.
                for (int iTmp = assignedArray.length - 1; iTmp >= 0; iTmp--) {
                    // An assignment or template with a null name never matches.
                    if (assignedArray[iTmp].getTemplatename() != null && theName != null) {
                        if (assignedArray[iTmp].getTemplatename().equals(theName)) {
                            assignTmp.removeAssignedtemplate(iTmp);
                        }
                    }
                }

            }
        }

        m_Document.getModbustemplates().removeModbustemplate(theTemplate);

        m_ChangeSupport.firePropertyChange(DEVICETEMPLATE_PROPERTY, 0, 1);
    }

    /**
     * Appends an empty template to the live document and returns it so the caller can fill it in;
     * it is stored only by a later save.
     */
    public Xmlmodbustemplate addModbusTemplate() {

        Xmlmodbustemplate theTemplate = m_Document.getModbustemplates().addNewModbustemplate();

        m_ChangeSupport.firePropertyChange(DEVICETEMPLATE_PROPERTY, 0, 1);

        return theTemplate;
    }

    public void saveModbusTemplates() throws IOException {
        // Listeners are notified before the document is written.
        m_ChangeSupport.firePropertyChange(DEVICETEMPLATE_PROPERTY, 0, 1);

        StringWriter theWriter = new StringWriter();
        m_Document.save(theWriter);
        m_Project.getDatabase()
                .getPluginConfiguration(PLUGINID)
                .writeConfiguration(CONFIGTEMPLATE, theWriter.toString());

        // The assignments document is always written after the templates, so both keys are stored
        // by one call.
        saveTemplateAssignments();
    }

    /**
     * Reloads only the templates, which fires the event and notifies devices; in-memory assignment
     * changes are kept.
     */
    public void discardTemplateChanges() throws StorageException {
        loadModbusTemplates();
    }

    /**
     * Writes the assignments without firing an event.
     */
    public void saveTemplateAssignments() throws IOException {
        StringWriter theWriter = new StringWriter();
        m_AssignDocument.save(theWriter);
        m_Project.getDatabase()
                .getPluginConfiguration(PLUGINID)
                .writeConfiguration(CONFIGASSIGN, theWriter.toString());
    }

    /**
     * 
     * @param aDeviceId
     * @return null if no Template
     */
    public Xmlmodbustemplate getDeviceTemplate(int aDeviceId) {

        Xmlmodbustemplate theTmpTemlate = null;
        Xmlassignedtemplate theAssignedTemplate = null;
        // The loop does not break, so if several entries carry this device id the last one wins.
        for (Xmlassignedtemplate assigned : m_AssignDocument.getAssignedtemplates().getAssignedtemplateArray()) {

            if (assigned.getDevid() == aDeviceId) {
                theAssignedTemplate = assigned;
            }
        }

        if (theAssignedTemplate != null) {
            String tmpTemplateName = theAssignedTemplate.getTemplatename();
            // Likewise the last template whose name equals the assigned name is returned; null
            // when no assignment or no template matches.
            for (Xmlmodbustemplate theAvailTemplate : m_Document.getModbustemplates().getModbustemplateArray()) {

                if (theAvailTemplate.getName() != null && tmpTemplateName != null) {
                    if (theAvailTemplate.getName().equals(tmpTemplateName)) {
                        theTmpTemlate = theAvailTemplate;
                    }
                }
            }
        }
        return theTmpTemlate;
    }

    /**
     * Only the first entry for aDeviceId is changed: a null template removes it, otherwise its
     * template name is replaced. With no entry and a non-null template a new one is added. Nothing
     * is stored and no event is fired.
     */
    public void setDeviceTemplate(int aDeviceId, Xmlmodbustemplate aTemplate) {
        Xmlassignedtemplate theFoundAssignedTemplate = null;
        int indexToDelete = 0;
        AssignedtemplatesDocument.Assignedtemplates assignedtemplates = m_AssignDocument.getAssignedtemplates();
        for (int iTmp = 0; iTmp < assignedtemplates.getAssignedtemplateArray().length; iTmp++) {
            Xmlassignedtemplate xmlassignedtemplate = assignedtemplates.getAssignedtemplateArray()[iTmp];

            if(xmlassignedtemplate.getDevid() == aDeviceId) {
                theFoundAssignedTemplate = xmlassignedtemplate;
                indexToDelete = iTmp;
                if (aTemplate == null) {
                    //when no template then remove entry
                    m_AssignDocument.getAssignedtemplates().removeAssignedtemplate(indexToDelete);
                } else {
                    //replace template name
                    xmlassignedtemplate.setTemplatename(aTemplate.getName());
                }
                // Stops right after the change, so the array from the removal step is not read
                // again.
                break;
            } 
        }
        // A null template with no existing entry changes no assignment; the device below still
        // gets null.
        if (aTemplate != null && theFoundAssignedTemplate == null) {
            //there is no assignement
            Xmlassignedtemplate addNewAssignedtemplate = assignedtemplates.addNewAssignedtemplate();
            addNewAssignedtemplate.setDevid(aDeviceId);
            addNewAssignedtemplate.setTemplatename(aTemplate.getName());
        } 
        
        // The device gets the template object directly, independent of the assignments document.
        DeviceInformation deviceInfo = getDevice(aDeviceId);

        ((Device) deviceInfo.getDevice()).setXMLTemplate(aTemplate);
    }

    /**
     * Listener methods lock this instance around the change-support call; named listeners only
     * receive events with that name, which here is always DEVICETEMPLATE_PROPERTY.
     */
    public void removePropertyChangeListener(String aName, PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.removePropertyChangeListener(aName, aListener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.removePropertyChangeListener(aListener);
        }
    }

    public void addPropertyChangeListener(String aName, PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.addPropertyChangeListener(aName, aListener);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.addPropertyChangeListener(aListener);
        }
    }

    /**
     * Builds a fresh instance that reloads both documents from storage, so unsaved edits of this
     * instance are not carried over, and loading again pushes templates into devices and notifies
     * them.
     */
    public ModbusTemplateConfig getDuplicate() {
        return new ModbusTemplateConfig(m_Project);
    }

    /**
     * Overwrites the target's version, registers, function code, value list and format; the source
     * is not changed.
     */
    public static void copyValuePacket(Xmlmodbusvaluepacket fromValuePacket, Xmlmodbusvaluepacket toValuePacket) {
        toValuePacket.setVersion(1);
        toValuePacket.setStartregister(fromValuePacket.getStartregister());
        toValuePacket.setRegistercount(fromValuePacket.getRegistercount());
        toValuePacket.setModbusfunctioncode(fromValuePacket.getModbusfunctioncode());
        // Only the text of the source value list is taken; the new list always gets version 0
        // whatever the source had.
        Xmlmodbusvaluelist createEmptyValueList = Xmlmodbusvaluelist.Factory.newInstance();
        createEmptyValueList.setStringValue(fromValuePacket.getModbusvalues().getStringValue());
        createEmptyValueList.setVersion(0);
        toValuePacket.setModbusvalues(createEmptyValueList);
        // A source without a value format gets HIGH_WORD_HIGH_BYTE, the same default
        // createEmptyValuePacket uses.
        if (fromValuePacket.getValueformat() != null) {
            toValuePacket.setValueformat(fromValuePacket.getValueformat());
        } else {
            toValuePacket.setValueformat(ValueformatType.HIGH_WORD_HIGH_BYTE);
        }


    }

    /**
     * Defaults for a new packet: version 1, HIGH_WORD_HIGH_BYTE, function code 3 (Read Holding
     * Registers in Modbus) and an empty value list; start register and register count are left
     * unset.
     */
    public static Xmlmodbusvaluepacket createEmptyValuePacket() {
        Xmlmodbusvaluepacket theValuePacket = Xmlmodbusvaluepacket.Factory.newInstance();
        theValuePacket.setVersion(1);
        theValuePacket.setValueformat(ValueformatType.HIGH_WORD_HIGH_BYTE);
        theValuePacket.setModbusfunctioncode((short) 3);
        Xmlmodbusvaluelist theValueList = Xmlmodbusvaluelist.Factory.newInstance();
        theValueList.setVersion(0);
        theValuePacket.setModbusvalues(theValueList);
        return theValuePacket;
    }
}
