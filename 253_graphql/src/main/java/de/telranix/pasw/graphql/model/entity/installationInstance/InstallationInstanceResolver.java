/*
 * Serves installation instances to GraphQL in two shapes: Single resolves the instance managing a
 * Device, and the list fetcher returns all instances of a Project. Both read server data through
 * InstallationInstanceService and convert it with one shared InstallationInstanceHelper. Any other
 * source type throws UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.installationInstance;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.project.Project;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.installationInstance.InstallationInstanceService;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class InstallationInstanceResolver implements DataFetcher<List<InstallationInstance>> {

    private static final InstallationInstanceHelper HELPER = new InstallationInstanceHelper();

    public static class Single implements DataFetcher<InstallationInstance> {

        @Override
        public InstallationInstance get(DataFetchingEnvironment env) throws Exception {
            final Object source = env.getSource();
            if (source instanceof Device) {
                final String deviceId = ((Device)source).id;
                final String instanceId = ((Device)source).managingInstallationInstanceId;
                // If the device's managingInstallationInstanceId finds no server data, this throws
                // MissingPersistedReferenceException carrying both the device id and the instance
                // id, instead of returning null for the field.
                return InstallationInstanceService.getById(instanceId)
                                                  .map(HELPER::buildFromServerData)
                                                  .orElseThrow(() -> new MissingPersistedReferenceException(deviceId, instanceId));
            }
            else
            {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    @Override
    public List<InstallationInstance> get(DataFetchingEnvironment env) throws Exception {
        final IDefaultQueryArgs<EInstallationInstanceOrderBy, InstallationInstanceFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, InstallationInstanceFilter.class);
        final Object source = env.getSource();
        if (source instanceof Project)
        {
            final String projectId = ((Project) source).id;
            // Every instance of the project is built first. The default query arguments are then
            // applied by HELPER.reduceListByDefaultArgs to the full in-memory list.
            return HELPER.reduceListByDefaultArgs(
                InstallationInstanceService.getAllForProject(projectId)
                    .stream()
                    .map(HELPER::buildFromServerData)
                    .collect(Collectors.toList()),
                defaultArgs
            );
        }
        else
        {
            throw new UnsupportedSourceException(env);
        }
    }
}
