/*
 * Holds the per-project time management service and assembles its lookup from provider factories
 * found in the global lookup, plus its own instance content. Construction only records the
 * project; the lookup stays empty until the state driver calls init while the project passes
 * through its loading-subsystems state. init first decides whether the file system is added and
 * which providers are kept, both depending on a system property. It then chains the providers'
 * lookups and the instance content into one proxy. Only after that does it notify each provider,
 * so providers can resolve each other through lookup.
 */
package de.telranix.pasw.tm.project.base;

import org.openide.util.lookup.ServiceProvider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.project.base.fs.TimeManagementFileSystem;
import de.telranix.pasw.tools.ChangeableProxyLookup;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public final class TimeManagement implements ITimeManagement {

    /**
     * Ensures one TimeManagement per project; repeated create calls for the same project return
     * the first instance.
     */
    private static final One2OneInstanceHelper<Project, ITimeManagement> HELPER = new One2OneInstanceHelper();

    @ProjectServiceProvider(service = {ITimeManagement.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ITimeManagement create(Project project) {
        return HELPER.get(project, () -> new TimeManagement(project));
    }

    private final ChangeableProxyLookup m_Lookup = new ChangeableProxyLookup();
    private final InstanceContent m_IC = new InstanceContent();
    private final List<ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider> m_LookupProviders;
    private final Project m_Project;

    private TimeManagement(Project project) {
        m_Project = project;
        m_LookupProviders = new ArrayList<>();
        // Makes the project itself retrievable through this service's lookup.
        m_IC.add(project);
    }

    /**
     * Not guarded against a second call; each call would add another file system and another set
     * of providers.
     */
    private void init() {
        if (isTimeManagementEnabled()) {
            m_IC.add(new TimeManagementFileSystem(m_Project));
        }

        m_LookupProviders.addAll(Lookup.getDefault().lookupAll(ITimeManagementLookupProviderFactory.class).stream()
                .map(fac -> fac.create())
                .filter(provider -> isTimeManagementEnabled() ? true : provider instanceof ISchedulingProvider)
                .collect(Collectors.toList()));

        List<Lookup> lookups = m_LookupProviders.stream().map(ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider::create).collect(Collectors.toList());
        // The own instance content goes last, so a provider lookup offering the same type is asked
        // first.
        lookups.add(new AbstractLookup(m_IC));

        // Swaps the contents of the existing proxy, so callers that already hold m_Lookup see the
        // new providers.
        m_Lookup.changeLookups(new ProxyLookup(lookups.toArray(new Lookup[lookups.size()])));

        // Runs only after the lookup is complete, because providers resolve their dependencies
        // from it in this callback.
        m_LookupProviders.stream().forEach(f -> f.afterTimeManagementCreated(this));
    }

    @Override
    public <T> Optional<T> lookup(Class<T> clazz) {
        // Before init the lookup is empty, so this returns an empty Optional.
        return Optional.ofNullable(m_Lookup.lookup(clazz));
    }

    public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
        return m_Lookup.lookupAll(clazz);
    }

    private Boolean isTimeManagementEnabled() {
        // Boolean.valueOf is true only for "true" in any case; an absent property counts as
        // disabled.
        return Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));
    }

    // After the scheduler (100), before the drivers of its state that schedule through it.
    @ServiceProvider(service = IStateDriver.class, path = "IProject/state", position = 150)
    public static class TimeManagementDriver implements IStateDriver {

        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        public StateDriverResponse driveState(IProject project) {
            // Relies on create above being the registered ITimeManagement for this project type.
            TimeManagement tm = (TimeManagement) project.getLookup().lookup(ITimeManagement.class);
            tm.init();

            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
    }
}
