/*
 * Orders digital output event sources by ascending getOrdinal value, and is serializable so it can
 * be stored with collections that hold it.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.digitaloutputs;

import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;

import java.io.Serializable;
import java.util.Comparator;

public class EventSourceComparator
    implements Comparator<IEventOutSourceEvent>, Serializable {

  private static final long serialVersionUID = 1L;

  @Override
  public int compare(IEventOutSourceEvent vt1, IEventOutSourceEvent vt2) {
    // Builds a new key comparator on every call; equal ordinals compare as 0.
    return Comparator.comparing(IEventOutSourceEvent::
        getOrdinal).compare(vt1, vt2);
  }

}
