/*
 * Fetches KPI lists for GraphQL, either all of them from a root query or those of one project when
 * nested under a `Project`. Each service KPI is built into an entity. Entities that fail to build
 * are dropped, as are those whose id no device-existence check accepts. The reducer then applies
 * the query's filter and ordering arguments.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.project.Project;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.keyPerformanceIndicator.KeyPerformanceIndicatorService;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class KeyPerformanceIndicatorResolver implements DataFetcher<List<KeyPerformanceIndicator>> {
    
    private static final KeyPerformanceIndicatorReducer REDUCER = new KeyPerformanceIndicatorReducer();
    private static final KeyPerformanceIndicatorService SERVICE = new KeyPerformanceIndicatorService();
    
    /**
     * Single KPI lookup is not supported from any parent type and always throws.
     */
    public static class Single implements DataFetcher<KeyPerformanceIndicator> {
        @Override
        public KeyPerformanceIndicator get(final DataFetchingEnvironment env) throws Exception {
            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<KeyPerformanceIndicator> get(final DataFetchingEnvironment env) throws Exception {
        final IDefaultQueryArgs<EKeyPerformanceIndicatorOrderBy, KeyPerformanceIndicatorFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, KeyPerformanceIndicatorFilter.class);
        
        final Object source = env.getSource();

        // A root query reads every KPI the service knows about, regardless of project.
        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            return REDUCER.reduceListByDefaultArgs(SERVICE.getJaxbKpis().stream()
                    .map(KeyPerformanceIndicatorBuilder::buildFromServiceKpi)
                    .filter(Objects::nonNull)
                    .filter(it -> DeviceService.isExistingByDeviceInformationId(it.id, env.getExecutionId().toString()))
                    .collect(Collectors.toList()), defaultArgs);
        } else if (source instanceof Project entity) {
            // The GraphQL project entity only carries a name, so the real project is resolved by
            // it, and an unknown name fails the query.
            final IProject project = ProjectService
                    .getByName(entity.name)
                    .orElseThrow(() -> new IllegalStateException("The project '" + entity.name + "' does not exist."));
            
            // Filtering and ordering happen only after building and the existence check, so they
            // never see KPIs that were dropped.
            return REDUCER.reduceListByDefaultArgs(SERVICE.getJaxbKpisForProject(project).stream()
                    .map(KeyPerformanceIndicatorBuilder::buildFromServiceKpi)
                    .filter(Objects::nonNull)
                    .filter(it -> DeviceService.isExistingByDeviceInformationId(it.id, env.getExecutionId().toString()))
                    .collect(Collectors.toList()), defaultArgs);
        }

        // Any other parent type is rejected.
        throw new UnsupportedSourceException(env);
    }

}
