/*
 * Resolves the create-devices mutation. After reading the input and requiring a current user, it
 * picks the target project, creates the devices through CreateDevicesHelper and returns their
 * identifiers. Any exception during project lookup or creation is logged and turned into a GraphQL
 * error carrying the exception message. In that case the result holds the error and no data,
 * instead of an exception leaving get.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.create;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javassist.NotFoundException;

import org.netbeans.api.project.ProjectUtils;

public class CreateDevicesResolver implements DataFetcher<DataFetcherResult<CreateDevices.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CreateDevicesResolver.class.getName());

    private static final UserRetriever USER_RETRIEVER = new UserRetriever();
    private static final CreateDevicesHelper HELPER = new CreateDevicesHelper();

    @Override
    public DataFetcherResult<CreateDevices.Output> get(DataFetchingEnvironment env) throws Exception {
        // The input is read outside the try block, so argument errors propagate out of get instead
        // of becoming a CustomGraphQLError.
        final CreateDevices.Input input = ArgumentHelper
                .getArgumentFromInputOrElseThrow(
                        env, "input", CreateDevices.Input.class);

        Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();

        if (optCurrentUser.isEmpty()) {
            return DataFetcherResult.<CreateDevices.Output>newResult()
                    .error(new PermissionDeniedGraphQLError())
                    .build();
        }

        try {
            // A given name is looked up with getByName, and otherwise the main project is used.
            // Because orElse receives an already evaluated value, getMainProject is called in both
            // cases.
            Optional<IProject> project = input.projectName.map(ProjectService::getByName)
                    .orElse(ProjectService.getMainProject());

            // This is reached both when no main project is set and when a named project is not
            // found, and the exception thrown here is handled by the catch below.
            if (project.isEmpty()) {
                String message = "No main project set for device creation";
                LOGGER.log(Level.WARNING, message);
                throw new NotFoundException(message);
            }

            List<DeviceInformation> created = HELPER.createDevices(input.deviceConfigs, project.get());

            CreateDevices.Output output = new CreateDevices.Output();

            // Each id joins the project's display name and the device id with a slash. For
            // example, project "Hall" and device 12 give "Hall/12".
            String projectName = ProjectUtils.getInformation(project.get()).getName();
            output.deviceIds = created.stream().map(deviceInformation -> String.format("%s/%d", projectName, deviceInformation.getDeviceId())).collect(Collectors.toList());

            return DataFetcherResult.<CreateDevices.Output>newResult()
                    .data(output)
                    .build();

        } catch (Exception ex) {
            // The caught exception's message becomes the error text, and no data is set for any
            // failure here.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult.<CreateDevices.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        }
    }
}
