package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Klasse zum Suchen nach allen Elementen, die in der eventbezogenen Zuordnung konfiguriert werden können
 */
public final class EventOutSourceEventSupport {

  private EventOutSourceEventSupport() {

  }


  /**
   * Ermittelt über die aktuelle Kombination aus eventTypes und eventConfigInputs die
   * wählbaren events.<br>
   *
   * @return Set mit den ermittelten events
   */
  public static Set<IEventOutSourceEvent> findSelectableEvents(IJasicDeviceInformation devInfo) {

    // The HashSet keeps each source event once, even when several event type and input pairs lead
    // to the same event.
    Set<IEventOutSourceEvent> availableEvents = new HashSet<>();
    IDigOutEventOutMap eventOutMapping = EventOutMapFactory.getEventOutMap(devInfo);

    // Every event type is combined with every digital-output event config input. The result is
    // empty when either list is empty.
    devInfo.getEventTypes().stream()
      .forEach(evttype -> findSelectableEventsForEventType(devInfo, eventOutMapping, evttype, availableEvents));
    return availableEvents;
  }

  /**
   * Ermittelt für den angegebenen evtType, ob es über die eventConfigInputs ausgewählte event gibt.<br>
   *
   * @param evttype         Event-Typ
   * @param availableEvents set, in die ggf. ermittelte event eingetragen werden.
   */
  private static void findSelectableEventsForEventType(IJasicDeviceInformation devInfo, IDigOutEventOutMap eventOutMapping,
                                                       EventType evttype, Set<IEventOutSourceEvent> availableEvents) {

    // getEventOutSource returns null for inputs that have no matching source event, and those
    // nulls are dropped here.
    devInfo.getConfigInputs(IJasicDeviceInformation.EConfigItem.DIGOUT_EVENT_CONFIG).stream()
      .map( (ipt)-> eventOutMapping.getEventOutSource(evttype, ipt))
      .filter(Objects::nonNull)
      .forEach(availableEvents::add);
  }
}
