/*
 * Supplies ProjectInformation in tests: the project's own instance from its lookup if it has one,
 * else a minimal one derived from the project directory.
 */
package de.telranix.pasw.db.impl.algos.energy;

import java.beans.PropertyChangeListener;

import javax.swing.Icon;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.spi.project.ProjectInformationProvider;

/**
 * Project information for tests without the project UI modules: the project's own
 * ProjectInformation, else one named after the project directory.
 */
public class TestProjectInformationProvider implements ProjectInformationProvider {

    @Override
    public ProjectInformation getProjectInformation(final Project project) {
        final ProjectInformation own = project.getLookup().lookup(ProjectInformation.class);
        return own != null ? own : new ProjectInformation() {
            @Override
            public String getName() {
                // Name and display name are both the directory's name with its extension.
                return project.getProjectDirectory().getNameExt();
            }

            @Override
            public String getDisplayName() {
                return getName();
            }

            @Override
            public Icon getIcon() {
                // There is no icon, and listeners are accepted but never notified.
                return null;
            }

            @Override
            public Project getProject() {
                return project;
            }

            @Override
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }

            @Override
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        };
    }
}
