package de.telranix.pasw.exports.project.migration;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.openide.util.Lookup;

/**
 * creates the migration steps for the project.
 */
public class MigrationFactory {

    static final String EXPORTS_VERSION = "ExportsVersion";

    private MigrationFactory() {
        // empty
    }

    /**
     * creates the migration.
     *
     * @param project project as context.
     * @return all needed migration steps - never NULL.
     */
    public static List<AbstractMigration> create(IProject project) {
        final List<AbstractMigration> result = new ArrayList<>(1);
        final Lookup projectLookup = project.getLookup();
        PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
        final Configuration cfg = propertiesWrapper.getProperties();
        // A project without this key counts as version 0.
        int cur = cfg.getInt(EXPORTS_VERSION, 0);
        // Only version 0 gets a step. Any other stored value, such as 1 after a successful run,
        // yields an empty list.
        switch (cur) {
            case 0:
                result.add(new Migration0to1(project));
            // no default: fall through to return
        }

        return result;
    }
}
