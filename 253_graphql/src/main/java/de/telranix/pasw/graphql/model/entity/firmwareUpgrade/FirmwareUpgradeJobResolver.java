/*
 * Answers the root query for firmware upgrade jobs. It parses the default query arguments with
 * FirmwareUpgradeJobFilter and rejects use below any parent other than the root query. It then
 * reduces the service's job list with FirmwareUpgradeJobReducer. Every exception is logged and
 * returned as a CustomGraphQLError with no data.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.FirmwareUpgradeService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareUpgradeJobResolver
    implements DataFetcher<DataFetcherResult<List<FirmwareUpgradeJob>>> {

  private static final Logger LOGGER =
      Logger.getLogger(FirmwareUpgradeJobResolver.class.getName());

  /**
   * The reducer is static, so one instance serves every call.
   */
  private static final FirmwareUpgradeJobReducer REDUCER = new FirmwareUpgradeJobReducer();

  @Override
  public DataFetcherResult<List<FirmwareUpgradeJob>> get(
      final DataFetchingEnvironment env
  ) throws Exception {
    try {
      final IDefaultQueryArgs<EFirmwareUpgradeJobOrderBy, FirmwareUpgradeJobFilter> defaultArgs =
          ArgumentHelper.getDefaultQueryArguments(env, FirmwareUpgradeJobFilter.class);

      // The parent check runs after parsing, so argument errors are reported even when the source
      // is unsupported.
      if (!EnvironmentHelper.isParentTypeRootQuery(env)) {
        throw new UnsupportedSourceException(env);
      }

      final List<FirmwareUpgradeJob> output = REDUCER.getReducedList(
          defaultArgs,
          FirmwareUpgradeService.getFirmwareUpgradeJobs()
      );

      return DataFetcherResult.<List<FirmwareUpgradeJob>>newResult().data(output).build();

    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
      // The error result sets no data, so the list field resolves to null rather than to an empty
      // list.
      return DataFetcherResult.<List<FirmwareUpgradeJob>>newResult()
          .error(new CustomGraphQLError(e.getMessage()))
          .build();
    }
  }
}
