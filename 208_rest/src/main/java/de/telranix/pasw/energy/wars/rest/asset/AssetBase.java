package de.telranix.pasw.energy.wars.rest.asset;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.asset.AssetPermission;
import de.telranix.pasw.energy.wars.rest.dashboard.EntityList;
import de.telranix.pasw.energy.wars.rest.entity.crud.JsonDocumentCrud;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;

import java.util.List;
import java.util.Objects;

import org.openide.filesystems.FileObject;

/**
 * Document CRUD for the assets, guarded by AssetPermission. An asset is a data file of the asset
 * file system whose attributes (AssetFileHelper) hold its name, description, folder, uuid and mime
 * type; its content is the image.
 */
public abstract class AssetBase extends JsonDocumentCrud<AssetInfo, EntityList> {

    @Override
    protected Repeat.EnergyCallable<AssetInfo> createReader(FileObject fo) {
        return new ReadInfoFromAsset(fo);
    }

    @Override
    protected EntityList createList(List<AssetInfo> list) {
        return new EntityList(list);
    }

    @Override
    protected IEnergyPermissionDescriptorCRUD[] getAllPermissions() {
        return AssetPermission.values();
    }

    @Override
    protected IEnergyPermissionDescriptorCRUD getCreatePermission() {
        return AssetPermission.CREATE;
    }

    /**
     * Reads an asset from the attributes of its data file; a file that is no longer valid gives
     * null.
     */
    private class ReadInfoFromAsset implements Repeat.EnergyCallable<AssetInfo> {

        private final FileObject m_FileObject;

        ReadInfoFromAsset(FileObject fileObject) {
            m_FileObject = fileObject;
        }

        @Override
        public AssetInfo call() {
            if (!m_FileObject.isValid()) {
                return null;
            }
            final String id = m_FileObject.getName();
            getPermissionsReadForId(id).forEach(perm
                    -> ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(perm));
            final AssetInfo info = new AssetInfo();
            info.setId(id);
            info.setName(attribute(AssetFileHelper.ASSET_NAME));
            info.setDescription(attribute(AssetFileHelper.ASSET_DESCRIPTION));
            info.setPath(attribute(FOLDER_NAME));
            return info;
        }

        private String attribute(String name) {
            return Objects.toString(m_FileObject.getAttribute(name), "");
        }
    }
}
