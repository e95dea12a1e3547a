/*
 * Watches a database manager for the end of a migration and reports it as a Swing ChangeEvent. The
 * constructor registers an internal property listener on the manager. That listener forwards only
 * events named "migration finished", and only after setChangeListener has supplied a target.
 * Events arriving before then are dropped.
 */
package de.telranix.pasw.project.base.state.database;

import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.spi.state.IErrorStateWatcher;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UpgradeDatabaseWatcher implements IErrorStateWatcher
{

    private ChangeListener m_Listener = null;

    public UpgradeDatabaseWatcher(IDatabaseManager dbMgr)
    {
        dbMgr.addPropertyChangeListener(new InternalListener());
    }

    @Override
    public void setChangeListener(ChangeListener listener)
    {
        m_Listener = listener;
    }

    private class InternalListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (m_Listener != null)
            {
                // The event's source is passed on, so the receiver sees the object that fired the
                // property change.
                if ("migration finished".equals(evt.getPropertyName()))
                {
                    m_Listener.stateChanged(new ChangeEvent(evt.getSource()));
                }
            }
        }
    }
}
