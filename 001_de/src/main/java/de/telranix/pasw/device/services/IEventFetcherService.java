package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.EventType;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Service - is a search in the event list for an input.
 */
public interface IEventFetcherService extends IService {

  /**
   * Get the list of the inputs in the event list.
   *
   * @return The list of inputs in the event list.
   */
  public Set<Input> getInputs();
  /**
   * Get the list of the event types in the event list.
   *
   * @return The list of event types in the event list.
   */
  public Set<EventType> getEventTypes();
  /**
   * Load all possible events by a client. PLease call this method
   * for initialization.
   *
   * @throws IOException if an error occur
   */
  public void load() throws IOException;
  /**
   * Get events.
   *
   * @param input Input to fetch the events for
   *
   * @return Events of the input
   */
  public List<Event> getEvents(Input input);
}
