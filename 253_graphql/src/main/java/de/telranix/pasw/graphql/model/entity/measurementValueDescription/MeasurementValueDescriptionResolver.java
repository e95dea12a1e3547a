/*
 * GraphQL data fetchers for MeasurementValueDescription. The list fetcher reads the default query
 * arguments, the source and the selection set. It then branches on whether the parent is the root
 * query, a Device, or anything else; any other source raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueDescription;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.Device;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;

import org.openide.util.NotImplementedException;

public class MeasurementValueDescriptionResolver implements DataFetcher<List<MeasurementValueDescription>> {

    private final static MeasurementValueDescriptionHelper HELPER = new MeasurementValueDescriptionHelper();

    /**
     * This single-value fetcher raises UnsupportedSourceException for every source.
     */
    public static class Single implements DataFetcher<MeasurementValueDescription> {
        @Override
        public MeasurementValueDescription get(DataFetchingEnvironment env) throws Exception {
            env.getSource();
            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<MeasurementValueDescription> get(DataFetchingEnvironment env) throws Exception {

        ArgumentHelper.getDefaultQueryArguments(env, IMeasurementValueDescriptionFilter.class);

        Object source = env.getSource();
        env.getSelectionSet();

        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            throw new NotImplementedException("TODO");
        } else if(source instanceof Device) {
            throw new NotImplementedException("TODO");
        } else {
            throw new UnsupportedSourceException(env);
        }
    }
}
