/*
 * Serves a REST resource that keeps each entity as a JSON document in a ".data" file inside a
 * plugin configuration file system of a project. It has endpoints to list, read, search with
 * paging, create or copy, update or merge, move and delete. Subclasses supply the file system
 * holder (lock, getter, setter, namespace), the reader that turns a file into an entity, the list
 * type, the permission sets and the lifecycle hooks. getFS creates the file system lazily and
 * caches it through the subclass setter. Files are found by base name anywhere below the root, and
 * reads go through the transformRead hook.
 */
package de.telranix.pasw.energy.wars.rest.entity.crud;

import com.google.common.base.Strings;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.UnmodifiableIterator;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.dashboard.EntityList;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.util.ColumnComparator;
import de.telranix.pasw.energy.wars.rest.util.FileSystemUtil;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonValue;
import javax.json.JsonWriter;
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
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.apache.shiro.authz.AuthorizationException;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

/**
 * CRUD with Json documents stored in the plugin configuration file system.
 *
 *
 * @param <E> Type Entity in the dashboard list
 * @param <EL> Type entity list
 */
public abstract class JsonDocumentCrud<E extends IEnergyEntity, EL> {

    /**
     * Extension used when creating and moving entity files; fillEntities keeps only files with
     * this extension.
     */
    protected static final String DATA_FILE_EXTENSION = "data";
    /**
     * All document content is read and written in UTF-8.
     */
    protected static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * Attribute key set on folders that moveEntity creates; it holds the path as the caller gave
     * it, because the folder's own name is the escaped form.
     */
    public static final String FOLDER_NAME = "folder_name";

    /**
     * merges the major json obj with any number of others, overwrites
     * collisions.
     *
     * @param originalJson Json that will be used as the 'original'
     * @param jsonToAdd string jsons that will be added to or will overwrite originalJson values
     * @return a merged json
     */
    public static String mergeJsonStrings(final String originalJson, final String ...jsonToAdd) {
        // The merge works only on top-level keys. A nested object in a later string replaces the
        // whole earlier value instead of being merged into it.
        StringWriter stringWriter = new StringWriter();
        try (JsonReader original = Json.createReader(new StringReader(originalJson));
                JsonWriter writer = Json.createWriter(stringWriter)
                ) {
            // readObject fails with a JSON exception if originalJson is not a JSON object, so
            // every input must be an object.
            JsonObject oBase = original.readObject();
            JsonObjectBuilder mergeObj = Json.createObjectBuilder();
            // Seeds the builder with every base key. JsonObjectBuilder.add replaces the value when
            // a name already exists, which is how later keys win.
            oBase.keySet().stream().forEach((keySet) -> {mergeObj.add(keySet, oBase.get(keySet));});
            // forEachOrdered keeps the argument order, so the last string wins. For example, base
            // {"a":1,"b":2} with {"b":3} and {"b":4,"c":5} gives {"a":1,"b":4,"c":5}.
            Stream.of(jsonToAdd).forEachOrdered(add -> {
                JsonObject oAdd = Json.createReader(new StringReader(add)).readObject();
                oAdd.keySet().stream().forEach((keySet) -> {mergeObj.add(keySet, oAdd.get(keySet));});
            });
            // The result is written as compact JSON, whatever layout the inputs had.
            writer.write(mergeObj.build());
            String ret = stringWriter.toString();
            return ret;
        }
    }

    /**
     * getFileObjectSafe throws a NOT_FOUND WebApplicationException for an unknown id. An
     * IOException from the deletion is only logged at WARNING, so delete still answers 202.
     */
    protected void onDelete(String id) throws StorageException {
        FileObject fileObject = getFileObjectSafe(id);
        try {
            fileObject.delete();
            FileSystemUtil.deleteFolderWithoutChildren(fileObject);
        } catch (IOException ex) {
            Logger.getLogger(JsonDocumentCrud.class.getName()).log(Level.WARNING, ex.getMessage(), ex);
        }
    }

    /**
     * hook to transform the json content after it was read, returns it
     * unchanged by default
     *
     * @param itemId file the content was read from
     * @param content json content of the file
     * @return the transformed content
     * @throws IOException on fatality
     */
    protected String transformRead(final FileObject itemId, String content) throws IOException{
        // getContent always passes file text through this hook, while getContentWithoutTransforms
        // skips it.
        return content;
    }

    /**
     * In the list endpoint this runs before the null check, so implementations may receive a null
     * entity there. The single-item endpoint calls it only with a non-null entity.
     */
    protected abstract void onRead(String id, E entity);

    /**
     * Called by create after the new file is written, and by generateFileObject when update has to
     * create a missing file.
     */
    protected abstract void onCreate(String id);

    /**
     * Called after the copy has been written and moved into the source's folder; onCreate for the
     * new id follows it.
     */
    protected abstract void onCopy(String newId, String sourceId);

    /**
     * Each descriptor returned here is checked through the security helper before the matching
     * endpoint touches files. An empty set adds no check beyond checkForUltimate.
     */
    protected abstract Set<IPermissionDescriptor> getPermissionsReadForId(String id);

    protected abstract Set<IPermissionDescriptor> getPermissionsUpdateForId(String id);

    protected abstract Set<IPermissionDescriptor> getPermissionsDeleteForId(String id);

    /**
     * creates callable to read the file into a memory entity
     *
     * @param file that should be loaded
     * @return the callable to convert the content of the file to a memory
     * entity
     */
    protected abstract Repeat.EnergyCallable<E> createReader(FileObject file);

    /**
     * transforms an already loaded list into the correct ui class
     *
     * @param entityList all to be forwarded domain class memory entitys
     * @return applicable ui class
     */
    protected abstract EL createList(List<E> entityList);

    /**
     * allows to alert the current service, that the entity was changed
     *
     * @param id of changed object
     */
    protected void entityChangeEvent(String id) {
    }

    /**
     * called with the file system before the entity list is read
     *
     * @param fs user specific file system
     * @throws Exception on fatality
     */
    protected void getDashboardListEvent(final PluginConfigurationFS fs) throws Exception {
    }

    /**
     * @return All existing permissions.
     */
    protected abstract IEnergyPermissionDescriptorCRUD[] getAllPermissions();

    /**
     * permission, which is needed to create a entity
     */
    protected abstract IEnergyPermissionDescriptorCRUD getCreatePermission();

    /**
     * Lists every data file below the root as an entity, sorted by name, and wraps the list with
     * createList.
     */
    @GET
    @Produces({"application/json"})
    public Response getEntity() throws Exception {
        ISecurityHelperProvider secHelpPro = (ISecurityHelperProvider)ServerLkp.lookup(ISecurityHelperProvider.class);
        // This login check runs first, before any logging or other checks.
        secHelpPro.checkIsAnonymousLogin();
        final String className = JsonDocumentCrud.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getEntity");
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();

        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkIsLoggedIn();

        List<E> arrayList = new ArrayList<>();
        PluginConfigurationFS fs = getFS();

        // The hook gets the file system before it is enumerated, so it can prepare files that
        // should appear in this listing.
        getDashboardListEvent(fs);

        // getData(true) walks subfolders too. The enumeration is copied into a list before any
        // reader runs.
        UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(fs.getRoot().getData(true));
        ArrayList<FileObject> fos = Lists.newArrayList(iterator);
        for (FileObject fileObject : fos) {
            try {
                // An AuthorizationException from the reader or from onRead skips only this file.
                // Any other exception fails the whole request.
                E it = Repeat.it(createReader(fileObject));
                onRead(fileObject.getName(), it);
                if (it != null) {
                    arrayList.add(it);
                }
            } catch (AuthorizationException e) {
                Logger.getLogger(JsonDocumentCrud.class.getName()).log(Level.FINE, "user can not see all dashboards...", e);
                //dont panic, just dont add it
            }
        }
        // Sorted by locale name order before conversion, so createList receives entities already
        // in order.
        sort(arrayList);
        Response res = Response.ok(createList(arrayList)).build();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getEntity", res);
        }
        return res;
    }

    /**
     * Sorts in place with a Collator for the locale from ILocaleProvider.
     */
    public static <E extends IEnergyEntity> void sort(final List<E> list) {
        final Collator collator = Collator.getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
        // Because case is ignored, "solar" and "Solar" compare equal. Collections.sort is stable,
        // so such names keep the order they were read in.
        collator.setStrength(Collator.SECONDARY);// a == A, a < ä

        Collections.sort(list, (E e1, E e2) -> collator.compare(e1.getName(), e2.getName()));
    }

    @POST
    @Path("{id}/move")
    public Response moveEntity(@PathParam("id") final String id, @QueryParam("path") final String path) throws Exception {
        final String className = JsonDocumentCrud.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "moveEntity", new Object[]{id, path});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        // Moving needs the update permissions of the entity; each one is checked before anything
        // is resolved.
        this.getPermissionsUpdateForId(id).forEach((perm) -> {
            ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(perm);
        });

        Response res = Repeat.it(() -> {
            FileObject root = getFS().getRoot();
            FileObject fileObject = getFileObjectSafe(id);
            // The path is resolved relative to the root. A missing path, or one that names a data
            // file, leads to a new root folder whose name is escaped by the file system.
            FileObject targetFolder = root.getFileObject(path);
            if (targetFolder == null || !targetFolder.isFolder()) {
                targetFolder = root.createFolder(getFS().escapeName(path));
                targetFolder.setAttribute(FOLDER_NAME, path);
            }
            // If the file already sits in the target folder, it answers 202 without locking or
            // moving.
            if (targetFolder.equals(fileObject.getParent())) {
                return Response.accepted().build();
            }
            // The lock is taken before the move and released in finally, even when the move fails.
            FileLock lock = fileObject.lock();
            try {
                // The file keeps its id as name and gets the data extension in the target folder.
                fileObject.move(lock, targetFolder, id, DATA_FILE_EXTENSION);
                FileSystemUtil.deleteFolderWithoutChildren(fileObject);
            } finally {
                lock.releaseLock();
            }
            return Response.accepted().build();
        });
        if (isLevelFinerLoggable) {
            log.exiting(className, "moveEntity", res);
        }
        return res;
    }

    @GET
    @Path("{id}")
    @Produces({"application/json"})
    public String getEntity(@PathParam("id") final String id) throws Exception {
        ISecurityHelperProvider secHelpPro = (ISecurityHelperProvider)ServerLkp.lookup(ISecurityHelperProvider.class);
        secHelpPro.checkIsAnonymousLogin();
        final String className = JsonDocumentCrud.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getEntity", new Object[]{id});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        // Read permissions of the id are checked first; any failure stops the request before the
        // file is read.
        this.getPermissionsReadForId(id).forEach((perm) -> {
            ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(perm);
        });

        String res = Repeat.it(() -> {
            FileObject fileObject = getFileObjectSafe(id);
            // Content passes through transformRead. An invalid, unreadable or empty file raises an
            // IOException.
            String entityJson = getContent(fileObject);
            // The file is read a second time through createReader to get the entity's folder path.
            E entityInfo = getEntityById(id);
            JsonBuilderFactory factory = Json.createBuilderFactory(null);
            JsonObjectBuilder jsonObjBuilder = factory.createObjectBuilder();
            // Permissions are computed over getAllPermissions as a whole, not over the id-specific
            // sets.
            jsonObjBuilder.add("permissions", ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).getPermissions(this.getAllPermissions()));
            if (entityInfo != null) {
                jsonObjBuilder.add("path", entityInfo.getPath());
                onRead(id, entityInfo);
            }
            // The added keys are merged last, so a stored "path" or "permissions" key in the
            // document is replaced in the response.
            return mergeJsonStrings(entityJson, jsonObjBuilder.build().toString());
        });
        if (isLevelFinerLoggable) {
            log.exiting(className, "getEntity", res);
        }
        return res;
    }

    /**
     * Throws NOT_FOUND through getFileObjectSafe when no data file has this base name.
     */
    protected E getEntityById(String id) throws Exception {
        E entityInfo = Repeat.it(this.createReader(getFileObjectSafe(id)));
        return entityInfo;
    }

    /**
     * Matches when name or description contains the phrase, ignoring case, with English
     * lowercasing so the result does not depend on the server locale. The default phrase ""
     * matches every entity, and "sol" matches "Solar Plant".
     */
    protected Predicate<E> getSearchPredicate(String search) {
        final String searchToLower = search.toLowerCase(Locale.ENGLISH);
        final Predicate<E> predName = (di) -> di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        final Predicate<E> predDesc = (di) -> di.getDescription().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        return predName.or(predDesc);
    }

    /**
     * Inner class, so it shares the outer type parameter E. An instance from the no-argument
     * constructor holds no comparator and serves only to create column instances through getName,
     * getDescription or valueOfEnum.
     */
    public class ColumnComparatorEnum implements ColumnComparator<E> {

        private final Comparator<E> m_Comparator;

        public ColumnComparator<E> getName() {
            // Name column: ignores case, then compares by locale.
            return new ColumnComparatorEnum(ColumnComparator.localeComparing(TableSortComp.ignoreCase(IEnergyEntity::getName)));
        }

        public ColumnComparator<E> getDescription() {
            return new ColumnComparatorEnum(ColumnComparator.localeComparing(TableSortComp.ignoreCase(IEnergyEntity::getDescription)));
        }

        public ColumnComparatorEnum() {
            m_Comparator = null;
        }

        private ColumnComparatorEnum(Comparator<E> c) {
            m_Comparator = c;
        }

        @Override
        public Comparator<E> getComparator(String order) {
            // Only the exact string "desc" reverses the order; "asc" or any other value keeps
            // ascending order.
            return order.equals("desc") ? m_Comparator.reversed() : m_Comparator;
        }

        @Override
        public ColumnComparator<E> valueOfEnum(String name) {
            // Column names must match exactly ("Name", "Description"). Any other name returns
            // null.
            switch (name) {
                case "Name":
                    return getName();
                case "Description":
                    return getDescription();
            }
            return null;
        }
    }

    /**
     * A fresh factory is created per call, and TableSortComp receives the Name column comparator
     * along with the posted form parameters.
     */
    public Comparator<E> createComparator(MultivaluedMap<String, String> formParams) {
        return TableSortComp.createComparator(formParams, new ColumnComparatorEnum().getName());
    }

    /**
     * Collects the entities that match, from the current project or from all ready projects, then
     * pages them into an EntityList.
     */
    protected EntityList searchEntities(MultivaluedMap<String, String> formParams, String searchPhrase, String folder, int rowCount, int currentPage, boolean mergeForAllProjects) throws WebApplicationException {
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkIsLoggedIn();
        Comparator<E> sortComp = createComparator(formParams);
        Predicate<E> predPrjInfo = getSearchPredicate(searchPhrase);

        List<E> entities = new ArrayList<>();
        if (mergeForAllProjects) {
            // Collects names already emitted. An entity is flagged as a duplicate when its name
            // appeared earlier, so if projects A and B both hold "Main", A's copy is unflagged and
            // B's is flagged.
            Set<String> displedNames = new HashSet<>();
            ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream().forEach(project -> {
                String prjName = project.getProjectDirectory().getName();
                // getFS creates a file system only while getFsIntern is null. Whether each project
                // is really searched therefore depends on subclass overrides of setActualProject
                // and the fs holder.
                setActualProject(project);
                UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(getFS().getRoot().getData(true));

                List<E> entityList = new ArrayList<>();
                fillEntities(iterator, predPrjInfo, folder, entityList);
                // Each entity is replaced by the decorated one built from the project directory
                // name and the duplicate flag.
                entityList.stream().forEach((entity) -> {entities.add(decorateEntityWithNewNameAndId(prjName, entity, !displedNames.add(entity.getName())));});
            });
        } else {
            UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(getFS().getRoot().getData(true));
            fillEntities(iterator, predPrjInfo, folder, entities);
        }

        Sel2ListHelper<E> helper = new Sel2ListHelper<>();
        // The list is first sorted by name, then handed to the helper with row count, page and the
        // requested comparator.
        sort(entities);
        List<E> rows = helper.transform(entities, rowCount, currentPage, sortComp);
        EntityList entityList = new EntityList(rows);
        // The total is the count before paging, so the client can compute the number of pages.
        entityList.setTotal(entities.size());
        entityList.setCurrent(currentPage);
        entityList.setRowCount(rowCount);
        return entityList;
    }

    /**
     * Receives the project directory name and whether the entity's name was already seen earlier
     * in the merged search.
     */
    protected abstract E decorateEntityWithNewNameAndId(String projectName, E entity, boolean duplicate);

    protected void fillEntities(UnmodifiableIterator<? extends FileObject> iterator, Predicate<E> predPrjInfo, final String folder, List<E> entities) {
        // Only files with the data extension are considered.
        Lists.newArrayList(iterator).stream().filter(fo -> DATA_FILE_EXTENSION.equals(fo.getExt())).forEach(fileObject -> {
            try {
                E entity = Repeat.it(createReader(fileObject));
                // A null folder accepts entities in any folder; otherwise the entity path must
                // equal folder exactly.
                if (entity != null && predPrjInfo.test(entity) && (folder == null || Objects.equals(folder, entity.getPath()))) {
                    entities.add(entity);
                }
            } catch (Exception e) {
                // Any failure while reading one file is logged and that file is left out, so one
                // broken document does not fail the overview.
                Logger.getLogger(JsonDocumentCrud.class.getName()).log(Level.SEVERE, "Could not read entities list", e);
            }
        });
    }

    @POST
    @Path("overview")
    @Produces({"application/json"})
    public EntityList getEntitiesOverview(
            MultivaluedMap<String, String> formParams,
            @QueryParam("folder") final String folder,
            @QueryParam("merge-for-all-projects") final boolean mergeForAllProjects,
            @DefaultValue("1") @FormParam("current") int currentPage,
            @DefaultValue("10") @FormParam("rowCount") int rowCount,
            @DefaultValue("") @FormParam("searchPhrase") String searchPhrase) {
        ISecurityHelperProvider secHelpPro = (ISecurityHelperProvider)ServerLkp.lookup(ISecurityHelperProvider.class);
        secHelpPro.checkIsAnonymousLogin();
        final String className = JsonDocumentCrud.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (System.getProperty("getEntitiesOverview-delay-max") != null) {
            //optional random delay, configured by system property
            try {
                // Sleeps a random time in [0, max) milliseconds; a property of 500 gives a delay
                // between 0 and 499 ms. A value that is not a number throws NumberFormatException,
                // which is not caught here.
                int delayMs = Integer.parseInt(System.getProperty("getEntitiesOverview-delay-max"));
                long delay = (long)(Math.random() * delayMs);
                Thread.sleep(delay);
                log.log(Level.INFO, "Delayed entities overview for {0}ms.", delay);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
                log.log(Level.SEVERE, "Unable to delay entities overview.");
            }
        }

        if (isLevelFinerLoggable) {
            log.entering(className, "getEntitiesOverview", new Object[]{formParams, folder, mergeForAllProjects, currentPage, rowCount, searchPhrase});
        }

        EntityList res = searchEntities(formParams, searchPhrase, folder, rowCount, currentPage, mergeForAllProjects);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getEntitiesOverview", res);
        }
        return res;
    }

    @POST
    @Consumes({"application/json"})
    public Response create(final String json, @DefaultValue("") @QueryParam("copyBasedOnId") String copyBasedOnId) throws Exception {
        final String className = JsonDocumentCrud.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "create", new Object[]{json, copyBasedOnId});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(getCreatePermission());

        FileObject fs = getFS().getRoot();
        // The id is drawn before any file is written and becomes the file name and the Location of
        // the 201 response.
        String uuid = getUuid(fs);
        try {
            if (!Strings.isNullOrEmpty(copyBasedOnId)) {
                // getEntity runs its own read-permission checks, so copying needs read rights on
                // the source. The merged "permissions" and "path" keys it adds end up in the
                // stored copy.
                final String entityWithCopyAddition = getDashboardEntity(copyBasedOnId);
                // The copy is first written to the root and then moved next to its source.
                createFile(fs, uuid, entityWithCopyAddition);
                FileObject origFileObject = getFileObjectSafe(copyBasedOnId);
                FileObject origParent = origFileObject.getParent();
                if (origParent != null) {
                    // This calls the full move endpoint, including its update-permission checks
                    // for the new id and its folder creation when the name doesn't resolve under
                    // the root.
                    moveEntity(uuid, origParent.getNameExt());
                }
                onCopy(uuid, copyBasedOnId);
            } else {
                JsonBuilderFactory factory = Json.createBuilderFactory(null);
                JsonObjectBuilder jsonObjBuilder = factory.createObjectBuilder();
                try (JsonReader reader = Json.createReader(new StringReader(json))) {
                    final JsonObject jsonObj = reader.readObject();
                    // The stored name gets the entity count plus one appended; with 3 existing
                    // entities, "Plant" becomes "Plant-4". getString fails if "name" is missing or
                    // not a string.
                    jsonObjBuilder.add("name", String.format("%s-%s", jsonObj.getString("name"), FileSystemUtil.getEntitiesCount(getFS(), DATA_FILE_EXTENSION) + 1));
                }
                createFile(fs, uuid, jsonObjBuilder.build().toString());//only the numbered name is stored
            }
            onCreate(uuid);
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Could not create entity", ex);
            throw ex;
        }
        Response res = Response.created(URI.create(uuid)).build();
        if (isLevelFinerLoggable) {
            log.exiting(className, "create", res);
        }
        return res;
    }

    /**
     * Makes 32 hex characters from a random UUID without dashes, and draws again while
     * root.getFileObject(uuid) finds something.
     */
    protected String getUuid(final FileObject fs) {
        String uuid;
        do {
            final UUID randomUUID = UUID.randomUUID();
            uuid = randomUUID.toString().replaceAll("-", "");
        } while (fs.getFileObject(uuid) != null);
        return uuid;
    }

    /**
     * Builds the document for a copy: the source JSON as getEntity returns it, with the name
     * extended by Bundle.Copy() and editable set to true.
     */
    public String getDashboardEntity(String copyBasedOnId) throws Exception {
        final String originalEntity = getEntity(copyBasedOnId);
        JsonBuilderFactory factory = Json.createBuilderFactory(null);
        JsonObjectBuilder jsonObjBuilder = factory.createObjectBuilder();
        try (JsonReader reader = Json.createReader(new StringReader(originalEntity))) {
            final JsonObject jsonObj = reader.readObject();
            jsonObjBuilder.add("name", jsonObj.getString("name") + Bundle.Copy());
            // Setting editable to true lets later merges on the copy pass readMergeWrite even when
            // the source was locked.
            jsonObjBuilder.add("editable", true);
            String entityWithCopyAddition = mergeJsonStrings(originalEntity, jsonObjBuilder.build().toString());
            return entityWithCopyAddition;
        }
    }

    public void createFile(FileObject root, String id, String json) throws IOException {
        // createData throws IOException if a file with this name and extension already exists in
        // root.
        FileObject createData = root.createData(id, DATA_FILE_EXTENSION);
        try (OutputStream outputStream = createData.getOutputStream()) {
            IOUtils.write(json, outputStream, CHARSET.name());
        }
    }

    @PUT
    @Path("{id}")
    @Consumes({"application/json"})
    public Response update(@PathParam("id") final String id, final String jsonToPatch, @DefaultValue("false") @QueryParam("merge") final boolean merge) throws Exception {
        final String className = JsonDocumentCrud.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "update", new Object[]{id, jsonToPatch, merge});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        this.getPermissionsUpdateForId(id).forEach((perm) -> {
            ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(perm);
        });

        // The read-merge-write runs inside Repeat.it with the arguments 200 and 4.
        Response res = Repeat.it(() -> {return readMergeWrite(jsonToPatch, id, merge);}, 200, 4);
        if (isLevelFinerLoggable) {
            log.exiting(className, "update", res);
        }
        return res;
    }

    protected Response readMergeWrite(final String jsonToPatch, final String id, final boolean merge) throws IOException {
        String jsonToWrite = jsonToPatch;
        FileLock lock = null;
        try {
                    // An unknown id creates a new empty data file at the root through
                    // generateFileObject, which also fires onCreate.
                    FileObject fo = getFileOptional(id).<FileObject>map((fo2) -> fo2).orElseGet(() -> {
                        return generateFileObject(id);
                    });
                    // The lock is held from before the read until after the write, so the merge
                    // and the write see the same file.
                    lock = fo.lock();
                    if (merge) {
                        // A file that has just been created is empty, and getContent throws "File
                        // is empty", so a merge on an unknown id fails after the file was made.
                        String content = getContent(fo);
                        try (JsonReader reader = Json.createReader(new StringReader(content))) {
                            JsonObject json = reader.readObject();
                            // A missing "editable" key counts as true. The flag is checked only
                            // when merging; a full overwrite ignores it.
                            if (!json.getBoolean("editable", true)) {
                                throw new IOException("Editing not allowed!");
                            }
                            // A stored {"name":"A","x":1} patched with {"x":2} is written as
                            // {"name":"A","x":2}.
                            jsonToWrite = mergeJsonStrings(content, jsonToPatch);
                        }
                    }
                    try (OutputStream outputStream = fo.getOutputStream(lock)) {
                        IOUtils.write(jsonToWrite, outputStream, CHARSET.name());
                    }
                    // Fires only after the write succeeded.
                    entityChangeEvent(id);

        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Could not update entity" + id, ex);
            throw ex;
        } finally {
            // Released only if the lock was acquired; a failure before fo.lock() leaves lock null.
            Optional.ofNullable(lock).ifPresent(FileLock::releaseLock);
        }
        return Response.ok().build();
    }

    /**
     * Creates the file at the root and calls onCreate. An IOException becomes
     * IllegalStateException, which the IOException handler in readMergeWrite does not catch.
     */
    private FileObject generateFileObject(String id) {
        FileObject fs = getFS().getRoot();
        try {
            FileObject createData = fs.createData(id, DATA_FILE_EXTENSION);
            onCreate(id);
            return createData;
        } catch (IOException ex) {
            throw new IllegalStateException("FileObject could not be created for ID: " + id, ex);
        }
    }

    @DELETE
    @Path("{id}")
    @Consumes({"application/json"})
    public Response delete(@PathParam("id") final String id) throws Exception {
        final String className = JsonDocumentCrud.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "delete", new Object[]{id});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        // Each delete permission of the id is checked before onDelete runs.
        this.getPermissionsDeleteForId(id).forEach((perm) -> {
            ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(perm);
        });
        try {
            onDelete(id);
        } catch (IOException ex) {
            log.log(Level.SEVERE, "Could not delete entity" + id, ex);
            throw ex;
        }
        Response res = Response.accepted().build();
        if (isLevelFinerLoggable) {
            log.exiting(className, "delete", res);
        }
        return res;
    }

    /**
     * Read path used by the endpoints; content passes through the transformRead hook.
     */
    protected String getContent(final FileObject createData) throws IOException {
        String ret = getContentWithoutTransforms(createData);
        return transformRead(createData, ret);
    }

    /**
     * Rejects invalid files, a null stream and empty content with IOException, so callers never
     * receive an empty string.
     */
    public static String getContentWithoutTransforms(final FileObject createData) throws IOException {
        String ret = "";
        if (!createData.isValid()) {
            throw new IOException("File is not valid");
        }
        try (InputStream inpStream = createData.getInputStream()) {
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
     * @param id FileObject "id"
     * @return fileObject by the id
     * @throws WebApplicationException with status NOT_FOUND if there is no FileObject with this id.
     */
    protected FileObject getFileObjectSafe(final String id) {
        // The lookup walks the whole tree below the root on every call.
        Optional<? extends FileObject> findAny = getFileOptional(id);
        if (!findAny.isPresent()) {
            throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND).entity("ID not found:" + id).build());
        }
        return findAny.get();
    }

    private Optional<? extends FileObject> getFileOptional(final String id) {
        // getChildren(true) is recursive and includes folders, which the isData filter drops.
        // Names are compared without extension, and the first match wins when the same base name
        // occurs in several folders.
        Optional<? extends FileObject> findAny = Collections.list(getFS().getRoot().getChildren(true)).
                stream().filter(fo -> fo.getName().equals(id)).
                filter(FileObject::isData).findFirst();
        return findAny;
    }

    /**
     * Monitor that getFS locks on, so that concurrent first calls create only one file system.
     */
    protected abstract Object getFsLock();

    protected abstract PluginConfigurationFS getFsIntern();

    public abstract void setFsIntern(PluginConfigurationFS fs);

    protected abstract String getFsNamespace();

    /**
     * Creates the file system for the actual project and namespace only while the holder is empty.
     * It stays cached until setFsIntern changes it.
     */
    protected PluginConfigurationFS getFS() {
        synchronized (this.getFsLock()) {
            if (this.getFsIntern() == null) {
                IProject prj = getActualProject();
                PluginConfigurationFS fs = PluginConfigurationFileSystemFactory.getFor(prj, this.getFsNamespace());
                setFsIntern(fs);
            }
            return this.getFsIntern();
        }
    }

    /**
     * override to search in other projects
     *
     * @param p the actual project
     */
    protected void setActualProject(IProject p) {
    }

    /**
     * gets the actual project
     *
     * @return project
     */
    protected IProject getActualProject() {
        // setActualProject does nothing by default, so every lookup uses the main project unless
        // both methods are overridden.
        return MainProject.getMainProject();
    }
}
