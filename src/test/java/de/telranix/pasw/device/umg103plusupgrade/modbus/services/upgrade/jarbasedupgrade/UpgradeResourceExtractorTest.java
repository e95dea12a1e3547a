/*
 * Joins the upgrade zips found at several resource URLs into one named file through
 * UpgradeResourceExtractor, which serves as a Guava cache loader. It then reads the images of that
 * file with InternalFileInfoLoader through the same cache. Null URLs in the list are skipped, and
 * a list with no usable URL leads to no file info at all.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.parser.ImageParserUMG103Plus;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The upgrade files shipped with the installation (base device and module) are joined into one
 * upgrade file whose images are read for the "new firmware available" check.
 */
public class UpgradeResourceExtractorTest {

    /**
     * Each temporary zip holds one image entry plus a "relnotes.en" entry whose content is the
     * image entry's name, so after joining that content shows whose release notes were kept.
     */
    private static URL zip(String entry, String content) throws Exception {
        File file = Files.createTempFile("resource", ".zip").toFile();
        file.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.US_ASCII));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("relnotes.en"));
            out.write(entry.getBytes(StandardCharsets.US_ASCII));
            out.closeEntry();
        }
        return file.toURI().toURL();
    }

    @Test
    public void joinsTheShippedResourcesAndReadsTheirImages() throws Exception {
        IImagefileType base = new ImageFileTypeBuilder().setAggregationType(EAggregationType.BASE).setNameInZip("base.bin")
                .setImageType(EImageType.IMAGEFIRMWARE).setParser(ImageParserUMG103Plus.getInstance()).build();
        IImagefileType module = new ImageFileTypeBuilder().setAggregationType(EAggregationType.EXTENSION).setNameInZip("module.bin")
                .setImageType(EImageType.IMAGEFIRMWARE).setParser(ImageParserUMG103Plus.getInstance()).build();
        // The null in the middle must be skipped without failing the join. Each image text is the
        // three header lines the parser reads: device, version and date.
        List<URL> resources = Arrays.asList(zip("base.bin", "UMG\n310\n2022-01-01\n"), null, zip("module.bin", "RCM\n120\n2022-02-02\n"));
        // The cache calls the extractor on the first getUnchecked for a key. The same cache is
        // handed to the loader below, so both work on one joined file.
        LoadingCache<String, Optional<File>> files = CacheBuilder.newBuilder().build(new UpgradeResourceExtractor(resources, "joined.zip"));

        // The joined file takes the name passed to the extractor.
        File joined = files.getUnchecked("key").get();
        assertEquals("joined.zip", joined.getName());
        try (ZipFile zip = new ZipFile(joined)) {
            // There are three entries: both images and a single relnotes.en, since a zip cannot
            // hold two entries of one name. Its content "base.bin" shows that the first resource's
            // copy wins.
            assertEquals(3, zip.size());
            assertTrue(new String(zip.getInputStream(zip.getEntry("relnotes.en")).readAllBytes(), StandardCharsets.US_ASCII).equals("base.bin"));
        }

        UpgradeFileInfo info = new InternalFileInfoLoader(Arrays.asList(base, module), files).load("key").get();
        assertTrue(info.hasFirmware());
        assertEquals(2, info.getImageDescriptions().size());
        assertTrue(info.getImageDescriptions().stream().anyMatch(d -> d.getImageFileType() == module
                && d.getImageHeader().getVersion() == 120));

        // With only a null URL nothing is joined, and load answers an empty Optional rather than
        // throwing.
        LoadingCache<String, Optional<File>> none = CacheBuilder.newBuilder()
                .build(new UpgradeResourceExtractor(Collections.singletonList(null), "joined.zip"));
        assertFalse(new InternalFileInfoLoader(Arrays.asList(base, module), none).load("key").isPresent());
    }
}
