package de.telranix.pasw.database.jandb.upgrade;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The upgrade of a JanDB database to version 11 moves the binary storage into SharedPlugins.
 */
public class Upgrade10To11Test {

    @Test
    public void anUpgradeRunAgainMovesTheRestIntoSharedPlugins() throws Exception {
        // an earlier run stopped after it had created SharedPlugins and moved plugin "a"
        Path db = Files.createTempDirectory("jandbupgrade");
        Files.createDirectories(db.resolve("binstore/SharedPlugins/a"));
        Files.createDirectories(db.resolve("binstore/b"));
        Files.writeString(db.resolve("binstore/b/entry"), "b");

        new Upgrade10To11(db).upgrade();

        assertTrue(Files.isDirectory(db.resolve("binstore/SharedPlugins/a")));
        assertTrue(Files.isRegularFile(db.resolve("binstore/SharedPlugins/b/entry")));
    }
}
