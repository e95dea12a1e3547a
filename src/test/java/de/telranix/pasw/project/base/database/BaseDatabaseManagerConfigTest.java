/*
 * Checks that convertProjectToDBConfig copies the five database.* connection properties into the
 * matching ConfigurationItems entries and puts the project directory's path under ProjectDir. With
 * no properties at all, it must still return six entries, the five connection entries as empty
 * strings. The project is a minimal IProject stub backed by an in-memory folder.
 */
package de.telranix.pasw.project.base.database;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.api.IProject;

import java.util.Map;

import static org.junit.Assert.assertEquals;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * The database connection settings of a project (database.* in the project properties) become the
 * configuration of its database.
 */
public class BaseDatabaseManagerConfigTest {

    @Test
    public void projectPropertiesMapToDatabaseConfiguration() throws Exception {
        PropertiesConfiguration props = new PropertiesConfiguration();
        props.setProperty("database.host", "dbhost");
        props.setProperty("database.port", "3306");
        props.setProperty("database.database", "gridvis");
        props.setProperty("database.user", "admin");
        props.setProperty("database.password", "pw");
        // An in-memory file system gives a real FileObject path without touching the disk.
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("myproject");

        Map<ConfigurationItems, String> config = BaseDatabaseManager.convertProjectToDBConfig(props, project(dir));

        assertEquals("dbhost", config.get(ConfigurationItems.Host));
        assertEquals("3306", config.get(ConfigurationItems.Port));
        assertEquals("gridvis", config.get(ConfigurationItems.Database));
        assertEquals("admin", config.get(ConfigurationItems.User));
        assertEquals("pw", config.get(ConfigurationItems.Password));
        // ProjectDir comes from the project's directory, not from the properties.
        assertEquals(dir.getPath(), config.get(ConfigurationItems.ProjectDir));
    }

    @Test
    public void missingPropertiesBecomeEmptyStrings() throws Exception {
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("derbyproject");

        Map<ConfigurationItems, String> config = BaseDatabaseManager.convertProjectToDBConfig(new PropertiesConfiguration(), project(dir));

        // Six entries: the five connection items plus ProjectDir, which is still filled from the
        // project here.
        assertEquals(6, config.size());
        assertEquals("", config.get(ConfigurationItems.Host));
        assertEquals("", config.get(ConfigurationItems.Port));
        assertEquals("", config.get(ConfigurationItems.Database));
        assertEquals("", config.get(ConfigurationItems.User));
        assertEquals("", config.get(ConfigurationItems.Password));
    }

    /**
     * Stub project: only the directory matters to the conversion; the lookup is empty and the
     * other methods do nothing.
     */
    private static IProject project(final FileObject dir) {
        return new IProject() {
            @Override
            public FileObject getProjectDirectory() {
                return dir;
            }

            @Override
            public Lookup getLookup() {
                return Lookup.EMPTY;
            }

            @Override
            public void closeAndSaveConfiguration() {
            }

            @Override
            public void saveConfiguration() {
            }

            @Override
            public void loadConfiguration() {
            }

            @Override
            public void setServerData(ServerData serverData) {
            }
        };
    }
}
