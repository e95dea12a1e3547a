/*
 * Answers a GraphQL query for projects. It converts every ready project from ProjectService into a
 * DeprecatedProject snapshot and keeps those that pass the optional id, name and state arguments,
 * combined with AND. If no name argument is given and the parent object is a device, the name
 * filter falls back to that device's project name. A device source therefore yields only its own
 * project.
 */
package de.telranix.pasw.graphql.model.deprecated.project;

import de.telranix.pasw.graphql.model.deprecated.device.AbstractDeprecatedDevice;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.netbeans.api.project.ProjectUtils;

@Deprecated
public class DeprecatedProjectDataFetcher implements DataFetcher<List<DeprecatedProject>> {

    @Override
    public List<DeprecatedProject> get(DataFetchingEnvironment env) throws Exception {

        // When an argument is missing, its predicate accepts everything. With id "abc", only
        // projects whose UUID string equals "abc" survive.
        Predicate<DeprecatedProject> idPredicate = arg(env, "id")
                .<Predicate<DeprecatedProject>>map(id -> p -> p.id().equals(id))
                .orElse(p -> true);

        Predicate<DeprecatedProject> namePredicate = arg(env, "name")
                .<Predicate<DeprecatedProject>>map(name -> p -> p.name().equals(name))
                .orElseGet(() -> {
                    // The source is the parent object being resolved. At the query root it is not
                    // a device, so the name stays unrestricted.
                    Object source = env.getSource();
                    if (source instanceof AbstractDeprecatedDevice) {
                        String projectName = ((AbstractDeprecatedDevice) source).projectName();
                        return p -> p.name().equals(projectName);
                    }

                    return p -> true;
                });

        Predicate<DeprecatedProject> statePredicate = arg(env, "state")
                .<Predicate<DeprecatedProject>>map(state -> p -> p.state().equals(state))
                .orElse(p -> true);

        Predicate<DeprecatedProject> andFilter = idPredicate.and(namePredicate).and(statePredicate);

        // Every ready project is converted, with its lookups, before filtering, so each call costs
        // work in proportion to all ready projects rather than to the matches.
        Collection<IProject> allProjects = ProjectService.getAllReady();

        return allProjects.stream()
                .map(DeprecatedProjectDataFetcher::createProject)
                .filter(andFilter)
                .collect(Collectors.toList());
    }

    /**
     * The id comes from the project's IProjectUUIDProvider. The name comes from ProjectUtils'
     * display name and the path from the project directory. The state's internal name and its
     * display name both come from IProjectStateHandler, which is looked up twice.
     */
    public static DeprecatedProject createProject(IProject p) {
        return DeprecatedProject.builder()
                .id(p.getLookup().lookup(IProjectUUIDProvider.class).getUUID())
                .name(ProjectUtils.getInformation(p).getDisplayName())
                .path(p.getProjectDirectory().getPath())
                .state(p.getLookup().lookup(IProjectStateHandler.class).getState().getName())
                .stateDisplayName(p.getLookup().lookup(IProjectStateHandler.class).getState().getDisplayName())
                .build();
    }

    /**
     * A missing or null argument becomes an empty Optional. A non-String argument fails the cast
     * with a ClassCastException.
     */
    private static Optional<String> arg(DataFetchingEnvironment env, String arg) {
        return Optional.ofNullable((String) env.getArgument(arg));
    }
}
