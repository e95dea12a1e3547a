package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade;

import com.google.common.cache.CacheLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Cache loader that copies the upgrade resources shipped with the installation (zip files) into one
 * temporary upgrade file. The entries of all resources are joined; of entries with the same name
 * the first one is kept.
 */
public class UpgradeResourceExtractor extends CacheLoader<String, Optional<File>> {

    private static final Logger LOG = Logger.getLogger(UpgradeResourceExtractor.class.getName());

    private final List<URL> m_UpgradeResources;
    private final String m_NameTargetFile;

    /**
     * @param upgradeResources the shipped zip files; entries that are null (not found) are skipped
     * @param nameTargetFile the name of the temporary upgrade file
     */
    public UpgradeResourceExtractor(List<URL> upgradeResources, String nameTargetFile) {
        m_UpgradeResources = upgradeResources;
        m_NameTargetFile = nameTargetFile;
    }

    /**
     * @param upgradeFileKey key of the upgrade file
     * @return the temporary upgrade file, empty if no resource is shipped
     */
    @Override
    public Optional<File> load(String upgradeFileKey) throws IOException {
        if (m_UpgradeResources.stream().noneMatch(Objects::nonNull)) {
            LOG.log(Level.FINE, "no upgrade resource found for {0}", upgradeFileKey);
            return Optional.empty();
        }
        File targetDir = Files.createTempDirectory(upgradeFileKey).toFile();
        targetDir.deleteOnExit();
        File targetFile = new File(targetDir, m_NameTargetFile);
        targetFile.deleteOnExit();
        Set<String> entryNames = new HashSet<>();
        try (ZipOutputStream zipOut = new ZipOutputStream(Files.newOutputStream(targetFile.toPath()))) {
            for (URL resource : m_UpgradeResources) {
                if (resource != null) {
                    copyEntries(resource, zipOut, entryNames);
                }
            }
        }
        return Optional.of(targetFile);
    }

    private static void copyEntries(URL resource, ZipOutputStream zipOut, Set<String> entryNames) throws IOException {
        try (ZipInputStream zipIn = new ZipInputStream(resource.openStream())) {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                if (!entry.isDirectory() && entryNames.add(entry.getName())) {
                    zipOut.putNextEntry(new ZipEntry(entry.getName()));
                    copy(zipIn, zipOut);
                    zipOut.closeEntry();
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
    }
}
