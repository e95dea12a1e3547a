/*
 * Checks that the template cache built over a base folder reads a template from a category
 * subfolder of that folder, and returns null for a category path that climbs out with ".." into a
 * sibling folder whose name only begins with the base folder's name.
 */
package de.telranix.pasw.graphdesigner.impl.templates.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.graphdesigner.impl.templates.cache.keys.CacheKeyTemplate;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Templates are read only from inside the template folder.
 */
public class TemplateFileCacheManagerTest {

    /**
     * JUnit creates a fresh folder before the test and deletes it afterwards, so both template
     * trees vanish with it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void templateInSiblingFolderIsNotRead() throws Exception {
        File base = tmp.newFolder("templates");
        // The file name joins language and template name with an underscore, which is how the load
        // call below finds "cat", "en", "t".
        Files.write(tmp.newFolder("templates", "cat").toPath().resolve("en_t.json"), "{}".getBytes("UTF-8"));
        // "templates2" begins with the base folder's name but lies outside it
        Files.write(tmp.newFolder("templates2", "cat").toPath().resolve("en_t.json"), "{}".getBytes("UTF-8"));
        LoadingCache<CacheKeyTemplate, String> cache = TemplateFileCacheManager.createTemplateCache(base.toPath());

        assertEquals("{}", TemplateFileCacheManager.loadTemplateFromCache(cache, "cat", "en", "t"));
        // Null rather than an exception is the expected answer for a path outside the base folder.
        assertNull(TemplateFileCacheManager.loadTemplateFromCache(cache, "../templates2/cat", "en", "t"));
    }
}
