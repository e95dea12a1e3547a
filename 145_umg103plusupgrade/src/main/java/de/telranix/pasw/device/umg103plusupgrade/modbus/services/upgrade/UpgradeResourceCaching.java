/*
 * Provides the upgrade file and its parsed info through two Guava loading caches for one fixed
 * key. The path cache turns the named upgrade zip resources, found among the installed files, into
 * a file via UpgradeResourceExtractor. The info cache's loader is given that path cache, so
 * loading the info goes through the same file. Both caches hold at most one entry and are always
 * queried with the key passed to the constructor.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.InternalFileInfoLoader;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade.UpgradeResourceExtractor;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.modules.InstalledFileLocator;

public class UpgradeResourceCaching {

    private final LoadingCache<String, Optional<UpgradeFileInfo>> m_FirmwareInfoCache;
    private final LoadingCache<String, Optional<File>> m_FirmwareTempfilePathCache;
    private final String m_UpgradeFileKey;

    public UpgradeResourceCaching(List<String> filenamesUpgradezip, String nameUpgradeZipfile, List<IImagefileType> imagefileTypes, String upgradeFileKey) {
        // The path cache is built first because the info cache is constructed around it.
        m_FirmwareTempfilePathCache = buildCacheForUpgradeFilePath(filenamesUpgradezip,
                nameUpgradeZipfile);
        m_FirmwareInfoCache = buildCacheForUpgradeInfo(imagefileTypes,
                m_FirmwareTempfilePathCache);
        m_UpgradeFileKey = upgradeFileKey;
    }

    private static LoadingCache<String, Optional<File>> buildCacheForUpgradeFilePath(List<String> filenamesUpgradeResources,
            String nameTargetFile) {
        List<URL> upgradeResources = filenamesUpgradeResources.stream()
                .map(UpgradeResourceCaching::getUpgradeResource)
                .collect(Collectors.toList());
        CacheLoader<String, Optional<File>> fwTempFileLoader = new UpgradeResourceExtractor(upgradeResources, nameTargetFile);
        return CacheBuilder.newBuilder()
                .maximumSize(1) // keep only one file for one key in cache
                .build(fwTempFileLoader);
    }

    private static LoadingCache<String, Optional<UpgradeFileInfo>> buildCacheForUpgradeInfo(Collection<IImagefileType> imgFileList,
            LoadingCache<String, Optional<File>> upgradeFilePathCache) {
        CacheLoader<String, Optional<UpgradeFileInfo>> fwInfoCacheLoader = new InternalFileInfoLoader(imgFileList, upgradeFilePathCache);
        return CacheBuilder.newBuilder()
                .maximumSize(1)
                .build(fwInfoCacheLoader);
    }

    /**
     * getUnchecked loads on the first call and reuses the cached value afterwards; a checked
     * failure in the loader surfaces as Guava's UncheckedExecutionException.
     */
    Optional<UpgradeFileInfo> loadUpgradeFileInfo() {
        return m_FirmwareInfoCache.getUnchecked(m_UpgradeFileKey);
    }

    Optional<File> getUpgradeFile() {
        return m_FirmwareTempfilePathCache.getUnchecked(m_UpgradeFileKey);
    }

    /**
     * Looks up firmwareresources/<name> among the installed module files and returns its URL. It
     * returns null when the file is not found or the URL is malformed, and such nulls stay in the
     * list handed to the extractor.
     */
    private static URL getUpgradeResource(String nameUpgradeZipfile) {
        InstalledFileLocator fileLocator = InstalledFileLocator.getDefault();
        try {
            final File upgradezipFile = fileLocator.locate(String.format("firmwareresources/%s", nameUpgradeZipfile), null, false);
            return upgradezipFile != null ? upgradezipFile.toURI().toURL() : null;
        } catch (MalformedURLException ex) {
            Logger.getLogger(UpgradeResourceCaching.class.getName()).log(Level.WARNING, "error loading upgrade resource");
        }
        return null;
    }

}
