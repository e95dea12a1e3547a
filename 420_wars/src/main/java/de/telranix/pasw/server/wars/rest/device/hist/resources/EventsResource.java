/*
 * Serves a device's recorded events for a timespan, filtered by one or more requested event types.
 * getEvents rejects a request with no types with 400. Otherwise fetchEvents validates the timespan
 * and collects events of every type into one list. That list can then drop main events and can be
 * reduced to one event per unique key. buildEventsResponse finally wraps a converted view of the
 * events in a generic entity.
 */
package de.telranix.pasw.server.wars.rest.device.hist.resources;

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
     * Format template with two %s slots, the first for a timespan and the second for types.
     */
    public static final String NO_CONTENT_MESSAGE = "No content for timespan %s  and types %s";
    private static final EventEnt EXAMPLE_EVENT;
    private static final EventEnt[] EXAMPLE_EVENTS = {EventEnt.getExample(), EventEnt.getExample()};

    static {
        // The single example event is simply the first element of the example array.
        EXAMPLE_EVENT = EXAMPLE_EVENTS[0];
    }

    public EventsResource(@PathParam("pname") String pname, @PathParam("devid") int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(
            summary = "Returns events for a given timespan.",
            description = "This method supports the timespan parameters, see documentation.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", 
                        description = "Returns a list of all found events.",
                        content = {
                            @Content(mediaType = "application/xml", array = @ArraySchema(schema = @Schema(implementation = de.telranix.pasw.value.core.measure.api.IEvent.class))),
                            @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = de.telranix.pasw.value.core.measure.api.IEvent.class)))                            
                        }),
                @ApiResponse(responseCode = "204", description = "No content for the requested timespan."),
                @ApiResponse(responseCode = "400", description = "Bad request, e.g. no query param(s) for \"type\".")
            })
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getEvents(
        @Context UriInfo ctx,
        @Parameter(description = "Repeatable. A list of event types. Current list: "
                + "VoltageOver, VoltageUnder, VoltageOutage, VoltageFastChange, CurrentOver, "
                + "PowerFailure, PowerRecovery, DigitalInputActivated, DigitalInputDeactivated, "
                + "ComparatorOutputActivated, ComparatorOutputDeactivated, TariffActivated, "
                + "EmaxChannelActivated, EmaxChannelDeactivated") 
        @QueryParam("type") List<EventTypeEnum> types,
        @Parameter(description = "") 
        @DefaultValue("false") @QueryParam("unique") boolean isUnique,
        @Parameter(description = "optionally filter out main events (default = false).")
        @DefaultValue("false") @QueryParam("skipMainEvents") boolean skipMainEvents) {

        RestTimespan timespan = new RestTimespan(ctx);
        Response result;
        // Checked before the timespan is used, so a request without any type query parameter gets
        // 400 even if its timespan is also invalid.
        if(types.isEmpty()) {
            result = Response.status(Response.Status.BAD_REQUEST).entity("query param types is mandadory.").build();
        } else {
            List<? extends IEvent> eventList = fetchEvents(convertList(types), timespan);
            if (!eventList.isEmpty()) {
                // Types similar to Main, as judged by RelationService, count as main events for
                // the skipMainEvents filter.
                Predicate<IType> isMainEvent = RelationService.similarTo(TypeBuilder.of(Type.Main).build());
                // When skipMainEvents is false the first operand is true for every event, so
                // nothing is removed and isMainEvent is never tested.
                List<? extends IEvent> filteredList = eventList.stream()
                    .filter(e -> !skipMainEvents || !isMainEvent.test(e.getIType()))
                    .collect(Collectors.toList());
                if (isUnique) {
                    // LinkedHashMap with putIfAbsent keeps the first event seen for each key and
                    // preserves fetch order; for example two events with the same type name and
                    // start time collapse to the earlier one in the list.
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

    private String uniqueKey(IEvent e) {
        // Key is device id, type name and start time, e.g. device 7, VoltageOver at 1000 gives
        // "7-VoltageOver-1000"; the device id is the same for all events of one request, so type
        // name and start time decide uniqueness.
        return String.format("%d-%s-%d", getDevInfo().getDeviceId(), e.getIType().getName(), e.getStartTime());
    }
    
    private ArrayList<EventType> convertList(List<EventTypeEnum> types) {
        // Maps each REST enum to its core EventType in order; Lists.newArrayList copies the
        // transformed view into a concrete list.
        return Lists.newArrayList(Iterables.transform(types, new Function<EventTypeEnum, EventType>() {
            @Override
            public EventType apply(EventTypeEnum input) {
                return input.get();
            }
        }));
    }

    private List<? extends IEvent> fetchEvents(
            List<EventType> types,
            RestTimespan timespan) {
        DeviceInformation device = getDevInfo();
        checkTimeSpan(timespan);
        // If the requested list is empty, all event types the device reports are used instead.
        Collection<EventType> typesToProccess = decideOnEventTypes(types);
        // One shared list with a large initial capacity; getEvents appends into it, so results are
        // grouped by type in the order the types are iterated, not sorted by time across types.
        List<Event> eventList = new ArrayList<>(50_000);
        IValueFetcher valueFetcher = device.getValueFetcher();
        for (EventType type : typesToProccess) {
            // Start and end are recomputed per type but are the same on every iteration, as the
            // timespan does not change.
            long start = timespan.getStart().getDateInNanos();
            long end = timespan.getEnd().getDateInNanos();
            valueFetcher.getEvents(type, start, end, eventList);
        }
        return eventList;
    }

    private Response buildEventsResponse(Collection<? extends IEvent> eventList) {
        Collection<EventEnt> list = convertEvents(eventList);
        // The anonymous GenericEntity subclass keeps the Collection<EventEnt> generic type at
        // runtime so the JAX-RS writer can serialize the elements for JSON or XML.
        GenericEntity<Collection<EventEnt>> entity
                = new GenericEntity<Collection<EventEnt>>(list) {
                };

        Response result = Response.ok(entity).build();
        return result;
    }

    private Collection<EventEnt> convertEvents(Collection<? extends IEvent> eventList) {
        // Collections2.transform returns a lazy view, so EventEnt.of runs while the entity is
        // being serialized rather than here.
        return Collections2.transform(eventList, new EventConverter());
    }

    /**
     * Use the requested types, if present, or all types for this device.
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
     * Guava Function adapter so convertEvents can transform events without a lambda.
     */
    private static class EventConverter implements Function<IEvent, EventEnt> {

        @Override
        public EventEnt apply(IEvent event) {
            return EventEnt.of(event);
        }
    }
}
