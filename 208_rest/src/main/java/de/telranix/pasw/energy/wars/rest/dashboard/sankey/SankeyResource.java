/*
 * Serves the Sankey REST endpoints of one project, or of all ready projects when
 * merge-for-all-projects is set, and plugs Sankey-specific storage, permissions and lifecycle
 * hooks into SankeyBase. The constructor runs the EXPERT edition check when that feature toggle is
 * active and then binds the resource to its project. The PluginConfigurationFS holding the Sankeys
 * is shared across instances through a static map keyed by project. Folder listings are sorted
 * with the server locale, and entity names are kept in a five-minute cache that reads fill, change
 * events clear, and the tiny endpoint queries.
 */
package de.telranix.pasw.energy.wars.rest.dashboard.sankey;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.MapMaker;
import com.google.common.collect.UnmodifiableIterator;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.energy.sankey.SankeyPermission;
import de.telranix.pasw.energy.wars.rest.cache.CacheKey;
import de.telranix.pasw.energy.wars.rest.dashboard.EntityList;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.Select2JaxbWrapper;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.Response;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Holds all WS RestPoints and also implements into CRUD methods the biz logic
 * for Sankey Entity ChangeEvents and Entity Lifecycle events
 * <p/>
 */
@Path("sankey/{prjName}")
public class SankeyResource extends SankeyBase {

    /**
     * Shared monitor returned by getFsLock, so all instances serialize access to the per-project
     * file systems in g_FS through SankeyBase.
     */
    protected static final Object FS_LOCK = new Object();
    /**
     * Weak keys and values let an entry vanish once neither the project nor its file system is
     * strongly held elsewhere; Guava's weak keys compare projects by identity, not by equals.
     */
    protected static ConcurrentMap<IProject, PluginConfigurationFS> g_FS = new MapMaker().weakKeys().weakValues().makeMap();
    /**
     * Read once at class load, so the license check in the constructor uses that value for the
     * life of the class.
     */
    private static final boolean IS_PREMO_ACTIVE = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class).isPremoActive();
    /**
     * Maps project directory name plus Sankey id to its display name; entries expire five minutes
     * after being written, whether by the loader or by onRead.
     */
    private static final LoadingCache<CacheKey, String> NAME_CACHE =
            CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES)
                    .build(new CacheLoader<CacheKey, String>() {
                        @Override
                        public String load(CacheKey cacheKey) {
                            try {
                                // A cache miss builds a throwaway single-project resource, which
                                // repeats the edition check, and reads the entity to get its name.
                                return new SankeyResource(cacheKey.getProjectName(), false)
                                        .getEntityById(cacheKey.getUuid()).getName();
                            } catch (Exception ex) {
                                Logger.getLogger(SankeyResource.class.getName()).log(Level.WARNING, "Loading name from Sankey", ex);
                            }
                            // Guava rejects a null from load by throwing
                            // InvalidCacheLoadException, which getSankeyTiny turns into a null
                            // name.
                            return null;
                        }
                    });
    private IProject m_Project;

    @Override
    protected IProject getActualProject() {
        return m_Project;
    }

    private void setProject(IProject project) {
        m_Project = project;
    }

    /**
     * When merging, no project is bound and m_Project stays null; otherwise the project is loaded
     * by name once for the edition check and once more to bind it.
     */
    public SankeyResource(@PathParam("prjName") String prjName, @QueryParam("merge-for-all-projects") boolean mergeForAllProjects) {
        if (IS_PREMO_ACTIVE) {
            EPremoEdition editionToCheck;
            if (!mergeForAllProjects) {
                IProject project = CommonHelper.loadProjByName(prjName);
                editionToCheck = project.getLookup().lookup(IProjectPremoManager.class).getEdition();
            } else {
                // Picks the highest edition among all ready projects by sorting editionValue in
                // descending order, e.g. editions valued 1, 3, 2 yield the one valued 3; with no
                // ready projects it falls back to NOT_LICENSED.
                Optional<EPremoEdition> highestPremoEdition = ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream()
                        .map(project -> project.getLookup().lookup(IProjectPremoManager.class).getEdition())
                        .sorted(Comparator.comparingInt(EPremoEdition::getEditionValue).reversed())
                        .findFirst();
                editionToCheck = highestPremoEdition.orElse(EPremoEdition.NOT_LICENSED);
            }

            // Any edition other than EXPERT, including NOT_LICENSED, aborts construction with a
            // 403 carrying the localized not-licensed message.
            if (editionToCheck != EPremoEdition.EXPERT) {
                Response res = Response.status(Response.Status.FORBIDDEN)
                        .entity(Bundle.projectNotLicensed()).build();
                throw new WebApplicationException(res);
            }
        }
        if (!mergeForAllProjects) {
            IProject project = CommonHelper.loadProjByName(prjName);
            setProject(project);
        }
    }

    @Override
    protected void setActualProject(IProject p) {
        m_Project = p;
    }

    @Override
    protected Object getFsLock() {
        return FS_LOCK;
    }

    @Override
    protected PluginConfigurationFS getFsIntern() {
        // Lookup by the bound project; it is null until setFsIntern has stored a file system for
        // that project.
        return g_FS.get(m_Project);
    }

    /**
     * Set the FS to an instance of PluginConfigurationFS where the actual Sankeys are stored
     * 
     * @param fs
     */
    @Override
    public void setFsIntern(PluginConfigurationFS fs) {
        g_FS.put(m_Project, fs);
    }

    @Override
    protected String getFsNamespace() {
        return "sankeys";
    }

    @Override
    protected Set<IPermissionDescriptor> getPermissionsReadForId(final String id) {
        // Each permission getter ignores the id and returns a new single-element set, so every
        // Sankey requires the same permission for a given action.
        Set<IPermissionDescriptor> ret = new HashSet<>();
        ret.add(SankeyPermission.READ);
        return ret;
    }

    @Override
    protected Set<IPermissionDescriptor> getPermissionsUpdateForId(final String id) {
        Set<IPermissionDescriptor> ret = new HashSet<>();
        ret.add(SankeyPermission.UPDATE);
        return ret;
    }

    @Override
    protected Set<IPermissionDescriptor> getPermissionsDeleteForId(final String id) {
        Set<IPermissionDescriptor> ret = new HashSet<>();
        ret.add(SankeyPermission.DELETE);
        return ret;
    }

    @Override
    protected void onCreate(String itemId) {
        //This method is intentionally empty, it will called in case we have to do things in further overriding
    }

    @Override
    protected void onCopy(final String copyId, final String copyBasedOnId) {
        // nothing to do on copy
    }

    /**
     * Worker routine for returning a folderlist from the Sankey structure
     *
     * @param includeEmtpyCommonGroup if set to true a common group will be included to the list 
     * although there are no Sankeys on folder root.
     * @return response with the sorted folder names and the Sankey permissions header
     */
        private Response getFolders(boolean includeEmtpyCommonGroup) {
        List<String> folders = new ArrayList<>();
        // The root group, represented by an empty string, is added if requested or if the root
        // folder directly holds at least one data file; the enumeration is copied into a list only
        // to count it.
        if (includeEmtpyCommonGroup || Lists.newArrayList(Iterators.forEnumeration(getFS().getRoot().getData(false))).size() > 0) {
            folders.add("");
        }
        UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(getFS().getRoot().getFolders(false));
        Lists.newArrayList(iterator).stream().forEach(fileObject -> {
            try {
                // Empty subfolders are left out; a folder whose children cannot be read is logged
                // and skipped, so the rest of the list is still returned.
                if (fileObject.isFolder() && fileObject.getChildren().length > 0) {
                    folders.add(fileObject.getNameExt());
                }
            } catch (Exception e) {
                Logger.getLogger(SankeyResource.class.getName()).log(Level.SEVERE, "Could not read Sankey list", e);
            }
        });

        Collator collator = Collator.getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
        // PRIMARY strength ignores case and accent differences, so "Alpha" and "alpha" compare as
        // equal; the empty root-group name sorts before any other name.
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(folders, collator::compare);

        // The permissions header tells the client which SankeyPermission values the current user
        // holds, sent alongside the folder names.
        return Response.ok(folders).header("permissions", ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(SankeyPermission.values())).build();

    }

  /**
     * Returns a list with available Sankey-groups. This includes "no group"
     * specified by empty string element.
     *
     * @return response with the folder names
     */
    @GET
    @Path("foldersSelect2")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFoldersSelect2() {
        final String className = SankeyResource.class.getName();
        final Logger log = Logger.getLogger(className);
        // The FINER check is done once, so the entering and exiting calls and their argument
        // arrays are skipped when tracing is off.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getFoldersSelect2");
        }

        // Passing true guarantees the empty "no group" entry, so a selection widget can offer it
        // even when the root holds no Sankeys.
        Response folders = getFolders(true);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getFoldersSelect2", folders);
        }
        return folders;
    }

    /**
     * Returns a list with available Sankey-groups. "No group", specified by
     * one empty string element, is only included if the folder root holds Sankeys.
     *
     * @return response with the folder names
     */
    @GET
    @Path("folders")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFolders() {
                final String className = SankeyResource.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getFolders");
        }

        Response folders = getFolders(false);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getFolders", folders);
        }
        return folders;
    }

    /**
     * Returns a list with tiny Sankey Entities
     *
     * @param mergeForAllProjects
     * @param currentPage
     * @param rowCount
     * @param searchPhrase
     * @return response with a Select2 wrapper of ITinyEntity
     */
    @GET
    @Path("allTiny")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllTinySankey(@QueryParam("merge-for-all-projects") boolean mergeForAllProjects,
                                     @DefaultValue("1") @QueryParam("currentPage") int currentPage,
                                     @DefaultValue("10") @QueryParam("pageSize") int rowCount,
                                     @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase) {

        final String className = SankeyResource.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getAllTinySankey", new Object[]{mergeForAllProjects, currentPage, rowCount,searchPhrase});
        }

        // Runs an unfiltered search with the given phrase and paging; e.g. currentPage 2 with
        // pageSize 10 asks for the second block of ten, while the total stays the full match count
        // for the Select2 pager.
        EntityList entityList = searchEntities(new MultivaluedHashMap(), searchPhrase, null, rowCount, currentPage, mergeForAllProjects);
        // Only the id and name of each row are kept, which keeps the payload small.
        List<ITinyEntity> collect = entityList.getRows().stream().map(TinyEntity::of).collect(Collectors.toList());

        Select2JaxbWrapper<ITinyEntity> sel2tiny = new Select2JaxbWrapper<>(collect, entityList.getTotal());
        Response res = Response.ok(sel2tiny).build();

        if (isLevelFinerLoggable) {
            log.exiting(className, "getAllTinySankey", res);
        }

        return res;
    }

    @GET
    @Path("tiny/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public TinyEntity getSankeyTiny(@PathParam("id") String id) throws Exception {
        final String className = SankeyResource.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getSankeyTiny", new Object[]{id});
        }

        String name;
        try {
            // The key uses the project directory name, as onRead and entityChangeEvent do, so a
            // name stored by a read or dropped by a change is seen here.
            name = NAME_CACHE
                    .getUnchecked(new CacheKey(getActualProject().getProjectDirectory().getName(), id));
        } catch (CacheLoader.InvalidCacheLoadException ex) {
            // The loader found no name and has already logged why.
            name = null;
        }
        // An unknown or unreadable id still yields a TinyEntity, with a null name.
        TinyEntity tiny = new TinyEntity(id, name);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getSankeyTiny", tiny);
        }

        return tiny;
    }

    /**
     * With each read of the Sankey we store the name to find it more quickly if its needed.
     * @param itemId
     * @param content
     */
    @Override
    protected void onRead(String itemId, SankeyInfo content) {
        // Refreshes the cached name on each read, which restarts its five-minute expiry.
        NAME_CACHE.put(new CacheKey(getActualProject().getProjectDirectory().getName(), itemId), content.getName());
    }

    /**
     * If an Entity changes the name in the cache will be erased
     * @param itemId
     */
    @Override
    protected void entityChangeEvent(String itemId) {
        // Dropping the entry forces the next tiny lookup to reload the current name through the
        // cache loader.
        NAME_CACHE.invalidate(new CacheKey(getActualProject().getProjectDirectory().getName(), itemId));
    }

    // <editor-fold defaultstate="collapsed" desc="private Decorated Entity"> 
    private class SankeyWithPrjName extends SankeyInfo {

        private final IEnergyEntity entity;
        private final String overrideName;
        private final String overrideId;

        /**
         * Wraps one project's entity for merged listings, so ids stay unique across projects and
         * names can show their origin.
         */
        public SankeyWithPrjName(String prjName, IEnergyEntity entity, boolean haveToOverrideName) {
            this.entity = entity;
            // e.g. the name "Grid" in project "Plant1" becomes "Grid (Plant1)"; without the flag
            // the name is kept as it is.
            this.overrideName = haveToOverrideName ? String.format("%s (%s)", entity.getName(), prjName) : entity.getName();
            // The id is always suffixed, e.g. "abc" in "Plant1" becomes "abc|||Plant1", so equal
            // ids from different projects do not collide.
            this.overrideId = String.format("%s|||%s", entity.getId(), prjName);
        }

        @Override
        public String getId() {
            return overrideId;
        }

        @Override
        public String getName() {
            return overrideName;
        }

        /**
         * Description and path pass through from the wrapped entity unchanged.
         */
        @Override
        public String getDescription() {
            return entity.getDescription();
        }

        @Override
        public String getPath() {
            return entity.getPath();
        }

    }
    // </editor-fold>

    @Override
    protected SankeyInfo decorateEntityWithNewNameAndId(String prjName, SankeyInfo entity, boolean haveToOverrideName) {
        // The flag decides only whether the name gets the project suffix; the id is suffixed in
        // either case.
        return new SankeyWithPrjName(prjName, entity, haveToOverrideName);
    }
}
