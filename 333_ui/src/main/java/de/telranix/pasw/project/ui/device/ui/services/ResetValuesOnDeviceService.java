/*
 * Lets the user choose device values to reset in a modal dialog, checks the project permission for
 * each chosen item, then resets them on the device in a background worker and reports the outcome.
 * resetValues creates a ResetRunner, which shows the dialog on the calling thread and, after OK,
 * checks permissions and starts a ResetValuesWorker. The worker takes the reset cookie off the
 * data object while the job runs and puts it back in done(). Messages sent by the reset service go
 * to a collector: any error, soft error or warning shows that list, otherwise a success notice is
 * shown.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItemSubGroup;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.devicesecurity.spi.IDeviceResetPermissionMapping;
import de.telranix.pasw.project.DatabaseProject;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IResetValuesOnDeviceCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tasks.Task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.function.Predicate;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.IResetValuesOnDeviceCookie.IResetValuesOnDeviceService.class)

public class ResetValuesOnDeviceService implements IResetValuesOnDeviceCookie.IResetValuesOnDeviceService {

    /**
     * Accepts every item, so the one-argument resetValues puts no restriction on what the panel
     * offers.
     */
    private static final Predicate<IResetItem> ALL_ITEMS_FILTER = t -> {
        return true;
    };

    /**
     * Same as the filtered overload, with a filter that passes every item.
     */
    public void resetValues(DeviceDataObject dobj) {
        resetValues(dobj, ALL_ITEMS_FILTER);
    }

    @Override
	public void resetValues(DeviceDataObject dobj, Predicate<IResetItem> itemFilter) {
        // The runner runs directly on the caller's thread, so the modal dialog blocks here until
        // it closes; only the reset itself moves to a worker thread.
        final Runnable resetRunner = new ResetRunner(dobj, itemFilter);
        resetRunner.run();
    }

    /**
     * One runner serves one reset request. It owns the panel and the dialog descriptor, and it
     * also listens to the dialog's buttons so it can keep the dialog open while the input is
     * invalid.
     */
    private static class ResetRunner implements Runnable, ActionListener {

        /**
         * Both stay null until run() creates them; actionPerformed and runSecured rely on run()
         * having set them.
         */
        private ResetSelectPanel m_Panel = null;
        private DialogDescriptor m_DialogDesc = null;
        private final DeviceDataObject m_DObj;
        private final Predicate<IResetItem> m_ResetItemFilter;

		ResetRunner(DeviceDataObject dobj, Predicate<IResetItem> itemFilter) {
            m_DObj = dobj;
            m_ResetItemFilter = itemFilter;
        }

        @Override
        public void run() {
            try {
                m_Panel = new ResetSelectPanel(m_ResetItemFilter);
                m_Panel.setDevice(m_DObj.getLookup().lookup(DeviceInformation.class));
                m_DialogDesc = new DialogDescriptor(m_Panel, m_Panel.getTitle(), true, this);
                // An empty array means no button closes the dialog on its own; actionPerformed
                // decides when closing is allowed.
                m_DialogDesc.setClosingOptions(new Object[]{});
                Object retVal = DialogDisplayer.getDefault().notify(m_DialogDesc);
                // Cancel or closing the window gives another value, and nothing is reset.
                if (DialogDescriptor.OK_OPTION.equals(retVal)) {
                    runSecured();
                }
            } catch (Exception exc) {
                // Any failure while building or showing the dialog goes only to the platform
                // exception handler, and no reset happens.
                Exceptions.printStackTrace(exc);
            }
        }
        
        /**
         * Runs only after OK. The permissions are checked against the project found in the data
         * object's lookup.
         */
        private void runSecured(){
            Set<IResetItem> resetItems = m_Panel.getResetItems(); 
            DatabaseProject dbProject = m_DObj.getLookup().lookup(DatabaseProject.class);
            // The mapping gives the permission that each reset item requires.
            IDeviceResetPermissionMapping mapping = Lookup.getDefault().lookup(IDeviceResetPermissionMapping.class);
            try {
                for (IResetItem resetItem : resetItems) {
                    // Every selected item is checked before any work starts, so one missing
                    // permission cancels the whole reset, which is logged and reported to the user.
                    ProjectSecurity.of(dbProject).checkPermission(mapping.getPermission(resetItem));
                }
                // The constructor runs here, on this thread, so the cookie is already removed when
                // execute() schedules the background work.
                final ResetValuesWorker worker = new ResetValuesWorker(m_DObj, resetItems);
                worker.execute();                
            } catch (AuthorizationException ex) {
                // The failure is logged, the user sees an error dialog, and no worker is created,
                // so nothing reaches the device.
                SecurityUtils.getFailsafeLog().log(ex);
                DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(
                        ResourceTool.getResource("ResetPanel.ErrorInProcessing"),
                        NotifyDescriptor.ERROR_MESSAGE));
            }
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Setting the options to null lets the pressed button close the dialog. Cancel always
            // closes it; OK closes it only when the panel reports valid input. For example, OK
            // with invalid input leaves the empty options in place and the dialog stays open.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid()) {
                m_DialogDesc.setClosingOptions(null);
            }
        }
    }

    /**
     * Performs the reset off the calling thread. All fields are set in the constructor before
     * execute() is called.
     */
    @SuppressWarnings("NestedAssignment")
    private static class ResetValuesWorker extends SwingWorker<Void, Object> {
        private final MessagesCollector m_MessageCollector;
        private final DeviceDataObject m_DObj;
        private final IResetValuesOnDeviceCookie m_ResetCookie;
        private final IResetValuesService m_Service;
        private final Set<IResetItem> m_ResetItemSet;
        private final Task m_Task;
        private final DeviceInformation m_DevInfo;

        private ResetValuesWorker(DeviceDataObject dobj, Set<IResetItem> resetItemSet) {
            m_DObj = dobj;
            // Assumes the data object holds device information with a device; otherwise
            // construction fails here.
            m_DevInfo = dobj.getLookup().lookup(DeviceInformation.class);
            m_Service = m_DevInfo.getDevice().getService(IResetValuesService.class);
            m_ResetCookie = dobj.getCookie(IResetValuesOnDeviceCookie.class);
            // The cookie stays off the data object until done() adds it back, whether the reset
            // succeeds or fails.
            m_DObj.removeCookie(m_ResetCookie);
            m_ResetItemSet = resetItemSet;
            m_MessageCollector = new MessagesCollector();
            // The listener is registered before the background work starts, so messages sent
            // during the reset are collected. done() removes it.
            m_Service.addMessageListener(m_MessageCollector);
            String tasktitle = ResourceTool.getResource("ResetValues.Title");
            tasktitle = String.format("%s [%s]", tasktitle, m_DevInfo.getDisplayName());
            m_Task = new Task(tasktitle,null);
            // Progress is indeterminate because no step count is known; done() marks the task
            // complete by setting work done to the whole workload.
            m_Task.setToIndeterminate();
            m_Task.setAction(ResourceTool.getResource("ResetValues.Action"));
        }

        @Override
        protected Void doInBackground() throws Exception {
            // Permissions are checked again on the worker thread, this time against the project in
            // the device's lookup instead of the data object's.
            Project project = m_DevInfo.getDevice().getLookup().lookup(Project.class);
            IDeviceResetPermissionMapping mapping = Lookup.getDefault().lookup(IDeviceResetPermissionMapping.class);
            try {
                for (IResetItem resetItem : m_ResetItemSet) {
                    ProjectSecurity.of(project).checkPermission(mapping.getPermission(resetItem));
                }
                m_Service.resetValuesOnDevice(m_ResetItemSet);
                // If any selected item belongs to the minima/maxima subgroup, the worker waits one
                // second before finishing.
                if (m_ResetItemSet.stream().map(IResetItem::getItemSubGroup).anyMatch(group -> ResetItemSubGroup.RESETITEM_MINIMA_MAXIMA.equals(group))) {
                    Thread.sleep(1000);
                }
                return null;
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
                // Wrapping the exception makes get() in done() throw ExecutionException, so the
                // failure is reported through sendErrMessage.
                throw new IOException(ex);
            }
        }

        @Override
        protected void done() {
            m_Task.setWorkDone(m_Task.getWorkload());
            // The cookie is restored before the result is examined, so it comes back even when
            // get() throws.
            m_DObj.addCookie(IResetValuesOnDeviceCookie.class, m_ResetCookie);
            try{
                get();
            }catch(InterruptedException | ExecutionException exc){
                // The error is sent through the service while the collector is still registered,
                // so the summary below includes it.
                sendErrMessage(exc);
            }finally {
                // The listener is removed and the service closed only after any error message has
                // been sent.
                m_Service.removeMessageListener(m_MessageCollector);
                m_Service.closeService();
                // An error, soft error or warning makes the collected list appear instead of the
                // success notice.
                if (m_MessageCollector.hasMessage(MessageType.Error) ||
                        m_MessageCollector.hasMessage(MessageType.SoftError) ||
                        m_MessageCollector.hasMessage(MessageType.Warning)) {
                    m_MessageCollector.show();
                } else {
                    // Builds text such as "<success text>\n[Device A]\n(info message)", with one
                    // parenthesised line for each informational message.
                    StringBuilder msg = new StringBuilder(ResourceTool.getResource("ResetValues.Success"));
                    msg.append('\n');
                    msg.append(String.format("[%s]", m_DevInfo.getDisplayName()));
                    if (m_MessageCollector.hasMessage(MessageType.Informational)) {
                        List<Message> msgs = m_MessageCollector.getMessages(MessageType.Informational);
                        for (Message message : msgs) {
                            msg.append('\n');
                            msg.append(String.format("(%s)", message.getMessage()));
                        }
                    }
                    NotifyDescriptor.Message desc = new NotifyDescriptor.Message( 
                            msg.toString(),
                            NotifyDescriptor.INFORMATION_MESSAGE);
                    DialogDisplayer.getDefault().notifyLater(desc);
                }
            }
        }
        
        /**
         * Sending the message through the service delivers it to the registered listeners, the
         * collector among them.
         */
        private void sendErrMessage(Exception exc){
            String text = ResourceTool.getResource("ResetPanel.ErrorInProcessing");
            Message message = new Message(MessageType.Error,text,exc);
            m_Service.sendMessage(message);
        }
    }
}
