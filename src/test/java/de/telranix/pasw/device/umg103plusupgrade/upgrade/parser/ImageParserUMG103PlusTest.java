/*
 * Builds a firmware image in memory, packs it as the only entry of a temporary zip and parses it
 * with the parser's shared instance. The tests cover the header values, the data size, refusal of
 * a checksum that does not match the data, and data whose first bytes are line breaks. A last test
 * covers the version-dependent description of the base image type.
 */
package de.telranix.pasw.device.umg103plusupgrade.upgrade.parser;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageFileTypeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * Images of the UMG 103 plus family: three header lines (device, version, date), the data and its MD5
 * checksum as 32 hex characters.
 */
public class ImageParserUMG103PlusTest {

    /**
     * No parser is set on this type, since the tests call the parser directly. Its zip name
     * matches the entry that zip writes.
     */
    private static final IImagefileType TYPE = new ImageFileTypeBuilder().setAggregationType(EAggregationType.BASE)
            .setNameInZip("fw.bin").setImageType(EImageType.IMAGEFIRMWARE).setDescription("Firmware").build();

    /**
     * The checksum is passed separately so that a test can write one that belongs to other data.
     */
    private static ZipFile zip(String version, byte[] payload, String md5) throws Exception {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Header lines end in CR LF, and only the version line varies between tests.
        image.write(("UMG96PA\r\n" + version + "\r\n2021-03-04\r\n").getBytes(StandardCharsets.US_ASCII));
        image.write(payload);
        image.write(md5.getBytes(StandardCharsets.US_ASCII));
        File file = Files.createTempFile("image", ".zip").toFile();
        file.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            out.putNextEntry(new ZipEntry("fw.bin"));
            out.write(image.toByteArray());
            out.closeEntry();
        }
        return new ZipFile(file);
    }

    /**
     * Formats the 16-byte MD5 digest as 32 upper-case hex characters. %02X renders a negative byte
     * as its unsigned value, so each byte gives exactly two characters.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void parsesHeaderAndDataAndRefusesABadChecksum() throws Exception {
        byte[] payload = {1, 2, 3, 4, 5};
        try (ZipFile zip = zip("205", payload, md5(payload))) {
            ZipEntry entry = zip.getEntry("fw.bin");
            IUpdateImage image = ImageParserUMG103Plus.getInstance().parseImage(zip, entry, TYPE);
            assertEquals(Integer.valueOf(205), image.getVersion());
            // Version 205 reads as major 2 and minor 05. The option used at the end of this test
            // drops the minor's leading zero, giving "2.5".
            assertEquals("2.05", image.getVersionString());
            assertEquals("2021-03-04", image.getDateString());
            // The data size counts the checksum text too: 5 payload bytes + 32 = 37.
            assertEquals(payload.length + 32, image.getDataSize());
            // The data starts right after the header, with payload byte 1.
            assertEquals(1, image.getData().get());

            assertEquals("2.5", ImageParserUMG103Plus.getInstance(DisplayOptionForFWVersion.LEADING_ZERO_IN_MINOR_VERSION_SUPPRESSED)
                    .parseHeaderOnly(zip, entry).getVersionString());
        }
        // The checksum of {9} does not match the payload, so parsing must throw
        // UpdateDataException instead of returning an image.
        try (ZipFile zip = zip("205", payload, md5(new byte[]{9}))) {
            ImageParserUMG103Plus.getInstance().parseImage(zip, zip.getEntry("fw.bin"), TYPE);
            fail("bad checksum accepted");
        } catch (UpdateDataException ex) {
            assertEquals("The image fw.bin in fw.bin is no valid firmware image.", ex.getMessage());
        }
    }

    @Test
    public void dataMayStartWithLineBreakBytes() throws Exception {
        // Bytes 10 and 13 are LF and CR. They must be read as data, not as further header line
        // ends, so the size stays 3 + 32 = 35.
        byte[] payload = {10, 13, 1};
        try (ZipFile zip = zip("205", payload, md5(payload))) {
            assertEquals(payload.length + 32, ImageParserUMG103Plus.getInstance().parseImage(zip, zip.getEntry("fw.bin"), TYPE).getDataSize());
        }
    }

    @Test
    public void baseFirmwareFromVersion300IsNamedCoreFirmware() {
        // The builder takes a supplier of the device name, which the base type's description uses
        // from version 300 on.
        ImagefileTypeUMG96PA type = (ImagefileTypeUMG96PA) new ImageFileTypeBuilderUMG96PA(() -> "UMG 96-PA")
                .setAggregationType(EAggregationType.BASE).setNameInZip("fw.bin").setImageType(EImageType.IMAGEFIRMWARE)
                .setDescription("Firmware").build();
        // Version 300 gets "Firmware core " plus the supplied name, while 299 keeps the plain
        // description.
        assertEquals("Firmware core UMG 96-PA", type.cloneWithImageVersion(300).getImageDescription());
        assertEquals("Firmware", type.cloneWithImageVersion(299).getImageDescription());
        ImagefileTypeUMG96PA extension = (ImagefileTypeUMG96PA) new ImageFileTypeBuilderUMG96PA(() -> "UMG 96-PA")
                .setAggregationType(EAggregationType.EXTENSION).setNameInZip("ext.bin").setImageType(EImageType.IMAGEFIRMWARE)
                .setDescription("Extension").build();
        // An extension type is not renamed: the clone call returns the very same instance.
        assertSame(extension, extension.cloneWithImageVersion(300));
    }
}
