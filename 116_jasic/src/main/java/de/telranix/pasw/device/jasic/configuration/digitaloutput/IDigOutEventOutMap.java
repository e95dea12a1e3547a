package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Map;

/**
 * Basis Interface für die Koppelelemente zwischen den Jasic Inputs im event-Bereich zu Source
 * events, die auf den Digitalen ausgang geroutet werden können  <br>
 */
public interface IDigOutEventOutMap {

  /**
   * Ermittelt zu einem EventType und einem eventConfigInput das passende
   * Interface mit dem enum von IEventOutSourceEvent
   * Wenn es zum Eingang keine Source gibt, an die das Event hängen kann, muss null
   * zurück geliefert werden
   *
   * @param evtType     der angefragte EventType
   * @param eventConfig der angefragte IConfigInputs.eventConfig (oder eine andere
   *                    Fkt., um an den Inputs dranzuhängen
   *
   * @return ein Object, dass das Interface IEventOutSourceEvent implementiert.
   */
  IEventOutSourceEvent getEventOutSource(EventType evtType, Input eventConfig);

  /**
   * Liefert die Map für die Zuordnung von EventMask/Event  <br>
   *
   * @return Map mit der Zuordnung der Eventmask zum Event Enum
   */
  Map<Long, IEventOutSourceEvent> getEventMask2EventMap();


  /**
   * Funktion um ein event in eine Eventmaske zu übersetzen.<br>
   *
   * @param event    event
   * @param positive = true -> +EventMask, = false -> -EventMask
   * @return Eventmaske bzw. null wenn das event nicht zur eventMask gehört
   */
  Long convertEventToEventMask(IEventOutSourceEvent event, boolean positive);
}
