/*
 * Implements IProjectChangedListener with a handle method that throws
 * UnsupportedOperationException for every event.
 */
package de.telranix.tools.janlib.events;

import java.util.EventObject;

public class ProjectChangedListener implements IProjectChangedListener {
    @Override
    public void handle(EventObject e) {
                throw new UnsupportedOperationException("Not supported yet.");
    } 
}
