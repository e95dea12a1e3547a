/*
 * Declares a device service that loads events, failing with IOException, and exposes the known
 * inputs, event types and the events of one input.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface IEventFetcherService extends IService {

    /**
     * The only member declared to throw IOException; the getters declare no checked exception.
     */
    public void load() throws IOException;


    public Set<Input> getInputs();


    public Set<EventType> getEventTypes();


    public List<IEvent> getEvents(Input input);

}
