/*
 * Loads the event log of the digital inputs from the device and serves it per input. load walks 16
 * event slots, and for each slot it fetches one timestamp and one event type per input. It builds
 * an Event for each input whose timestamp is non-zero. Results collect in a temporary map and are
 * copied into m_Events only after all slots were read, so the getters never see a half-filled
 * result.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IEventFetcherService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventDisplayService extends BaseService implements IEventFetcherService {

    private static final int MAXEVTSPERCHANNEL = 16;
    private static final Set<Input> INPUTS = EnumSet.range(Input.DigitalIn1, Input.DigitalIn15);
    private static final Set<EventType> EVENTTYPES = EnumSet.of(EventType.DigitalInputActivated, EventType.DigitalInputDeactivated);
    /**
     * Filled only by load. Each key is an input from INPUTS, and each list holds at most 16 events
     * in slot order.
     */
    private final Map<Input, List<IEvent>> m_Events = new EnumMap<>(Input.class);

    /**
     * Constructor.
     */
    public EventDisplayService(IDevice device) {
        super(device);
    }

    @Override
    public void load() throws IOException {

        // When no connection is allowed, the method returns without touching m_Events, so
        // previously loaded events stay visible.
        if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            final IModbusService modbusService = getDevice().getService(IModbusService.class);
            final ByteBuffer inbuffer = ByteBuffer.allocate(300);
            // Cleared before reading, so an exception in the slot loop leaves no events at all
            // rather than stale ones.
            m_Events.clear();
            try {
                final Map<Input, List<IEvent>> tempEventMap = initEventHelpMap();
                for (int evtNr = 0; evtNr < MAXEVTSPERCHANNEL; evtNr++) {
                    final Map<Input, Long> evttimes = new EnumMap<>(Input.class);
                    //Evtzeiten einlesen
                    readEventTimes(inbuffer, modbusService, evtNr, evttimes);
                    //Eventtypen einlesen
                    fillEventHelpMap(inbuffer, modbusService, evtNr, evttimes, tempEventMap);
                }
                //jetzt m_Events befüllen
                for (Input input : INPUTS) {
                    m_Events.put(input, tempEventMap.get(input));
                }

            } finally {
                modbusService.closeService();
            }
        }
    }

    @Override
    public Set<Input> getInputs() {
        return Collections.unmodifiableSet(INPUTS);
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.unmodifiableSet(EVENTTYPES);
    }

    @Override
    public List<IEvent> getEvents(Input input) {
        // Before a successful load an input has no entry and gets no events.
        return Collections.unmodifiableList(m_Events.getOrDefault(input, Collections.<IEvent>emptyList()));
    }

    /**
     * Reads 15 longs (120 bytes) from a block whose address advances by 75 per slot and assigns
     * them to inputs in INPUTS iteration order, which is enum order. Each value is multiplied by
     * 1,000,000, so 7 becomes 7,000,000. A zero means this slot holds nothing for that input, and
     * no time is stored.
     */
    private void readEventTimes(ByteBuffer inbuffer, IModbusService modbusService, final int evtNr, final Map<Input, Long> evttimes) throws IOException {
        inbuffer.clear();
        inbuffer.limit(15 * 8);
        modbusService.readData((short) (0xE60 + evtNr * 75), inbuffer, null);
        for (Input input : INPUTS) {
            final long time = inbuffer.getLong() * 1000000;
            if (time != 0) {
                evttimes.put(input, time);
            }
        }
    }

    /**
     * Reads 15 shorts from a second block with the same stride of 75. A type is consumed for every
     * input, even one without a time, so the reads stay aligned with INPUTS. Type 1 maps to
     * activated and any other value to deactivated, and start and end time are the same instant.
     */
    private void fillEventHelpMap(ByteBuffer inbuffer, IModbusService modbusService, final int evtNr, final Map<Input, Long> evttimes, Map<Input, List<IEvent>> eventMap) throws IOException {
        inbuffer.clear();
        inbuffer.limit(15 * 2);
        modbusService.readData((short) (0xE9C + evtNr * 75), inbuffer, null);
        for (Input input : INPUTS) {
            final short evtType = inbuffer.getShort();
            final Long evtTime = evttimes.get(input);
            if (evtTime != null) {
                final Event event = new Event();
                event.setStartTime(evtTime);
                event.setEndTime(evtTime);
                event.setIType(InputTools.getIType(input));
                event.setEventType(evtType == 1 ? EventType.DigitalInputActivated : EventType.DigitalInputDeactivated);
                eventMap.get(input).add(event);
            }
        }
    }

    /**
     * Preallocates one list per input so fillEventHelpMap can call get(input).add without a null
     * check.
     */
    private Map<Input, List<IEvent>> initEventHelpMap() {
        final Map<Input, List<IEvent>> eventMap = new EnumMap<>(Input.class);
        for (Input input : INPUTS) {
            eventMap.put(input, new ArrayList<IEvent>(MAXEVTSPERCHANNEL));
        }
        return eventMap;
    }

}
