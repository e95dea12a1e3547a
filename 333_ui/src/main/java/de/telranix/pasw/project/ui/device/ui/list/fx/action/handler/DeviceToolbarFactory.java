/*
 * Supplies device toolbar panels through the NetBeans service lookup, where the annotation
 * registers this class as the IDeviceToolbarFactory implementation. Each create call builds a new
 * ActionFolderToolbarJfxPanel on the Swing event dispatch thread.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.action.handler;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.IDeviceToolbarFactory;
import de.telranix.pasw.project.devices.IDeviceToolbarPanel;
import de.telranix.pasw.project.ui.device.ui.list.fx.toolbar.ActionFolderToolbarJfxPanel;

import java.awt.EventQueue;
@ServiceProvider(service = de.telranix.pasw.project.IDeviceToolbarFactory.class)

public class DeviceToolbarFactory implements IDeviceToolbarFactory 
{
    private static ActionFolderToolbarJfxPanel DEVICE_TOOLBAR;

    @Override
    public synchronized IDeviceToolbarPanel create()
    {
        // The check runs only with assertions enabled; otherwise a call from another thread is not
        // stopped.
        assert EventQueue.isDispatchThread() : "must be EDT !!!";
        
        final ActionFolderToolbarJfxPanel actionFolderToolbarJfxPanel = new ActionFolderToolbarJfxPanel();
        return(actionFolderToolbarJfxPanel);
    }
}
