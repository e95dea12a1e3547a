/*
 * Fetches lists of measurement value descriptions for GraphQL and picks a path by where the field
 * sits: directly under the root query, under a Device, or anywhere else, where it raises
 * UnsupportedSourceException. The nested Single fetcher handles fields that resolve to one
 * description.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;

import org.openide.util.NotImplementedException;

public class MeasurementValueDescriptionResolver implements DataFetcher<List<MeasurementValueDescription>> {

    private static final MeasurementValueDescriptionReducer REDUCER = new MeasurementValueDescriptionReducer();

    @Override
    public List<MeasurementValueDescription> get(DataFetchingEnvironment env) throws Exception {
        final var args = ArgumentHelper.getDefaultQueryArguments(env, MeasurementValueDescriptionFilter.class);
        final var parentSource = env.getSource();
        final var selectionSet = env.getSelectionSet();
        // The root-query check runs first, so the parent source is tested for being a Device only
        // when the field is not under the root query.
        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            throw new NotImplementedException("TODO");
        } else if (parentSource instanceof Device entity) {
            throw new NotImplementedException("TODO");
        } else {
            throw new UnsupportedSourceException(env);
        }
    }
    public static class Single implements DataFetcher<MeasurementValueDescription> {

        @Override
        public MeasurementValueDescription get(DataFetchingEnvironment env) throws Exception {
            throw new UnsupportedSourceException(env);
        }
    }
}
