/*
 * Adapts the shared dashboard base resource to templates by supplying the template filesystem
 * namespace, a static filesystem slot guarded by its own lock, template permission sets, and hooks
 * for create, copy, read, delete and change. Template names are cached for five minutes: onRead
 * puts names in, entityChangeEvent evicts them, and a miss loads the entity through a new
 * instance. The extra POST endpoint copies one template through DashboardResource after
 * checkForUltimate and the update permission checks.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.ITemplateFilesystemHook;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.template.AdTemplatesPermission;
import de.telranix.pasw.energy.security.template.TemplatePermission;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DashboardInfo;
import de.telranix.pasw.energy.wars.rest.security.DashboardSecurityBase;
import de.telranix.pasw.energy.wars.rest.security.TemplateSecurity;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.server.spi.IServerLookup;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

@Path("template")
public class TemplateResource extends DashboardBase
{

  /**
   * The lock and the filesystem slot are static, so they are shared by every TemplateResource
   * instance, including those the name cache creates; the slot stays null until setFsIntern is
   * called.
   */
  protected static final Object FS_LOCK = new Object();
  protected static PluginConfigurationFS g_FS = null;

  @Override
  protected Object getFsLock()
  {
    return FS_LOCK;
  }

  @Override
  protected PluginConfigurationFS getFsIntern()
  {
    return g_FS;
  }

  @Override
  public void setFsIntern(final PluginConfigurationFS fs)
  {
    IServerLookup serverLookup = (IServerLookup)Lookup.getDefault().lookup(IServerLookup.class);
    Collection<? extends ITemplateFilesystemHook> lookupAll = serverLookup.getDefault().lookupAll(ITemplateFilesystemHook.class);

    // Each registered filesystem hook processes the new filesystem before it is stored, so if a
    // hook throws, g_FS keeps its previous value.
    lookupAll.stream().forEach(hook -> hook.process(fs));

    g_FS = fs;
  }

  @Override
  protected String getFsNamespace()
  {
    return "templates";
  }


  /**
   * The loader never throws: a null name is cached as empty, and any failure is logged at INFO and
   * cached as the literal text Exception until the entry expires or is invalidated.
   */
  private static final LoadingCache<String, String> NAME_CACHE = CacheBuilder.newBuilder()
          .expireAfterWrite(5, TimeUnit.MINUTES)
          .build(new CacheLoader<String, String>()
          {
            @Override
            public String load(final String key) // no checked exception
            {
              try
              {
                final String dashboardName = new TemplateResource().getEntityById(key).getName();
                return (dashboardName == null) ? "" : dashboardName;
              }
              catch (Exception ex)
              {
                Logger.getLogger(TemplateResource.class.getName()).log(Level.INFO, "Loading name from dashboard", ex);
                return "Exception";
              }
            }
          });

  /**
   * Uses cache for retrieving name of dashboard. Warning: for performance reasons the name may be returned
   * even if the stored dashboard has already a new name (the information is only updated after an edit
   * after a timeout of several minutes)
   *
   * @param id to analyze dashboard
   * @return name of the dashboard
   */
  static String getNameById(final String id)
  {
    // getUnchecked is enough here because the loader catches every Exception itself.
    return NAME_CACHE.getUnchecked(id);
  }

  @Override
  protected void entityChangeEvent(final String id)
  {
    NAME_CACHE.invalidate(id);
  }

  @Override
  protected void onDelete(final String id) throws StorageException
  {
    // Base deletion runs first, so the TemplatesBackend cleanup happens only if it does not throw.
    super.onDelete(id);
    new TemplatesBackend().deleteTemplate(id);
  }

  @Override
  protected Set<IPermissionDescriptor> getPermissionsReadForId(final String id)
  {
    final Set<IPermissionDescriptor> ret = new HashSet<IPermissionDescriptor>();
    ret.add(TemplatePermission.READ.forId(id));
    // When AD is active the set holds both the id-specific permission and the general AD template
    // permission; the update and delete sets below follow the same pattern.
    if(isADActive())
    {
      ret.add(AdTemplatesPermission.READ);
    }
    return ret;
  }

  @Override
  protected Set<IPermissionDescriptor> getPermissionsUpdateForId(final String id)
  {
    final Set<IPermissionDescriptor> ret = new HashSet<IPermissionDescriptor>();
    ret.add(TemplatePermission.UPDATE.forId(id));
    if(isADActive())
    {
      ret.add(AdTemplatesPermission.UPDATE);
    }
    return ret;
  }

  @Override
  protected Set<IPermissionDescriptor> getPermissionsDeleteForId(final String id)
  {
    final Set<IPermissionDescriptor> ret = new HashSet<IPermissionDescriptor>();
    ret.add(TemplatePermission.DELETE.forId(id));
    if(isADActive())
    {
      ret.add(AdTemplatesPermission.DELETE);
    }
    return ret;
  }

  @Override
  protected void onCreate(final String itemId)
  {
    // 1. get uid of current user
    // 2. load security rules from uid
    // 3. If any (allowed) dashboard is configured for this user then add itemId to this dashboards
    Optional.ofNullable(SecurityUtils.getSubject())
            .map(Subject::getPrincipal)
            .filter(x -> x instanceof IUser)
            .map(c -> (IUser) c)
            .map(HasId::getId)
            .ifPresent(uid ->
            {
              // The global lock serialises this read-modify-write of the user's allowed list with
              // other code holding the same lock.
              synchronized (Util.getGlobalLock())
              {
                try
                {
                  DashboardSecurityBase tSecurity = new TemplateSecurity();
                  // 2.
                  tSecurity.setUid(uid);
                  // The new template is appended only when the user has at least one partner or an
                  // already non-empty allowed list; a user with neither is left unchanged.
                  final boolean dashboardsSecured = (tSecurity.getPartnerCount() != 0);
                  final boolean templatesSecured = !tSecurity.getAllowedDashboardsWithoutSecurity().isEmpty();
                  // 3.
                  if (templatesSecured || dashboardsSecured)
                  {
                    final List<String> allowedTemplates = tSecurity.getAllowedDashboardsWithoutSecurity();
                    allowedTemplates.add(itemId);
                    tSecurity.setAllowedDashboardsWithoutSecurity(allowedTemplates);
                  }
                }
                catch (SecurityRealmException | SecurityRealmNeededException e)
                {
                  // Security realm failures are logged as warnings and not rethrown, so onCreate
                  // returns normally.
                  Logger.getLogger(DashboardResource.class.getName()).log(Level.WARNING, "Could not add template to allowedDashboards", e);
                }
              }
            });
  }

  @Override
  protected void onCopy(final String copyId, final String copyBasedOnId)
  {
    // Device assignments are copied by reading the source template's devices as one string and
    // writing that string to the copy unchanged.
    Templates templatesRest = new Templates();
    final String devicesFromOrigTemplate = templatesRest.getAllDevices(copyBasedOnId);
    templatesRest.setDevicesForTemplate(copyId, devicesFromOrigTemplate);
  }

  @Override
  protected DashboardInfo decorateEntityWithNewNameAndId(final String prjName, final DashboardInfo entityfinal, final boolean haveToOverrideName)
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  protected void onRead(final String itemId, final DashboardInfo content)
  {
    final String name = content.getName();
    // Each read refreshes the cached name, so a renamed template shows its new name as soon as it
    // is read again, without waiting for expiry.
    NAME_CACHE.put(itemId, (name == null) ? "" : name);
  }

  @POST
  @Path("copyTemplateToDashboards/{id}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response copyTemplateToDashboards(@PathParam("id") final String id) throws Exception
  {
    // checkForUltimate runs first, then each update permission for the id is checked before any
    // copying.
    ServerLkp.lookup(ISecurityHelperProvider.class).checkForUltimate();
    getPermissionsUpdateForId(id).forEach(perm -> ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(perm));
    onCopyTemplateToDashboards(id);
    Response res = Response.accepted().build();
    return res;
  }

  private void onCopyTemplateToDashboards(final String copyBasedOnId) throws Exception
  {
    // The filesystem comes from this resource's own namespace for the current project; getUuid on
    // its root supplies the id under which DashboardResource stores the entity content read for
    // copyBasedOnId.
    PluginConfigurationFS fsDashboard = PluginConfigurationFileSystemFactory.getFor(getActualProject(), getFsNamespace());
    final FileObject fsDashboardRoot = fsDashboard.getRoot();

    final String uuid = getUuid(fsDashboardRoot);
    final String entityWithCopyAddition = getDashboardEntity(copyBasedOnId);
    new DashboardResource().update(uuid, entityWithCopyAddition, false);
  }
}
