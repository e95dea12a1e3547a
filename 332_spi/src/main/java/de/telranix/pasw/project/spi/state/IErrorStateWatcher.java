package de.telranix.pasw.project.spi.state;

import javax.swing.event.ChangeListener;

/**
 * The {@code ErrorStateWatcher} observes the error cause. This implementation
 * gets a {@link ChangeListener} which it can inform about changes.
 */
public interface IErrorStateWatcher {
    
    /**
     * Set the listener of this watcher.
     * @param listener The {@link ChangeListener} to be notified.
     */
    public void setChangeListener(ChangeListener listener);
}
