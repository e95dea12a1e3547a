/*
 * Serves a per-project JAX-RS resource for creating, reading, updating, deleting, listing and
 * evaluating KPIs that are stored as ".kpi" files in a file system held by a KpiManagerBackend.
 * The constructor checks the license and binds the backend to the project named in the path, and
 * every endpoint then reads or writes through that backend. Listing endpoints go through
 * searchKpis and fillKpiList, can merge all ready projects by rebinding the backend project by
 * project, and then sort and page the result. KPI names are kept in a shared five-minute cache so
 * the "tiny" lookup can answer by id without rereading the file each time.
 */
package de.telranix.pasw.energy.wars.rest.kpi;

import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.UnmodifiableIterator;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.kpi.KpiPermission;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.energy.wars.rest.cache.CacheKey;
import de.telranix.pasw.energy.wars.rest.common.format.DecimalFormatCache;
import de.telranix.pasw.energy.wars.rest.common.time.EnergyTimeUtil;
import de.telranix.pasw.energy.wars.rest.dashboard.sankey.ITinyEntity;
import de.telranix.pasw.energy.wars.rest.dashboard.sankey.TinyEntity;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper;
import de.telranix.pasw.energy.wars.rest.kpi.jaxb.OverviewKpi;
import de.telranix.pasw.energy.wars.rest.kpi.jaxb.OverviewKpiList;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.Select2JaxbWrapper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.usereditor.UserInfoFactory;
import de.telranix.pasw.energy.wars.rest.usereditor.UserList;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserListEntity;
import de.telranix.pasw.energy.wars.rest.util.ColumnComparator;
import de.telranix.pasw.energy.wars.rest.util.FileSystemUtil;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import java.io.IOException;
import java.net.URI;
import java.text.Collator;
import java.text.DecimalFormat;
import java.time.ZoneId;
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
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.servlet.ServletContext;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

@Path("kpiManager/{prjName}")
public class KpiManagerRest {

  private static final String KPI_PREFIX = "KPI-";
  /**
   * Read once when the class loads; the license gate in the constructor runs only when this is
   * true.
   */
  private static final boolean IS_PREMO_ACTIVE = ((IPremoFeatureToggleProvider) Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class)).isPremoActive();

  private static final String CLASS_NAME = KpiManagerRest.class.getName();

  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

  /**
   * Shared by all instances and keyed by project directory name plus KPI id. getKpi and
   * fillKpiList fill it directly. On a miss, the loader builds a fresh non-merging resource for
   * that project and reads the KPI. When that fails it logs and returns null, which Guava turns
   * into an InvalidCacheLoadException that getKpiTiny catches.
   */
  private static final LoadingCache<CacheKey, String> NAME_CACHE = CacheBuilder.newBuilder()
    .expireAfterWrite(5, TimeUnit.MINUTES)
    .build(new CacheLoader<CacheKey, java.lang.String>() {
      @Override
      public String load(CacheKey cacheKey) {
        try {
          return new KpiManagerRest(cacheKey.getProjectName(), false).getKpi(cacheKey.getUuid()).getName();
        }
        catch (Exception ex) {
          LOGGER.log(Level.WARNING, "Loading name from KPI", ex);
        }
        return null;
      }
    });

  /**
   * JAX-RS builds a new instance per request from the path and query values. The kpiBackend field
   * initializer has already run when this body starts, so it can be used here even though it is
   * declared below.
   */
  public KpiManagerRest(@PathParam("prjName") final String prjName, @QueryParam("merge-for-all-projects") boolean mergeForAllProjects) {

    if (IS_PREMO_ACTIVE) {
      EPremoEdition editionToCheck;

      // In merge mode the check uses the highest edition among all ready projects. For example,
      // editions with values 1 and 3 sort descending as 3, 1, and 3 is taken. With no ready
      // projects the check falls back to NOT_LICENSED and fails.
      if (!mergeForAllProjects) {
        IProject project = CommonHelper.loadProjByName(prjName);
        editionToCheck = project.getLookup().lookup(IProjectPremoManager.class).getEdition();
      }
      else {
        Optional<EPremoEdition> highestPremoEdition = ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream().map(project -> {
          return project.getLookup().lookup(IProjectPremoManager.class).getEdition();
        }).sorted(Comparator.comparingInt(EPremoEdition::getEditionValue).reversed()).findFirst();
        editionToCheck = highestPremoEdition.orElse(EPremoEdition.NOT_LICENSED);
      }

      // Only the EXPERT edition passes; every other edition, NOT_LICENSED included, ends the
      // request with 403 and a localized message.
      if (editionToCheck != EPremoEdition.EXPERT) {
        Response res = Response.status(Response.Status.FORBIDDEN).entity(Bundle.projectNotLicensed()).build();
        throw new WebApplicationException(res);
      }
    }

    // In merge mode no project is bound here; searchKpis binds each project in turn.
    if (!mergeForAllProjects) {
      IProject project = CommonHelper.loadProjByName(prjName);
      kpiBackend.setActualProject(project);
    }
  }
  
  
  private final KpiManagerBackend kpiBackend = new KpiManagerBackend();
  
  
  /**
   * Maps sort column names to KPI comparators; valueOfEnum resolves a column name through
   * Enum.valueOf, so an unknown name throws IllegalArgumentException.
   */
  private enum ColumnComparatorEnum implements ColumnComparator<JaxbKPI> {

    /**
     * Name and description compare case-insensitively with a locale-aware comparison; responsible
     * person is locale-aware only, and value uses the natural order of getValue.
     */
    Name(ColumnComparator.localeComparing(TableSortComp.ignoreCase(JaxbKPI::getName))),
    Desc(ColumnComparator.localeComparing(TableSortComp.ignoreCase(JaxbKPI::getDesc))),
    ResponsiblePerson(ColumnComparator.localeComparing(JaxbKPI::getResponsiblePerson)),
    Value(Comparator.comparing(JaxbKPI::getValue))
            ;

    private final Comparator<JaxbKPI> m_Comparator;

    private ColumnComparatorEnum(Comparator<JaxbKPI> c) {
      m_Comparator = c;
    }

    @Override
    public Comparator<JaxbKPI> getComparator(String order) {
      // Only the exact string "desc" reverses the order; any other value, including "DESC", sorts
      // ascending.
      return order.equals("desc") ? m_Comparator.reversed() : m_Comparator;
    }

    @Override
    public ColumnComparator<JaxbKPI> valueOfEnum(String name) {
      return Enum.valueOf(ColumnComparatorEnum.class, name);
    }

  }

  /**
   * Matches a KPI whose name, description or responsible-person id contains the phrase, ignoring
   * case. Both sides are lowercased with the English locale so the result does not depend on the
   * server locale. An empty phrase matches every KPI, because every string contains "". A null
   * description never matches.
   */
  private Predicate<JaxbKPI> getSearchPredicate(String search) {
    final String searchToLower = search.toLowerCase(Locale.ENGLISH);
    Predicate<JaxbKPI> predName = di -> di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
    Predicate<JaxbKPI> predDesc = di -> di.getDesc() == null ? false : di.getDesc().toLowerCase(Locale.ENGLISH).contains(searchToLower);
    Predicate<JaxbKPI> predResponsible = di -> di.getResponsiblePerson().toLowerCase(Locale.ENGLISH).contains(searchToLower);
    return predName.or(predDesc).or(predResponsible);
  }

  /**
   * JAX-RS calls this setter when it injects the context, after construction. The value is
   * ignored; the call is only used to hand the bound project to AdapterIValue.
   */
  @Context
  public void setServletContext(ServletContext context) {
    AdapterIValue.setProject(kpiBackend.getActualProject());
  }

  /**
   * Builds a Select2-style page of candidate responsible persons from the user list. Each id has
   * the form "userId|||realmUUID", which getResponsiblePersonName parses back.
   */
  @GET
  @Path("responsiblePersons")
  @Produces({ MediaType.APPLICATION_JSON })
  public String getResponsiblePersons(
    @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase,
    @DefaultValue("1") @QueryParam("currentPage") int currentPage,
    @DefaultValue("30") @QueryParam("pageSize") int pageSize
  ) throws StorageException, SecurityRealmException {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getResponsiblePersons", new Object[] { searchPhrase, currentPage, pageSize });
    }
    JsonBuilderFactory factory = Json.createBuilderFactory(null);
    JsonArrayBuilder arrBuilder = factory.createArrayBuilder();
    ISecurityRealm realm = Util.getRealm();
    UserListEntity users = UserList.get(new MultivaluedHashMap<>(), searchPhrase, pageSize, currentPage);
    int noRespPersonInc = 0;
    // Only the first page gets the "no responsible person" entry, with the id "-1|||-1", so it
    // shows once at the top of the list.
    if (currentPage == 1) {
      arrBuilder.add(factory.createObjectBuilder()
        .add("id", "-1|||-1")
        .add("text", Bundle.noRP())
        .build());
      noRespPersonInc = 1;
    }
    users.getRows().stream().forEachOrdered(userInfo -> {
      arrBuilder.add(factory.createObjectBuilder()
        .add("id", userInfo.getId() + "|||" + realm.getUUID())
        .add("text", userInfo.getName())
        .build());
    });
    // totalCount counts the rows on this page plus that extra entry. For example, three users on
    // page 1 give 4, while the same three on page 2 give 3.
    JsonObject value = factory.createObjectBuilder()
      .add("totalCount", users.getRows().size() + noRespPersonInc)
      .add("items", arrBuilder)
      .build();
    String res = value
      .toString();
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getResponsiblePersons", res);
    }
    return res;
  }

  @GET
  @Path("responsiblePersonName")
  @Produces({ MediaType.TEXT_PLAIN })
  public String getResponsiblePersonName(@QueryParam("rpId") String rpId) {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getResponsiblePersonName", new Object[] { rpId });
    }
    String responsiblePersonName = getResponsiblePersonName(rpId, true, false);
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getResponsiblePersonName", responsiblePersonName);
    }
    return responsiblePersonName;
  }

  /**
   * Resolves an id of the form "userId|||realmUUID" to a display name. useSecurity requires the
   * caller to be that user or to hold user-read permission. overview suppresses the "-1|||-1"
   * placeholder. The method returns null for a null id, an id without exactly two parts, a realm
   * UUID that differs from the current realm (other than the placeholder), or a realm error. It
   * returns the "no responsible person" label when the realm has no such user.
   */
  private String getResponsiblePersonName(String rpId, boolean useSecurity, boolean overview) {
    if (rpId != null) {
      // The character class matches "|", so any run of pipes splits; for example, "42|||ab12"
      // becomes ["42", "ab12"]. A non-numeric first part makes Long.valueOf throw
      // NumberFormatException.
      String[] userAndUuid = rpId.split("[|||]+");
      Long userID = Long.valueOf(userAndUuid[0]);

      if (userAndUuid.length == 2) {
        String uuid = userAndUuid[1];
        if (useSecurity) {
          Util.isLoggedInUserOrHasPermission(userID, UserEditorPermission.READ);
        }
        ISecurityRealm realm = Util.getRealm();
        if (Objects.equals(realm.getUUID(), uuid)) {
          try {
            Optional<IUser> userOpt = Optional.ofNullable(realm.getUser(userID.intValue()));
            return userOpt
                          .map(user -> {
                            return new UserInfoFactory(realm).createUserInfo(user).getName();
                          })
                          .orElse(Bundle.noRP());
          }
          catch (SecurityRealmException ex) {
            LOGGER.log(Level.WARNING, ex.getMessage(), ex);
          }
        }
        else if (!overview && userID.longValue() == (-1L) && "-1".equals(uuid)){
          return Bundle.noRP();
        }
      }
    }
    return null;
  }

  /**
   * Lists the KPI folder names at the root. The empty string stands for the root itself, also
   * called the common group.
   */
  private Response getFolders(boolean includeEmptyCommonGroup) {
    List<String> folders = new ArrayList<>();
    boolean hasCommonGroupKpi = false;
    // Without the flag, the root entry is added only when at least one ".kpi" file sits directly
    // in the root; getData(false) does not descend into subfolders.
    if (!includeEmptyCommonGroup) {
      UnmodifiableIterator<? extends FileObject> iteratorData = Iterators.forEnumeration(kpiBackend.getFS().getRoot().getData(false));
      hasCommonGroupKpi = Lists.newArrayList(iteratorData)
        .stream()
        .anyMatch(fo -> "kpi".equals(fo.getExt()));
    }
    if (includeEmptyCommonGroup || hasCommonGroupKpi) {
      folders.add("");
    }
    UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(kpiBackend.getFS().getRoot().getFolders(false));
    Lists.newArrayList(iterator)
      .stream()
      .forEach(fileObject -> {
        try {
          // Empty subfolders are left out. A folder whose children cannot be read is logged and
          // skipped instead of failing the whole list.
          if (fileObject.isFolder() && fileObject.getChildren().length > 0) {
            folders.add(fileObject.getNameExt());
          }
        }
        catch (Exception e) {
          LOGGER.log(Level.SEVERE, "Could not read kpi list", e);
        }
      });
    Collator collator = Collator.getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
    // SECONDARY strength ignores case but keeps accents, so "Abc" and "abc" compare equal while
    // "a" and "á" do not. The empty root name sorts first.
    collator.setStrength(Collator.SECONDARY);
    Collections.sort(folders, collator::compare);
    // The caller's KPI permissions travel in a "permissions" response header next to the folder
    // list.
    return Response.ok(folders).header("permissions", ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(KpiPermission.values())).build();
  }

  @GET
  @Path("foldersSelect2")
  @Produces({ MediaType.APPLICATION_JSON })
  public Response getFoldersSelect2() {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getFoldersSelect2");
    }
    // The select variant always offers the root entry, even when the root holds no KPI files, so
    // it can be chosen as a target folder.
    Response folders = getFolders(true);
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getFoldersSelect2", folders);
    }
    return folders;
  }

  @GET
  @Path("folders")
  @Produces({ MediaType.APPLICATION_JSON })
  public Response getFolders() {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getFolders");
    }
    Response folders = getFolders(false);
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getFolders", folders);
    }
    return folders;
  }

  /**
   * Creates a new KPI, or copies an existing one when copyBasedOnId is given; the request body is
   * the text added to the copy's name. The response is 201 with the new id as both the location
   * and the entity.
   */
  @POST
  @Consumes({ MediaType.TEXT_PLAIN })
  public Response create(String copyAddition, @DefaultValue("") @QueryParam("copyBasedOnId") String copyBasedOnId) throws Exception {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "create", new Object[] { copyAddition, copyBasedOnId });
    }
    ServerLkp.lookup(ISecurityHelperProvider.class).checkForUltimate();
    ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(KpiPermission.CREATE);
    FileObject fs = kpiBackend.getFS().getRoot();
    String uuid;
    // The id is a random UUID without hyphens (32 hex characters). A new one is drawn while a root
    // entry with that name already exists.
    do {
      UUID randomUUID = UUID.randomUUID();
      uuid = randomUUID.toString().replaceAll("-", "");
    }
    while (fs.getFileObject(uuid) != null);
    try {
      if (!Strings.isNullOrEmpty(copyBasedOnId)) {
        // getKpi also checks read permission. The loaded copy gets the suffixed name and the new
        // id and is written to the root, then moved into the original's parent folder when that
        // parent exists.
        JaxbKPI originalKpi = getKpi(copyBasedOnId);
        originalKpi.setName(originalKpi.getName() + copyAddition);
        originalKpi.setId(uuid);
        kpiBackend.createFile(fs, uuid, originalKpi);
        FileObject origFileObject = kpiBackend.getFileObjectSafe(copyBasedOnId);
        FileObject origParent = origFileObject.getParent();
        if (origParent != null) {
          kpiBackend.moveKpi(uuid, origParent.getNameExt());
        }
      }
      else {
        JaxbKPI kpi = new JaxbKPI();
        // A new KPI is named from the current count; for example, four existing KPIs give "KPI-5".
        kpi.setName(KPI_PREFIX + (kpiBackend.getKPIsCount() + 1));
        kpi.setId(uuid);
        kpiBackend.createFile(fs, uuid, kpi);
        if (StringUtils.isNotEmpty(kpi.getPath())) {
          kpiBackend.moveKpi(uuid, kpi.getPath());
        }
      }
    }
    catch (IOException ex) {
      LOGGER.log(Level.SEVERE, "Could not create kpi entity", ex);
      // IO failures are logged and rethrown so the request fails instead of reporting a creation.
      throw ex;
    }
    Response res = Response.created(URI.create(uuid)).entity(uuid).build();
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "create", res);
    }
    return res;
  }

  @GET
  @Path("{id}")
  @Produces({ MediaType.APPLICATION_JSON })
  public JaxbKPI getKpi(@PathParam("id") String id) throws Exception {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getKpi", new Object[] { id });
    }
    ServerLkp.lookup(ISecurityHelperProvider.class).checkForUltimate();
    ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(kpiBackend.getPermissionRead());
    // The read runs through Repeat.it. Each successful read also refreshes the name cache under
    // the bound project, so a later getKpiTiny for this id needs no file access.
    JaxbKPI res = (JaxbKPI) Repeat.it(() -> {
      FileObject fileObject = kpiBackend.getFileObjectSafe(id);
      JaxbKPI kpiInfo = kpiBackend.getKpiInfo(fileObject);
      kpiInfo.setPermissions(ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(KpiPermission.values()));
      NAME_CACHE.put(new CacheKey(kpiBackend.getActualProject().getProjectDirectory().getName(), kpiInfo.getId()), kpiInfo.getName());
      return kpiInfo;
    });
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getKpi", res);
    }
    return res;
  }

  @GET
  @Path("chartdata/{id}")
  @Produces({ MediaType.APPLICATION_JSON })
  public Response getKpiChartData(@PathParam("id") String id, @QueryParam("timezone") String timezone, @DefaultValue("0") @QueryParam("offset") int offset) throws Exception {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getKpiChartData", new Object[] { id, timezone, offset });
    }
    ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone);
    JaxbKPI kpi = getKpi(id);
    // When no device is linked to the KPI, the response is 204 No Content instead of chart data.
    // getKpi above has already enforced the read permission.
    Optional<DeviceInformation> devInfo = kpiBackend.getDeviceForId(id);
    Response res;
    if (devInfo.isPresent()) {
      KpiCalc kpiCalc = new KpiCalc(kpi, devInfo.get(), zoneId);
      res = kpiCalc.createAmChartResponse(offset);
    }
    else {
      res = Response.noContent().build();
    }
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getKpiChartData", res);
    }
    return res;
  }

  @GET
  @Path("tabledata/{id}")
  @Produces({ MediaType.APPLICATION_JSON })
  public Response getKpiTableData(@PathParam("id") String id, @QueryParam("timezone") String timezone, @DefaultValue("0") @QueryParam("offset") int offset) throws Exception {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getKpiTableData", new Object[] { id, timezone, offset });
    }
    ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone);
    JaxbKPI kpi = getKpi(id);
    // Works like the chart endpoint, but KpiCalc builds the table form; without a linked device
    // the response is 204 No Content.
    Optional<DeviceInformation> devInfo = kpiBackend.getDeviceForId(id);
    Response res;
    if (devInfo.isPresent()) {
      KpiCalc kpiCalc = new KpiCalc(kpi, devInfo.get(), zoneId);
      res = kpiCalc.createTableResponse(offset);
    }
    else {
      res = Response.noContent().build();
    }
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getKpiTableData", res);
    }
    return res;
  }

  @GET
  @Path("tiny/{id}")
  @Produces({ MediaType.APPLICATION_JSON })
  public Response getKpiTiny(@PathParam("id") String id) throws Exception {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getKpiTiny", new Object[] { id });
    }
    String name;
    try {
      // Serves the name from the cache; a miss loads it through a fresh resource for the bound
      // project.
      name = NAME_CACHE.getUnchecked(new CacheKey(kpiBackend.getActualProject().getProjectDirectory().getName(), id));
    } catch (CacheLoader.InvalidCacheLoadException ex) {
      // The loader found no name and has already logged why.
      name = null;
    }
    TinyEntity tiny = new TinyEntity(id, name);
    Response res = Response.ok(tiny).build();
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getKpiTiny", res);
    }
    return res;
  }

  @POST
  @Path("save/{id}")
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateKpi(@PathParam("id") String kpiId, JaxbKPI kpi) throws Exception {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "updateKpi", new Object[] { kpiId, kpi });
    }
    ServerLkp.lookup(ISecurityHelperProvider.class).checkForUltimate();
    ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(kpiBackend.getPermissionUpdate());
    Response res = null;
    // A non-null result from validateKpi is returned to the client as is and nothing is written.
    // Otherwise readMergeWrite merges the posted KPI into the stored file, wrapped in Repeat.it.
    Response validateResponse = kpiBackend.validateKpi(kpi);
    if (validateResponse != null) {
      res = validateResponse;
    }
    else {
      res = (Response) Repeat.it(() -> {
                               return kpiBackend.readMergeWrite(kpi, kpiId);
                             }, 200, 4);
    }
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "updateKpi", res);
    }
    return res;
  }

  @GET
  @Path("allTiny")
  @Produces({ MediaType.APPLICATION_JSON })
  public Response getKpiAll(
    @QueryParam("merge-for-all-projects") boolean mergeForAllProjects,
    @DefaultValue("1") @QueryParam("currentPage") int currentPage,
    @DefaultValue("10") @QueryParam("pageSize") int rowCount,
    @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase
  ) {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getKpiAll", new Object[] { mergeForAllProjects, currentPage, rowCount, searchPhrase });
    }
    // A null folder disables the folder filter, so this searches every folder. The list is then
    // sorted by name, because the parameter map is empty, and cut to the requested page. The total
    // is the size of the unpaged match list.
    List<JaxbKPI> rows = searchKpis(searchPhrase, null, mergeForAllProjects);
    Sel2ListHelper<JaxbKPI> helper = new Sel2ListHelper<>();
    Comparator<JaxbKPI> sortComp = TableSortComp.createComparator(new MultivaluedHashMap<>(), ColumnComparatorEnum.Name);
    List<JaxbKPI> kpis = helper.transform(rows, rowCount, currentPage, sortComp);
    List<ITinyEntity> collect = kpis.stream().map((jaxbKpi) -> {
      return new TinyEntity(jaxbKpi.getId(), jaxbKpi.getName());
    }).collect(Collectors.toList());
    Select2JaxbWrapper<ITinyEntity> sel2tiny = new Select2JaxbWrapper<>(collect, rows.size());
    Response res = Response.ok(sel2tiny).build();
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getKpiAll", res);
    }
    return res;
  }

  @POST
  @Path("overview")
  @Produces({ MediaType.APPLICATION_JSON })
  public OverviewKpiList getKpiOverview(MultivaluedMap<String, String> formParams,
    @DefaultValue("") @QueryParam("folder") String folder,
    @DefaultValue("1") @FormParam("current") int currentPage,
    @DefaultValue("10") @FormParam("rowCount") int rowCount,
    @DefaultValue("") @FormParam("searchPhrase") String searchPhrase,
    @QueryParam("timezone") String timezone,
    @QueryParam("merge-for-all-projects") boolean mergeForAllProjects) {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "getKpiOverview", new Object[] { formParams, folder, currentPage, rowCount, searchPhrase, mergeForAllProjects });
    }
    ZoneId zoneId = EnergyTimeUtil.zoneIdOrDefault(timezone);
    // The folder defaults to "" rather than null, so only KPIs whose path equals it exactly are
    // kept.
    List<JaxbKPI> rows = searchKpis(searchPhrase, folder, mergeForAllProjects);
    // Sort column and order come from the form parameters, falling back to the name column.
    Comparator<JaxbKPI> sortComp = TableSortComp.createComparator(formParams, ColumnComparatorEnum.Name);
    Sel2ListHelper<JaxbKPI> helper = new Sel2ListHelper<>();
    List<JaxbKPI> kpis = helper.transform(rows, rowCount, currentPage, sortComp);
    List<OverviewKpi> collect = kpis.stream().map(kpi -> {
      OverviewKpi overviewKpi = OverviewKpi.of(kpi);
      Optional<DeviceInformation> devInfo = kpiBackend.getDeviceForId(kpi.getId());
      // The responsible person is resolved without a permission check and in overview mode, so the
      // "-1|||-1" placeholder gives null and leaves the person column empty.
      String responsiblePersonName = getResponsiblePersonName(kpi.getResponsiblePerson(), false, true);
      overviewKpi.setPerson(responsiblePersonName);
      // A value and rating are computed only when a device is linked and both the start period and
      // the expression are set; otherwise the row carries only the base KPI fields.
      if (devInfo.isPresent() && isKpiValidForCalc(kpi)) {
        KpiCalc kpiCalc = new KpiCalc(kpi, devInfo.get(), zoneId);
        JsonObject jsonObj = null;
        try {
          jsonObj = kpiCalc.getValuesForOverview();
        }
        catch (Exception ex) {
          LOGGER.log(Level.WARNING, "Error reading KPI", ex);
        }
        if (jsonObj != null) {
          overviewKpi.setValue(jsonObj.getString("fmtresult", ""));
          overviewKpi.setValueTooltip(kpi.getStartPeriod().toString());
          JsonNumber jsonNumber = jsonObj.getJsonNumber("valresult");
          // A missing "valresult" becomes NaN, which is then passed on to calcKpiSignal unchanged.
          float value = jsonNumber != null ? (float) jsonNumber.doubleValue() : Float.NaN;
          String calcKpiSignal = KpiCommonHelper.calcKpiSignal(kpi, value);
          overviewKpi.setRating(calcKpiSignal);
          if (!Strings.isNullOrEmpty(calcKpiSignal)) {
            String tooltip;
            DecimalFormat df = DecimalFormatCache.get();
            switch (calcKpiSignal) {
              case "Red":
                tooltip = Bundle.Kpi_Rating_Tooltip(df.format(kpi.getRatingRedFrom()), df.format(kpi.getRatingRedTo()));
                break;
              case "Green":
                tooltip = Bundle.Kpi_Rating_Tooltip(df.format(kpi.getRatingGreenFrom()), df.format(kpi.getRatingGreenTo()));
                break;
              case "Yellow":
                tooltip = Bundle.Kpi_Rating_Tooltip(df.format(kpi.getRatingYellowFrom()), df.format(kpi.getRatingYellowTo()));
                break;
              // The "neutral" tooltip spans from the green lower bound to the red upper bound. Any
              // signal outside the four named cases gets an empty tooltip.
              case "neutral":
                tooltip = Bundle.Kpi_Rating_Tooltip_OutOfRange(df.format(kpi.getRatingGreenFrom()), df.format(kpi.getRatingRedTo()));
                break;
              default:
                tooltip = "";
                break;
            }
            overviewKpi.setRatingTooltip(tooltip);
          }
        }
      }

      return overviewKpi;
    }).collect(Collectors.toList());
    OverviewKpiList kpiList = new OverviewKpiList(collect);
    // The total is the size of the unpaged match list, so the client can compute the page count.
    kpiList.setTotal(rows.size());
    kpiList.setCurrent(currentPage);
    kpiList.setRowCount(rowCount);
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "getKpiOverview", kpiList);
    }
    return kpiList;
  }

  private static boolean isKpiValidForCalc(JaxbKPI kpi) {
    return kpi.getStartPeriod() != null && kpi.getExpression() != null;
  }

  /**
   * Reads every ".kpi" file from the iterator into kpiList when it matches the search predicate
   * and, unless folder is null, has a path equal to folder. A file that fails to read is logged
   * and skipped. Each match also refreshes the name cache under the currently bound project with
   * its undecorated id.
   */
  private void fillKpiList(UnmodifiableIterator<? extends FileObject> iterator, Predicate<JaxbKPI> predPrjInfo, String folder, List<JaxbKPI> kpiList) {
    Lists.newArrayList(iterator)
      .stream()
      .filter(fo -> "kpi".equals(fo.getExt()))
      .forEach(fo -> {
              JaxbKPI kpi = null;
              try {
                kpi = kpiBackend.getKpiInfo(fo);
                if (kpi != null && predPrjInfo.test(kpi) && (folder == null || Objects.equals(folder, kpi.getPath()))) {
                  NAME_CACHE.put(new CacheKey(kpiBackend.getActualProject().getProjectDirectory().getName(), kpi.getId()), kpi.getName());
                  kpiList.add(kpi);
                }
              }
              catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Could not read kpi list", e);
              }
            });
  }

  /**
   * Makes KPIs from different projects distinct in merged lists. The id always becomes
   * "id|||project"; for example, "ab12" in project P becomes "ab12|||P". The name gets " (P)"
   * added only when requested.
   */
  protected JaxbKPI decorateKpiWithNewNameAndId(String prjName, JaxbKPI kpi, boolean haveToOverrideName) {
    if (haveToOverrideName) {
      kpi.setName(String.format("%s (%s)", kpi.getName(), prjName));
    }
    kpi.setId(String.format("%s|||%s", kpi.getId(), prjName));

    return kpi;
  }

  /**
   * Requires the Ultimate check and a logged-in user, but no KPI read permission. It collects
   * matching KPIs from the bound project, or from every ready project in merge mode.
   */
  private List<JaxbKPI> searchKpis(String searchPhrase, String folder, boolean mergeForAllProjects) throws WebApplicationException {
    ServerLkp.lookup(ISecurityHelperProvider.class).checkForUltimate();
    ServerLkp.lookup(ISecurityHelperProvider.class).checkIsLoggedIn();

    Predicate<JaxbKPI> predPrjInfo = getSearchPredicate(searchPhrase);
    List<JaxbKPI> kpis = new ArrayList<>();

    if (mergeForAllProjects) {
      Set<String> displedNames = new HashSet<>();
      ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream().forEach((project) -> {
        List<JaxbKPI> kpiList = new ArrayList<>();
        String prjName = project.getProjectDirectory().getName();
        // Rebinding the shared backend changes the project used by getFS and by the name cache
        // keys. After the loop, the backend stays bound to the last project.
        kpiBackend.setActualProject(project);
        UnmodifiableIterator<? extends FileObject> iterator1 = Iterators.forEnumeration(kpiBackend.getFS().getRoot().getData(true));
        fillKpiList(iterator1, predPrjInfo, folder, kpiList);
        // A name is suffixed only when an earlier KPI already used it. For example, "Energy" from
        // project A stays as is, while a second "Energy" from project B becomes "Energy (B)".
        kpiList.stream().forEach(entity -> kpis.add(decorateKpiWithNewNameAndId(prjName, entity, !displedNames.add(entity.getName()))));
      });
    }
    else {
      UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(kpiBackend.getFS().getRoot().getData(true));
      fillKpiList(iterator, predPrjInfo, folder, kpis);
    }

    return kpis;
  }

  @DELETE
  @Path("{id}")
  public Response deleteKpi(@PathParam("id") String id) throws Exception {
    boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
    if (isLevelFinerLoggable) {
      LOGGER.entering(CLASS_NAME, "deleteKpi", new Object[] { id });
    }
    ServerLkp.lookup(ISecurityHelperProvider.class).checkForUltimate();
    ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(kpiBackend.getPermissionDelete());
    try {
      FileObject fileObject = kpiBackend.getFileObjectSafe(id);
      // The KPI file is deleted first, and then its file object is passed on for folder cleanup.
      // IO failures are logged with the id and rethrown, so the client never sees the 202
      // Accepted.
      fileObject.delete();
      FileSystemUtil.deleteFolderWithoutChildren(fileObject);
    }
    catch (IOException ex) {
      LOGGER.log(Level.SEVERE, "Could not delete KPI entity" + id, ex);
      throw ex;
    }
    Response res = Response.accepted().build();
    if (isLevelFinerLoggable) {
      LOGGER.exiting(CLASS_NAME, "deleteKpi", res);
    }
    return Response.accepted().build();
  }


}
