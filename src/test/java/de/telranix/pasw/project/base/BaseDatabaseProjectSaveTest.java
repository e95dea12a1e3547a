/*
 * Expects saveConfiguration to throw IOException when a folder occupies the configuration file's
 * path in a temporary project directory. The project is an anonymous subclass with two methods
 * stubbed out.
 */
package de.telranix.pasw.project.base;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.openide.filesystems.LocalFileSystem;

/**
 * Saving the project configuration.
 */
public class BaseDatabaseProjectSaveTest {

    @Test(expected = IOException.class)
    public void configurationThatCannotBeWrittenReportsAnError() throws Exception {
        File dir = Files.createTempDirectory("unsaved").toFile();
        // A folder where the configuration file belongs makes the save fail.
        new File(dir, BaseDatabaseProject.getConfigurationFileName()).mkdir();
        LocalFileSystem fs = new LocalFileSystem();
        // The local file system is rooted at the temporary directory, so the project's root folder
        // is that directory.
        fs.setRootDirectory(dir);
        BaseDatabaseProject project = new BaseDatabaseProject(fs.getRoot()) {
            @Override
            public ApplicationTypeEnum getApplicationType() {
                return null;
            }

            @Override
            public void setServerData(ServerData serverData) {
            }
        };
        // A database type is set in the project's properties before the save.
        project.getLookup().lookup(PropertiesWrapper.class).getProperties().setProperty("database.type", "janitzadb");

        project.saveConfiguration();
    }
}
