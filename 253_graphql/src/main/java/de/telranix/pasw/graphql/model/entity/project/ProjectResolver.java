/*
 * Resolves project fields for the GraphQL schema through four data fetchers that share one static
 * ProjectHelper. Three of them answer only at the root query: the main project, one project looked
 * up by a name argument, and the list of ready projects. The nested Single fetcher answers only
 * when the parent object is a Device, and it follows that device's project name. Each fetcher
 * passes the field selection set to the helper, so the built Project matches what the query asked
 * for. Any other parent type ends in UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.project;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.project.ProjectService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Resolver class for projects
 */
public class ProjectResolver implements DataFetcher<List<Project>> {
    /**
     * This fetcher works only at the root query. An empty Optional from the service stays empty,
     * so the field resolves to no project rather than to an error.
     */
    public static class MainProject implements DataFetcher<Optional<Project>> {

        @Override
        public Optional<Project> get(DataFetchingEnvironment env) throws Exception {
            env.getSource();

            DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();
            if (EnvironmentHelper.isParentTypeRootQuery(env)) {
                return ProjectService.getMainProject().map(it -> HELPER.buildProjectFromIProject(it, selectionSet));
            } else {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    public static class Single implements DataFetcher<Project> {

        @Override
        public Project get(DataFetchingEnvironment env) throws Exception {
            Object source = env.getSource();
            DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

            // A device whose projectName matches no project is treated as an inconsistent state,
            // and the IllegalStateException names the device id, not the project name.
            if (source instanceof Device) {
                String projectName = ((Device) source).projectName;
                String deviceId = ((Device) source).id;
                return ProjectService
                        .getByName(projectName)
                        .map(it -> HELPER.buildProjectFromIProject(it, selectionSet))
                        .orElseThrow(
                                () -> new IllegalStateException("Couldn't get project for device '" + deviceId + "'"));
            } else {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    public static class OptionalSingle implements DataFetcher<Optional<Project>> {

        @Override
        public Optional<Project> get(DataFetchingEnvironment env) throws Exception {
            env.getSource();
            DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

            if (EnvironmentHelper.isParentTypeRootQuery(env)) {
                // A missing name argument raises AssertionError, which is an Error rather than an
                // Exception, while an unknown name just yields an empty Optional.
                String name = ArgumentHelper.getArgumentFromInput(env, "name", String.class)
                        .orElseThrow(() -> new AssertionError("name must be present."));
                return ProjectService
                        .getByName(name)
                        .map(it -> HELPER.buildProjectFromIProject(it, selectionSet));
            } else {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    /**
     * The outer resolver and all nested fetchers share this one helper instance.
     */
    private static final ProjectHelper HELPER = new ProjectHelper();

    @Override
    public List<Project> get(DataFetchingEnvironment env) throws Exception {
        DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

        IDefaultQueryArgs<EProjectOrderBy, ProjectFilter> defaultArgs = ArgumentHelper
                .getDefaultQueryArguments(env, ProjectFilter.class);

        env.getSource();

        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            // Every ready project is first built with the selection set, and only then is the
            // complete list reduced by the default query arguments, so the builder also runs for
            // projects that this reduction may drop.
            return HELPER.reduceListByDefaultArgs(ProjectService.getAllReady()
                    .stream()
                    .map(it -> HELPER.buildProjectFromIProject(it, selectionSet))
                    .collect(Collectors.toList())
            , defaultArgs);
        } else {
            throw new UnsupportedSourceException(env);
        }
    }

}
