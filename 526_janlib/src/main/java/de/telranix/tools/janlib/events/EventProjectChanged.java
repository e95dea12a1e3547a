/*
 * Event object that carries the ProjectChangedSource which fired a project change.
 */
package de.telranix.tools.janlib.events;

import java.util.EventObject;

public class EventProjectChanged extends EventObject {
    public EventProjectChanged(Object source) {
      super(source);
    }}
