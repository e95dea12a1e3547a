/*
 * Checks that ImageUtils.loadImage returns null, rather than throwing, for a file in the given
 * folder that is not an image; here that file is plain text in a temporary directory mounted as a
 * LocalFileSystem.
 */
package de.telranix.pasw.project.base.tools;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.openide.filesystems.LocalFileSystem;

/**
 * Loading an image from a project folder.
 */
public class ImageUtilsTest {

    @Test
    public void fileNoImageReaderUnderstandsGivesNoIcon() throws Exception {
        File dir = Files.createTempDirectory("images").toFile();
        Files.write(new File(dir, "notes.txt").toPath(), "no image".getBytes());
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);

        assertNull(new ImageUtils(null).loadImage(fs.getRoot(), "notes.txt"));
    }
}
