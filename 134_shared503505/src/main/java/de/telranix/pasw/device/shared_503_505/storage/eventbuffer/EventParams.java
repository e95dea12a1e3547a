/*
 * Immutable pairing of an event type and an input, fixed in the constructor and read through two
 * getters; neither value is checked for null.
 */
package de.telranix.pasw.device.shared_503_505.storage.eventbuffer;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

public class EventParams {

   private final EventType m_EventType;
   private final Input m_Input;

   public EventParams(EventType eventtype, Input input) {
      m_EventType = eventtype;
      m_Input = input;
   }

   public EventType getEventType() {
      return m_EventType;
   }

   public Input getInput() {
      return m_Input;
   }
}
