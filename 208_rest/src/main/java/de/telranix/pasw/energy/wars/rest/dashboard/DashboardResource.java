/*
 * Serves dashboards under the "dashboard" REST path and supplies the storage pieces and the
 * create, read and delete hooks the CRUD base calls. The plugin file system and its lock are
 * static, so every instance, including those made by the name cache, works on the same store. A
 * name cache maps ids to names; onRead refreshes it and entityChangeEvent drops entries.
 * Permission lookups pair a per-id dashboard permission with the general Active Directory one when
 * that realm is active.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.security.dashboard.AdDashboardPermission;
import de.telranix.pasw.energy.security.dashboard.DashboardPermission;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DashboardInfo;
import de.telranix.pasw.energy.wars.rest.security.DashboardSecurity;
import de.telranix.pasw.energy.wars.rest.security.DashboardSecurityBase;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Path;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

/**
 * REST resource for dashboards
 */
@Path("dashboard")
public class DashboardResource extends DashboardBase {

    /**
     * One lock for all instances, handed to the base class through getFsLock.
     */
    protected static final Object FS_LOCK = new Object();
    /**
     * Set through setFsIntern and shared by all instances; it stays null until set.
     */
    protected static PluginConfigurationFS g_FS = null;
    // dashboard names by id, expiring five minutes after writing
    private final static LoadingCache<String, Optional<String>> NAME_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(5, TimeUnit.MINUTES)
            .build(new CacheLoader<String, Optional<String>>() {
                @Override
                public Optional<String> load(String key) {
                    // Reads the entity through a fresh DashboardResource and turns a null name
                    // into "". Any exception yields Optional.empty, and that empty value is cached
                    // like a name, so a failed lookup is not retried until five minutes pass or
                    // the id is invalidated.
                    try {
                        final String dashboardName = new DashboardResource().getEntityById(key).getName();
                        return Optional.of(dashboardName == null ? "" : dashboardName);
                    } catch (Exception ex) {
                        Logger.getLogger(DashboardResource.class.getName()).log(Level.INFO, "Loading name from dashboard", ex);
                        return Optional.empty();
                    }
                }
            });

    @Override
    protected Object getFsLock() {
        return FS_LOCK;
    }

    @Override
    protected PluginConfigurationFS getFsIntern() {
        return g_FS;
    }

    @Override
    public void setFsIntern(PluginConfigurationFS fs) {
        g_FS = fs;
    }

    @Override
    protected String getFsNamespace() {
        return "dashboards";
    }

    static Optional<String> getNameById(String id) {
        // getUnchecked runs the loader on a miss; the loader catches every Exception, so an
        // unknown id comes back as an empty Optional.
        return NAME_CACHE.getUnchecked(id);
    }

    @Override
    protected void entityChangeEvent(String id) {
        // Any change to a dashboard drops its cached name, so the next lookup reloads it.
        NAME_CACHE.invalidate(id);
    }

    @Override
    protected void onDelete(String id) throws StorageException {
        // The favorite is removed only after the base delete returns, so a delete that throws
        // StorageException leaves the favorite in place.
        super.onDelete(id);
        new FavoritesBackend().deleteFavorite(id);
    }

    @Override
    protected Set<IPermissionDescriptor> getPermissionsReadForId(final String id) {
        final Set<IPermissionDescriptor> ret = new HashSet<>();
        // With AD active, the set for dashboard "x" holds both READ for "x" and
        // AdDashboardPermission.READ; otherwise it holds only the per-id permission. The update
        // and delete sets below follow the same rule.
        ret.add(DashboardPermission.READ.forId(id));
        if (isADActive()) {
            ret.add(AdDashboardPermission.READ);
        }
        return ret;
    }

    @Override
    protected Set<IPermissionDescriptor> getPermissionsUpdateForId(final String id) {
        final Set<IPermissionDescriptor> ret = new HashSet<>();
        ret.add(DashboardPermission.UPDATE.forId(id));
        if (isADActive()) {
            ret.add(AdDashboardPermission.UPDATE);
        }
        return ret;
    }

    @Override
    protected Set<IPermissionDescriptor> getPermissionsDeleteForId(final String id) {
        final Set<IPermissionDescriptor> ret = new HashSet<>();
        ret.add(DashboardPermission.DELETE.forId(id));
        if (isADActive()) {
            ret.add(AdDashboardPermission.DELETE);
        }
        return ret;
    }

    @Override
    protected void onCreate(String itemId) {
        // a user with restricted dashboard access gets access to the dashboard they created
        Optional.ofNullable(SecurityUtils.getSubject())
                .map(Subject::getPrincipal)
                .filter(x -> x instanceof IUser)
                .map(c -> (IUser) c)
                .map(HasId::getId)
                .ifPresent(uid -> {
                    // Under the global lock, a user counts as restricted when they have partners
                    // or a non-empty list of allowed dashboards. Only then is the new id appended;
                    // users with neither are left unchanged.
                    synchronized (Util.getGlobalLock()) {
                        try {
                            DashboardSecurityBase dSecurity = new DashboardSecurity();
                            dSecurity.setUid(uid);
                            final boolean templatesSecured = dSecurity.getPartnerCount() != 0;
                            final boolean dashboardsSecured = !(dSecurity.getAllowedDashboardsWithoutSecurity().isEmpty());
                            if (templatesSecured || dashboardsSecured) {
                                List<String> allowedDashboards = dSecurity.getAllowedDashboardsWithoutSecurity();
                                allowedDashboards.add(itemId);
                                dSecurity.setAllowedDashboardsWithoutSecurity(allowedDashboards);
                            }
                        } catch (SecurityRealmException | SecurityRealmNeededException e) {
                            // Realm errors are logged at WARNING and do not propagate out of
                            // onCreate.
                            Logger.getLogger(DashboardResource.class.getName()).log(Level.WARNING, "Could not add dashboard to allowedDashboards", e);
                        }
                    }
                });
    }

    @Override
    protected void onCopy(String copyId, String copyBasedOnId) {
        // nothing to do
    }

    @Override
    protected DashboardInfo decorateEntityWithNewNameAndId(String prjName, DashboardInfo entity, boolean haveToOverrideName) {
        // Always throws, so any base path that calls this for dashboards fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void onRead(String itemId, DashboardInfo content) {
        // A read refreshes the cached name. A null name is stored as an empty string, as the
        // loader does.
        NAME_CACHE.put(itemId, Optional.of(content.getName() == null ? "" : content.getName()));
    }

}
