/*
 * Serves the list of online value types a device offers, sorted by register number and converted
 * to ValueTypeEnt. The set is assembled from two device services. IValuesService yields each
 * standard value paired with each of its types, leaving out the UserDefined and GlobalValue
 * groups. IDeviceValueService adds the global and user values, relabelled with their user name and
 * unit. Each service is requested only when the device is present and is closed in a finally
 * block. Display names are then adjusted per value through a ValueTypeNamesChanger before
 * conversion.
 */
package de.telranix.pasw.server.wars.rest.device.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.server.wars.rest.device.hist.AbstractHistResource;
import de.telranix.pasw.server.wars.rest.helper.ValueTypeNamesChanger;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

@Path("/1/projects/{pname}/devices/{devid}/online/values")
public class ValuesResource extends AbstractHistResource {

    public ValuesResource(@PathParam("pname") @Parameter(description = "Project name", example = "Default Project") String pname,
            @PathParam("devid") @Parameter(description = "The numeric device id, check GET /devices.", example = "1") int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(summary = "Provides a list of all online value types from a specified device inside a project.",
            description = "Provides a list of all online value types from a specified device inside a project.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a full representation of a values entity.", content = {@Content(mediaType = "application/xml", array = @ArraySchema(schema = @Schema(implementation = ValueTypeEnt.class))), @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = ValueTypeEnt.class)))}),
                @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")}
    )
    @Produces({"application/json", "application/xml"})
    public Response getOnlineValues() {
        DeviceInformation devInfo = getDevInfo();
        // The set has no defined iteration order, so it is copied into a list and sorted by
        // register number to give responses a stable order.
        List<ValueType> valueTypes = new ArrayList<>(loadOnlineValues(devInfo));
        Collections.sort(valueTypes, new ValueType.RegisterNumberComparator());

        List<ValueTypeEnt> vtEntities = valueTypes.stream().map(vt -> {
            ValueTypeWrapper vtWrapper = new ValueTypeWrapper(vt);
            IDevice dev = devInfo.getDevice();
            // A null device leaves the wrapper's name as it is. Otherwise a ValueTypeNamesChanger
            // is opened and closed again for every single value through try-with-resources.
            if (dev != null) {
                try (ValueTypeNamesChanger vtnc = new ValueTypeNamesChanger(dev)) {
                    vtnc.setName(vtWrapper);
                }
            }
            return vtWrapper;
        }).map(ValueTypeEnt::of).collect(Collectors.toList());

        // The anonymous subclass keeps the generic list type visible to JAX-RS so it can choose an
        // XML or JSON writer.
        GenericEntity<Collection<ValueTypeEnt>> entity = new GenericEntity<Collection<ValueTypeEnt>>(vtEntities) {
        };
        return Response.ok(entity).build();
    }

    private Set<ValueType> loadOnlineValues(DeviceInformation devInfo) {
        Set<ValueType> resultSet = getNormalOnlineValues(devInfo);
        // Global and user values are added after the standard ones. HashSet.add keeps an element
        // already present, so a ValueType equal under equals to an earlier one is dropped and the
        // earlier one stays.
        getUserValuesFromDevice(devInfo).map(uv -> {
            ValueType valueType = uv.getValueType();
            // The ValueType returned by getValueType is modified in place: its name becomes the
            // user name and its unit the user value's unit, before it joins the set.
            valueType.setName(uv.getUserName());
            valueType.setUnit(uv.getUnit());
            return valueType;
        }).forEachOrdered(resultSet::add);
        return resultSet;
    }

    private Set<ValueType> getNormalOnlineValues(DeviceInformation devInfo) {
        Set<ValueType> resultSet = new HashSet<>();
        IValuesService service = null;
        IDevice iDev = devInfo.getDevice();
        try {
            service = iDev == null ? null : iDev.getService(IValuesService.class);
            if (service != null) {
                // UserDefined and GlobalValue are left out here; loadOnlineValues adds global and
                // user values from IDeviceValueService instead.
                Set<Values> values = service.getValues().stream().filter((v) -> {
                    return !Values.UserDefined.equals(v) && !Values.GlobalValue.equals(v);
                }).collect(Collectors.toSet());
                for (Values value : values) {
                    Set<Types> types = service.getTypes(value);
                    // Every type reported for a value yields one ValueType, so a value with types
                    // L1, L2 and L3 adds three entries, minus any already in the set.
                    types.stream().map((Types type) -> {
                        return ValueType.valueOf(value, type);
                    }).forEachOrdered(resultSet::add);
                }
            }
        } finally {
            // Closes the service only when one was obtained; a null device or a device without the
            // service leaves the variable null.
            Optional.ofNullable(service).ifPresent(IService::closeService);
        }
        return resultSet;
    }

    private Stream<IUserValue> getUserValuesFromDevice(DeviceInformation devInfo) {
        IDeviceValueService service = Optional.ofNullable(devInfo.getDevice())
                .map(d -> d.getService(IDeviceValueService.class))
                .orElse(null);
        try {
            if (service != null) {
                // Global values come first, then user values, and they reach the result set in
                // that order.
                return Stream.concat(service.getGlobalValues().stream(), service.getUserValues().stream());
            } else {
                return Collections.EMPTY_LIST.stream();
            }
        } finally {
            Optional.ofNullable(service).ifPresent(IService::closeService);
        }
    }

    private static final ValueTypeEnt[] EXAMPLE_VALUETYPE = new ValueTypeEnt[]{ValueTypeEnt.getExample(), ValueTypeEnt.getExample()};
}
