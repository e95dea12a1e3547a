/*
 * Three independent JUnit tests check AssetFileHelper and BinaryStorage against real temporary
 * files, using PNG bytes made by the image helper at the bottom. Both upload files get the neutral
 * suffix .upload, so the type can only come from their bytes or from the filename argument. The
 * tests share no state, and each builds its own input.
 */
package de.telranix.pasw.energy.wars.rest.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.jandb.storage.BinaryStorage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The rules the asset upload and its thumbnails rest on: only the served image types are taken,
 * thumbnails are small PNGs, and the storage's dirty marker (key of the content hash cache) moves
 * whenever an entry is stored or deleted.
 */
public class AssetFileHelperTest {

    @Test
    public void onlyServedImageTypesAreTaken() throws Exception {
        File png = Files.createTempFile("asset", ".upload").toFile();
        Files.write(png.toPath(), image(200, 100));
        // A real PNG passed with the name logo.png must come back as image/png.
        assertEquals("image/png", AssetFileHelper.detectSupportedMimeType(png, "logo.png"));
        File text = Files.createTempFile("asset", ".upload").toFile();
        Files.write(text.toPath(), "no image".getBytes(StandardCharsets.UTF_8));
        try {
            // Plain text must be refused; reaching the fail call means it was accepted.
            AssetFileHelper.detectSupportedMimeType(text, "notes.txt");
            fail("text accepted");
        } catch (UnsupportedAssetMimetypeException ex) {
            // The exception must carry the filename argument, not the temp file's name, together
            // with the type detected for the text.
            assertEquals("notes.txt", ex.getFilename());
            assertEquals("text/plain", ex.getMimeType());
        }
    }

    @Test
    public void thumbnailIsASmallPng() throws Exception {
        // A 200x100 source must give 50x25, so both sides shrink by the same factor of four and
        // the 2:1 aspect ratio is kept. Reading the result back through ImageIO shows the bytes
        // decode as an image.
        BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(AssetFileHelper.ThumbnailCache.toThumbnail(image(200, 100))));
        assertEquals(50, thumb.getWidth());
        assertEquals(25, thumb.getHeight());
        // Bytes that are no image must yield an empty array, not an exception.
        assertEquals(0, AssetFileHelper.ThumbnailCache.toThumbnail("no image".getBytes(StandardCharsets.UTF_8)).length);
    }

    @Test
    public void dirtyMarkerMovesOnStoreAndDelete() throws Exception {
        Path db = Files.createTempDirectory("assets");
        IBinaryStorage storage = new BinaryStorage(db, "FileSystem_assets");
        // The marker is read before any store, so the first comparison covers the step from an
        // empty storage.
        String before = storage.getDirtyMarker();
        storage.store("uuid-1", new IBinaryStorage.BinaryStorageEntry("image/png", image(10, 10)));
        String stored = storage.getDirtyMarker();
        assertNotEquals(before, stored);
        // Two reads with no change in between must agree, so the marker is not new on every call.
        assertEquals(stored, storage.getDirtyMarker());
        storage.delete("uuid-1");
        assertNotEquals(stored, storage.getDirtyMarker());
    }

    /**
     * Encodes a blank RGB image of the given size as PNG bytes; a new BufferedImage starts all
     * black, so only the dimensions matter.
     */
    private static byte[] image(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
