/*
 * Backs the KPI REST resources by keeping each KPI as a file with the extension "kpi" in a file
 * system that belongs to a project. KPIs are read and written as strings through the project's
 * mapping service, and their rating bounds are checked before use. Every lookup goes through
 * m_Project, so setActualProject must be called before any other method. File systems are cached
 * per project in a static map guarded by FS_LOCK. An update locks the file and rewrites it, then
 * releases the lock. If the path changed, the file is moved to the new folder; otherwise the
 * KpiCalc cache entries for the KPI's device are dropped.
 */
package de.telranix.pasw.energy.wars.rest.kpi;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.MapMaker;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.kpi.KpiPermission;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCacheKey;
import de.telranix.pasw.energy.wars.rest.util.FileSystemUtil;
import de.telranix.pasw.kpi.project.api.IJaxbKpiMappingXml;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.KpiMappingException;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;

public class KpiManagerBackend {

    /**
     * Tolerance for validateGap: with to=10.0 and from=10.000001 there is no gap, but with to=10.0
     * and from=10.5 there is one, because 10.00001 < 10.5.
     */
    private static final float RATING_PRECISION = 0.00001F;
    protected static final Charset CHARSET = StandardCharsets.UTF_8;
    protected static final String DATA_FILE_EXTENSION = "kpi";

    /**
     * Makes the check-then-put on g_FS in getFS atomic, so two callers cannot both create a file
     * system for the same project.
     */
    private static final Object FS_LOCK = new Object();
    private static final Logger LOGGER = Logger.getLogger(KpiManagerBackend.class.getName());

    /**
     * Shared by all instances, with weak keys and values: an entry can vanish once the project or
     * its file system is no longer strongly held elsewhere. Guava's weak keys are compared by
     * identity, not equals.
     */
    private static ConcurrentMap<IProject, AbstractFileSystem> g_FS = new MapMaker().weakKeys().weakValues().makeMap();

    private IProject m_Project;

    protected IProject getActualProject() {
        return m_Project;
    }

    protected void setActualProject(IProject project) {
        this.m_Project = project;
    }

    /**
     * Lazily asks the project's KPI manager for its file system on first use, then serves the
     * cached one.
     */
    protected AbstractFileSystem getFS() {
        synchronized (FS_LOCK) {
            if (g_FS.get(m_Project) == null) {
                g_FS.put(m_Project, getKpiManager().getFileSystem());
            }
            return g_FS.get(m_Project);
        }
    }

    private IKPIManager getKpiManager() {
        return m_Project.getLookup().lookup(IKPIManager.class);
    }

    private IJaxbKpiMappingXml getKpiMappingXml() {
        return getKpiManager().getLookup().lookup(IJaxbKpiMappingXml.class);
    }

    /**
     * Searches every descendant of the root, not just its direct children, for a file whose base
     * name equals id and whose extension is "kpi". For example, id "a1" matches "x/y/a1.kpi". If
     * nothing matches, it throws a 404 WebApplicationException instead of returning null.
     */
    protected FileObject getFileObjectSafe(String id) {
        Optional<? extends FileObject> findAny = Collections.list(getFS().getRoot().getChildren(true)).stream()
                .filter(fo -> (fo.getName().equals(id)))
                .filter(fo -> (DATA_FILE_EXTENSION.equals(fo.getExt())))
                .findFirst();
        if(!findAny.isPresent()){
            throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND).entity("ID not found:" + id).build());
        }
        return findAny.get();
    }
    protected Optional<DeviceInformation> getDeviceForId(String id) {
        return getKpiManager().getDeviceForId(id);
    }

    protected int getKPIsCount() {
        return FileSystemUtil.getEntitiesCount(getFS(), DATA_FILE_EXTENSION);
    }


    /**
     * Returns null when the bounds are acceptable, otherwise a 412 response naming the level and
     * the missing bound. Yellow needs both bounds or neither; green only fails on from without to,
     * and red only on to without from. Example: yellowFrom=5, yellowTo=null gives nullValue(2,
     * "to").
     */
    protected Response validateKpi(JaxbKPI kpi) {
        if (kpi.getRatingGreenFrom() != null && kpi.getRatingGreenTo() == null) {
            return Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.nullValue(1, Bundle.to())).build();
        }
        if (kpi.getRatingYellowFrom() != null && kpi.getRatingYellowTo() == null) {
            return Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.nullValue(2, Bundle.to())).build();
        }
        if (kpi.getRatingYellowFrom() == null && kpi.getRatingYellowTo() != null) {
            return Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.nullValue(2, Bundle.from())).build();
        }
        if (kpi.getRatingRedTo() != null && kpi.getRatingRedFrom() == null) {
            return Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.nullValue(3, Bundle.from())).build();
        }

        return null;
    }

    /**
     * Chainable: an earlier error in resp is passed through unchanged. A new 412 is produced only
     * if both bounds are present and to > from. Callers must pass at least two level numbers.
     */
    private Response validateOverlap(Response resp, Float to, Float from, int... levels) {
        if (resp == null && to != null && from != null && to > from) {
            return Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.overlap(levels[0], levels[1])).build();
        }
        return resp;
    }
    /**
     * Same chaining as validateOverlap; fails when the upper bound of one level falls short of the
     * next level's lower bound by more than RATING_PRECISION.
     */
    private Response validateGap(Response resp, Float to, Float from, int... levels) {
        if (resp == null && to != null && from != null && to + RATING_PRECISION < from) {
            return Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.gap(levels[0], levels[1])).build();
        }
        return resp;
    }

    private boolean isGreenNotNull(JaxbKPI kpi) {
        return kpi.getRatingGreenFrom() != null && kpi.getRatingGreenTo() != null;
    }

    private boolean isYellowNotNull(JaxbKPI kpi) {
        return kpi.getRatingYellowFrom() != null && kpi.getRatingYellowTo() != null;
    }

    private boolean isRedNotNull(JaxbKPI kpi) {
        return kpi.getRatingRedFrom() != null && kpi.getRatingRedTo() != null;
    }

    /**
     * Reads the whole file as UTF-8 and hands the text to the mapping service. It throws
     * IOException if the file is invalid, has no stream or is empty, so callers can tell
     * unreadable files apart from mapping errors.
     */
    private JaxbKPI getContent(FileObject createData) throws IOException, KpiMappingException {
        JaxbKPI ret = new JaxbKPI();
        if (createData.isValid()) {
            try (InputStream inpStream = createData.getInputStream()) {
                if (inpStream == null) {
                    throw new IOException("File byte null");
                }
                String content = IOUtils.toString(inpStream, CHARSET.name());
                if (Strings.isNullOrEmpty(content)) {
                    throw new IOException("File is empty");
                }
                ret = getKpiMappingXml().getJaxbFrom(content, m_Project);
            }
        } else {
            throw new IOException("File is not valid");
        }
        return ret;
    }

    /**
     * getPermissionRead is checked by ReadInfoFromKpi before any content is read.
     */
    IPermissionDescriptor getPermissionRead() {
        return KpiPermission.READ;
    }

    IPermissionDescriptor getPermissionUpdate() {
        return KpiPermission.UPDATE;
    }

    IPermissionDescriptor getPermissionDelete() {
        return KpiPermission.DELETE;
    }

    /**
     * Creates a new id.kpi directly under root and writes the mapped text of kpi into it.
     */
    protected void createFile(FileObject root, String id, JaxbKPI kpi) throws IOException, KpiMappingException {
        FileObject createData = root.createData(id, DATA_FILE_EXTENSION);
        try (OutputStream outputStream = createData.getOutputStream()) {
            IOUtils.write(getKpiMappingXml().getStringFrom(kpi, m_Project), outputStream, CHARSET.name());
        }
    }


    protected JaxbKPI getKpiInfo(FileObject fileObject) throws Exception {
        return Repeat.it(new ReadInfoFromKpi(fileObject));
    }

    /**
     * Locks the file found for kpiId and reads the stored KPI only to compare paths. It then
     * replaces the file content with newKpi, stamped with kpiId. The lock is released before any
     * move, because moveKpi takes its own lock on the same file. Example: old path "a", new path
     * "b" sets move, writes the file, releases the lock, then calls moveKpi(kpiId, "b").
     */
    protected Response readMergeWrite(JaxbKPI newKpi,String kpiId) throws IOException, KpiMappingException, Exception {
        FileLock lock = null;
        boolean move = false;
        try {
            final FileObject fo = getFileObjectSafe(kpiId);
            lock = fo.lock();
            JaxbKPI oldKpi = getContent(fo);
            if (newKpi != null && oldKpi != null && !Objects.equal(newKpi.getPath(), oldKpi.getPath())) {
                move = true;
            }
            newKpi.setId(kpiId);
            try (OutputStream outputStream = fo.getOutputStream(lock)) {
                IOUtils.write(getKpiMappingXml().getStringFrom(newKpi, m_Project), outputStream, CHARSET.name());
            }
            // Cache entries are dropped only for an update that stays in place.
            if (!move) { // if not moved invalidate cache
                invalidateCacheForDevice(kpiId);
            }
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Could not update KPI entity " + kpiId, ex);
            throw ex;
        } finally {
            // lock stays null if the lookup or fo.lock() threw, hence the null guard.
            Optional.ofNullable(lock).ifPresent(FileLock::releaseLock);
        }
        if (move && newKpi.getPath() != null) {
            moveKpi(kpiId, newKpi.getPath());
        }
        return Response.ok().build();
    }

    /**
     * Drops every KpiCalc cache key whose DeviceInformation equals this KPI's device; nothing
     * happens when no device is known for the id.
     */
    private void invalidateCacheForDevice(String kpiId) {
        Optional<DeviceInformation> optDevInfo = getDeviceForId(kpiId);
        optDevInfo.ifPresent((DeviceInformation di) -> {
            KpiCalc.invalidateKpiCacheKeys((KpiCacheKey p) -> p.getDeviceInformation().equals(di));
        });
    }

    /**
     * Resolves path relative to the root and creates the folder when no folder exists there. A
     * file already in the target folder is left alone. The move keeps the same name and extension
     * under the file's own lock.
     */
    protected void moveKpi(String id, String path) throws Exception {
        Repeat.it(() -> {
            FileObject root = getFS().getRoot();
            FileObject fileObject = getFileObjectSafe(id);
            FileObject targetFolder = root.getFileObject(path);
            if (targetFolder == null || !targetFolder.isFolder()) {
                targetFolder = root.createFolder(path);
            }
            if (targetFolder.equals(fileObject.getParent())) {
                return Response.accepted().build();
            }
            FileLock lock = fileObject.lock();
            try {
                fileObject.move(lock, targetFolder, id, DATA_FILE_EXTENSION);
                FileSystemUtil.deleteFolderWithoutChildren(fileObject);
            } finally {
                lock.releaseLock();
            }
            return Response.accepted().build();
        });
    }

    /**
     * Read task for Repeat.it that turns one KPI file into a JaxbKPI carrying its id, folder and
     * the caller's permissions.
     */
    private class ReadInfoFromKpi implements Repeat.EnergyCallable<JaxbKPI> {

        private final FileObject fileObject;

        public ReadInfoFromKpi(FileObject fileObject) {
            this.fileObject = fileObject;
        }

        @Override
        public JaxbKPI call() throws FileAlreadyLockedException, KpiMappingException {
            // A file that has become invalid yields null rather than an error.
            if (!fileObject.isValid()) {
                return null;
            }
            String id = fileObject.getName();
            ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(getPermissionRead());
            JaxbKPI kpiInfo = null;
            try {
                kpiInfo = getContent(fileObject);
                kpiInfo.setId(id);
                // Only the immediate parent's name is stored: "b" for "a/b/x.kpi", and an empty
                // string when there is no parent.
                kpiInfo.setPath(Optional.ofNullable(fileObject.getParent()).map(FileObject::getNameExt).orElse(""));
            } catch (IOException ex) {
                LOGGER.log(Level.INFO, "unreadable file", ex);
                kpiInfo = new JaxbKPI();
                kpiInfo.setId(id);
                kpiInfo.setName("Unreadable");
                kpiInfo.setDesc("Unreadable");
            }

            // Set on both the normal and the placeholder result.
            kpiInfo.setPermissions(ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(KpiPermission.values()));
            return kpiInfo;
        }
    }

}
