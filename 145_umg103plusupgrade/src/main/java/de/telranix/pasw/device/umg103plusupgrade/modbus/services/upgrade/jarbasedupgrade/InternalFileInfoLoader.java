package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade;

import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Optional;

/**
 * Cache loader that reads the file information of the upgrade file shipped with the installation.
 */
public class InternalFileInfoLoader extends CacheLoader<String, Optional<UpgradeFileInfo>> {

    private final UpgradeFileInfoLoader m_FileInfoLoader;
    private final LoadingCache<String, Optional<File>> m_UpgradeFilePathCache;

    /**
     * @param imgFileList the image file types to read from the upgrade file
     * @param upgradeFilePathCache the cache holding the upgrade file of a key
     */
    public InternalFileInfoLoader(Collection<IImagefileType> imgFileList, LoadingCache<String, Optional<File>> upgradeFilePathCache) {
        m_FileInfoLoader = new UpgradeFileInfoLoader(imgFileList);
        m_UpgradeFilePathCache = upgradeFilePathCache;
    }

    /**
     * @param upgradeFileKey key of the upgrade file
     * @return the file information, empty if there is no upgrade file
     */
    @Override
    public Optional<UpgradeFileInfo> load(String upgradeFileKey) throws IOException {
        Optional<File> upgradeFile = m_UpgradeFilePathCache.getUnchecked(upgradeFileKey);
        if (!upgradeFile.isPresent()) {
            return Optional.empty();
        }
        return Optional.of(m_FileInfoLoader.load(upgradeFile.get().getPath()));
    }
}
