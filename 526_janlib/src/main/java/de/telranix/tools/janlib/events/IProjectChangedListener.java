/*
 * Callback contract for receivers of the project-change events that ProjectChangedSource
 * dispatches.
 */
package de.telranix.tools.janlib.events;

import java.util.EventObject;

public interface IProjectChangedListener {

    public void handle(EventObject e);
    
}
