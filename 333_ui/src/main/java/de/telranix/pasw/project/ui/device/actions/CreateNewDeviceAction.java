/*
 * Menu action for creating a new device, registered through a static factory that always hands out
 * one shared instance. When invoked, it first checks that at least one project is open. If none is
 * open, it shows an error message. Otherwise it delegates to the platform's new-file wizard
 * action, which then handles the actual creation.
 */
package de.telranix.pasw.project.ui.device.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class CreateNewDeviceAction extends CallableSystemAction {

    /**
     * The shared instance is created when the class loads, and create always returns this same
     * object.
     */
    final static CreateNewDeviceAction SINGLETON = new CreateNewDeviceAction();

    private CreateNewDeviceAction() {
        // singleton
    }

    /**
     * The registration annotations sit on the factory method, so the platform obtains the action
     * through create and not through the private constructor.
     */
    @ActionID(category = "Devices", id = "de.telranix.pasw.project.ui.device.actions.CreateNewDeviceAction")
    @ActionRegistration(displayName = "de.telranix.pasw.project.ui.resources.project-ui#CreateNewDevice.Action", lazy = false)
    @ActionReference(path = "Actions/Project", position = 100)
    public static CreateNewDeviceAction create() {
        return SINGLETON;
    }

    /**
     * this triggers the creation of a new device using the netbeans new file wizard.
     *
     */
    @Override
    public void performAction() {
        // Make sure there's a project open:
        if (OpenProjects.getDefault().getOpenProjects().length == 0) {
            // With zero open projects, the new-file wizard has no target, so the user gets an
            // error dialog instead.
            String msg = ResourceTool.getResource("CreateNewDevice.NoProjects");
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        } else {
            Action newFileAction = CommonProjectActions.newFileAction();
            // The wizard action is fired directly, with this action as the event source and an
            // empty command string.
            newFileAction.actionPerformed(new ActionEvent(this, 1, ""));
        }
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("CreateNewDevice.Action");
    }

    @Override
    public String iconResource() {
        // The returned value is a classpath resource path to the icon image.
        return "de/telranix/pasw/project/ui/images/adddevice.png";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        // Returning false makes performAction run synchronously in the thread that invoked the
        // action.
        return false;
    }

}
