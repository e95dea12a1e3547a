/*
 * Plain listener, not registered with the platform, that calls showDeviceInfo on each cookie of
 * the list given when it was built.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IShowDeviceInfoCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Aktion welche Geräteinformationen öffnet.
 */
public class DeviceInfoAction implements ActionListener
{

    private final List<IShowDeviceInfoCookie> m_Context;

    public DeviceInfoAction(List<IShowDeviceInfoCookie> context)
    {
        // The list is stored as passed, so later changes by the caller show up on the next event.
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        for (IShowDeviceInfoCookie showInfoCookie : m_Context)
        {
            showInfoCookie.showDeviceInfo();
        }
    }
}
