/*
 * Keeps the Modbus templates (profiles) and their assignment to device IDs in memory, loads both
 * lazily from the project database through two document wrappers, and writes them back when they
 * change. Each template is mirrored as a file named by its index in an in-memory NetBeans file
 * system, where data objects for it can be looked up. Assignments are pushed onto devices with
 * setXMLTemplate, which requires the calling thread to hold the exposed ReentrantLock; methods
 * that touch devices take that lock first and then the object monitor. Two flags make loading
 * happen once, until reload or finishDBImport resets them. Subclasses supply the project,
 * database, device manager, permission check and the follow-up after a reload.
 */
package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.profilecheck.TemplateCheckResult;
import de.telranix.pasw.device.core.modbusprofile.profilecheck.TemplateErrorState;
import de.telranix.pasw.device.core.modbusprofile.profilecheck.XmlTemplateCheck;
import de.telranix.pasw.device.genericmodbus.Device;
import de.telranix.pasw.device.genericmodbus.persistencetools.AssignmentDocumentWrapper;
import de.telranix.pasw.device.genericmodbus.persistencetools.ProfileDocumentWrapper;
import de.telranix.pasw.device.genericmodbus.projectsettingsdeclare.IModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;
import de.telranix.pasw.device.genericmodbus.templates.tools.TemplateTools;
import de.telranix.pasw.extdevices.security.ModbusProfilePermission;
import de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.xmlbeans.XmlException;
import org.netbeans.api.project.Project;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

/**
 * Hilfsklasse zum Verwalten und Persistenz der Templates und der Zuweisung
 * Jede Template ist eine FileObject mit geladener XML-Struktur und Mappings
 */
public abstract class AbstractModbusTemplateConfig implements IModbusTemplateConfig {

    private static final Logger LOG = Logger.getLogger(ModbusTemplateConfig.class.getName());

    private static final String DIR_TEMPLATES = "templates";
    private static final String DIR_GENERICMODBUS = "genericmodbus";
    /**
     * Resolves to "genericmodbus/templates", the folder that assureTemplatesLoaded and reloadAll
     * find again with findResource.
     */
    private static final String PATH_TEMPLATES = String.format("%s/%s", DIR_GENERICMODBUS, DIR_TEMPLATES);

    private static final String TEMPLATEDEFAULTPREFIX = "template ";
    /**
     * Matches a whole name made of "template", one space, optional extra whitespace and digits,
     * ignoring case, and captures the digits; e.g. "Template 7" and "template   12" match, while
     * "template7" and "template 7a" do not.
     */
    private static final Pattern PATTERN_EXTRACT_INDEX = Pattern.compile(String.format("\\A%s\\s*(\\d+)\\z", TEMPLATEDEFAULTPREFIX), Pattern.CASE_INSENSITIVE);

    /**
     * Null until first loaded; once set, loadTemplatesDocument reuses this wrapper and reloads it
     * in place. Only finishDBImport sets it back to null.
     */
    private ProfileDocumentWrapper m_ProfilesDocument = null;
    private AssignmentDocumentWrapper m_AssignDocument = null;
    private final FileSystem m_FileSystem = FileUtil.createMemoryFileSystem();
    /**
     * Next free template file index and base for default names: starts as the template count, is
     * raised to one past the highest number found in a default "template N" name, and is
     * incremented by each appended template.
     */
    private int m_MaxIndex = 0;
    /**
     * Set by the first assureTemplatesLoaded before loading starts, so a failed load is not
     * retried until a reload clears the flag.
     */
    private final AtomicBoolean m_ProfilesLoaded = new AtomicBoolean(false);
    private final AtomicBoolean m_AssignmentsLoaded = new AtomicBoolean(false);
    /**
     * Loaded templates in document order; saveModbusTemplate and the assignment scans compare
     * entries by identity.
     */
    private final List<Xmlmodbustemplate> m_Templates;
    /**
     * Device ID to assigned template; an unassigned device has no entry here rather than a null
     * value.
     */
    private final Map<Integer, Xmlmodbustemplate> m_Assignments;
    /**
     * Guards device updates: setDeviceTemplate(Integer, ...) checks that the current thread holds
     * it. getDevicesAndTemplateLock hands it out so callers can hold it across several calls.
     */
    private final ReentrantLock m_Lock = new ReentrantLock();

    /**
     * Creates the empty genericmodbus/templates folder in the fresh memory file system; a failure
     * is only logged.
     */
    public AbstractModbusTemplateConfig() {
        m_Templates = new ArrayList<>(10);
        m_Assignments = new HashMap<>(10);
        FileObject root = m_FileSystem.getRoot();
        try {
            CreateTemplatesFolderAction action = new CreateTemplatesFolderAction(root);
            m_FileSystem.runAtomicAction(action);
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "error initializing filesystem", ex);
        }
    }

    public Lock getDevicesAndTemplateLock() {
        return m_Lock;
    }

    /**
     * Called before any device receives a template, because device state may only change while
     * m_Lock is held.
     */
    private void assertLockIsHeld() {
        if (!m_Lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Do not access ModBusTemplateConfig without prio calls to getLock().lock!");
        }
    }

    public FileObject getTemplatesRoot() {
        // Walks down the two folder levels that the constructor created.
        return m_FileSystem.getRoot().getFileObject(DIR_GENERICMODBUS).getFileObject(DIR_TEMPLATES);
    }

    /**
     * Only the thread that flips the flag from false to true runs the load; every later call
     * returns at once.
     */
    public synchronized void assureTemplatesLoaded() {
        if (m_ProfilesLoaded.compareAndSet(false, true)) {

            try {
                // Load errors are only logged, and the mirrored files are then built from whatever
                // m_Templates holds, which may be empty.
                loadModbusTemplates();
            } catch (StorageException ex) {
                LOG.log(Level.SEVERE, "error loading modbus templates", ex);
            }
            FileObject templatesFO = m_FileSystem.findResource(PATH_TEMPLATES);

            // Files are numbered by position in name order, not document order: templates named
            // "b" and "a" become 0.template for "a" and 1.template for "b".
            Xmlmodbustemplate[] sorttemplates = getSortedTemplates(m_Templates);
            for (int i = 0; i < sorttemplates.length; i++) {
                Xmlmodbustemplate template = sorttemplates[i];
                try {
                    // An existing file with the same index is reused and only its attributes are
                    // replaced.
                    CreateTemplateFOAction action = new CreateTemplateFOAction(templatesFO, template, i, getProject());
                    m_FileSystem.runAtomicAction(action);
                } catch (IOException ex) {
                    LOG.log(Level.SEVERE, "error adding template to filesystem", ex);
                }

            }
        }

    }

    @Override
    public Set<ModbusTemplateDataObject> getAvailTemplates() {
        // Collects the data objects of the mirrored files in the order the folder returns them;
        // other kinds of data object are skipped, and lookup failures are logged and skipped.
        Set<ModbusTemplateDataObject> result;
        synchronized (this) {
            assureTemplatesLoaded();
            FileObject[] children = getTemplatesRoot().getChildren();
            result = new LinkedHashSet<>(children.length);
            for (FileObject fo : children) {
                DataObject dobj;
                try {
                    dobj = DataObject.find(fo);
                    if (dobj instanceof ModbusTemplateDataObject) {
                        result.add((ModbusTemplateDataObject) dobj);
                    }
                } catch (DataObjectNotFoundException ex) {
                    LOG.log(Level.SEVERE, "error retrieving template", ex);
                }
            }
        }
        return result;
    }

    private ProfileDocumentWrapper loadTemplatesDocument() throws StorageException, XmlException {
        // Reusing the existing wrapper lets a reload refresh it in place; a new wrapper is made
        // only when none exists yet.
        ProfileDocumentWrapper result = Optional.ofNullable(m_ProfilesDocument).orElseGet(() -> {
            return new ProfileDocumentWrapper();
        });
        result.loadTemplatesDocument(getDataBase());

        return result;
    }

    /**
     * Sorts a copy by name with String.compareTo, so the order is case-sensitive and the list
     * passed in keeps its own order.
     */
    private static Xmlmodbustemplate[] getSortedTemplates(List<Xmlmodbustemplate> templates) {
        Xmlmodbustemplate[] result = templates.toArray(new Xmlmodbustemplate[templates.size()]);
        Arrays.sort(result, (template1, template2) -> {
            return template1.getName().compareTo(template2.getName());
        });
        return result;
    }

    private void loadModbusTemplates() throws StorageException {
        synchronized (this) {
            try {
                // Clearing first means a failed document load leaves the list empty rather than
                // stale.
                m_Templates.clear();
                // The database is read here only when no document is held; reloadAll relies on the
                // document that reload() has just refreshed.
                if (m_ProfilesDocument == null) {
                    m_ProfilesDocument = loadTemplatesDocument();
                }
                m_Templates.addAll(m_ProfilesDocument.getModbusTemplateList());
                m_Templates.stream().forEach(this::checkAndLogTemplateErrors);
                // Starting from the count keeps new indexes beyond the files 0..n-1; e.g. 3
                // templates, one of them named "template 5", give 3 here and 6 after
                // calcNextTemplateNameIndex.
                m_MaxIndex = m_Templates.size();
                calcNextTemplateNameIndex();
            } catch (XmlException ex) {
                LOG.log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Problems are only logged and the template is still loaded; newlines in the report become " ;
     * " so each template yields a single log line.
     */
    private void checkAndLogTemplateErrors(Xmlmodbustemplate template) {
        Set<TemplateErrorState<Xmlmodbusvaluepacket>> errors = new XmlTemplateCheck(template).checkTemplate();
        TemplateCheckResult checkResult = new TemplateCheckResult(errors);
        Optional<String> errText = checkResult.getLogErrorText();
        if (errText.isPresent()) {
            Logger.getLogger(AbstractModbusTemplateConfig.class.getName()).log(Level.SEVERE, String.format("error in modbus profile \"%s\" : %s", template.getName(),
                    errText.orElse("").replace("\n", " ; ")));
        }

    }

    private void calcNextTemplateNameIndex() {
        for (Xmlmodbustemplate template : m_Templates) {
            Matcher matcher = PATTERN_EXTRACT_INDEX.matcher(template.getName());
            if (matcher.matches()) {
                String indexString = matcher.group(1);
                try {
                    int index = Integer.parseInt(indexString);
                    // One past the highest default number, so the next default name and file index
                    // cannot clash with it.
                    m_MaxIndex = Math.max(m_MaxIndex, index + 1);
                } catch (NumberFormatException _ex) {
                    // Index nicht als int darstellbar, Name wird ignoriert
                }
            }
        }
    }

    private AssignmentDocumentWrapper loadAssignmentDocument() throws StorageException, XmlException {
        AssignmentDocumentWrapper result = Optional.ofNullable(m_AssignDocument).orElseGet(() -> {
            return new AssignmentDocumentWrapper();
        });
        result.loadAssignmentDocument(getDataBase());
        return result;
    }

    /**
     * Templates are loaded before assigning because assignments refer to templates by name. If the
     * document cannot be read, nothing is assigned and the flag stays set.
     */
    private synchronized void assureAssignmentsLoaded() {
        if (m_AssignmentsLoaded.compareAndSet(false, true)) {
            if (m_AssignDocument == null) {
                try {
                    m_AssignDocument = loadAssignmentDocument();
                } catch (StorageException | XmlException ex) {
                    LOG.log(Level.SEVERE, "error loading assignments", ex);
                }
            }
            if (m_AssignDocument != null) {
                assureTemplatesLoaded();
                assignTemplates();
            }
        }
    }

    private void assignTemplates() {
        // Indexes the templates by name; when two share a name, the later one in the list wins.
        Map<String, Xmlmodbustemplate> templatemap = new HashMap<>(10);
        m_Templates.stream().forEach((Xmlmodbustemplate template) -> {
            Xmlmodbustemplate xmlmodbustemplate = templatemap.put(template.getName(), template);
        });
        List<Xmlassignedtemplate> assignmentList = m_AssignDocument.getAssignments();
        for (Xmlassignedtemplate assign : assignmentList) {
            // An assignment naming an unknown template is not kept in m_Assignments, yet its
            // device still receives null below, which clears any template it had.
            Xmlmodbustemplate template = templatemap.get(assign.getTemplatename());
            if (template != null) {
                m_Assignments.put(assign.getDevid(), template);
            }
            setDeviceTemplate(assign.getDevid(), template);
        }
    }

    /**
     * Writes the whole map, and does nothing before the assignment document has been loaded.
     */
    public void saveTemplateAssignments() throws IOException {
        synchronized (this) {
            if (m_AssignDocument != null) {
                m_AssignDocument.saveAssignmentDocument(getDataBase(), m_Assignments);
            }

        }
    }

    /**
     * Returns null when the device manager is not licensed; that case is logged as a warning.
     */
    private DeviceInformation getDevice(int deviceId) {
        DeviceInformation result = null;
        try {
            IDBDeviceManager devManager = getDeviceManager();
            result = devManager.getDevice(deviceId);
        } catch (NotLicensedException ex) {
            LOG.log(Level.WARNING, null, ex);
        }
        return result;
    }

    @Override
    public List<Xmlmodbustemplate> getModbusTemplates() {
        synchronized (this) {
            assureTemplatesLoaded();
            // Returns a copy so callers cannot change the internal list.
            return new ArrayList<>(m_Templates);
        }
    }

    @Override
    public Collection<String> getProfileNames() {
        Collection<String> result;
        // Reads only files that are already mirrored and does not trigger loading itself.
        synchronized (this) {
            FileObject[] children = getTemplatesRoot().getChildren();
            result = new ArrayList<>(children.length);
            for (FileObject fo : children) {
                DataObject dobj;
                try {
                    dobj = DataObject.find(fo);
                    if (dobj instanceof ModbusTemplateDataObject) {
                        result.add(((ModbusTemplateDataObject) dobj).getProfileName());
                    }
                } catch (DataObjectNotFoundException ex) {
                    LOG.log(Level.SEVERE, "error retrieving profile name", ex);
                }
            }
        }
        return result;
    }

    @Override
    public void removeModbusTemplate(Xmlmodbustemplate template) throws IOException {
        // The lock order used throughout is m_Lock first, then this object's monitor.
        Lock lock = getDevicesAndTemplateLock();
        lock.lock();
        try {
            synchronized (this) {
                assureTemplatesLoaded();
                assureAssignmentsLoaded();
                boolean assignchange = false;
                // assignments ggf. anpassen
                List<Integer> removeIDs = new ArrayList<>(m_Assignments.size());
                // IDs are collected first and removed after the loop, because removing while
                // iterating entrySet would throw ConcurrentModificationException.
                for (Map.Entry<Integer, Xmlmodbustemplate> entry : m_Assignments.entrySet()) {
                    if (entry.getValue() == template) {
                        removeIDs.add(entry.getKey());
                        // Becomes true if at least one assigned device was found and reset.
                        assignchange |= setDeviceTemplate(entry.getKey(), null);
                    }
                }
                if (!removeIDs.isEmpty()) {
                    for (Integer removeID : removeIDs) {
                        m_Assignments.remove(removeID);
                    }
                }
                m_Templates.remove(template);
                // Saving the templates also saves the assignments whenever their document is
                // loaded, so the save below repeats that write when devices were reset.
                saveModbusTemplates();
                if (assignchange) {
                    saveTemplateAssignments();
                }
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Speichert die aktuellen Assignments und/oder Profile in der ODB
     *
     */
    private void saveModbusTemplates() throws IOException {
        // Only the documents that have been loaded are written, templates before assignments.
        synchronized (this) {
            if (m_ProfilesDocument != null) {
                m_ProfilesDocument.saveTemplatesDocument(getDataBase(), m_Templates);
            }
            if (m_AssignDocument != null) {
                saveTemplateAssignments();
            }
        }

    }

    @Override
    public void saveModbusTemplate(Xmlmodbustemplate savetemplate) throws IOException {
        synchronized (this) {
            assureTemplatesLoaded();
            boolean found = false;
            // Identity, not equality, decides whether the template is new, so an equal but
            // distinct object is appended.
            for (Xmlmodbustemplate template : m_Templates) {
                if (template == savetemplate) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                m_Templates.add(savetemplate);
            }
            saveModbusTemplates();
        }
    }

    protected abstract Project getProject();

    protected abstract IDatabase getDataBase();

    protected abstract IDBDeviceManager getDeviceManager() throws NotLicensedException;

    /**
     * Takes the DeviceInformation from the device's lookup, which must carry one.
     */
    public Xmlmodbustemplate getDeviceTemplate(Device device) {
        return getDeviceTemplate((DeviceInformation) device.getLookup().lookup(DeviceInformation.class));

    }

    @Override
    public Xmlmodbustemplate getDeviceTemplate(DeviceInformation devinfo) {
        Lock lock = getDevicesAndTemplateLock();
        lock.lock();
        try {
            synchronized (this) {
                assureTemplatesLoaded();
                assureAssignmentsLoaded();
                // Null when the device has no assignment.
                return m_Assignments.get(devinfo.getDeviceId());
            }
        } finally {
            lock.unlock();
        }

    }

    @Override
    public void setDeviceTemplate(DeviceInformation devinfo, Xmlmodbustemplate template) throws IOException {
        Lock lock = getDevicesAndTemplateLock();
        lock.lock();
        try {
            synchronized (this) {
                assureAssignmentsLoaded();
                // A null template unassigns the device.
                if (template == null) {
                    m_Assignments.remove(devinfo.getDeviceId());
                } else {
                    m_Assignments.put(devinfo.getDeviceId(), template);
                }
                // The device is updated while the same lock is held, and then the full assignment
                // map is saved.
                assertLockIsHeld();
                ((Device) devinfo.getDevice()).setXMLTemplate(template);
                saveTemplateAssignments();
            }
        } finally {
            lock.unlock();
        }
        // Runs after both locks are released, and only if saving succeeded, because an IOException
        // skips it.
        ModbusTemplateData.clearCache(devinfo);

    }

    @Override
    public DataObject addNewTemplate() throws IOException {
        synchronized (this) {
            assureTemplatesLoaded();
            Xmlmodbustemplate template = TemplateTools.createNewTemplate();
            // The default name uses m_MaxIndex + 1 while the file gets index m_MaxIndex; e.g.
            // m_MaxIndex 6 gives the name "template 7" stored in 6.template.
            template.setName(String.format("template %d", m_MaxIndex + 1));
            return appendNewTemplate(template);
        }
    }

    @Override
    public DataObject appendNewTemplate(Xmlmodbustemplate template) throws IOException {
        DataObject ret = null;
        try {
            // A denied creation is written to the failsafe security log and reported to the caller
            // as an IOException.
            checkPermission(ModbusProfilePermission.CREATE);
            ret = appendNewTemplateSecured(template);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException(ex);
        }
        return ret;
    }

    protected abstract void checkPermission(IProjectPermissionDescriptor descriptor) throws AuthorizationException;

    private DataObject appendNewTemplateSecured(Xmlmodbustemplate template) throws IOException {
        synchronized (this) {
            DataObject result = null;
            FileObject templatesFO = getTemplatesRoot();
            try {
                // Index m_MaxIndex lies past every file created at load time.
                CreateTemplateFOAction action = new CreateTemplateFOAction(templatesFO, template, m_MaxIndex, getProject());
                m_FileSystem.runAtomicAction(action);
                FileObject templateFO = action.getTemplateFO();
                DataObject dobj = DataObject.find(templateFO);
                // The new object is marked as new before it is saved through the SaveCookie in its
                // lookup.
                if (dobj instanceof ModbusTemplateDataObject) {
                    ((ModbusTemplateDataObject) dobj).setIsNew();
                }

                ((SaveCookie) dobj.getLookup().lookup(SaveCookie.class)).save();
                result = dobj;
            } catch (IOException ex) {
                // On failure m_MaxIndex is not advanced, so the next attempt reuses the same
                // index.
                throw new IOException("error creating entry in 'genericmodbus/templates'!", ex);
            }
            m_MaxIndex++;
            return result;

        }

    }

    /**
     * Prüft, ob das gegebene Template in Gebrauch ist; Falls ja wird eine
     * Liste der betroffenen Devices geliefert, sonst eine leere Liste
     *
     * @param template Das zu pürfende Template
     * @return eventuell eine Liste der betroffenen DeviceInformations
     */
    @Override
    public List<DeviceInformation> checkAssignment(Xmlmodbustemplate template) {

        Lock lock = getDevicesAndTemplateLock();
        lock.lock();
        try {
            synchronized (this) {
                assureTemplatesLoaded();
                assureAssignmentsLoaded();
                List<DeviceInformation> result = new ArrayList<>(10);
                // containsValue is a quick check by equals; the loop then picks entries by
                // identity.
                if (m_Assignments.containsValue(template)) {
                    for (Map.Entry<Integer, Xmlmodbustemplate> entry : m_Assignments.entrySet()) {
                        if (entry.getValue() == template) {
                            // Null when the device manager is not licensed, and that null is still
                            // added to the result.
                            DeviceInformation devInfo = getDevice(entry.getKey());
                            result.add(devInfo);
                        }
                    }
                }
                return result;
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Nach dem Datenbankimport werden die IDs der Devices neu vergeben; deshalb
     * werden Profile und Assignments neu geladen, die Assignments auf die neuen
     * IDs umgesetzt, an den Devices gesetzt und gespeichert.
     *
     * @param devIds Map der alten auf die neuen Device-IDs
     */
    void finishDBImport(Map<Integer, Integer> devIds) {
        Lock lock = getDevicesAndTemplateLock();
        lock.lock();
        try {
            synchronized (this) {
                // Clearing the flags, collections and documents forces both documents to be read
                // fresh from the database.
                m_ProfilesLoaded.set(false);
                m_AssignmentsLoaded.set(false);
                m_Templates.clear();
                m_Assignments.clear();
                m_ProfilesDocument = null;
                m_AssignDocument = null;
                assureTemplatesLoaded();
                // Loading already applies the templates to devices under the old IDs.
                // updateAssignment applies them again under the new ones and resets the devices
                // whose old ID is no longer assigned.
                assureAssignmentsLoaded();
                // Snapshot of the old IDs, needed by updateAssignment to reset devices that lose
                // their assignment.
                Set<Integer> prevAssignedDevices = new HashSet<>(m_Assignments.keySet());
                convertAssignMap(devIds);
                updateAssignment(prevAssignedDevices);
                try {
                    // Saves the map under the new IDs; a failure is only logged.
                    saveTemplateAssignments();
                } catch (IOException ex) {
                    LOG.log(Level.SEVERE, "error saving assignments", ex);
                }
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Rewrites keys from old to new IDs, dropping entries whose old ID is missing from devIds;
     * e.g. {3→A, 7→B} with devIds {3→10} becomes {10→A}. Iterating a copy allows removing from
     * m_Assignments inside the loop.
     */
    private void convertAssignMap(Map<Integer, Integer> devIds) {
        Map<Integer, Xmlmodbustemplate> assignMap = new HashMap<>(m_Assignments);
        Map<Integer, Xmlmodbustemplate> newAssignMap = new HashMap<>(m_Assignments.size());
        for (Map.Entry<Integer, Xmlmodbustemplate> entry : assignMap.entrySet()) {

            int oldDevId = entry.getKey();
            Xmlmodbustemplate template = m_Assignments.remove(oldDevId);
            Integer newDevId = devIds.get(oldDevId);
            if (newDevId != null) {
                newAssignMap.put(newDevId, template);
            }
        }
        m_Assignments.clear();
        m_Assignments.putAll(newAssignMap);
    }

    /**
     * Re-reads both documents into their wrappers and picks the smallest reload needed: changed
     * profiles reload everything, otherwise changed assignments reload only those, otherwise
     * nothing.
     */
    public void reload() {
        Lock lock = getDevicesAndTemplateLock();
        lock.lock();
        try {
            synchronized (this) {
                try {
                    m_ProfilesDocument = loadTemplatesDocument();
                    m_AssignDocument = loadAssignmentDocument();
                    ReloadType reloadType;
                    if (m_ProfilesDocument.hasConfigChangedExternally()) {
                        reloadType = ReloadType.RELOAD_ALL;
                    } else if (m_AssignDocument.hasConfigChangedExternally()) {
                        reloadType = ReloadType.RELOAD_ASSIGN;
                    } else {
                        reloadType = ReloadType.RELOAD_NONE;
                    }
                    // RELOAD_NONE has no case and goes straight to doAfterReload, which runs for
                    // every type but not after a load error.
                    switch (reloadType) {
                        case RELOAD_ALL:
                            reloadAll();
                            break;
                        case RELOAD_ASSIGN:
                            reloadOnlyAssignments();
                            break;
                    }
                    doAfterReload(reloadType);
                } catch (StorageException | XmlException ex) {
                    LOG.log(Level.SEVERE, "error while reloading settings", ex);
                }

            }
        } finally {
            lock.unlock();
        }
    }

    protected abstract void doAfterReload(ReloadType reloadType);

    /**
     * The assignment document was just refreshed by reload(), so assureAssignmentsLoaded reuses it
     * instead of reading again.
     */
    private void reloadOnlyAssignments() {
        m_AssignmentsLoaded.set(false);
        // IDs assigned before the reload, kept so that devices which lost their template can be
        // reset.
        Set<Integer> prevAssignedDevices = m_Assignments.keySet().stream().collect(Collectors.toSet());
        m_Assignments.clear();
        assureAssignmentsLoaded();
        updateAssignment(prevAssignedDevices);

    }

    private void reloadAll() {
        m_ProfilesLoaded.set(false);
        m_AssignmentsLoaded.set(false);

        m_Templates.clear();
        Set<Integer> prevAssignedDevices = m_Assignments.keySet().stream().collect(Collectors.toSet());
        m_Assignments.clear();
        assureTemplatesLoaded();
        assureAssignmentsLoaded();

        updateAssignment(prevAssignedDevices);

        try {

            // Deletes index files past the new template count; e.g. 5 files and 3 templates remove
            // 3.template and 4.template, while files 0 to 2 were reused above with new attributes.
            FileSystem.AtomicAction deleteAction = new DeleteExcludedFOAction(m_FileSystem.findResource(PATH_TEMPLATES), m_Templates);
            m_FileSystem.runAtomicAction(deleteAction);

        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "error removing externally removed templates", ex);
        }
        m_FileSystem.getRoot().refresh();

    }

    /**
     * Es erfolgt ein Reload von Assignments und/oder Profilen, deshalb müssen
     * die Devices mit den Assignments aktualisiert werden Dabei müssen die bei
     * Einlesen der neuen Assignments die für jetzt nicht mehr assignten Devices
     * berücksichtigt werden, die bei einem vorangegangenen assigned waren
     * (prevAssignedDevices)
     *
     * @param prevAssignedDevices Set aller zuvor bereits zugewiesenen
     * Device-IDs
     */
    private void updateAssignment(Set<Integer> prevAssignedDevices) {

        // E.g. previously {3, 7}, now {3→A, 9→B}: devices 3 and 9 get their templates, 3 leaves
        // the set, and 7 is reset to null and dropped.
        Set<Integer> unassignedDevices = new HashSet<>(prevAssignedDevices);
        for (Map.Entry<Integer, Xmlmodbustemplate> entry : m_Assignments.entrySet()) {
            Integer devId = entry.getKey();
            Xmlmodbustemplate template = entry.getValue();
            setDeviceTemplate(devId, template);
            if (template != null) {
                unassignedDevices.remove(entry.getKey());
            }
        }
        unassignedDevices.
                stream().
                forEach(devId -> {
                    setDeviceTemplate(devId, null); // SetToNull und anschließend aus Assignments löschen
                    m_Assignments.remove(devId);
                });

    }

    /**
     * Pushes a template or null onto the device with that ID and returns true; returns false
     * without any change when the ID yields no DeviceInformation, no device, or a device that is
     * not a generic Modbus Device. Callers must hold m_Lock.
     */
    private boolean setDeviceTemplate(Integer devId, Xmlmodbustemplate template) {

        return Optional.ofNullable(getDevice(devId))
                .map(devInfo -> devInfo.getDevice())
                .map(iDev -> iDev instanceof Device ? (Device) iDev : null)
                .map((Device device) -> {
                    assertLockIsHeld();
                    device.setXMLTemplate(template);
                    return true;
                }).orElse(false);
    }

    /**
     * Deletes mirrored files whose numeric name is at or beyond the template count; copying the
     * list fixes that count when the action is built.
     */
    private class DeleteExcludedFOAction implements FileSystem.AtomicAction {

        private final FileObject m_TemplatesFO;
        private final List<Xmlmodbustemplate> m_Templates;

        private DeleteExcludedFOAction(FileObject templatesFO, List<Xmlmodbustemplate> templates) {
            m_TemplatesFO = templatesFO;
            m_Templates = new ArrayList<>(templates);
        }

        @Override
        public void run() throws IOException {
            List<FileObject> toDelete = new ArrayList<>(m_TemplatesFO.getChildren().length);
            for (FileObject fobj : m_TemplatesFO.getChildren()) {
                // Every child must be named "<number>.template"; any other name makes parseInt
                // throw NumberFormatException.
                int index = Integer.parseInt(fobj.getName().replace(".template", ""));
                if (index >= m_Templates.size()) {
                    toDelete.add(fobj);
                }
            }
            // Deletion happens after the scan so the folder does not change while its children are
            // being walked.
            for (FileObject fobj : toDelete) {
                fobj.delete();
            }
        }
    }

    /**
     * Creates or reuses "<index>.template" and attaches the template, the project and this config
     * to it as file attributes.
     */
    private class CreateTemplateFOAction implements FileSystem.AtomicAction {

        private final FileObject m_TemplatesFO;
        private final Xmlmodbustemplate m_Template;
        private final int m_Index;
        private FileObject m_TemplateFO;
        private final Project m_Project;

        private CreateTemplateFOAction(FileObject templatesFO, Xmlmodbustemplate template, int index, Project project) {
            m_TemplatesFO = templatesFO;
            m_Template = template;
            m_Index = index;
            m_TemplateFO = null;
            m_Project = project;
        }

        @Override
        public void run() throws IOException {
            String fobjName = String.format("%d.template", m_Index);
            FileObject templateFOTemp = m_TemplatesFO.getFileObject(fobjName);
            FileObject templateFO = templateFOTemp == null ? m_TemplatesFO.createData(fobjName) : templateFOTemp;
            templateFO.setAttribute("XmlTemplate", m_Template);
            templateFO.setAttribute("Project", m_Project);
            templateFO.setAttribute("TemplateConfig", AbstractModbusTemplateConfig.this);
            m_TemplateFO = templateFO;
        }

        /**
         * Null until run has completed.
         */
        public FileObject getTemplateFO() {
            return m_TemplateFO;
        }
    }

    /**
     * Static because it needs nothing from the outer instance; the constructor runs it once.
     */
    private static class CreateTemplatesFolderAction implements FileSystem.AtomicAction {

        private final FileObject m_Root;

        private CreateTemplatesFolderAction(FileObject root) {
            m_Root = root;
        }

        @Override
        public void run() throws IOException {
            m_Root.createFolder(DIR_GENERICMODBUS).createFolder(DIR_TEMPLATES);
        }
    }

}
