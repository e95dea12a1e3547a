/*
 * Moves a project from KPI version 1 to 2, with no content change, only stamping the files and
 * storing 2.
 */
package de.telranix.pasw.kpi.project.migration;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

public class Migration1to2 extends AbstractMigration {

    private static final int TARGET_VERSION = 2;

    public Migration1to2(IProject project) {
        super(project);
    }

    @Override
    public void migrate() throws IOException {
        this.migrate(TARGET_VERSION);
    }

}
