/*
 * Abstract JAX-RS resource that keeps each entity as a JSON text file inside a plugin
 * configuration file system, which is created on first use, and serves listing, paged search,
 * read, create or copy, update or merge, move and delete on these files. Every endpoint first runs
 * the security helper checks, then finds files through getFS and getFileObjectSafe, which match an
 * id against file names anywhere below the root. Subclasses supply the permissions, the reader
 * that turns a file into an entity, the list wrapper and the hooks called after create, copy,
 * update and delete. Update writes while holding a file lock, and most reads run inside Repeat.it.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import com.google.common.base.Strings;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.UnmodifiableIterator;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.security.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.energy.wars.rest.EnergyProjects;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.kpi.KpiManagerRest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.util.ColumnComparator;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import static de.telranix.pasw.energy.wars.rest.security.SecurityHelper.checkForUltimate;
import static de.telranix.pasw.energy.wars.rest.security.SecurityHelper.checkIsLoggedIn;
import static de.telranix.pasw.energy.wars.rest.security.SecurityHelper.checkPermission;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonValue;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.apache.shiro.authz.AuthorizationException;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * Implementation of a generic CRUD for Json Documents. Only where an id given
 * no POST must be used, else no FileObject will be created in the file system
 *
 * @param <E> Entity definition
 * @param <EL> Definition on how a returning list of multiple entities objects
 * look like
 */
public abstract class JsonDocumentCrud<E extends IEnergyEntity, EL> {

    /**
     * Extension given to every file created or moved here; only the paged search filters on it,
     * while the plain list and the id lookup accept any extension.
     */
    protected static final String DATA_FILE_EXTENSION = "data";
    protected static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Copies the members of base, then those of each add in order, into one builder where a
     * repeated key replaces the earlier value, so adds win over base and later adds over earlier
     * ones. Example: base {"a":1,"b":2} with add {"b":3,"c":4} gives {"a":1,"b":3,"c":4}. Only
     * top-level keys are merged, and any string that is not a JSON object makes its reader throw.
     */
    public static String mergeJsonStrings(String base, String... adds) {
        JsonObject oBase = Json.createReader(new StringReader(base)).readObject();
        JsonObjectBuilder mergeObj = Json.createObjectBuilder();
        oBase.keySet().stream().forEach(keySet -> mergeObj.add(keySet, (JsonValue) oBase.get(keySet)));
        Stream.of(adds).forEachOrdered((add) -> {
            JsonObject oAdd = Json.createReader(new StringReader(add)).readObject();
            oAdd.keySet().stream().forEach(keySet -> mergeObj.add(keySet, (JsonValue) oAdd.get(keySet)));
        });
        StringWriter stringWriter = new StringWriter();
        Json.createWriter(stringWriter).write(mergeObj.build());
        String ret = stringWriter.toString();
        return ret;
    }

    protected abstract void onDelete(String id) throws StorageException;

    protected abstract void onCreate(String id);

    protected abstract void onCopy(String newId, String originalId);

    protected abstract IPermissionDescriptor getPermissionReadForId(String id);

    protected abstract IPermissionDescriptor getPermissionUpdateForId(String id);

    protected abstract IPermissionDescriptor getPermissionDeleteForId(String id);

    /**
     * Callable run through Repeat.it to turn one file into an entity; both list endpoints drop a
     * null result.
     */
    protected abstract Repeat.EnergyCallable<E> createReader(FileObject file);

    protected abstract EL createList(List<E> entities);

    /**
     * Hook run only after readMergeWrite has written successfully; it does nothing unless
     * overridden.
     */
    protected void entityChangeEvent(String id) {

    }

    /**
     * Hook run by the plain list before the files are enumerated; an exception from it aborts the
     * request.
     */
    protected void getDashboardListEvent(PluginConfigurationFS fs) throws Exception {

    }

    protected abstract IEnergyPermissionDescriptorCRUD[] getAllPermissions();

    protected abstract IEnergyPermissionDescriptorCRUD getCreatePermission();

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getEntity() throws Exception {
        checkForUltimate();
        checkIsLoggedIn();
        List<E> arrayList = new ArrayList<>();
        PluginConfigurationFS fs = getFS();
        getDashboardListEvent(fs);
        UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(fs.getRoot().getData(true));
        List<FileObject> fos = Lists.newArrayList(iterator);
        for (FileObject fileObject : fos) {
            try {
                E it = Repeat.it(createReader(fileObject));
                if (it != null) {
                    arrayList.add(it);
                }
            } catch (AuthorizationException ex) {
                // nop
            }
        }
        return Response.ok(createList(arrayList)).build();
    }

    @POST
    @Path("{id}/move")
    public Response moveEntity(@PathParam("id") String id,
                               @QueryParam("path") String path) throws Exception {
        checkForUltimate();
        checkPermission(getPermissionUpdateForId(id));
        return Repeat.it(() -> {
            FileObject root = getFS().getRoot();
            FileObject fileObject = getFileObjectSafe(id);
            // Rejected before createFolder runs, so a path with ".." cannot create folders outside
            // the root.
            if (hasParentSegment(path)) {
                throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                        .entity("Invalid path:" + path)
                        .build());
            }
            // A missing target, or one that is not a folder, is handed to createFolder.
            FileObject targetFolder = root.getFileObject(path);
            if (targetFolder == null || !targetFolder.isFolder()) {
                targetFolder = root.createFolder(path);
            }
            // Second guard: the resolved folder must be the root or lie below it, otherwise 400.
            if (!targetFolder.equals(root) && !FileUtil.isParentOf(root, targetFolder)) {
                throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                        .entity("Invalid path:" + path)
                        .build());
            }
            if (targetFolder.equals(fileObject.getParent())) {
                return Response.accepted().build();
            }
            // The lock is held only for the move and released in finally even if move throws.
            FileLock lock = fileObject.lock();
            try {
                fileObject.move(lock, targetFolder, id, DATA_FILE_EXTENSION);
            } finally {
                lock.releaseLock();
            }
            return Response.accepted().build();
        });
    }

    @GET
    @Path("{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public String getEntity(@PathParam("id") String id) throws Exception {
        checkForUltimate();
        checkPermission(getPermissionReadForId(id));
        return Repeat.it(() -> {
            FileObject fileObject = getFileObjectSafe(id);
            String entityJson = getContent(fileObject);
            E entityInfo = Repeat.it(createReader(fileObject));
            // A null map gives a factory with default settings.
            JsonBuilderFactory factory = Json.createBuilderFactory(null);
            JsonObjectBuilder jsonObjBuilder = factory.createObjectBuilder();
            jsonObjBuilder.add("permissions", SecurityHelper.getPermissions(getAllPermissions()));
            if (entityInfo != null) {
                jsonObjBuilder.add("path", entityInfo.getPath());
            }
            return mergeJsonStrings(entityJson, jsonObjBuilder.build().toString());

        });
    }

    /**
     * Splits on both forward and back slashes and reports true only when a segment is exactly
     * "..", so "a/../b" and "..\\x" are true while "a..b" and "..." are false; null counts as
     * having no such segment.
     */
    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    private Predicate<E> getSearchPredicate(String search) {
        // Locale.ENGLISH keeps lowercasing the same whatever the server locale; an empty search
        // matches everything, because every string contains "".
        String searchToLower = search.toLowerCase(Locale.ENGLISH);
        Predicate<E> predName = (IDGrid) -> IDGrid.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        Predicate<E> predDesc = (IDGrid) -> IDGrid.getDescription().toLowerCase(Locale.ENGLISH).contains(searchToLower);

        // Matches when either the name or the description contains the phrase.
        return predName.or(predDesc);
    }

    @SuppressWarnings("unchecked")
    private enum ColumnComparatorEnum implements ColumnComparator<IEnergyEntity> {
        Name(ColumnComparator.localeComparing(TableSortComp.ignoreCase(IEnergyEntity::getName))),
        Desc(ColumnComparator.localeComparing(TableSortComp.ignoreCase(IEnergyEntity::getDescription)));

        private final Comparator<IEnergyEntity> m_Comparator;

        private ColumnComparatorEnum(Comparator<IEnergyEntity> comparator) {
            this.m_Comparator = comparator;
        }

        @Override
        public Comparator<IEnergyEntity> getComparator(String order) {
            return order.equals("desc") ? this.m_Comparator.reversed() : this.m_Comparator;
        }

        @Override
        public ColumnComparator<IEnergyEntity> valueOfEnum(String name) {
            return Enum.valueOf(ColumnComparatorEnum.class, name);
        }

    }

    /**
     * Unlike the plain list, this considers only files with extension data, and an exception while
     * reading one file, authorization included, is logged and that file skipped. A null folder
     * matches every path; otherwise the entity path must equal it exactly, and since
     * getKpiOverview defaults folder to "", an omitted folder there matches only entities whose
     * path is "".
     */
    private List<E> searchEnteties(MultivaluedMap<String, String> formParams, String searchPhrase, String folder) throws WebApplicationException {
        checkForUltimate();
        checkIsLoggedIn();

        // Column and order come from formParams; Name is the fallback column.
        Comparator<IEnergyEntity> sortComp = TableSortComp.createComparator(formParams, ColumnComparatorEnum.Name);
        Predicate<E> predPrjInfo = getSearchPredicate(searchPhrase);
        List<E> entities = new ArrayList<>();
        List<FileObject> fos;
        UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(getFS().getRoot().getData(true));
        fos = Lists.newArrayList(iterator);

        fos.stream().filter((FileObject fo) -> DATA_FILE_EXTENSION
                .equals(fo.getExt())).forEach((FileObject fileObject) -> {
                    try {
                        E entity = Repeat.it(createReader(fileObject));
                        //Filter
                        if ((entity != null) && predPrjInfo.test(entity)
                                && ((folder == null) || Objects.equals(folder, entity.getPath()))) {
                            entities.add(entity);
                        }
                    } catch (Exception e) {
                        Logger.getLogger(KpiManagerRest.class.getName()).log(Level.SEVERE, "Could not read kpi list", e);
                    }
                });
        //Sort
        return entities.stream()
                .sorted(sortComp)
                .collect(Collectors.toList());
    }

    @POST
    @Path("overview")
    @Produces({MediaType.APPLICATION_JSON})
    public EntityList getKpiOverview(MultivaluedMap<String, String> formParams,
            @QueryParam("folder") @DefaultValue("") String folder,
            @DefaultValue("1") @FormParam("current") int currentPage,
            @DefaultValue("10") @FormParam("rowCount") int rowCount,
            @FormParam("searchPhrase") @DefaultValue("") String searchPhrase) {
        List<E> matches = searchEnteties(formParams, searchPhrase, folder);
        List<E> rows = new Sel2ListHelper<E>().transform(matches, rowCount, currentPage);
        EntityList entityList = new EntityList(rows);
        // Total is the number of all matches, not only the size of the returned page.
        entityList.setTotal(matches.size());
        entityList.setCurrent(currentPage);
        entityList.setRowCount(rowCount);
        return entityList;
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response create(String json,
            @DefaultValue("") @QueryParam("copyBasedOnId") String copyBasedOnId) throws Exception {
        checkForUltimate();
        checkPermission(getCreatePermission());
        FileObject fs = getFS().getRoot();
        String uuid;
        // genrate new unique id
        do {
            UUID randomUUID = UUID.randomUUID();
            // Dashes and braces are removed, so the id is the 32 hex digits of the UUID; the loop
            // draws again while the root already has a child under that name.
            uuid = randomUUID.toString().replaceAll("[\\{\\}-]", "");
        } while (fs.getFileObject(uuid) != null);

        try {
            if (!Strings.isNullOrEmpty(copyBasedOnId)) {
                // grab original entity and add copy suffix to its name
                String originalEntity = getEntity(copyBasedOnId);
                JsonBuilderFactory factory = Json.createBuilderFactory(null);
                JsonObjectBuilder jsonObjBuilder = factory.createObjectBuilder();
                JsonObject jsonObj = Json.createReader(new StringReader(originalEntity)).readObject();
                // getString throws if the original has no "name" member or its value is not a
                // string.
                jsonObjBuilder.add("name", jsonObj.getString("name") + Bundle.Copy());
                String entityWithCopyAddition = mergeJsonStrings(originalEntity, jsonObjBuilder.build().toString());
                // create file object based on actual entities with copy stuff
                createFile(fs, uuid, entityWithCopyAddition);

                FileObject origFileObject = getFileObjectSafe(copyBasedOnId);
                FileObject origParent = origFileObject.getParent();
                if (origParent != null) {
                    // The parent folder's path relative to the root is passed.
                    // This re-checks update permission for the new id.
                    moveEntity(uuid, FileUtil.getRelativePath(fs, origParent));
                }
                onCopy(uuid, copyBasedOnId);
            } else {
                createFile(fs, uuid, json);
            }
            // Runs for both plain creates and copies, after onCopy in the copy case.
            onCreate(uuid);

        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Could not create entity", ex);
            throw ex;
        }
        return Response.created(URI.create(uuid)).build();
    }

    /**
     * Creates id.data in the given folder and writes json as UTF-8; the stream is closed by
     * try-with-resources.
     */
    protected void createFile(FileObject root, String id, String json) throws IOException {
        FileObject createData = root.createData(id, DATA_FILE_EXTENSION);
        try (OutputStream outputStream = createData.getOutputStream()) {
            IOUtils.write(json, outputStream, CHARSET.name());
        }
    }

    @PUT
    @Path("{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response update(@PathParam("id") String id, String jsonToPatch,
            @DefaultValue("false") @QueryParam("merge") boolean merge) throws Exception {
        checkForUltimate();
        checkPermission(getPermissionUpdateForId(id));
        return Repeat.it(() -> readMergeWrite(jsonToPatch, id, merge), 200, 4);
    }

    /**
     * The lock is taken before the content is read, so a merge writes back over the same content
     * it read. Without merge the body replaces the file entirely; with merge only top-level keys
     * are replaced, so stored {"a":{"x":1}} patched with {"a":{"y":2}} becomes {"a":{"y":2}}.
     */
    protected Response readMergeWrite(String jsonToPatch, String id, boolean merge) throws IOException {
        String jsonToWrite = jsonToPatch;
        FileLock lock = null;
        try {
            FileObject fo = getFileObjectSafe(id);
            lock = fo.lock();
            if (merge) {
                jsonToWrite = mergeJsonStrings(getContent(fo), jsonToPatch);
            }
            //Disable PMD CloseResource because AutoCloseble is used
            try (OutputStream outputStream = fo.getOutputStream(lock)) { //NOPMD
                IOUtils.write(jsonToWrite, outputStream, CHARSET.name());
            }
            // Reached only after the stream has been written and closed without error.
            entityChangeEvent(id);
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Could not update entity" + id, ex);
            throw ex;
        } finally {
            // The lock stays null when the lookup or the lock call failed, so only a lock actually
            // taken is released.
            Optional.ofNullable(lock).ifPresent(FileLock::releaseLock);
        }
        return Response.ok().build();
    }

    @DELETE
    @Path("{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response delete(@PathParam("id") String id) throws Exception {
        checkForUltimate();
        checkPermission(getPermissionDeleteForId(id));
        try {
            getFileObjectSafe(id).delete();
            onDelete(id);
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Could not delete entity" + id, ex);
            throw ex;
        }
        return Response.accepted().build();
    }

    /**
     * Throws an IOException for an invalid file, a null stream or empty content, so callers never
     * receive an empty string.
     */
    protected String getContent(FileObject createData) throws IOException {
        String ret = "";
        if (!createData.isValid()) {
            throw new IOException("File is not valid");
        }
        //Disable PMD CloseResource because AutoCloseble is used
        try (InputStream inpStream = createData.getInputStream()) { //NOPMD
            if (inpStream == null) {
                throw new IOException("File byte null");
            }
            String content = IOUtils.toString(inpStream, CHARSET.name());
            if (Strings.isNullOrEmpty(content)) {
                throw new IOException("File is empty");
            }
            ret = content;
        }
        return ret;
    }

    /**
     * Walks all descendants of the root and takes the first data file whose name without extension
     * equals id, whatever its extension and folder; no match gives a 404 WebApplicationException.
     */
    protected FileObject getFileObjectSafe(String id) {
        Optional<? extends FileObject> findAny = Collections.list(getFS().getRoot().getChildren(true)).stream()
                .filter(fo -> fo.getName().equals(id))
                .filter(FileObject::isData)
                .findFirst();
        if (!findAny.isPresent()) {
            throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND)
                    .entity("ID not found:" + id)
                    .build());
        }
        return findAny.get();
    }

    /**
     * Monitor that getFS synchronizes on; it must be the same object on every call.
     */
    protected abstract Object getFsLock();

    /**
     * Cached file system; null until getFS fills it.
     */
    protected abstract PluginConfigurationFS getFsIntern();

    public abstract void setFsIntern(PluginConfigurationFS fs);

    protected abstract String getFsNamespace();

    /**
     * Under the subclass lock, resolves the file system once for the main project and namespace
     * and caches it through setFsIntern, so concurrent first calls create only one. After that the
     * cached instance is returned and the main project is not looked up again.
     */
    protected PluginConfigurationFS getFS() {
        synchronized (getFsLock()) {
            if (getFsIntern() == null) {
                IProject p = EnergyProjects.getMainProject();
                PluginConfigurationFS fs = PluginConfigurationFileSystemFactory.getFor(p, getFsNamespace());
                setFsIntern(fs);
            }
            return getFsIntern();
        }
    }
}
