/*
 * Holds the dashboard-specific parts of a JSON document CRUD: reading a stored dashboard file into
 * a DashboardInfo, the permission sets, and the list wrapper. Each choice of permission set turns
 * on isADActive, which picks the Active Directory variants when that realm is active.
 * ReadInfoFromDashboard checks read permissions, fills the info from the raw JSON through
 * infoFromContent, then adds permissions and the favorite flag.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.dashboard.AdDashboardPermission;
import de.telranix.pasw.energy.security.dashboard.DashboardPermission;
import de.telranix.pasw.energy.security.dashboard.favorite.FavoriteDashboardPermission;
import de.telranix.pasw.energy.wars.rest.entity.crud.JsonDocumentCrud;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DashboardInfo;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DashboardList;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.realm.SupportedRealm;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileObject;

public abstract class DashboardBase extends JsonDocumentCrud<DashboardInfo, DashboardList> {

    @Override
    public Repeat.EnergyCallable createReader(FileObject fo) {
        return new ReadInfoFromDashboard(fo);
    }

    @Override
    protected IEnergyPermissionDescriptorCRUD getCreatePermission() {
        return isADActive()
                ? AdDashboardPermission.CREATE
                : DashboardPermission.CREATE;
    }

    @Override
    protected DashboardList createList(List<DashboardInfo> list) {
        // The list carries both the dashboard permissions for the current realm and the favorite
        // permissions, each resolved through ISecurityHelperProvider.
        DashboardList dashboardList = new DashboardList(list);
        dashboardList.setPermissions(
                ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(getAllPermissions()));
        dashboardList.setFavoritesPermissions(ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(FavoriteDashboardPermission.values()));
        return dashboardList;
    }

    @Override
    protected String transformRead(FileObject itemId, String content) throws IOException {
        final Transformer transformer = new Transformer();
        // The content and these seven names are handed to Transformer, and its output is returned
        // in place of the stored text.
        return transformer.transform(content, "costreport", "energyvalues", "loadshape", "donutgraph", "multibargraph", "multicostreport", "piegraph");
    }
    
    @Override
    protected IEnergyPermissionDescriptorCRUD[] getAllPermissions() {
        return isADActive()
                ? AdDashboardPermission.values()
                : DashboardPermission.values();
    }
    
    /**
     * Takes the names, without extension, of the direct children of the folder named group under
     * the file system root. A missing folder gives an empty set, and equal names collapse, so
     * a.json and a.bak give the single entry "a".
     */
    public Set<String> getGroupItems(String group) {
        FileObject groupFo = getFS().getRoot().getFileObject(group);
        return groupFo != null
                ? Arrays.asList(groupFo.getChildren()).stream().map(item -> item.getName()).collect(Collectors.toSet())
                : Collections.EMPTY_SET;
    }

    private class ReadInfoFromDashboard implements Repeat.EnergyCallable<DashboardInfo> {

        private final FileObject fileObject;

        public ReadInfoFromDashboard(FileObject fileObject) {
            this.fileObject = fileObject;
        }

        @Override
        public DashboardInfo call() throws FileAlreadyLockedException {
            // A file that is no longer valid yields null instead of an info object.
            if (!fileObject.isValid()) {
                return null;
            }
            final String id = fileObject.getName();
            // Read permissions are checked before any content is read, so the check applies even
            // to files that turn out unreadable.
            getPermissionsReadForId(id).forEach(perm -> ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(perm));
            final DashboardInfo dashboardInfo = new DashboardInfo();
            dashboardInfo.setId(id);
            // The path is the parent folder's name with extension, or empty when the file has no
            // parent.
            dashboardInfo.setPath(Optional.ofNullable(fileObject.getParent()).map(FileObject::getNameExt).orElse("")); // parent id
            try {
                String content = getContentWithoutTransforms(fileObject);
                infoFromContent(content, dashboardInfo);
            } catch (FileAlreadyLockedException e) {
                throw e;
            } catch (IOException | JsonException ex) {
                Logger.getLogger(DashboardResource.class.getName()).log(Level.INFO, "unreadable file", ex);
                dashboardInfo.setName("Unreadable");
                dashboardInfo.setDescription("Unreadable");
                dashboardInfo.setFixed(null);
            }
            dashboardInfo.setPermissions(ServerLkp.lookup(ISecurityHelperProvider.class).getPermissions(isADActive()
                    ? AdDashboardPermission.values()
                    : DashboardPermission.values()));
            try {
                // Favorites come from a cached set; if loading it fails, the dashboard is shown as
                // not a favorite instead of failing the read.
                dashboardInfo.setFavorite(FavoritesBackend.getFavoritesCached().contains(dashboardInfo.getId()));
            } catch (ExecutionException ex) {
                Logger.getLogger(ReadInfoFromDashboard.class.getName()).log(Level.INFO, "Loading favorite failed", ex);
                dashboardInfo.setFavorite(false);
            }
            return dashboardInfo;
        }
    }

    /**
     * Fills the dashboard info from the JSON content of a dashboard file
     */
    public static void infoFromContent(String content, DashboardInfo dashboardInfo) {
        // Missing keys fall back to defaults, so {"name":"A"} gives name A, description "", fixed
        // null and editable true. Input that is not a JSON object raises JsonException.
        try (JsonReader createReader = Json.createReader(new StringReader(content))) {
            final JsonObject obj = createReader.readObject();
            String string = obj.getString("name", "");
            dashboardInfo.setName(string);
            dashboardInfo.setDescription(obj.getString("description", ""));
            dashboardInfo.setFixed(obj.getString("fixed", null));

            dashboardInfo.setEditable(obj.getBoolean("editable", true));
        }
    }

    /**
     * True only when a realm is present and its active realm is Active Directory; with no realm it
     * logs a warning and returns false.
     */
    static boolean isADActive() {
        boolean result = false;
        Optional<ISecurityRealm> realm = Util.getRealmOpt();
        if (realm.isPresent()) {
            if (SupportedRealm.ACTIVE_DIRECTORY.equals(realm.get().getActiveRealm())) {
                result = true;
            }
        } else {
            Logger.getLogger(DashboardBase.class.getName()).log(Level.WARNING, "No Realm set");
        }
        return result;
    }
}
