/*
 * Keeps one virtual KPI device in the project database for each .kpi file, with a .meta file of
 * the same name storing that device's id. A change to a .kpi file, or to its KpiVersion attribute,
 * parses the KPI and reads or creates the .meta file. It then adds a device when the meta holds id
 * -1 or renames the existing device, and installs Groovy code generated from the KPI expression.
 * Deleting a .kpi file removes its device and .meta file, unless a .kpi of the same name whose
 * .meta already existed was created within the last second; that pair counts as a move and the
 * device is kept. Folder creation, renames and other extensions produce no action.
 */
package de.telranix.pasw.kpi.project.impl;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.extdevice.virtualcommon.exceptions.CompileFailed;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.kpi.device.impl.Device;
import de.telranix.pasw.kpi.device.impl.KPIGroovyCreator;
import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingXml;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.KpiMappingException;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbMetaKPI;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.util.lookup.Lookups;

public class KPIFilesystemListener implements FileChangeListener {

    /**
     * Attribute name whose change is handled like a content change; getVersionChangedAttribute
     * exposes it so callers can force the code to be regenerated.
     */
    private static final String KPI_VERSION_CHANGED = "KpiVersion";

    /**
     * Static, so every listener instance shares it, keyed only by file name. An entry lives one
     * second after being written, which bounds how long a create may come before the matching
     * delete and still count as a move.
     */
    private static final Cache<String, FileObject> MOVE_CACHE
            = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.SECONDS).build();

    /**
     * Device type of the virtual KPI devices
     */
    private static final String XXX_VIRTUAL_KPI = "XXXVirtualKPI";

    /**
     * Extensions are compared with FileObject.getExt, so they carry no dot.
     */
    static final String KPI_META_EXTENSION = "meta";
    static final String KPI_EXTENSION = "kpi";

    /**
     * One JAXB context for the meta type, built at class load. If building it fails, initializing
     * the class fails, not each read.
     */
    private static final JAXBContext CONTENT;
    static {
        try {
            CONTENT = JAXBContext.newInstance(JaxbMetaKPI.class);
        } catch (JAXBException ex) {
            throw new IllegalStateException("Error in JAXB KPI mapping", ex);
        }
    }

    /**
     * Serializes handleChanged per listener, so two events for a new KPI cannot both read id -1
     * and add two devices.
     */
    private final Object m_SyncHandleChanged = new Object();

    private final FileObject m_Root;
    private final Project m_Project;
    private final IJaxbKpiMappingXml m_JaxbKpiMappingXml;
    private final IDBDeviceManager m_DeviceManager;
    private final IDataManager m_DataManager;
    private final IProjectDeviceManager m_ProjectDeviceManager;

    /**
     * Resolves all collaborators once from lookups. The filesystem's lookup must hold a Project,
     * and that project must provide the KPI, device and database managers.
     */
    public KPIFilesystemListener(PluginConfigurationFS fs) {
        m_Project = fs.getFileSystemSupport().getLookup().lookup(Project.class);
        m_Root = fs.getRoot();
        IKPIManager manager = m_Project.getLookup().lookup(IKPIManager.class);
        m_JaxbKpiMappingXml = manager.getLookup().lookup(IJaxbKpiMappingXml.class);
        m_DeviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        m_DataManager = db.getDataManager(m_DeviceManager);
        m_ProjectDeviceManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
    }

    @Override
    public void fileFolderCreated(FileEvent fe) {
    }

    @Override
    public void fileDataCreated(FileEvent fe) {
        if (isKpiExt(fe)) {
            handleDataCreated(fe);
        }
    }

    @Override
    public void fileChanged(FileEvent fe) {
        if (isKpiExt(fe)) {
            handleChanged(fe);
        }
    }

    @Override
    public void fileDeleted(FileEvent fe) {
        if (isKpiExt(fe)) {
            handleDeleted(fe);
        }
    }

    @Override
    public void fileRenamed(FileRenameEvent fe) {
    }

    @Override
    public void fileAttributeChanged(FileAttributeEvent fe) {
        if (isKpiExt(fe) && KPI_VERSION_CHANGED.equals(fe.getName())) {
            handleChanged(fe);
        }
    }

    /**
     * A new .kpi whose .meta already exists is remembered, so a delete of the same name within the
     * cache lifetime does not remove the device.
     */
    private void handleDataCreated(FileEvent fe) {
        FileObject fo = fe.getFile();
        FileObject metaFileObject = getMetaFileObject(m_Root, fo.getName());
        if (metaFileObject != null) {
            MOVE_CACHE.put(extractId(fe), fo);
        }
    }

    private void handleChanged(FileEvent fe) {
        synchronized (m_SyncHandleChanged) {
            try {
                FileObject fo = fe.getFile();
                // The KPI is parsed first, so a mapping failure aborts before any meta file or
                // device is created.
                JaxbKPI jaxbKPI = readJaxbKPI(fo, m_JaxbKpiMappingXml, m_Project);

                JaxbMetaKPI jaxbMetaKPI = readOrCreateJaxbMetaKPI(m_Root, fo.getName());

                DeviceInformation deviceInformation;
                // Id -1 leads to a new device of type XXXVirtualKPI with no connection, named
                // after the KPI. Its assigned id is written back to the meta file, so later
                // changes take the else branch.
                if (jaxbMetaKPI.getDeviceId() == -1) {
                    Device d = new Device(Lookups.fixed(m_Project));
                    DeviceInformation di = new DeviceInformation();
                    di.setType(KPIFilesystemListener.XXX_VIRTUAL_KPI);
                    di.setConnectionString(ConnectionTypes.None.name());
                    di.setDevice(d);
                    di.setName(jaxbKPI.getName());

                    deviceInformation = m_DeviceManager.addDevice(di);
                    int newDeviceId = deviceInformation.getDeviceId();
                    jaxbMetaKPI.setDeviceId(newDeviceId);
                    // Looked up again because readOrCreateJaxbMetaKPI may have just created the
                    // file.
                    FileObject metaFileObject = getMetaFileObject(m_Root, fo.getName());
                    writeJaxbMetaKPI(metaFileObject, jaxbMetaKPI);
                    m_ProjectDeviceManager.reloadDevices();
                } else {
                    deviceInformation = m_DeviceManager.getDevice(jaxbMetaKPI.getDeviceId());
                    // An existing device only gets its name updated from the KPI; its id in the
                    // meta file stays.
                    deviceInformation.setName(jaxbKPI.getName());
                }
                // Runs in both branches, so every handled change regenerates the program code.
                createAndSetGroovy(deviceInformation, jaxbKPI);
            } catch (IOException | KpiMappingException | JAXBException | CompileFailed | NotLicensedException ex) {
                Logger.getLogger(KPIFilesystemListener.class.getName()).log(Level.WARNING, "Error during KPI data changed", ex);
            }
        }
    }

    private void handleDeleted(FileEvent fe) {
        // A delete that belongs to a move leaves both the device and the meta file in place.
        if (!isMoved(fe)) {
            try {
                String id = fe.getFile().getName();
                FileObject metaFileObject = getMetaFileObject(m_Root, id);
                // The device id is read before the meta file is deleted, since the meta is the
                // only link from the file name to the device.
                JaxbMetaKPI jaxbMetaKPI = readJaxbMetaKPI(metaFileObject);
                DeviceInformation deviceInformation = m_DeviceManager.getDevice(jaxbMetaKPI.getDeviceId());
                m_DataManager.deleteDevice(deviceInformation);
                metaFileObject.delete();
                m_ProjectDeviceManager.reloadDevices();
            } catch (IOException | JAXBException ex) {
                Logger.getLogger(KPIFilesystemListener.class.getName()).log(Level.WARNING, "Error during KPI data deleted", ex);
            }
        }
    }

    private static boolean isKpiExt(FileEvent fe) {
        return KPI_EXTENSION.equals(fe.getFile().getExt());
    }

    private static String extractId(FileEvent fe) {
        return fe.getFile().getName();
    }

    private static boolean isMoved(FileEvent fe) {
        // cleanUp runs first so that an expired entry is not reported. Invalidating the key means
        // only the first delete after a create counts as a move.
        MOVE_CACHE.cleanUp();
        String key = extractId(fe);
        boolean isMoved = MOVE_CACHE.getIfPresent(key) != null;
        MOVE_CACHE.invalidate(key);
        return isMoved;
    }

    private static void createAndSetGroovy(DeviceInformation deviceInformation, JaxbKPI jaxbKPI) throws IOException, CompileFailed {
        // A KPI without an expression keeps whatever code its device already has.
        if (jaxbKPI.getExpression() != null) {
            IDevice device = deviceInformation.getDevice();
            KPIGroovyCreator kpiGroovyCreator = new KPIGroovyCreator(jaxbKPI, device);
            ProgramService prgService = device.getService(ProgramService.class);
            prgService.setCode(kpiGroovyCreator.create());
            IValueDescCache valueDescCache = deviceInformation.getValueDescCache();
            valueDescCache.invalidateDescriptionCache();
            valueDescCache.resetTimeCache();
        }
    }

    private static JaxbKPI readJaxbKPI(FileObject fo, IJaxbKpiMappingXml mapping, Project p) throws IOException, KpiMappingException {
        try (BufferedReader buffer = new BufferedReader(new InputStreamReader(fo.getInputStream(), StandardCharsets.UTF_8))) {
            // Lines are joined with line feeds, so the mapping receives the file as one string.
            String strJaxbKPI = buffer.lines().collect(Collectors.joining("\n"));
            return mapping.getJaxbFrom(strJaxbKPI, p);
        }
    }

    /**
     * A missing .meta is created with a fresh JaxbMetaKPI and written at once, so the returned
     * object matches the file.
     */
    private static JaxbMetaKPI readOrCreateJaxbMetaKPI(FileObject root, String name) throws IOException, JAXBException {
        FileObject fo = getMetaFileObject(root, name);
        JaxbMetaKPI jaxbMetaKPI;
        if (fo == null) {
            FileObject createData = root.createData(name, KPI_META_EXTENSION);
            jaxbMetaKPI = new JaxbMetaKPI();
            writeJaxbMetaKPI(createData, jaxbMetaKPI);
        } else {
            jaxbMetaKPI = readJaxbMetaKPI(fo);
        }
        return jaxbMetaKPI;
    }

    /**
     * A fresh Unmarshaller per call, because JAXB unmarshallers are not thread-safe.
     * XMLStreamException is wrapped so callers handle only JAXBException.
     */
    static JaxbMetaKPI readJaxbMetaKPI(FileObject fo) throws IOException, JAXBException {
        try (InputStream in = fo.getInputStream();) {
            Unmarshaller u = CONTENT.createUnmarshaller();
            // no DTDs or external entities in meta files
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            return (JaxbMetaKPI) u.unmarshal(xif.createXMLStreamReader(in));
        } catch (XMLStreamException ex) {
            throw new JAXBException(ex);
        }
    }

    /**
     * Returns null when no .meta of that name exists in root.
     */
    static FileObject getMetaFileObject(FileObject root, String name) {
        return root.getFileObject(name, KPI_META_EXTENSION);
    }

    /**
     * A new Marshaller per call, writing the whole object to the file's output stream.
     */
    private static void writeJaxbMetaKPI(FileObject fo, JaxbMetaKPI content) throws IOException, JAXBException {
        try (OutputStream out = fo.getOutputStream()) {
            Marshaller m = CONTENT.createMarshaller();
            m.marshal(content, out);
        }
    }

    public static String getVersionChangedAttribute() {
        return KPI_VERSION_CHANGED;
    }

}
