/*
 * Transmits a Jasic program to devices using two dialogs in sequence. First, a wizard lets the
 * user pick devices. Then a non-modal panel carries out the transfer, receiving the wizard's
 * device list. Device update permission is checked against the data object's project beforehand; a
 * denial is logged and no dialog opens. The second dialog can only be closed with OK once the
 * panel reports that it is ready.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.jasicsecurity.JasicDevicePermission;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.tools.ResourceTool;
import de.telranix.pasw.project.jasic.transmit.wizard.TransmitInfoHolder;
import de.telranix.pasw.project.jasic.transmit.wizard.TransmitJasicPanel;
import de.telranix.pasw.project.jasic.transmit.wizard.TransmitJasicWizardIterator;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;

/**
 * Action to download a jasic program to a device
 *
 */
public class TransmitJasicToDeviceAction implements ActionListener {

    /**
     * The activated Jas file
     */
    private final JasicDataObject m_Context;

    public TransmitJasicToDeviceAction(JasicDataObject context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            // A data object without a project skips the permission check.
            Project project = m_Context.getProject();
            if (project != null) {
                ProjectSecurity.of(project).checkPermission(JasicDevicePermission.UPDATE);
            }
            actionPerformedSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void actionPerformedSecured() {
        // The same list object goes to the wizard iterator and later to the transmit panel, so
        // whatever the wizard puts in it reaches the panel.
        List<TransmitInfoHolder> devList = new ArrayList<>();
        TransmitJasicWizardIterator iter = new TransmitJasicWizardIterator(devList);
        WizardDescriptor wizardDescriptor = new WizardDescriptor(iter);
        // Clears the selected-devices property before the wizard starts.
        wizardDescriptor.putProperty("TransmitJasic.SelDevices", null);
        // {0} will be replaced by WizardDesriptor.Panel.getComponent().getName()
        // {1} will be replaced by WizardDesriptor.Iterator.name()
        wizardDescriptor.setTitleFormat(new MessageFormat("{0} ({1})"));
        String resTitle = ResourceTool.getResource("TransmitJasicAction.Title");
        // For example, a resource title T and file prog.jas give the title "T [prog.jas]".
        String title = String.format("%s [%s]", resTitle, m_Context.getPrimaryFile().getNameExt());
        wizardDescriptor.setTitle(title);
        // The iterator listens for property changes on the descriptor.
        wizardDescriptor.addPropertyChangeListener(iter);
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
        // The wizard descriptor is modal by default, so setVisible blocks until the wizard closes
        // and getValue below reads the final choice.
        dialog.setVisible(true);
        dialog.toFront();

        // Only Finish opens the transmit panel; Cancel or closing the wizard ends the action here.
        if (WizardDescriptor.FINISH_OPTION.equals(wizardDescriptor.getValue())) {
            // open panel again to configure necessary parameters for the transmission
            new ShowTransmitPanel(m_Context, devList).run();
        }
    }

    /**
     * Opens the configuration panel again
     */
    private static class ShowTransmitPanel implements Runnable, ActionListener {

        /**
         * Both fields are null until run creates them; actionPerformed relies on run having been
         * called first.
         */
        private DialogDescriptor m_Desc = null;
        private TransmitJasicPanel m_Panel = null;
        private final JasicDataObject m_JDObject;
        private final List<TransmitInfoHolder> m_DevList;

        private ShowTransmitPanel(JasicDataObject jdo, List<TransmitInfoHolder> devList) {
            m_JDObject = jdo;
            m_DevList = devList;
        }

        @Override
        public void run() {
            m_Panel = new TransmitJasicPanel(m_JDObject, m_DevList);
            String title = ResourceTool.getResource("TransmitJasicAction.Title");
            // Creates a non-modal dialog and registers this object as the listener for its
            // buttons.
            m_Desc = new DialogDescriptor(m_Panel, title, false, this);
            m_Desc.setOptions(new Object[]{NotifyDescriptor.OK_OPTION});
            // Empty closing options mean pressing OK does not close the dialog by itself.
            m_Desc.setClosingOptions(new Object[]{});
            Dialog dialog = DialogDisplayer.getDefault().createDialog(m_Desc);
            dialog.setVisible(true);
            dialog.toFront();
            // Because the dialog is non-modal, setVisible has already returned and processing
            // starts while the panel is visible.
            m_Panel.process();
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Once the panel is ready, resetting the closing options to null lets OK close the
            // dialog; before that, OK only triggers this check.
            if (evt.getSource() == NotifyDescriptor.OK_OPTION && m_Panel.isReady()) {
                m_Desc.setClosingOptions(null);
            }
        }

    }

}
