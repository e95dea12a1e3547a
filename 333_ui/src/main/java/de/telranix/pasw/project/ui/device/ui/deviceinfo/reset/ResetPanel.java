/*
 * Lets the user tick which reset items of a device to reset, then runs the reset off the event
 * thread. setDevice must be called first: it opens the reset service, builds one checkbox per
 * item, and installs the reset button action. Each checkbox action adds its item to or removes it
 * from the shared selection set. The reset action starts a worker that copies that set, shows the
 * progress bar, checks a permission per item and resets in the background, then reports messages
 * and replaces the service instance.
 */
package de.telranix.pasw.project.ui.device.ui.deviceinfo.reset;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.devicesecurity.spi.IDeviceResetPermissionMapping;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Dimension;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public final class ResetPanel extends javax.swing.JPanel
implements ITelranixPanel {

    /**
     * Null until setDevice; the worker dereferences it, so a reset can only run after a device has
     * been set.
     */
    private DeviceInformation m_Device = null;
    /**
     * Current reset service; it is replaced both in setDevice and after every finished reset, and
     * each old instance is closed first.
     */
    private IResetValuesService m_Service;
    /**
     * One action per available item, in the iteration order of getResetItems; kept so
     * updateLanguage can relabel the checkboxes.
     */
    private final Map<IResetItem, ResetItemAction> m_ActionMap;
    /**
     * Items ticked right now; written by the checkbox actions and copied by each worker when it
     * starts. Insertion order follows the order of ticking.
     */
    private final Set<IResetItem> m_ResetItemSet;
    /**
     * Stays null until the end of setDevice, after the checkboxes exist; updateLanguage checks for
     * null.
     */
    private ResetValuesAction m_ResetAction;

    /**
     * Creates new form ResetPanel
     */
    public ResetPanel() {
       // Must come first, because it creates pbProgress, pnlItemSelect and btnReset, which the
       // next lines use.
       initComponents();
       // Hidden while idle; its visibility also tells ResetItemAction.run whether a reset is in
       // progress.
       pbProgress.setVisible(false);
       m_ActionMap = new LinkedHashMap<IResetItem, ResetItemAction>();
       m_ResetItemSet = new LinkedHashSet<IResetItem>();

       // Before any device is set there are no item actions and no reset action yet, so this only
       // sets the border title and the progress text.
       updateLanguage();
    }

    public void setDevice(final DeviceInformation deviceInfo)
            throws IOException {
        // deviceInfo must not be null; it is dereferenced two lines below.
        m_Device = deviceInfo;
        // Closes the previous device's service before it is replaced, so only one instance is held
        // open by this panel.
        if (m_Service != null) {
            m_Service.closeService();
        }
        m_Service = m_Device.getDevice().getService(IResetValuesService.class);
        // The old device's actions, checkboxes and selection are dropped so nothing from it
        // survives.
        m_ActionMap.clear();
        pnlItemSelect.removeAll();
        m_ResetItemSet.clear();

        // Must run after the clear calls. It reads m_Service, and it marks checkboxes from
        // m_ResetItemSet, which is empty at this point, so every checkbox starts unticked.
        updateButtons();

        //create action
        m_ResetAction = new ResetValuesAction();
        m_ResetAction.updateLanguage();
        // Always false at this point because the selection was just cleared, so the button stays
        // disabled until a box is ticked.
        m_ResetAction.setEnabled(!m_ResetItemSet.isEmpty());
        btnReset.setAction(m_ResetAction);
    }

    public void updateLanguage() {

        final String text =
                ResourceTool.getResource("ResetPanel.SelectItems");

        pnlItemSelect.setBorder(BorderFactory.createTitledBorder(text));

        //Update aller actions
        for (ResetItemAction action : m_ActionMap.values()) {
            action.updateLanguage();
        }
        if (m_ResetAction != null) {
            m_ResetAction.updateLanguage();
        }
        //Textauswahl über action
        btnReset.setAction(m_ResetAction);

        //Text für die progress bar
        pbProgress.setString(
                ResourceTool.getResource("ResetPanel.Processing"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("ResetPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return ITelranixPanel.REMOVE_BUTTON_ACTION;
    }

    public String getHelpID() {
        return null;
    }



    /**
     * Erstellt für die verfügbaren IResetItems Buttons
     */
    private void updateButtons() {
        // Requires m_Service to be set; setDevice assigns it before calling this.
        final Set<IResetItem> availitems =
                m_Service.getResetItems();

        // The panel stacks checkboxes vertically, so heights add up and width is the widest box.
        // Three boxes of 23x120, 23x150 and 23x90 give 150x69.
        int height = 0;
        int width = 0;

        for (IResetItem resetItem : availitems) {
            //action zum item erstellen
            final ResetItemAction action = new ResetItemAction(resetItem);
            m_ActionMap.put(resetItem, action);
            action.updateLanguage();

            //AbstractButton zur GUI adden
            final JCheckBox checkbox = new JCheckBox(action);
            pnlItemSelect.add(checkbox);

            //select key setzten
            action.putValue(Action.SELECTED_KEY,
                    m_ResetItemSet.contains(resetItem));

            // Measured after the action has set the label, so the width fits the display string.
            final Dimension size = checkbox.getPreferredSize();
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }

        //Set preferred Size des Panels
        pnlItemSelect.setPreferredSize(new Dimension(width, height));
        //ist notwendig damit die resize bar nicht weit gezogen werden kann
        pnlItemSelect.setMinimumSize(
                new Dimension(width, height));
        // With minimum, preferred and maximum all equal, the layout cannot grow or shrink the item
        // panel.
        pnlItemSelect.setMaximumSize(
                new Dimension(width, height));
        // Children were removed and added after the last layout pass, so layout and painting must
        // be redone.
        pnlItemSelect.revalidate();
        pnlItemSelect.repaint();

    }

    /**
     * Binds one reset item to one checkbox; the item never changes for the life of the action.
     */
    private final class ResetItemAction extends TelranixAction {

        private final IResetItem m_ResetItem;

        public ResetItemAction(final IResetItem resetItem) {
            m_ResetItem = resetItem;
            updateLanguage();
        }

        public void updateLanguage() {
            setName(m_ResetItem.getDisplayString());
        }

        public void run() {

            // Swing updates SELECTED_KEY from the checkbox state on each toggle; a null value
            // counts as unticked. The reset button is enabled only with at least one item ticked
            // and no reset running.
            if (Boolean.TRUE.equals(getValue(SELECTED_KEY))) {
                //Item wurde selektiert
                m_ResetItemSet.add(m_ResetItem);
            } else {
                //Item wurde deselektiert
                m_ResetItemSet.remove(m_ResetItem);
            }

            //ResetButton (de)aktivieren
            m_ResetAction.setEnabled(!m_ResetItemSet.isEmpty() && !pbProgress.isVisible());
        }
    }

    /**
     * Each click creates a fresh worker, since a SwingWorker runs only once.
     */
    public final class ResetValuesAction extends TelranixAction {

        public ResetValuesAction() {
            updateLanguage();
        }

        public void updateLanguage() {
            setName(ResourceTool.getResource("ResetPanel.ResetValues"));
        }

        public void run() {

            final ResetValuesWorker worker = new ResetValuesWorker();
            worker.execute();

        }
    }

    /**
     * SwingWorker die die Reset-Aktion aus dem Resetservice ausführt und
     * bei der wartezeit die progress bar visible und nach der AKtion
     * wieder invisble macht
     *
     */
    private class ResetValuesWorker extends SwingWorker<Void, Object> {

        private final MessagesCollector m_MessageCollector;

        private final Set<IResetItem> m_Items;

        /**
         * Runs on the event thread inside the action, so the UI changes here happen before the
         * background work starts. The collector is registered before execute so it receives every
         * message the service sends during the reset.
         */
        public ResetValuesWorker() {
            // Copied on the event thread so later checkbox changes do not reach the running reset.
            m_Items = new LinkedHashSet<IResetItem>(m_ResetItemSet);

            //progress bar vor arbeit visible setzten
            pbProgress.setVisible(true);

            //ResetButton (de)aktivieren
            m_ResetAction.setEnabled(false);

            //MessageCollector erstellen
            m_MessageCollector = new MessagesCollector();

            //Meldungen des Service sammeln
            m_Service.addMessageListener(m_MessageCollector);

        }

        @Override
        protected Void doInBackground() throws Exception {
            // Project for the permission check comes from the device's lookup, the permission
            // mapping from the global lookup.
            final Project project = m_Device.getDevice().getLookup()
                    .lookup(Project.class);

            final IDeviceResetPermissionMapping mapping = Lookup.getDefault()
                    .lookup(IDeviceResetPermissionMapping.class);
            // Each selected item is checked before anything is reset; the first missing permission
            // throws and skips resetValuesOnDevice, so either all items are reset or none. The
            // exception is logged and not rethrown, so done sees a normal result.
            try {
                for (final IResetItem resetItem : m_Items) {
                    ProjectSecurity.of(project)
                            .checkPermission(mapping.getPermission(resetItem));
                }

                m_Service.resetValuesOnDevice(m_Items);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }

            return null;
        }

        /**
         * Runs on the event thread once doInBackground has finished, so get does not block.
         */
        @Override
        protected void done() {

            //progress bar nach arbeit unsichtbar setzten
            pbProgress.setVisible(false);
            m_ResetAction.setEnabled(true);

            // get rethrows any exception from doInBackground wrapped in ExecutionException; both
            // failure kinds become an error message on the service.
            try {
                get();
            } catch (InterruptedException exc) {
                final String text = ResourceTool.getResource(
                        "ResetPanel.ErrorInProcessing");
                // Sent while the collector is still registered, so the error shows up in the
                // collected messages displayed below.
                final Message message = new Message(MessageType.Error,
                        text, exc);
                m_Service.sendMessage(message);
            } catch (ExecutionException exc) {
                final String text = ResourceTool.getResource(
                        "ResetPanel.ErrorInProcessing");
                final Message message = new Message(MessageType.Error,
                        text, exc);
                m_Service.sendMessage(message);
            } finally {
                // The collector was registered on the instance about to be closed, so it is shown
                // and detached first.
                m_MessageCollector.show();
                m_Service.removeMessageListener(m_MessageCollector);
                // The service is closed after its last use, whether the reset succeeded, was
                // refused or threw; the next reset needs an open instance.
                m_Service.closeService();
                m_Service = m_Device.getDevice().getService(IResetValuesService.class);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlItemSelect = new javax.swing.JPanel();
        btnReset = new javax.swing.JButton();
        pbProgress = new javax.swing.JProgressBar();

        setName("Form"); // NOI18N

        pnlItemSelect.setBorder(javax.swing.BorderFactory.createTitledBorder("abc")); // NOI18N
        pnlItemSelect.setName("pnlItemSelect"); // NOI18N
        // Stacks checkboxes top to bottom, which is why updateButtons sums their heights.
        pnlItemSelect.setLayout(new javax.swing.BoxLayout(pnlItemSelect, javax.swing.BoxLayout.PAGE_AXIS));

        // Replaced by the action's name once setDevice assigns the reset action.
        btnReset.setText("aaaaaaaaaaaaaaaaaaaaaaaaaaaa1"); // NOI18N
        btnReset.setName("btnReset"); // NOI18N

        // Indeterminate with painted text shows the processing string instead of a percentage.
        pbProgress.setIndeterminate(true);
        pbProgress.setName("pbProgress"); // NOI18N
        pbProgress.setStringPainted(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Item panel on the left; button and progress bar share a column on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlItemSelect, javax.swing.GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pbProgress, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .addComponent(btnReset, javax.swing.GroupLayout.PREFERRED_SIZE, 140, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Button sits above the progress bar, both beside the item panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlItemSelect, javax.swing.GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnReset)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(pbProgress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnReset;
    private javax.swing.JProgressBar pbProgress;
    private javax.swing.JPanel pnlItemSelect;
    // End of variables declaration//GEN-END:variables
}
