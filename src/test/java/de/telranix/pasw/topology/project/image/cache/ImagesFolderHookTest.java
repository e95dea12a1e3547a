/*
 * Sets up a project on a local file system rooted in a temporary folder and initialises an
 * ImagesFolderHook for it. An image is placed in symbols/machines, and the test checks two things:
 * registerImage returns a path relative to the symbols folder, and getImagePath resolves that path
 * back to the same file.
 */
package de.telranix.pasw.topology.project.image.cache;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A user picks an image that already lies in a subfolder of the project's symbols folder: the
 * stored path keeps the subfolder, so the image is found again.
 */
public class ImagesFolderHookTest {

    @Rule
    public TemporaryFolder m_Tmp = new TemporaryFolder();

    @Test
    public void imageInASubfolderOfTheSymbolsFolderKeepsItsSubfolder() throws Exception {
        // The LocalFileSystem over the temporary folder makes the project's FileObjects real
        // files, which java.nio can write.
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(m_Tmp.getRoot());
        Project project = new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return fs.getRoot();
            }

            @Override
            public Lookup getLookup() {
                return Lookups.fixed();
            }
        };
        // The hook is obtained for this project and initialised before any image is registered.
        ImagesFolderHook hook = ImagesFolderHook.oneInstancePerProject(project);
        hook.init();
        Path image = m_Tmp.getRoot().toPath().resolve("symbols").resolve("machines").resolve("pump.png");
        Files.createDirectories(image.getParent());
        Files.write(image, new byte[]{1, 2, 3});

        // The hook is given the absolute path of the image.
        String stored = hook.registerImage(image.toString());

        // The expected name uses the platform separator, so the check holds on any operating
        // system.
        assertEquals("machines" + File.separator + "pump.png", stored);
        // Resolving the stored name has to give back exactly the original Path.
        assertEquals(image, hook.getImagePath(stored));
    }
}
