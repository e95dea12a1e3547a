package de.telranix.pasw.energy.picture.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ListMultimap;

import de.telranix.pasw.project.spi.state.IStateDriver;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * A project that starts imports the picture library shipped with the program: the driver stands
 * among the project's state drivers and finds the library's version and its pictures by group.
 */
public class PictureLibraryImportDriverTest {

    @Test
    public void shippedLibraryIsFoundByGroup() throws Exception {
        assertTrue(Lookups.forPath("IProject/state").lookupAll(IStateDriver.class).stream()
                .anyMatch(d -> d instanceof PictureLibraryImportDriver));

        Properties pom = new Properties();
        try (InputStream in = PictureLibraryImportDriver.class.getClassLoader()
                .getResourceAsStream("META-INF/maven/de.telranix.pasw.energy/picture-library/pom.properties")) {
            pom.load(in);
        }
        assertEquals("1.0.0", pom.getProperty("version"));

        ListMultimap<String, Path> library = new PictureLibraryImportDriver().getResourcesFromDirectory();
        assertEquals("[Basic]", library.keySet().toString());
        assertEquals("[blank16.png, blank32.png, blank64.png]", library.get("Basic").stream()
                .map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList()).toString());
    }
}
