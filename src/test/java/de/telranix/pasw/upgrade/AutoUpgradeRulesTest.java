/*
 * Exercises AutoUpgrade and CopyFiles inside a temporary folder: finding the previous installation
 * from a version list, deriving the instance suffix from the user dir, and copying files by
 * include and exclude rules from an import file. The user dir property must be set before
 * AutoUpgrade's class initializes, hence the BeforeClass method. checkPrevious is private and is
 * reached by reflection. The test that redirects user.home restores the old value in a finally
 * block, so later tests see the original.
 */
package de.telranix.pasw.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of the user dir upgrade: which previous folder is found, the instance suffix and which
 * files are copied.
 */
public class AutoUpgradeRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The parent folder .app-dev is what instanceSuffixComesFromParentOfUserDir expects to turn
     * into the suffix -dev.
     */
    @BeforeClass
    public static void userDir() {
        // AutoUpgrade reads the parent of the user dir while its class initializes.
        System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), ".app-dev/9.0").getPath());
    }

    /**
     * Calls the private static checkPrevious(String[], List) with a one-element array and the
     * candidate paths, and returns the chosen folder or null.
     */
    private static File checkPrevious(List<String> versions) throws Exception {
        Method m = AutoUpgrade.class.getDeclaredMethod("checkPrevious", String[].class, List.class);
        m.setAccessible(true);
        return (File) m.invoke(null, new String[1], versions);
    }

    /**
     * Creates path under the temporary root, with config/Preferences when withPreferences is true
     * and only config otherwise; createDirectories also makes any missing parents.
     */
    private File installation(String path, boolean withPreferences) throws Exception {
        File dir = new File(tmp.getRoot(), path);
        Files.createDirectories((withPreferences ? new File(dir, "config/Preferences") : new File(dir, "config")).toPath());
        return dir;
    }

    @Test
    public void firstListedVersionWithPreferencesWins() throws Exception {
        String oldHome = System.getProperty("user.home");
        // The candidate paths are looked up relative to user.home, so pointing it at the temporary
        // root makes the installations created below visible.
        System.setProperty("user.home", tmp.getRoot().getAbsolutePath());
        try {
            installation("app/8.1", true);
            File newest = installation("app/9.0", true);
            installation("app/9.1", false);
            // 9.1 is listed first but has no Preferences folder, so 9.0 is the first that
            // qualifies and 8.1 is never reached. With 9.1 and a nonexistent 7.0 nothing qualifies
            // and the result is null.
            assertEquals(newest.getAbsoluteFile(), checkPrevious(Arrays.asList("app/9.1", "app/9.0", "app/8.1")).getAbsoluteFile());
            assertNull(checkPrevious(Arrays.asList("app/9.1", "app/7.0")));
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }

    @Test
    public void instanceSuffixComesFromParentOfUserDir() {
        // With netbeans.user at .app-dev/9.0 the parent is .app-dev, and for the name app the
        // suffix is the -dev that follows it; a null name gives an empty string.
        assertEquals("-dev", AutoUpgrade.getInstanceSuffix("app"));
        assertEquals("", AutoUpgrade.getInstanceSuffix(null));
    }

    @Test
    public void copiesIncludedFilesButNotExcludedOnes() throws Exception {
        File source = tmp.newFolder("old");
        File target = tmp.newFolder("new");
        write(new File(source, "config/Preferences/a.properties"), "x=1");
        write(new File(source, "config/Modules/b.xml"), "<b/>");
        write(new File(source, "var/cache/c.dat"), "c");
        File importFile = tmp.newFile("all.import");
        // The import file includes everything below config and excludes config/Modules, so only
        // a.properties should arrive; var matches no include rule and stays behind. The line
        // starting with # is a comment.
        write(importFile, "# rules\ninclude config/.*\nexclude config/Modules/.*\n");

        CopyFiles.copyDeep(source, target, importFile);

        assertEquals("x=1", new String(Files.readAllBytes(new File(target, "config/Preferences/a.properties").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(target, "config/Modules/b.xml").exists());
        assertFalse(new File(target, "var/cache/c.dat").exists());
    }

    @Test
    public void missingImportFileCopiesNothing() throws Exception {
        File source = tmp.newFolder("old");
        File target = tmp.newFolder("new");
        write(new File(source, "config/Preferences/a.properties"), "x=1");
        // An import file that does not exist yields an empty target rather than an exception.
        CopyFiles.copyDeep(source, target, new File(tmp.getRoot(), "missing.import"));
        assertTrue(target.list().length == 0);
    }

    /**
     * Creates the parent folders first because Files.write does not create them.
     */
    private static void write(File file, String text) throws Exception {
        Files.createDirectories(file.getParentFile().toPath());
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
