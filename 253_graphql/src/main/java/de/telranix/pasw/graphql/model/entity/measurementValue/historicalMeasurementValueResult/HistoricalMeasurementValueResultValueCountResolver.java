/*
 * Resolves the GraphQL valuesCount field of a HistoricalMeasurementValueResult. It reads the
 * optional filter argument and applies HistoricalMeasurementValueResultValueReducer when one is
 * given. It then counts the remaining values. Any failure, including an unsupported source object,
 * is logged and returned as a GraphQL error instead of being thrown.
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
 * Resolver to count the measurement values of a historical measurement value result.
 */
public class HistoricalMeasurementValueResultValueCountResolver
        implements DataFetcher<DataFetcherResult<Integer>> {
  private static final Logger LOGGER = Logger.getLogger(HistoricalMeasurementValueResultValueResolver.class.getName());

  @Override
  public DataFetcherResult<Integer> get(DataFetchingEnvironment env) throws Exception {
    final Object source = env.getSource();
    try {
      if (source instanceof HistoricalMeasurementValueResult) {
        final List<HistoricalMeasurementValueResult.Value> valuesInternal = ((HistoricalMeasurementValueResult) source).valuesInternal;
        // Without a filter argument the count covers all internal values.
        final Optional<HistoricalMeasurementValueResult.ValuesFilter> valuesFilter = ArgumentHelper.getArgumentFromInput(env, "filter", HistoricalMeasurementValueResult.ValuesFilter.class);
        // Mapping each value to 1 and summing gives the size of the filtered list. For example, 3
        // values left after filtering yield 3, and an empty list yields 0.
        return DataFetcherResult
                .<Integer>newResult()
                .data(valuesFilter.map(filter -> HistoricalMeasurementValueResultValueReducer.reduceValuesByValueFilter(valuesInternal, filter)).orElse(valuesInternal)
                        .stream()
                        .mapToInt(i -> 1)
                        .sum())
                .build();
      } else {
        // Thrown inside the try, so it ends up in the catch below as an error result.
        throw new UnsupportedSourceException(env);
      }
    } catch (Exception ex) {
      // Every exception is logged at SEVERE and reported as a result that carries the error and no
      // data.
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      return DataFetcherResult.<Integer>newResult()
              .error(new CustomGraphQLError(ex.getMessage(), ex))
              .build();
    }
  }
}
