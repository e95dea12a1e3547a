/*
 * Builds a folder tree in a new temp directory and checks the JSON that DirectoryScanner.toJSON
 * produces for it. Each folder is an object keyed by its name, and .devlnk files appear as their
 * number in that folder's dev array. .flnk files and dot-named folders are absent, and the root
 * has its own dev array, empty here.
 */
package de.telranix.tools.janlib.jantree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.json.Json;
import javax.json.JsonObject;

import org.junit.Test;

/**
 * The project folder tree as JSON: folders become objects, device links are listed in "dev",
 * hidden entries and folder links are left out.
 */
public class DirectoryScannerTest {

    @Test
    public void foldersAndDeviceLinksBecomeTheJsonTree() throws Exception {
        final Path root = Files.createTempDirectory("janlib-tree");
        Files.createDirectories(root.resolve("Hall 1/Line A"));
        // Expected in Hall 1's dev array as "12": only the number from the file name is kept.
        Files.createFile(root.resolve("Hall 1/device12.devlnk"));
        Files.createFile(root.resolve("Hall 1/Line A/device7.devlnk"));
        Files.createFile(root.resolve("Hall 1/Other.flnk"));
        Files.createDirectories(root.resolve(".hidden"));

        final JsonObject tree = Json.createReader(new StringReader(new DirectoryScanner(root.toString()).toJSON())).readObject();
        final JsonObject hall = tree.getJsonObject("Hall 1");
        assertEquals("12", hall.getJsonArray("dev").getString(0));
        assertEquals("7", hall.getJsonObject("Line A").getJsonArray("dev").getString(0));
        assertFalse(hall.containsKey("Other.flnk"));
        assertFalse(tree.containsKey(".hidden"));
        assertEquals(0, tree.getJsonArray("dev").size());
    }
}
