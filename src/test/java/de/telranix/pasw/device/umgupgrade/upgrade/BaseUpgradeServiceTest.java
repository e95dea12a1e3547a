/*
 * Tests BaseUpgradeService through Service, a minimal subclass. Service knows two image file
 * types: a mandatory firmware image and an optional homepage extension. Both use PARSER, which
 * reads a three-line text header. zip builds upgrade archives in a temporary folder. The tests
 * check acceptance, version text, changelog, image map and item selection. The rest covers the
 * ImageFileTypeBuilder rules and the MD5Hex helpers.
 */
package de.telranix.pasw.device.umgupgrade.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;
import de.telranix.pasw.device.umgupgrade.upgrade.parser.MD5Hex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Firmware upgrade files of the UMG families: the base upgrade service reads an upgrade zip (image
 * headers, release notes) and builds the image map; the rules of the image file types and of the
 * MD5 check that the families' image parsers use.
 */
public class BaseUpgradeServiceTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    /** Image files as the families' parsers read them: "device\nversion\ndate\n", then the data. */
    private static final IImageParser PARSER = new IImageParser() {
        // The image's data is the whole entry, header included. The header is parsed from a second
        // read of the same entry.
        @Override
        public IUpdateImage parseImage(ZipFile update, ZipEntry entry, IImagefileType imgType) throws IOException {
            return new ImageUMG(imgType, parseHeaderOnly(update, entry), ByteBuffer.wrap(IOUtils.toByteArray(update.getInputStream(entry))));
        }

        @Override
        public IImageHeader parseHeaderOnly(ZipFile update, ZipEntry entry) throws IOException {
            // Text up to the first three newlines gives device, version and date, and the version
            // must parse as an Integer. The trailing empty piece of the homepage entry is dropped
            // by split, which leaves exactly three lines.
            String[] lines = new String(IOUtils.toByteArray(update.getInputStream(entry)), StandardCharsets.US_ASCII).split("\n");
            return new ImageHeader(lines[0], Integer.valueOf(lines[1]), lines[2]);
        }
    };

    /**
     * The zip in the first test names the entry in lower case and firmware is still found, so the
     * entry name is matched without regard to case.
     */
    private static final IImagefileType FIRMWARE = new ImageFileTypeBuilder().setNameInZip("UMG_Firmware.bin")
            .setImageType(EImageType.IMAGEFIRMWARE).setIsMandatory(true).setParser(PARSER).setDescription("Firmware").build();
    /**
     * Sort position 1 places the homepage after the firmware in the changelog.
     */
    private static final IImagefileType HOMEPAGE = new ImageFileTypeBuilder().setAggregationType(EAggregationType.EXTENSION)
            .setNameInZip("UMG_Homepage.bin").setImageType(EImageType.IMAGEHOMEPAGE).setParser(PARSER)
            .setDescription("Homepage").setSortPosition(1).build();
    private static final List<IImagefileType> TYPES = List.of(FIRMWARE, HOMEPAGE);

    /** The upgrade service as a family derives it, with the caches built by the base class. */
    private static class Service extends BaseUpgradeService {
        Service() {
            // Every call on the device proxy returns null. A method of the device with a primitive
            // return type would throw a NullPointerException.
            super((IDevice) Proxy.newProxyInstance(Service.class.getClassLoader(), new Class<?>[]{IDevice.class},
                    (proxy, method, args) -> null), createImageMapCache(TYPES), createFirmwareInfoCache(new UpgradeFileInfoLoader(TYPES)));
        }

        @Override
        public boolean supportsHomepageUpgrade() {
            return true;
        }

        @Override
        protected boolean containsHomepage() {
            // Null-checked because no file may have been accepted yet.
            return getUpgradeFileInfo() != null && getUpgradeFileInfo().hasHomePage();
        }

        @Override
        public void upgrade() {
        }

        /**
         * Exposes the protected map builder to the tests.
         */
        ImageMapUMG imageMap() throws Exception {
            return createImageMap();
        }

        boolean downgrade() {
            return isDownGradeEnabled();
        }
    }

    /**
     * The entries come in pairs of name and content, so an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private File zip(String name, String... entries) throws IOException {
        File file = m_Folder.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.US_ASCII));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void readsTheUpgradeFileAndBuildsItsImageMap() throws Exception {
        // other.txt matches no image type and no release-notes name, so it is left out of the
        // images and the changelog.
        File file = zip("upgrade.zip", "umg_firmware.bin", "UMG\n210\n2021-03-04\nDATA", "UMG_Homepage.bin", "UMG\n105\n2020-01-02\n",
                "relnotes.en", "Fixed the clock.\n", "other.txt", "ignored");
        Service service = new Service();

        assertTrue(service.acceptsUpgrade(file));
        assertTrue(service.contains(EUpgradeItem.FIRMWARE));
        assertTrue(service.contains(EUpgradeItem.HOMEPAGE));
        // Version 210 is shown as 2.10, followed by the header date in parentheses.
        assertEquals("2.10 (2021-03-04)", service.getVersionInformation());
        // The English release notes come first, then a separator line, then one line per image in
        // sort order.
        assertEquals("Fixed the clock.\n-------------------------\nFirmware : 2.10 (2021-03-04)\nHomepage : 1.05 (2020-01-02)",
                service.getChangelog(Locale.ENGLISH));
        for (EUpgradeItem item : EUpgradeItem.values()) { // the wizard asks for each item
            assertFalse(service.hasGeneralTermsText(item));
        }

        ImageMapUMG map = service.imageMap();
        // Only the two entries that match an image file type become images.
        assertEquals(2, map.getImages().size());
        assertEquals(Integer.valueOf(210), map.getImage(FIRMWARE).getVersion());
        assertTrue(map.hasImage(HOMEPAGE));

        // Selecting only the homepage marks it for update and leaves the firmware unmarked.
        service.selectUpgradeItem(EUpgradeItem.HOMEPAGE, true);
        assertTrue(service.isUpdate(EUpgradeItem.HOMEPAGE));
        assertFalse(service.isUpdate(EUpgradeItem.FIRMWARE));
    }

    @Test
    public void fileWithoutFirmwareIsNotAccepted() throws Exception {
        Service service = new Service();
        // Before any file has been accepted there is no upgrade information.
        assertEquals("No upgrade information available", service.getVersionInformation());

        // Without the mandatory firmware the file is refused. Its German release notes are still
        // read, and placeholders stand in for the version and date.
        assertFalse(service.acceptsUpgrade(zip("other.zip", "relnotes.de", "Hinweis")));
        assertFalse(service.contains(EUpgradeItem.FIRMWARE));
        assertEquals("Version not available (Date not available)", service.getVersionInformation());
        assertEquals("Hinweis", service.getChangelog(Locale.GERMAN));
        assertFalse(service.isSupporting(EUpgradeItem.SYSTEMFILES));

        // A missing file is refused rather than throwing.
        assertFalse(service.acceptsUpgrade(new File(m_Folder.getRoot(), "missing.zip")));

        assertFalse(service.downgrade());
        // Even an empty value enables downgrades. The property is cleared in finally so later
        // tests see it unset.
        System.setProperty("PASW.AllowDownGrade", "");
        try {
            assertTrue(service.downgrade());
        } finally {
            System.clearProperty("PASW.AllowDownGrade");
        }
    }

    @Test
    public void imageFileTypesAndChecksums() {
        ImageFileTypeBuilder builder = new ImageFileTypeBuilder().setNameInZip("Boot.BIN").setImageType(EImageType.IMAGE_BOOTLOADER)
                .setIsHiddenFromUpgrade(true).setParser(PARSER);
        IImagefileType hidden = builder.build();
        // copy starts a new builder with the same settings, so changing the flag there leaves
        // hidden as it was.
        IImagefileType copy = builder.copy().setIsHiddenFromUpgrade(false).build();
        assertTrue(hidden.isHiddenFromUpgrade());
        assertFalse(copy.isHiddenFromUpgrade());
        // Without setAggregationType the type is BASE.
        assertEquals(EAggregationType.BASE, hidden.getAggregationType());
        assertEquals("boot.bin", hidden.getNameInZipLowerCase());
        // The types are equal although their hidden flags differ, so equality does not include
        // that flag.
        assertEquals(hidden, copy);
        // Here the clone with a version returns the very same object.
        assertSame(hidden, hidden.cloneWithImageVersion(300));
        assertFalse(HOMEPAGE.isHiddenFromUpgrade());
        // A type without a name has no lower-case name either.
        assertNull(new ImageFileTypeBuilder().build().getNameInZipLowerCase());

        byte[] data = "xxabcyy".getBytes(StandardCharsets.US_ASCII);
        // Offset 2 and length 3 select the bytes "abc", whose MD5 digest is this hex string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Hex.get(data, 2, 3));
        // Two lower-case hex digits per byte, with a leading zero kept and -1 shown as ff.
        assertEquals("000fff", MD5Hex.toHex(new byte[]{0, 15, -1}));
        // An empty range still produces a digest.
        assertNotNull(MD5Hex.get(new byte[0], 0, 0));
    }
}
