/*
 * Each test gets a fresh temporary Maven repository, pointed to by maven.repo.local, and an
 * installed war whose only entry is a pom.properties with group a.b, artifact c-d and version 1.0.
 * The resolver is expected to read these coordinates from the war and return the matching war in
 * the repository, or empty when that file does not exist. An override property keyed by
 * group:artifact replaces the version. Both properties are cleared after every test.
 */
package de.telranix.pasw.server.common.reload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Hot reload maps an installed war to the locally built copy in the Maven repository.
 */
public class MavenResolverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File m_Repo;
    private File m_War;

    @Before
    public void setUp() throws Exception {
        m_Repo = tmp.newFolder("repo");
        System.setProperty("maven.repo.local", m_Repo.getAbsolutePath());
        m_War = new File(tmp.getRoot(), "installed.war");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(m_War))) {
            jar.putNextEntry(new JarEntry("META-INF/maven/a.b/c-d/pom.properties"));
            jar.write("groupId=a.b\nartifactId=c-d\nversion=1.0\n".getBytes(StandardCharsets.UTF_8));
            jar.closeEntry();
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("maven.repo.local");
        System.clearProperty("reload-override-a.b:c-d");
    }

    /**
     * Creates the repository layout for the coordinates; for example, version 1.0 gives
     * a/b/c-d/1.0/c-d-1.0.war, holding a single byte.
     */
    private File repoFile(String version) throws Exception {
        File dir = new File(m_Repo, "a/b/c-d/" + version);
        dir.mkdirs();
        File f = new File(dir, "c-d-" + version + ".war");
        Files.write(f.toPath(), new byte[]{1});
        return f;
    }

    @Test
    public void noLocalBuildGivesEmpty() {
        // No repository file was created in this test, so the lookup comes back empty.
        assertFalse(MavenResolver.getPossibleLocallyWarFileLocation(m_War).isPresent());
    }

    @Test
    public void locallyBuiltWarIsFoundByCoordinates() throws Exception {
        File expected = repoFile("1.0");
        assertEquals(Optional.of(expected), MavenResolver.getPossibleLocallyWarFileLocation(m_War));
    }

    @Test
    public void versionOverridePropertyIsUsed() throws Exception {
        repoFile("1.0");
        File expected = repoFile("2.0");
        // With both 1.0 and 2.0 present, the override selects 2.0 instead of the version recorded
        // in the war.
        System.setProperty("reload-override-a.b:c-d", "2.0");
        assertEquals(Optional.of(expected), MavenResolver.getPossibleLocallyWarFileLocation(m_War));
    }

    @Test
    public void dotsOfGroupAndArtifactBecomeFoldersButNotOfVersion() {
        // Group x.y becomes the folders x/y, while version 1.2.3 stays a single folder name.
        assertEquals(new File(m_Repo, "x/y/z/1.2.3"), MavenResolver.buildM2Path("x.y", "z", "1.2.3"));
    }
}
