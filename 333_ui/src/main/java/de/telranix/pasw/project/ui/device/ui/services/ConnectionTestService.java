/*
 * Registers a service that shows a non-modal dialog listing the connection state of a set of
 * devices. Both testConnection overloads and testConnectionOnStartup lead into testDevConnection.
 * They differ only in the optional project, which adds its name to the title, and in the panel
 * options. Only the startup path asks the panel for the checkbox that lets the user switch the
 * project's startup connection test off.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.DeviceParams;
import de.telranix.pasw.project.devices.cookies.IConnectionTestCookie;
import de.telranix.pasw.project.ui.configuration.StartupOptionsConfig;
import de.telranix.pasw.project.ui.device.ui.connection.test.ConnectionTestPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.IConnectionTestCookie.IConnectionTestService.class)

public class ConnectionTestService implements IConnectionTestCookie.IConnectionTestService {

    public ConnectionTestService() {
    }

    @Override
    public void testConnection(final List<DeviceDataObject> dobjs) {
        // Without a project the title gets no project suffix and a suppression choice cannot be
        // saved.
        testConnection(dobjs, null);
    }

    @Override
    public void testConnection(List<DeviceDataObject> dobjs, Project project) {
        testDevConnection(dobjs, project, EnumSet.noneOf(ConnectionTestPanel.Option.class));
    }

    @Override
    public void testConnectionOnStartup(List<DeviceDataObject> dobjs, Project project) {
        testDevConnection(dobjs, project, EnumSet.of(ConnectionTestPanel.Option.SHOW_DIALOG_SUPPRESSION_CHECKBOX));
    }

    /**
     * Builds and shows the dialog on the event dispatch thread: directly when already there,
     * otherwise queued, in which case this method returns before the dialog appears. An empty list
     * still shows the dialog, with no devices in the panel.
     */
    private static void testDevConnection(final List<DeviceDataObject> dobjs, final Project project,
            final EnumSet<ConnectionTestPanel.Option> options) {
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                final ConnectionTestPanel panel = new ConnectionTestPanel(options);
                for (DeviceDataObject dobj : dobjs) {
                    panel.addDevice(dobj.getLookup().lookup(DeviceInformation.class),
                            dobj.getLookup().lookup(DeviceParams.class));
                }
                String title;
                if (project == null) {
                    title = panel.getTitle();
                }
                else {
                    // With a project, its display name follows the panel title in brackets: title
                    // "Connection test" and project "Plant" give "Connection test [Plant]".
                    StringBuilder sbuild = new StringBuilder(panel.getTitle());
                    sbuild.append(" [");
                    sbuild.append(project.getLookup().lookup(ProjectInformation.class).getDisplayName());
                    sbuild.append("]");
                    title = sbuild.toString();
                }
                DialogDescriptor desc = new DialogDescriptor(panel,
                        title,
                        false,
                        new Object[]{NotifyDescriptor.OK_OPTION},
                        NotifyDescriptor.OK_OPTION,
                        DialogDescriptor.DEFAULT_ALIGN,
                        null,
                        new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Runs when the single OK button is pressed. If the suppression checkbox
                        // is ticked and a project is known, the project's startup options turn the
                        // connection test off and are saved; a project without
                        // StartupOptionsConfig is skipped.
                        if (panel.isSuppressed() && project != null) {
                            StartupOptionsConfig config = project.getLookup().lookup(StartupOptionsConfig.class);
                            if (config != null) {
                                config.setConntestEnabled(false);
                                config.saveConfiguration();
                            }
                        }
                    }
                });
                DialogDisplayer.getDefault().notify(desc);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        }
        else {
            SwingUtilities.invokeLater(runner);
        }
    }

}
