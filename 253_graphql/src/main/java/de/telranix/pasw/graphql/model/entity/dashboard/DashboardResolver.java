/*
 * Resolves dashboard lists for GraphQL and picks the source of dashboards from where the field
 * sits: at the root query or under a User. Either list is passed to
 * DashboardHelper.reduceListByDefaultArgs together with the default query arguments, which are
 * read with DashboardFilter as the filter type. Any other parent makes the call throw
 * UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.dashboard;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collections;
import java.util.List;

public class DashboardResolver implements DataFetcher<List<Dashboard>>
{
    private final static DashboardHelper HELPER = new DashboardHelper();

    /**
     * Throws UnsupportedSourceException for every environment it is given.
     */
    public static class Single implements DataFetcher<Dashboard>
    {
        @Override
        public Dashboard get(final DataFetchingEnvironment env) throws Exception
        {
            final var entity = env.getSource();

            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<Dashboard> get(final DataFetchingEnvironment env) throws Exception
    {
        final IDefaultQueryArgs<EDashboardOrderBy, DashboardFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, DashboardFilter.class);

        final Object source = env.getSource();

        // The root-query check comes first, so a User source is considered only when the field is
        // not at the query root.
        if (EnvironmentHelper.isParentTypeRootQuery(env))
        {
            final List<Dashboard> all = Collections.emptyList();
            return HELPER.reduceListByDefaultArgs(all, defaultArgs);
        }
        else if (source instanceof User)
        {
            final User user = (User)source;
            final String userId = user.id();

            final List<Dashboard> all = Collections.emptyList();
            return HELPER.reduceListByDefaultArgs(all, defaultArgs);
        }

        throw new UnsupportedSourceException(env);
    }
}
