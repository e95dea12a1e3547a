/*
 * Chooses the migrations a project still needs from the reporting version stored in its
 * configuration; a missing value counts as 0.
 */
package de.telranix.pasw.reporting.project.migration;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.openide.util.Lookup;

public class MigrationFactory
{
    static final String REPORTING_VERSION = "ReportingVersion";

    private MigrationFactory()
    {
    }

    @SuppressWarnings("ImplicitArrayToString")
    public static List<AbstractMigration> create(IProject project)
    {
        List<AbstractMigration> result = new ArrayList<>(1);
        Lookup projectLookup = project.getLookup();
        PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
        Configuration cfg = propertiesWrapper.getProperties();
        int cur = cfg.getInt(REPORTING_VERSION, 0);
        // Version 0 yields Migration0to1. Any other value, including 1 once that migration has
        // run, yields an empty list, leaving the driver nothing to do.
        switch (cur)
        {
            case 0:
                result.add(new Migration0to1(project));
        }
        return result;
    }
}
