/*
 * Keeps database devices in step with the files of extension vmp under the plugin configuration
 * root, each paired with a companion meta file of the same name that stores a device id as XML. A
 * change of a vmp file, or of its VmpVersion attribute, reads the meta file or creates it. If the
 * stored id is -1, a new virtual device is registered, its id is written back and the project
 * devices are reloaded. Deleting a vmp file removes the database device and the meta file, unless
 * a file of the same name was created within the last second while its meta file existed, which
 * counts as a move and keeps both.
 */
package de.telranix.pasw.vmp.project.impl;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.extdevice.virtualcommon.exceptions.CompileFailed;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.vmp.device.impl.Device;
import de.telranix.pasw.vmp.project.api.IJaxbVmpMappingXml;
import de.telranix.pasw.vmp.project.api.VmpMappingException;
import de.telranix.pasw.vmp.project.api.jaxb.JaxbMetaVMP;
import de.telranix.pasw.vmp.project.api.jaxb.JaxbVMP;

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

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.util.lookup.Lookups;

/**
 * Keeps the database devices in sync with the .vmp files and their .meta companions.
 */
public class VMPFilesystemListener implements FileChangeListener {

    private static final String VMP_VERSION_CHANGED = "VmpVersion";
    /**
     * Shared by all listener instances. Keys are file names without extension, and entries expire
     * one second after being written. For example, if a.vmp is created at t and deleted at t+0.5s,
     * the delete counts as a move; a delete at t+1.5s does not.
     */
    private static final Cache<String, FileObject> MOVE_CACHE =
            CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.SECONDS).build();

    private static final String XXX_VIRTUAL_MP = "XXXVirtualMP";
    static final String VMP_META_EXTENSION = "meta";
    static final String VMP_EXTENSION = "vmp";
    private static final JAXBContext CONTENT;
    static {
        try {
            // A failure here throws IllegalStateException from class initialization, so the
            // listener class cannot be used at all.
            CONTENT = JAXBContext.newInstance(JaxbMetaVMP.class);
        } catch (JAXBException ex) {
            throw new IllegalStateException("Error in JAXB VMP mapping", ex);
        }
    }

    /**
     * Makes handleChanged run one call at a time within this listener, so a second event for the
     * same file reads the id written by the first instead of -1 and does not add a second device.
     */
    private final Object m_SyncHandleChanged = new Object();
    private final FileObject m_Root;
    private final Project m_Project;
    private final IDBDeviceManager m_DeviceManager;
    private final IDataManager m_DataManager;
    private final IProjectDeviceManager m_ProjectDeviceManager;

    /**
     * All collaborators are resolved once from the project's lookup, so the project must already
     * provide them when the listener is built.
     */
    public VMPFilesystemListener(PluginConfigurationFS fs) {
        m_Project = fs.getFileSystemSupport().getLookup().lookup(Project.class);
        m_Root = fs.getRoot();
        m_DeviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        m_DataManager = db.getDataManager(m_DeviceManager);
        m_ProjectDeviceManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
    }

    @Override public void fileFolderCreated(FileEvent fe) {}

    @Override
    public void fileDataCreated(FileEvent fe) {
        if (isVmpExt(fe)) {
            this.handleDataCreated(fe);
        }
    }

    @Override
    public void fileChanged(FileEvent fe) {
        if (isVmpExt(fe)) {
            this.handleChanged(fe);
        }
    }

    @Override
    public void fileDeleted(FileEvent fe) {
        if (isVmpExt(fe)) {
            this.handleDeleted(fe);
        }
    }

    @Override public void fileRenamed(FileRenameEvent fe) {}

    @Override
    public void fileAttributeChanged(FileAttributeEvent fe) {
        // Only the VmpVersion attribute counts; other attribute changes on vmp files are ignored.
        if (isVmpExt(fe) && VMP_VERSION_CHANGED.equals(fe.getName())) {
            this.handleChanged(fe);
        }
    }

    private void handleDataCreated(FileEvent fe) {
        FileObject fo = fe.getFile();
        // A create is recorded only when a meta file already exists, meaning the name already had
        // a device before, as happens when a file is moved in.
        FileObject metaFileObject = getMetaFileObject(m_Root, fo.getName());
        if (metaFileObject != null) {
            MOVE_CACHE.put(extractId(fe), fo);
        }
    }

    private void handleChanged(FileEvent fe) {
        synchronized (m_SyncHandleChanged) {
            try {
                FileObject fo = fe.getFile();
                // If no meta file exists, one is created with default content, and that content is
                // checked below.
                JaxbMetaVMP jaxbMetaVMP = readOrCreateJaxbMetaVMP(m_Root, fo.getName());

                final int deviceId;
                // An id of -1 means the meta file has no device yet.
                if (jaxbMetaVMP.getDeviceId() == -1) {
                    final Device d = new Device(Lookups.fixed(m_Project));
                    DeviceInformation di = new DeviceInformation();
                    di.setType(XXX_VIRTUAL_MP);
                    di.setConnectionString(ConnectionTypes.None.name());
                    di.setDevice(d);
                    DeviceInformation deviceInformation = m_DeviceManager.addDevice(di);
                    deviceId = deviceInformation.getDeviceId();
                    jaxbMetaVMP.setDeviceId(deviceId);
                    // The meta file is looked up again because readOrCreateJaxbMetaVMP returns
                    // only its content.
                    writeJaxbMetaVMP(getMetaFileObject(m_Root, fo.getName()), jaxbMetaVMP);
                    m_ProjectDeviceManager.reloadDevices();
                }
            } catch (IOException | JAXBException | NotLicensedException ex) {
                Logger
                    .getLogger(VMPFilesystemListener.class
                        .getName())
                    .log(Level.WARNING, "Error during VMP data changed", ex);
            }
        }
    }

    private void handleDeleted(FileEvent fe) {
        // isMoved also consumes the recorded create, so a later delete of the same name is handled
        // normally.
        if (!isMoved(fe)) {
            try {
                String id = fe.getFile().getName();
                FileObject metaFileObject = getMetaFileObject(m_Root, id);
                // Without a meta file no device was ever registered, so there is nothing to
                // remove.
                if (metaFileObject == null) {
                    return;
                }
                JaxbMetaVMP jaxbMetaVMP = readJaxbMetaVMP(metaFileObject);
                DeviceInformation deviceInformation =
                        m_DeviceManager.getDevice(jaxbMetaVMP.getDeviceId());

                // The database device goes first; if reading the meta file fails above, neither
                // the device nor the meta file is touched.
                m_DataManager.deleteDevice(deviceInformation);
                metaFileObject.delete();
                m_ProjectDeviceManager.reloadDevices();
            } catch (IOException | JAXBException ex) {
                Logger
                    .getLogger(VMPFilesystemListener.class
                        .getName())
                    .log(Level.WARNING, "Error during VMP data deleted", ex);
            }
        }
    }

    private static boolean isVmpExt(FileEvent fe) {
        return VMP_EXTENSION.equals(fe.getFile().getExt());
    }

    private static String extractId(FileEvent fe) {
        return fe.getFile().getName();
    }

    /**
     * A delete shortly after a create with the same name (and an existing meta file) counts as a move.
     */
    private static boolean isMoved(FileEvent fe) {
        // Expired entries are evicted first. Invalidating the key afterwards lets one recorded
        // create match at most one delete.
        MOVE_CACHE.cleanUp();
        String key = extractId(fe);
        boolean isMoved = MOVE_CACHE.getIfPresent(key) != null;
        MOVE_CACHE.invalidate(key);
        return isMoved;
    }

    /**
     * Does nothing when the VMP has no sub-devices; otherwise it invalidates the description cache
     * and resets the time cache of the device's value description cache.
     */
    private static void createAndSetGroovy(
            DeviceInformation deviceInformation,
            JaxbVMP jaxbVMP
    )
            throws IOException, CompileFailed {
        if (jaxbVMP.getSubDevices() != null) {
            deviceInformation.getDevice();
            IValueDescCache valueDescCache = deviceInformation.getValueDescCache();
            valueDescCache.invalidateDescriptionCache();
            valueDescCache.resetTimeCache();
        }
    }

    /**
     * The reader is closed by try-with-resources even when the mapping throws VmpMappingException.
     */
    private static JaxbVMP readJaxbVMP(
            FileObject fo,
            IJaxbVmpMappingXml mapping,
            Project project
    )
            throws IOException, VmpMappingException {
        try (
                BufferedReader buffer =
                        new BufferedReader(
                                new InputStreamReader(fo.getInputStream(), StandardCharsets.UTF_8)
                        )
        ) {
            // Lines are joined with line feeds, so the mapping receives the file as one string.
            return mapping.getJaxbFrom(buffer.lines().collect(Collectors.joining("\n")), project);
        }
    }

    /**
     * The name carries no extension; a missing meta file is created in root and filled with a
     * default JaxbMetaVMP before that object is returned.
     */
    private static JaxbMetaVMP readOrCreateJaxbMetaVMP(FileObject root, String name)
            throws IOException, JAXBException {
        FileObject fo = getMetaFileObject(root, name);

        final JaxbMetaVMP jaxbMetaVMP;
        if (fo == null) {
            FileObject createData = root.createData(name, VMP_META_EXTENSION);
            jaxbMetaVMP = new JaxbMetaVMP();
            writeJaxbMetaVMP(createData, jaxbMetaVMP);
        } else {
            jaxbMetaVMP = readJaxbMetaVMP(fo);
        }
        return jaxbMetaVMP;
    }

    static JaxbMetaVMP readJaxbMetaVMP(FileObject fo)
            throws IOException, JAXBException {
        try (InputStream in = fo.getInputStream()) {
            // An unmarshaller is created on each call because the shared JAXBContext is
            // thread-safe while unmarshallers are not.
            Unmarshaller u = CONTENT.createUnmarshaller();
            return (JaxbMetaVMP) u.unmarshal(in);
        }
    }

    /**
     * Returns null when root holds no meta file of that name, which callers use as the "not
     * registered" case.
     */
    static FileObject getMetaFileObject(FileObject root, String name) {
        return root.getFileObject(name, VMP_META_EXTENSION);
    }

    private static void writeJaxbMetaVMP(FileObject fo, JaxbMetaVMP content)
            throws IOException, JAXBException {
        // Replaces the whole content of the file with the marshalled XML.
        try (OutputStream out = fo.getOutputStream()) {
            final Marshaller m = CONTENT.createMarshaller();
            m.marshal(content, out);
        }
    }

    /**
     * Setting a file attribute of this name on a vmp file triggers the same registration as a
     * content change.
     */
    public static String getVersionChangedAttribute() {
        return VMP_VERSION_CHANGED;
    }

}
