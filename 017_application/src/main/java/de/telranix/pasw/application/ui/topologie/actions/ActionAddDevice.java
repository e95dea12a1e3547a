/*
 * A Swing action that lets the user pick devices from the project and places a new device node for
 * each one on the topology scene. The constructor sets the mnemonic, the label and the icon. run
 * opens a device-selection dialog over the scene's view. Only when that dialog ends with Ok does
 * each selected device that is not marked deleted become a DeviceNode added to the scene.
 */
package de.telranix.pasw.application.ui.topologie.actions;

import de.telranix.pasw.application.device.OnlineDeviceFilter;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DevicesSelectionPanel;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.application.ui.topologie.nodes.DeviceNode;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

public class ActionAddDevice extends TelranixAction {
    private final TopologieGraphScene m_Scene;
    private final Project m_Project;

    public ActionAddDevice(TopologieGraphScene scene, Project project) {
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/device_add.png");
        m_Scene = scene;
        m_Project = project;
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        // The label comes from the resource bundle through updateLanguage, and it is set before
        // the icon is loaded from the classpath.
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("PASW.AddDevice"));
    }

    @Override
    public void run() {
        DevicesSelectionPanel devicespanel = new DevicesSelectionPanel();
        devicespanel.setDeviceFilter(new OnlineDeviceFilter());
        // The filter is set first, and then the project's whole device list is handed to the
        // panel.
        devicespanel.setDeviceList(m_Project.getDeviceList());

        TelranixDialog dlg = new TelranixDialog(m_Scene.getView(), true, devicespanel);
        dlg.setVisible(true);

        // The exit state is read only after setVisible returns. Any state other than Ok adds
        // nothing.
        if (TelranixDialog.ExitState.Ok.equals(dlg.getExitState())) {
            List<DeviceInformation> devices = devicespanel.getSelectedDevices();

            for (DeviceInformation device : devices) {
                if (!device.isDeleted()) {
                    DeviceNode newnode = new DeviceNode();
                    // setProject must come before setDeviceId, because DeviceNode.setDeviceId
                    // looks the id up in the project's device list. Nodes already on the scene are
                    // not checked, so each run adds new nodes.
                    newnode.setProject(m_Project);
                    newnode.setDeviceId(device.getDeviceId());
                    m_Scene.addNode(newnode);
                }
            }
        }
    }
}
