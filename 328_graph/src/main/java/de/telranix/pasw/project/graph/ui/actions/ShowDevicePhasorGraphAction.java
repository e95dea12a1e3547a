/*
 * Opens one phasor window for each selected device cookie on the graph desktop of that device's
 * project. The project is found through the device's lookup and the desktop through the project's
 * lookup; the desktop is opened if needed and activated, then a new internal frame holding a
 * phasor panel is added.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.cookies.IShowDevicePhasorGraphCookie;
import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;
import de.telranix.pasw.project.graph.ui.phasor.PhasorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JInternalFrame;

import org.netbeans.api.project.Project;

public class ShowDevicePhasorGraphAction implements ActionListener
{

    private final List<IShowDevicePhasorGraphCookie> m_Context;

    public ShowDevicePhasorGraphAction(List<IShowDevicePhasorGraphCookie> context)
    {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        for (IShowDevicePhasorGraphCookie cookie : m_Context)
        {
            addDevice(cookie.getDevice());
        }
    }

    private void addDevice(DeviceInformation devInfo)
    {
        Project project = devInfo.getDevice().getLookup().lookup(Project.class);
        GraphDesktopTopComponent desktop = project.getLookup().lookup(
                GraphDesktopTopComponent.class);

        // Only a closed desktop is made visible and opened; requestActive runs in every case to
        // bring it to the front.
        if (!desktop.isOpened())
        {
           desktop.setVisible(true);
           desktop.open();
        }
        desktop.requestActive();

        PhasorPanel panel = new PhasorPanel(project);
        JInternalFrame window = desktop.createWindow(panel);
        desktop.addWindow(window);

        // The device is set only after the frame has been created and added to the desktop.
        panel.setDevice(devInfo);
    }
}
