/*
 * Supplies one comparator factory per project of the given project type, registered as a project
 * service. Its comparators pass a lookup holding only the project to the registered position
 * refiners. A shared static helper keyed by project hands out the instances.
 */
package de.telranix.pasw.value.project.format;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;

/**
 * Factory for IValue sorting for a specific Project using its lookup.
 *
 */
public class ValueComparatorFactoryPerProject implements IValueComparatorFactory {

    private final static One2OneInstanceHelper<Project, ValueComparatorFactoryPerProject> HELPER = new One2OneInstanceHelper<>();
    private final Project m_Project;

    private ValueComparatorFactoryPerProject(final Project project) {
        m_Project = project;
    }

    @Override
    public Comparator<IValue> getDefault() {
        // Builds a new factory and comparator chain on every call, so the global lookup is queried
        // for refiners each time.
        return new ValueComparatorFactory(Lookups.fixed(m_Project)).getDefault();
    }

    @ProjectServiceProvider(service = {IValueComparatorFactory.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ValueComparatorFactoryPerProject oneInstancePerProject(final Project project) {

        return HELPER.get(project, () -> new ValueComparatorFactoryPerProject(project));
    }
}
