/*
 * Resolves the GraphQL values field of a HistoricalMeasurementValueResult. It takes the
 * precomputed valuesInternal list from the source entity. If a filter argument is present, it
 * narrows that list with HistoricalMeasurementValueResultValueReducer; otherwise it returns the
 * list itself. Exceptions are not thrown to the engine: they are logged and turned into a
 * DataFetcherResult that carries a CustomGraphQLError.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolver to get the measurement values of a historical measurement value result.
 */
public class HistoricalMeasurementValueResultValueResolver
        implements DataFetcher<DataFetcherResult<List<HistoricalMeasurementValueResult.Value>>> {
  private static final Logger LOGGER = Logger.getLogger(HistoricalMeasurementValueResultValueResolver.class.getName());

  @Override
  public DataFetcherResult<List<HistoricalMeasurementValueResult.Value>> get(DataFetchingEnvironment env) throws Exception {
    final Object source = env.getSource();
    try {
      // Only a HistoricalMeasurementValueResult parent carries valuesInternal. Any other source
      // type is reported as unsupported.
      if (source instanceof HistoricalMeasurementValueResult) {
        final List<HistoricalMeasurementValueResult.Value> valuesInternal = ((HistoricalMeasurementValueResult) source).valuesInternal;
        final Optional<HistoricalMeasurementValueResult.ValuesFilter> valuesFilter = ArgumentHelper.getArgumentFromInput(env, "filter", HistoricalMeasurementValueResult.ValuesFilter.class);
        // With no filter argument, the entity's own list is returned rather than a filtered list.
        return DataFetcherResult
                .<List<HistoricalMeasurementValueResult.Value>>newResult()
                .data(valuesFilter.map(filter -> HistoricalMeasurementValueResultValueReducer.reduceValuesByValueFilter(valuesInternal, filter)).orElse(valuesInternal))
                .build();
      } else {
        // Thrown inside the try, so it is caught below and reported as an error result.
        throw new UnsupportedSourceException(env);
      }
    } catch (Exception ex) {
      // Any exception from reading the argument, filtering or an unsupported source is logged and
      // returned as an error with no data.
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      return DataFetcherResult.<List<HistoricalMeasurementValueResult.Value>>newResult()
              .error(new CustomGraphQLError(ex.getMessage(), ex))
              .build();
    }
  }
}
