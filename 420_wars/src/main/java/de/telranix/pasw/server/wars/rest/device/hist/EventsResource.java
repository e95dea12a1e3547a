/*
 * Serves historical events of one device for a requested set of event types and a timespan.
 * getEvents rejects an empty type list with 400, fetches the events of each type through the
 * device's value fetcher into one list, and answers 204 when nothing is found. Otherwise it can
 * drop events whose type is similar to the main type, and can collapse duplicates by device, type
 * name and start time. It then wraps the events as EventEnt in a typed entity. fetchEvents
 * performs the timespan check before any storage call.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.EventEnt;
import de.telranix.pasw.server.wars.rest.enums.EventTypeEnum;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/events")
public class EventsResource extends AbstractHistResource {

    /**
     * Format text with two slots, the timespan first and then the types.
     */
    public static final String NO_CONTENT_MESSAGE = "No content for timespan %s  and types %s";
    /**
     * Two sample entities built from EventEnt.getExample(); EXAMPLE_EVENT is the first of them.
     */
    private static final EventEnt[] EXAMPLE_EVENTS = {EventEnt.getExample(), EventEnt.getExample()};
    private static final EventEnt EXAMPLE_EVENT = EXAMPLE_EVENTS[0];

    public EventsResource(@PathParam("pname") @Parameter(description = "Project name", example = "Default Project") String pname,
                          @PathParam("devid") @Parameter(description = "The numeric device id, check GET /devices.", example = "1") final int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(
            summary = "Provides events of a device for a specified timespan.",
            description = "Provides a record of events triggered by a specific device within a project, over a specified timespan." +
                    "<br><br>For information on supported timespan parameters, please refer to the <a href=\"/rest/doc/ex-doc.html#date-and-time\" target=\"_blank\">documentation</a>.",
            tags = "data",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Returns a list of all found events.",
                            content = {
                                    @Content(mediaType = "application/xml", array = @ArraySchema(schema = @Schema(implementation = IEvent.class))),
                                    @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = IEvent.class)))
                            }
                    ),
                    @ApiResponse(responseCode = "204", description = "No content for the requested timespan."),
                    @ApiResponse(responseCode = "400", description = "Bad request, e.g. no query param(s) for " + "\"" + "type" + "\"" + "."),
                    @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            })
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getEvents(@Context final UriInfo ctx,
                              @Parameter(
                                      description = "Repeatable. A list of event types." +
                                              " Current list: VoltageOver, VoltageUnder, VoltageOutage, VoltageFastChange, CurrentOver, PowerFailure, PowerRecovery, DigitalInputActivated, DigitalInputDeactivated, ComparatorOutputActivated, ComparatorOutputDeactivated, TariffActivated, EmaxChannelActivated, EmaxChannelDeactivated " +
                                              "<br><br><small>\"[\"VoltageUnder\", \"VoltageOutage\"]\" gets parsed to \"VoltageUnder, VoltageOutage\".</small>",
                                      example = "[\"VoltageUnder\", \"VoltageOutage\"]",
                                      required = true,
                                      schema = @Schema(description = "Event type", type = "array", implementation = EventTypeEnum.class)
                              )
                              @QueryParam("type") final List<EventTypeEnum> types,
                              @Parameter(description = "Start time for the timespan filter",
                                      example = "UTC_34235345",
                                      required = true)
                              @QueryParam("start") final String startQueryParam,
                              @Parameter(description = "End time for the timespan filter",
                                      example = "NAMED_Today",
                                      required = true)
                              @QueryParam("end") final String endQueryParam,
                              @Parameter(description = "optionally filter out duplicate events (default = false).")
                              @DefaultValue("false") @QueryParam("unique") final boolean isUnique,
                              @Parameter(description = "optionally filter out main events (default = false).")
                              @DefaultValue("false") @QueryParam("skipMainEvents") final boolean skipMainEvents) {
        // The timespan is read from the whole request URI; startQueryParam and endQueryParam are
        // not used directly.
        RestTimespan timespan = new RestTimespan(ctx);

        final Response result;
        // Under JAX-RS an absent type parameter arrives as an empty list, so this check is what
        // makes the parameter required; the plain message is returned without touching storage.
        if (types.isEmpty()) {
            result = Response.status(Response.Status.BAD_REQUEST).entity("The 'types' query parameter is required and must be provided in the request.").build();
        } else {
            List<? extends IEvent> eventList = fetchEvents(convertList(types), timespan);
            // The 204 decision is made before filtering, so if skipMainEvents removes every event,
            // the reply is 200 with an empty list.
            if (!eventList.isEmpty()) {
                // An event counts as main when RelationService judges its type similar to a type
                // built from Type.Main.
                Predicate<IType> isMainEvent = RelationService.similarTo(TypeBuilder.of(Type.Main).build());
                // Keeps an event when skipping is off or its type is not main, preserving the
                // order of the fetched list.
                List<? extends IEvent> filteredList = eventList.stream().filter(e -> !skipMainEvents || !isMainEvent.test(e.getIType())).collect(Collectors.toList());

                if (isUnique) {
                    // LinkedHashMap with putIfAbsent keeps the first event seen for each key, in
                    // the order the keys first appeared, so duplicates collapse onto the
                    // earliest-fetched event.
                    LinkedHashMap<String, IEvent> linkedHashMap = new LinkedHashMap<>();
                    filteredList.forEach(e -> linkedHashMap.putIfAbsent(uniqueKey(e), e));
                    result = buildEventsResponse(linkedHashMap.values());
                } else {
                    result = buildEventsResponse(filteredList);
                }
            } else {
                result = Response.noContent().build();
            }
        }
        return result;
    }

    /**
     * Builds the duplicate key from device id, type name and start time; for device 1, type name N
     * and start 500 the key is "1-N-500", so two events that differ only in other fields count as
     * one.
     */
    private String uniqueKey(IEvent e) {
        return String.format("%d-%s-%d", getDevInfo().getDeviceId(), e.getIType().getName(), e.getStartTime());
    }

    private ArrayList<EventType> convertList(List<EventTypeEnum> types) {
        // Eagerly maps each enum constant to the EventType it wraps into a new list, keeping
        // request order and any duplicates.
        return Lists.newArrayList(Iterables.transform(types, new Function<EventTypeEnum, EventType>() {
            @Override
            public EventType apply(EventTypeEnum input) {
                return input.get();
            }
        }));
    }

    /**
     * Validates the timespan, then appends the events of each chosen type into one shared list;
     * all events of the first type come before those of the next, and a type given twice is
     * fetched twice.
     */
    private List<? extends IEvent> fetchEvents(List<EventType> types, RestTimespan timespan) {
        DeviceInformation device = getDevInfo();
        checkTimeSpan(timespan);
        Collection<EventType> typesToProccess = decideOnEventTypes(types);

        // Pre-sized to 50,000 entries so large result sets grow the backing array fewer times; the
        // fetcher adds to this list rather than returning its own.
        List<Event> eventList = new ArrayList<>(50_000);
        IValueFetcher valueFetcher = device.getValueFetcher();
        for (EventType type : typesToProccess) {
            // Start and end are recomputed on each pass but are the same for every type.
            long start = timespan.getStart().getDateInNanos();

            long end = timespan.getEnd().getDateInNanos();
            valueFetcher.getEvents(type, start, end, eventList);
        }
        return eventList;
    }

    /**
     * The anonymous GenericEntity subclass keeps the Collection<EventEnt> element type visible, so
     * the JAX-RS writer can serialise the collection as XML or JSON.
     */
    private Response buildEventsResponse(Collection<? extends IEvent> eventList) {
        Collection<EventEnt> list = convertEvents(eventList);
        GenericEntity<Collection<EventEnt>> entity = new GenericEntity<Collection<EventEnt>>(list) {
        };
        return Response.ok(entity).build();
    }

    private Collection<EventEnt> convertEvents(Collection<? extends IEvent> eventList) {
        // Guava's transform returns a lazy view, so each IEvent is converted to EventEnt when the
        // collection is read during serialisation, not here.
        return Collections2.transform(eventList, new EventConverter());
    }

    /**
     * An empty list falls back to every event type the device reports; otherwise the requested
     * types are copied into a new list.
     */
    private Collection<EventType> decideOnEventTypes(List<EventType> types) {
        DeviceInformation device = getDevInfo();
        IDeviceInformation deviceInformation = device.getDevice().getDeviceInformation();
        Collection<EventType> typesToProccess;
        if (types.isEmpty()) {
            typesToProccess = deviceInformation.getEventTypes();
        } else {
            typesToProccess = new ArrayList<>(types);
        }
        return typesToProccess;
    }

    /**
     * Stateless adapter from IEvent to EventEnt.of, used as the Guava transform function.
     */
    private static class EventConverter implements Function<IEvent, EventEnt> {
        @Override
        public EventEnt apply(IEvent event) {
            return EventEnt.of(event);
        }
    }
}
