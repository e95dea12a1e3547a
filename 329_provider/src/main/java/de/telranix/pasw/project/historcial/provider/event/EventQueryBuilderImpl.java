/*
 * Builds and runs event queries against a device's stored events. Each setter returns a new
 * builder copy with one criterion changed and leaves the receiver as it was, so a partly
 * configured builder can serve as a base for several queries. count and list first resolve and
 * verify the device, then pick a fetcher call: with an event type, offset and limit are forbidden
 * and the input is optional; list without a type needs offset and limit and ignores any input.
 */
package de.telranix.pasw.project.historcial.provider.event;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.historical.api.provider.IEventQueryBuilder;
import de.telranix.pasw.device.core.historical.api.provider.IOffset;
import de.telranix.pasw.device.core.historical.api.provider.IQueryTimeRange;
import de.telranix.pasw.device.core.historical.api.provider.RetrieveException;
import de.telranix.pasw.project.historcial.provider.AbstractQueryBuilderImpl;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

import org.netbeans.api.project.Project;

class EventQueryBuilderImpl extends AbstractQueryBuilderImpl implements IEventQueryBuilder {

  private Optional<EventType> m_Type = Optional.empty();
  private Optional<IType> m_Input = Optional.empty();

  public EventQueryBuilderImpl(Project project) {
    super(project);
  }

  @Override
  public IEventQueryBuilder device(IDevice dev) {
    // Copying instead of mutating keeps earlier builder references unchanged; the Optionals are
    // immutable, so copies can share them.
    EventQueryBuilderImpl copy = copy();
    copy.m_Device = Optional.of(dev);
    return copy;
  }

  @Override
  public IEventQueryBuilder timerange(IQueryTimeRange timeRange) {
    EventQueryBuilderImpl copy = copy();
    copy.m_Start = Optional.of(timeRange.getStart());
    copy.m_End = Optional.of(timeRange.getEnd());
    return copy;
  }

  @Override
  public IEventQueryBuilder timerange(long start, long end) {
    EventQueryBuilderImpl copy = copy();
    copy.m_Start = Optional.of(start);
    copy.m_End = Optional.of(end);
    return copy;
  }

  @Override
  public IEventQueryBuilder type(EventType type) {
    EventQueryBuilderImpl copy = copy();
    copy.m_Type = Optional.of(type);
    return copy;
  }

  @Override
  public IEventQueryBuilder input(IType input) {
    EventQueryBuilderImpl copy = copy();
    copy.m_Input = Optional.of(input);
    return copy;
  }

  @Override
  public IEventQueryBuilder offset(IOffset offset) {
    EventQueryBuilderImpl copy = copy();
    copy.m_Offset = Optional.of(offset.getOffset());
    copy.m_Limit = Optional.of(offset.getLimit());
    return copy;
  }

  @Override
  public IEventQueryBuilder offset(long offset, long limit) {
    EventQueryBuilderImpl copy = copy();
    copy.m_Offset = Optional.of(offset);
    copy.m_Limit = Optional.of(limit);
    return copy;
  }

  /**
   * count always needs a type, since getType throws when none is set; the paging check runs first,
   * so a builder with paging and no type reports the paging error.
   */
  @Override
  public long count() throws RetrieveException {
    DeviceInformation devInfo = getDevice();
    abortIfOffsetIsSet();

    if (m_Input.isPresent()) {
      return devInfo.getValueFetcher()
              .countEvents(getType(), getInput(), getStart(), getEnd());
    } else {
      return devInfo.getValueFetcher()
              .countEvents(getType(), getStart(), getEnd());
    }
  }

  @Override
  public Collection<IEvent> list() throws RetrieveException {
    DeviceInformation devInfo = getDevice();
    // 100 is only the initial capacity; the fetcher appends the matching events into this list.
    ArrayList<Event> events = new ArrayList<>(100);

    if (m_Type.isPresent()) {
      abortIfOffsetIsSet();
      if (m_Input.isPresent()) {
        devInfo.getValueFetcher().getEvents(getType(), getInput(), getStart(), getEnd(), events);
      } else {
        devInfo.getValueFetcher().getEvents(getType(), getStart(), getEnd(), events);
      }
    } else {
      // getOffset and getLimit throw here if offset was never called, so untyped listing must
      // always be paged; m_Input plays no part on this path.
      devInfo.getValueFetcher().getEvents(getStart(), getEnd(), events, getOffset(), getLimit());
    }
    // The wildcard assignment compiles because Event is a subtype of IEvent; the cast then
    // re-types the same list without copying it.
    Collection<? extends IEvent> result = events;
    return (Collection<IEvent>) result;
  }

  private void abortIfOffsetIsSet() throws RetrieveException {
    // Either field alone triggers the error, although both offset methods set them together.
    if (m_Limit.isPresent() || m_Offset.isPresent()) {
      throw new RetrieveException("offset and limit are not applicable if type is specified.");
    }
  }

  /**
   * Must carry over every field, including the inherited ones; any field left out here is reset by
   * each setter call.
   */
  private EventQueryBuilderImpl copy() {
    EventQueryBuilderImpl copy = new EventQueryBuilderImpl(m_Project);
    copy.m_Device = m_Device;
    copy.m_Start = m_Start;
    copy.m_End = m_End;
    copy.m_Type = m_Type;
    copy.m_Input = m_Input;
    copy.m_Offset = m_Offset;
    copy.m_Limit = m_Limit;
    return copy;
  }

  private EventType getType() {
    return m_Type.orElseThrow(() -> new RetrieveException("Type is mandatory"));
  }

  /**
   * The stored IType is converted to a legacy Input through InputTools only when read; an unset
   * input fails with "Input is mandatory".
   */
  private Input getInput() {
    return m_Input
            .map(InputTools::getInput)
            .orElseThrow(() -> new RetrieveException("Input is mandatory"));
  }

}
