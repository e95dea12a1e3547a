/*
 * Moves a project from KPI version 0 to 1 only by stamping the .kpi files and storing version 1.
 */
package de.telranix.pasw.kpi.project.migration;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

public class Migration0to1 extends AbstractMigration {

    private static final int TARGET_VERSION = 1;

    public Migration0to1(IProject project) {
        super(project);
    }

    @Override
    public void migrate() throws IOException {
        migrate(TARGET_VERSION);
    }

}
