/*
 * Runs a device list export by passing the id from the input argument to ExportService.main, and
 * returns a result carrying an Output object whenever the argument can be read. An exception from
 * the export is logged and added as a GraphQL error alongside that data. A failure to read the
 * argument is thrown from get.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.executeExport;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.export.ExportService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecuteDeviceListExportResolver implements DataFetcher<DataFetcherResult<ExecuteDeviceListExport.Output>> {

    private static final Logger LOGGER = Logger.getLogger(ExecuteDeviceListExportResolver.class.getName());

    @Override
    public DataFetcherResult<ExecuteDeviceListExport.Output> get(final DataFetchingEnvironment env) throws Exception {

        final ExecuteDeviceListExport.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", ExecuteDeviceListExport.Input.class);

        final DataFetcherResult.Builder<ExecuteDeviceListExport.Output> builder = DataFetcherResult.newResult();
        final ExecuteDeviceListExport.Output data = new ExecuteDeviceListExport.Output();

        try {

            ExportService.main(input.deviceListId);

        } catch (final Exception ex) {

            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            builder.error(new CustomGraphQLError(ex.getMessage()));
        }

        // The data is set after the try, so the Output object is attached both on success and when
        // an error was recorded above.
        builder.data(data);

        return builder.build();
    }
}
