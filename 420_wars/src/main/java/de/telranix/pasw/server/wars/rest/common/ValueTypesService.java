/*
 * Serves catalogues of measurement value types over REST: the full catalogue, the list of accepted
 * subtype names, and the value types of one subtype. A value type here is one pairing of a value
 * with one of the types that AllValuesService reports for it, so each catalogue is a cross product
 * expanded per value. The full and per-subtype endpoints share the same expand-and-map steps and
 * differ only in where the set of values comes from: all values, or a static Values group chosen
 * by the subtype name.
 */
package de.telranix.pasw.server.wars.rest.common;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Collections2;

import de.telranix.pasw.device.impl.service.services.impl.AllValuesService;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Path("1/valuetypes")
public class ValueTypesService {
    /**
     * Accepted subtype names; each entry has a matching case in getSubtype, and the array also
     * feeds the subtypes endpoint and the error text for unknown names, so a new subtype needs
     * both an entry here and a case there.
     */
    private static final String[] ALL_SUBTYPES = {"rates", "bininputvalues", "intervalvalues", "consumptionintervalvalues", "consumptionvalues",
                                                  "energyvalues", "runtimevalues", "currentharmonics", "voltageharmonics", "currentinterharmonics",
                                                  "voltageinterharmonics", "powerinterharmonics", "powerharmonics", "reactivepowerinterharmonics",
                                                  "reactivepowerharmonics", "currentharmonicsrel", "voltageharmonicsrel", "currentinterharmonicsrel",
                                                  "voltageinterharmonicsrel", "powervalues", "compoundvalues"
    };

    private static final ValueTypeEnt[] EXAMPLE_VALUE_LIST
            = {
                ValueTypeEnt.of(Values.U_Effective, Types.L1),
                ValueTypeEnt.of(Values.U_Effective, Types.L2),
                ValueTypeEnt.of(Values.ActiveEnergy, Types.L1),
                ValueTypeEnt.of(Values.ActiveEnergy, Types.L2)
            };
    
        private static final ValueTypeEnt[] EXAMPLE_VALUE_LIST_POWER
            = {
                ValueTypeEnt.of(Values.ActiveEnergy, Types.L1),
                ValueTypeEnt.of(Values.ActiveEnergy, Types.L2)
             };

    /**
     * Returning the collection directly lets JAX-RS use the method's declared generic return type,
     * so no GenericEntity wrapper is needed here, unlike in getSubtype.
     */
    @GET
    @Operation(
            summary = "Provides information about all available value types.",
            description = "Provides information about all available value types.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a list of all value types.",
                        content = {
                            @Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = ValueTypeEnt.class))),
                            @Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = ValueTypeEnt.class)))
                })
            })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public Collection<ValueTypeEnt> getValueTypes() {
        // The initial capacity only presizes the list; it puts no cap on how many pairs can be
        // added.
        final ArrayList<ValueType> arrayList = new ArrayList<>(20000);  // Create a new list to hold input objects
        // A fresh AllValuesService is built per request; getValues supplies the values and
        // getTypes, called once per value, their types.
        AllValuesService allValuesService = new AllValuesService();
        Set<Values> values = allValuesService.getValues();

        for (Values value : values) {     // Iterate over the set and populate the list
            // Each value contributes one entry per type it supports, e.g. a value reported with
            // types L1 and L2 yields two entries.
            Set<Types> typeSet = allValuesService.getTypes(value);
            for (Types item : typeSet) {
                arrayList.add(ValueType.valueOf(value, item));
            }
        } // Transform the list into entities
        // Guava's transform returns a lazy view, so ValueTypeEnt.of runs each time the result is
        // iterated, such as when the response is serialized, rather than once here.
        Collection<ValueTypeEnt> vEnts = Collections2.transform(arrayList,
                new Function<ValueType, ValueTypeEnt>() {
                    @Override
                    public ValueTypeEnt apply(ValueType input) {
                        return ValueTypeEnt.of(input);
                    }
                });
        return vEnts;
    }

    @GET
    @Path("subtypes")
    @Operation(
            summary = "Provides all subtypes for /rest/valuetypes/{subtype}.",
            description = "Provides all subtypes for <b>/rest/valuetypes/{subtype}</b>.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", description = "Returns a list of all subtypes.",
                        content = {
                            @Content(mediaType = MediaType.APPLICATION_XML),
                            @Content(mediaType = MediaType.APPLICATION_JSON)
                        })
            })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public Collection<String> getAllSubtypes() {
        // Arrays.asList returns a fixed-size list backed by the constant array, so the subtype
        // list is not copied per request.
        return Arrays.asList(ALL_SUBTYPES);
    }

    @GET
    @Path("/{subtype}")
    @Operation(
            summary = "Provides a list of value types for a specific subtype.",
            description = "Provides a list of value types for a specific subtype.",
            tags = {"data"},
            responses = {
        @ApiResponse(
                responseCode = "200", description = "Returns a list of all value type for the subtype.",
                content = {
                    @Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = ValueTypeEnt.class))),
                    @Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = ValueTypeEnt.class)))
                }),
        @ApiResponse(
                responseCode = "400", description = "Bad request, e.g. unknown type.")
    })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public Response getSubtype(
            @Parameter(description = "A subtype from the list <b>/rest/valuetypes/subtypes</b>", example = "currentharmonicsrel") @PathParam("subtype") String type) {

        final ArrayList<ValueType> arrayList = new ArrayList<>(20000);  // Create a new list to hold input objects
        AllValuesService allValuesService = new AllValuesService();
        // Each case sets values and only the default branch sets result, so a null result after
        // the switch marks a recognized subtype.
        Set<Values> values = null;
        Response result = null;
        // Matching is exact and case-sensitive: "Rates" or "rates " falls to the default branch
        // and yields 400.
        switch (type) {
            case "rates":
                values = Values.getRates();
                break;
            case "bininputvalues":
                values = Values.getBinInputValues();
                break;
            case "intervalvalues":
                values = Values.getIntervalValues();
                break;
            case "consumptionintervalvalues":
                values = Values.getConsumptionIntervalValues();
                break;
            case "consumptionvalues":
                values = Values.getConsumptionValues();
                break;
            case "energyvalues":
                values = Values.getEnergyValues();
                break;
            case "runtimevalues":
                values = Values.getRuntimeValues();
                break;
            case "currentharmonics":
                values = Values.getCurrentHarmonics();
                break;
            case "voltageharmonics":
                values = Values.getVoltageHarmonics();
                break;
            case "currentinterharmonics":
                values = Values.getCurrentInterharmonics();
                break;
            case "voltageinterharmonics":
                values = Values.getVoltageInterharmonics();
                break;
            case "powerinterharmonics":
                values = Values.getPowerInterharmonics();
                break;
            case "powerharmonics":
                values = Values.getPowerHarmonics();
                break;
            case "reactivepowerinterharmonics":
                values = Values.getReactivePowerInterharmonics();
                break;
            case "reactivepowerharmonics":
                values = Values.getReactivePowerHarmonics();
                break;
            case "currentharmonicsrel":
                values = Values.getCurrentHarmonicsRel();
                break;
            case "voltageharmonicsrel":
                values = Values.getVoltageHarmonicsRel();
                break;
            case "currentinterharmonicsrel":
                values = Values.getCurrentInterharmonicsRel();
                break;
            case "voltageinterharmonicsrel":
                values = Values.getVoltageInterharmonicsRel();
                break;
            case "powervalues":
                values = Values.getPowerValues();
                break;
            case "compoundvalues":
                values = Values.getCompoundValues();
                break;
            default:
                // The 400 body names the rejected subtype followed by the comma-joined
                // ALL_SUBTYPES list, so the error text stays in step with that array.
                result = Response.status(Status.BAD_REQUEST).entity("Type unkown" + type + " use on of" + Joiner.on(",").join(ALL_SUBTYPES)).build();
                break;
        }

        // Only a recognized subtype reaches the expansion; a group with no values gives 200 with
        // an empty list.
        if (result == null) {
            for (Values value : values) {     // Iterate over the set and populate the list
                // Types come from AllValuesService even though the value group came from a static
                // Values method, so a value appears only with the types that service reports for
                // it.
                Set<Types> typeSet = allValuesService.getTypes(value);
                for (Types item : typeSet) {
                    arrayList.add(ValueType.valueOf(value, item));
                }
            } // Transform the list into entities
            // The same lazy view as in getValueTypes; mapping happens when the entity is written.
            Collection<ValueTypeEnt> vEnts = Collections2.transform(arrayList,
                    new Function<ValueType, ValueTypeEnt>() {
                        @Override
                        public ValueTypeEnt apply(ValueType input) {
                            return ValueTypeEnt.of(input);
                        }
                    });
            // The anonymous GenericEntity subclass keeps the Collection<ValueTypeEnt> type
            // argument at runtime, which JAX-RS needs to choose a writer once the collection is
            // wrapped in a Response and its erased type would otherwise be lost.
            final GenericEntity<Collection<ValueTypeEnt>> entity = new GenericEntity<Collection<ValueTypeEnt>>(vEnts) {};
            // Compile the response with the transformed collection as entity
            result = Response.ok(entity).build();
        }
        // Either the 200 response carrying the entity or the 400 response built in the default
        // branch.
        return result;
    }
}
