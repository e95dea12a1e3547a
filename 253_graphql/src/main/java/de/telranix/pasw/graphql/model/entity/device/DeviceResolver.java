/*
 * Resolves Device values for GraphQL fields in three shapes: the outer class returns lists,
 * OptionalSingle returns a device that may be absent, and Single returns a device that must exist.
 * Each fetcher checks whether it serves the root query or which parent object (the source) it
 * serves. It then loads DeviceInformation through DeviceService and builds Device entities with
 * the shared helper, passing the field's selection set along. List results pass through
 * reduceListByDefaultArgs together with the parsed filter and order arguments. A source that no
 * branch handles ends in UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.mutation.create.CreateDevices;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.AbstractUpdateDeviceMutationOutput;
import de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesAdded.OnDevicesCreated;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.firmwareUpgradeFile.FirmwareUpgradeFileInfo;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicator;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResult;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescription;
import de.telranix.pasw.graphql.model.entity.project.Project;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJob;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.update.UpdateAutoReadDeviceStorage;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DependingDeviceService;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A {@link DataFetcher} for devices
 */
public class DeviceResolver implements DataFetcher<List<Device>>{

    /**
     * A single helper instance is shared by all three fetchers.
     */
    private static final DeviceHelper HELPER = new DeviceHelper();

    /**
     * Serves a root query by id, or the parent device of a Device source; when the device is not
     * found, the result is an empty Optional rather than an error.
     */
    public static class OptionalSingle implements DataFetcher<Optional<Device>>{

        @Override public Optional<Device> get(DataFetchingEnvironment env) throws Exception {
            var source = env.getSource();
            var selectionSet = env.getSelectionSet();
            if(EnvironmentHelper.isParentTypeRootQuery(env)){
                // A missing id argument ends the fetch with an AssertionError, while an id that
                // matches no device gives an empty Optional.
                var id = ArgumentHelper.getArgumentFromInput(env, "id", String.class).orElseThrow(()->new AssertionError("id must be present."));
                return DeviceService.getById(id).map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet)));
            }else if(source instanceof Device){
                // The parent is looked up by the source device's readable "<project>/<deviceId>"
                // id.
                return DeviceService.getDeviceInformationOfParentDevice(((Device)source).id).map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet)));
            }

            throw new UnsupportedSourceException(env);
        }

    }

    /**
     * Each branch reads a device id from a known parent type and fails when the device no longer
     * exists. Parents that hold a persisted reference raise MissingPersistedReferenceException
     * with their own id and the device id; the other parents raise IllegalStateException.
     */
    public static class Single implements DataFetcher<Device>{

        @Override public Device get(DataFetchingEnvironment env) throws Exception {
            var source = env.getSource();
            var selectionSet = env.getSelectionSet();
            if(source instanceof KeyPerformanceIndicator){
                var id = ((KeyPerformanceIndicator)source).id;
                var projectName = ((KeyPerformanceIndicator)source).projectName;
                var deviceId = ((KeyPerformanceIndicator)source).deviceId;
                // KPIs hold the project name and the numeric id apart, so this branch looks up by
                // both and rebuilds the "<project>/<deviceId>" form only for the error.
                return DeviceService.getById(projectName, deviceId)
                        .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new MissingPersistedReferenceException(id, String.format("%s/%d", projectName, deviceId)));
            }else if(source instanceof DeviceListDeviceAssignment){
                var id = ((DeviceListDeviceAssignment)source).id;
                var deviceId = ((DeviceListDeviceAssignment)source).deviceId;
                return DeviceService.getById(deviceId)
                        .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new MissingPersistedReferenceException(id, deviceId));
            }else if(source instanceof HistoricalMeasurementValueResult){
                var deviceId = ((HistoricalMeasurementValueResult)source).deviceId;
                return DeviceService.getById(deviceId)
                        .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new IllegalStateException("Unable to find device "+deviceId+" for MeasurementValueCalculationResult."));
            }else if(source instanceof MeasurementValueDescription){
                var id = ((MeasurementValueDescription)source).id;
                var deviceId = ((MeasurementValueDescription)source).deviceId;
                return DeviceService.getById(deviceId)
                        .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new MissingPersistedReferenceException(id, deviceId));
            }else if(source instanceof EnergyContractDeviceAssignment entity){
                return DeviceService.getById(entity.deviceId)
                        .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new MissingPersistedReferenceException(entity.id, entity.deviceId));
            } else if(source instanceof ReadDeviceStorageJob){
                var deviceId = ((ReadDeviceStorageJob)source).deviceId;
                return DeviceService.getById(deviceId)
                    .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new IllegalStateException("Unable to find device "+deviceId+" for ReadDeviceStorageJob."));
            } else if(source instanceof AbstractUpdateDeviceMutationOutput mutationOutput){
                var deviceId = mutationOutput.deviceId;
                return DeviceService.getById(deviceId)
                    .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new IllegalStateException("Unable to find device "+deviceId+" for "+source.getClass().getName()+"."));
            } else if(source instanceof UpdateAutoReadDeviceStorage.Output autoReadDeviceStorageOutput){
                var deviceId = autoReadDeviceStorageOutput.deviceId;
                return DeviceService.getById(deviceId)
                        .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new IllegalStateException("Unable to find device "+deviceId+" for UpdateAutoReadDeviceStorage.Output."));
            } else if(source instanceof FirmwareUpgradeFileInfo.UpgradeInfo upgradeInfo){
                var deviceId = upgradeInfo.deviceId;
                return DeviceService.getById(deviceId)
                        .map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(()->new IllegalStateException("Unable to find device "+deviceId+" for FirmwareUpgradeFileInfo."));
            }

            // Any parent type not listed above is rejected.
            throw new UnsupportedSourceException(env);
        }

    }

    /**
	 *
	 * @see graphql.schema.DataFetcher#get(graphql.schema.DataFetchingEnvironment)
	 */
    @Override
    public List<Device> get(DataFetchingEnvironment env) throws Exception {
        // Parses filter, order and the other default arguments, with DeviceFilter as the filter
        // type.
        IDefaultQueryArgs<EDeviceOrderBy, DeviceFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env,DeviceFilter.class);
        var source = env.getSource();
        var selectionSet = env.getSelectionSet();
        Optional<DeviceFilter> filter = defaultArgs.filter();
        // The idIsIn ids are copied into a HashSet before the lookup.
        var idIsIn = filter.flatMap(f->f.idIsIn).map(HashSet::new);
        var or = filter.flatMap(f->f.OR);

        if(EnvironmentHelper.isParentTypeRootQuery(env)){
            Stream<DeviceInformation> devices;
            // Only the listed ids are loaded when the top-level filter has idIsIn and no OR. An OR
            // can widen the match beyond the idIsIn list, so loading only those ids would then
            // miss devices. Ids that match no device are dropped without error.
            if(idIsIn.isPresent() && or.isEmpty()){
                devices = DeviceService.getByIds(idIsIn.get()).stream().filter(Optional::isPresent).map(Optional::get);
            }else{ // load all devices, the filter is applied afterwards
                devices = DeviceService.getAllFromAllReadyProjects().stream();
            }
            // Devices are built before reduction, so filters and ordering work on the built Device
            // fields.
            return HELPER.reduceListByDefaultArgs(
                devices.map(it->HELPER.buildDeviceFromDeviceInformation(it, Optional.of(selectionSet)))
                    .collect(Collectors.toList())
                    ,defaultArgs
                );

        }else if(source instanceof Device){
            // The devices that depend on the source device are found by its readable id.
            var id = ((Device)source).id;
            var all = DependingDeviceService.getAllDependingDevices(id).stream()
                    .map(it->HELPER.buildDeviceFromDeviceInformation(it,Optional.of(selectionSet)))
                    .collect(Collectors.toList());
            return HELPER.reduceListByDefaultArgs(all, defaultArgs);
        }else if(source instanceof Project){
            var projectName = ((Project)source).name;
            var allFromProject = DeviceService.getAllByProjectName(projectName).stream()
                    .map(it->HELPER.buildDeviceFromDeviceInformation(it,Optional.of(selectionSet)))
                    .collect(Collectors.toList());
            return HELPER.reduceListByDefaultArgs(allFromProject, defaultArgs);
        }else if(source instanceof CreateDevices.Output){
            var deviceIds = ((CreateDevices.Output)source).deviceIds;
            // Every created id must resolve; one missing device throws IllegalStateException and
            // fails the whole list.
            var devices = deviceIds.stream()
                .map(deviceId->DeviceService.getById(deviceId).map(e->HELPER.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet))).orElseThrow(() -> new IllegalStateException("Device not existing after creation: "+deviceId)))
                .collect(Collectors.toList());
            return HELPER.reduceListByDefaultArgs(devices, defaultArgs);
        }else if(source instanceof OnDevicesCreated){
            // Only two field names are handled; any other name leaves the switch and reaches
            // UnsupportedSourceException.
            switch(env.getFieldDefinition().getName()){
                case "createdDevices":
                    var addedDevices = ((OnDevicesCreated)source).addedDevicesIds.stream()
                        .map(deviceId->DeviceService.getById(deviceId).map(e->HELPER.buildDeviceFromDeviceInformation(e,Optional.of(selectionSet))).orElseThrow(() -> new IllegalStateException("Device not existing: "+deviceId)))
                        .collect(Collectors.toList());
                    return HELPER.reduceListByDefaultArgs(addedDevices, defaultArgs);
                case "allDevices":
                    // allDevices returns every device from all ready projects, not only the newly
                    // created ones.
                    var all = DeviceService.getAllFromAllReadyProjects().stream()
                            .map(it->HELPER.buildDeviceFromDeviceInformation(it,Optional.of(selectionSet)))
                            .collect(Collectors.toList());
                    return HELPER.reduceListByDefaultArgs(all, defaultArgs);
            }
        }

        throw new UnsupportedSourceException(env);
    }
}
