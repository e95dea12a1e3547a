/*
 * Builds the wizard page that loads a device's existing value entries in the background and then
 * shows one editable grid row per entry. readSettings takes the device from the wizard descriptor,
 * and setDevice shows the busy panel and starts ValuesLoadWorker. The worker fills m_DataModel off
 * the event thread, and its done() builds the grid on the event thread. Validity comes from the
 * model's error message, which isInputValid copies into the descriptor; load start, load end and
 * input-state changes fire m_ChangeSupport so listeners can ask again. storeSettings hands the
 * model to the descriptor so the iterator can save it.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.service.api.services.IValueInputService.IValueEntry;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components.ButtonTimeEdit;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components.EditEndTimeAction;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components.EditStartTimeAction;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components.LastValueLabel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components.NewValueTextField;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components.ValueDiffLabel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components.ValueTypeLabel;
import de.telranix.pasw.ui.BusyPanel;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.concurrent.ExecutionException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

public class ValuesInputPanel extends javax.swing.JPanel {

    /**
     * Keys shared with the wizard iterator through the static getters: the iterator puts the
     * device under PROP_DEVICE in initialize and reads the model back from PROP_DATA in
     * instantiate.
     */
    private static final String PROP_DEVICE = "prop_device"; //NOI18N
    private static final String PROP_DATA = "prop_data"; //NOI18N

    public static String getPropertyNameDevice() {
        return PROP_DEVICE;
    }

    public static String getPropertyNameData() {
        return PROP_DATA;
    }

    private IDevice m_Device = null;

    private DataInputValuesModel m_DataModel = new DataInputValuesModel();
    /**
     * Kept in a field because the model only gets a weak wrapper of this listener in the
     * constructor; without a strong reference here the listener could be garbage collected and
     * change events would stop.
     */
    private final DataPropChgLstnr m_PropChgLstnr = new DataPropChgLstnr();
    
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Stays null until readSettings runs, and isInputValid dereferences it, so readSettings must
     * come first.
     */
    private WizardDescriptor m_Settings = null;
    
    /**
     * Creates new form for the values input panel
     */
    public ValuesInputPanel() {

        initComponents();
        
        // Only the inputs-state property is observed. The weak wrapper keeps the model from
        // holding this panel alive.
        m_DataModel.addDataPropertyChangeListener(ValueStore.getPropInputsState(), WeakListeners.propertyChange(m_PropChgLstnr, m_DataModel));
    }

    @Override
    public Dimension getPreferredSize() {

        // Fixed regardless of row count; rows that do not fit are reached through the scroll pane.
        return new Dimension(650, 480);
    }
    
    private void setDevice(final IDevice device) {

        // Puts the busy text into the model's error message so isInputValid reports false while it
        // stays set, then fires a change so the wizard asks again before loading starts.
        m_DataModel.setErrorMessage(pnlBusy.getText());
        m_ChangeSupport.fireChange();
        
        final Runnable runner = new Runnable() {
            @Override
            public void run() {

                setDeviceIntern(device);
            }
        };
        // setDeviceIntern asserts the event thread and touches components, so it runs directly
        // when already there and is queued otherwise.
        if(SwingUtilities.isEventDispatchThread()) {

            runner.run();
        }
        else {

            SwingUtilities.invokeLater(runner);
        }
    }

    private void setDeviceIntern(final IDevice device) {
        
        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT";

        // Drops the rows of any earlier load, so calling readSettings again does not stack a
        // second grid.
        pnlInner.removeAll();

        m_Device = device;
        
        pnlBusy.setVisible(true);
        sclPaneAll.setVisible(false);

        // A fresh worker on each call, since a SwingWorker can be executed only once.
        ValuesLoadWorker worker = new ValuesLoadWorker();
        worker.execute();
    }
    
    /**
     * Called from the worker's done() after a successful or a failed load. Row 0 holds the titles,
     * so entries start at row 1: three entries land in rows 1, 2 and 3, followed by the filler.
     */
    private void updatePanelData() {

        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT";
        
        pnlBusy.setVisible(false);
        sclPaneAll.setVisible(true);
     
        addValuesTitle();
        
        Collection<IValueEntry> valEntries = m_DataModel.getValueEntries();
        int row = 1;
        for(IValueEntry valEntry: valEntries) {
            
            addValuesEditRow(row, valEntry);
            row++;
        }
        addFillPanel();

        // Fired after the rows exist so listeners re-check validity against the loaded model.
        m_ChangeSupport.fireChange();
    }
    
    /**
     * Six title columns, 0 to 5, matching the columns used by addValuesEditRow. Their weightx of
     * 1.0 makes the columns share extra width evenly, because the entry rows add no weight.
     */
    private void addValuesTitle() {
        
        GridBagConstraints gbc = createGBC();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        JLabel label = new JLabel(Bundle.ValuesAddValueType());
        label.setName("lbValueTypeTitle"); //NOI18N
        pnlInner.add(label, gbc);
        
        gbc = createGBC();
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        label = new JLabel(Bundle.ValuesAddIntervalStart());
        label.setName("lbStartTimeTitle"); //NOI18N
        pnlInner.add(label, gbc);
        
        gbc = createGBC();
        gbc.gridx = 2;
        gbc.weightx = 1.0;
        label = new JLabel(Bundle.ValuesAddIntervalEnd());
        label.setName("lbEndTimeTitle"); //NOI18N
        pnlInner.add(label, gbc);
        
        gbc = createGBC();
        gbc.gridx = 3;
        gbc.weightx = 1.0;
        label = new JLabel(Bundle.ValuesAddLastValue());
        label.setName("lbLastValueTitle"); //NOI18N
        pnlInner.add(label, gbc);
        
        gbc = createGBC();
        gbc.gridx = 4;
        gbc.weightx = 1.0;
        label = new JLabel(Bundle.ValuesAddNewValue());
        label.setName("lbNewValueTitle"); //NOI18N
        pnlInner.add(label, gbc);

        gbc = createGBC();
        gbc.gridx = 5;
        gbc.weightx = 1.0;
        label = new JLabel(Bundle.ValuesAddValuesDifference());
        label.setName("lbValDiffTitle"); //NOI18N
        pnlInner.add(label, gbc);
    }
    
    /**
     * Each cell gets the shared model and its entry. Names carry the row number, for example
     * "lbValueType_2" and "tfNewVal_2" for the second entry, so every cell can be found by name.
     */
    private void addValuesEditRow(int row, IValueEntry valEntry) {
        
        JLabel label = new ValueTypeLabel(m_DataModel, valEntry);
        label.setName(String.format("lbValueType_%d", row)); //NOI18N
        addInputComp(label, row, 0);
        
        JButton button = new ButtonTimeEdit(new EditStartTimeAction(m_DataModel, valEntry));
        button.setName(String.format("btnStartTime_%d", row)); //NOI18N
        addInputComp(button, row, 1);

        button = new ButtonTimeEdit(new EditEndTimeAction(m_DataModel, valEntry));
        button.setName(String.format("btnEndTime_%d", row)); //NOI18N
        addInputComp(button, row, 2);

        label = new LastValueLabel(m_DataModel, valEntry);
        label.setName(String.format("lbLastVal_%d", row)); //NOI18N
        addInputComp(label, row, 3);

        JTextField textField = new NewValueTextField(m_DataModel, valEntry);
        textField.setName(String.format("tfNewVal_%d", row)); //NOI18N
        addInputComp(textField, row, 4);

        label = new ValueDiffLabel(m_DataModel, valEntry);
        label.setName(String.format("lbValDiff_%d", row)); //NOI18N
        addInputComp(label, row, 5);
    }

    /**
     * Only position is set here; weights stay at zero, so column widths follow the title row's
     * weights.
     */
    private void addInputComp(Component comp, int row, int indexX) {

        GridBagConstraints gbc = createGBC();
        gbc.gridy = row;
        gbc.gridx = indexX;

        pnlInner.add(comp, gbc);
    }

    /**
     * Shared defaults for header and cells: fill both ways, anchor top-left, 2 pixels above and
     * below and 4 pixels left and right.
     */
    private GridBagConstraints createGBC() {

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        gbc.insets = new Insets(2, 4, 2, 4);

        return gbc;
    }

    /**
     * The filler spans the remaining columns and rows and takes all the vertical weight. It
     * absorbs leftover height, so the rows stay packed at the top instead of spreading out.
     */
    private void addFillPanel() {

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.weighty = 1;

        pnlInner.add(new JPanel(), gbc);
    }
    
    /**
     * A null error message in the model means valid. Either way the result is also written to the
     * descriptor's error property, which shows the message or clears it.
     */
    public boolean isInputValid() {
        
        boolean result;

        if(m_DataModel.getErrorMessage() != null) {

            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, m_DataModel.getErrorMessage());
            result = false;
        }
        else {

            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);
            result = true;
        }
        
        return result;
    }

    @Override
    public String getName() {
        
        return Bundle.ValuesAddPanelTitle();
    }

    /**
     * Each call starts a new load for the device the iterator placed in the descriptor.
     */
    public void readSettings(WizardDescriptor settings) {

        m_Settings = settings;
        
        IDevice device = (IDevice) settings.getProperty(PROP_DEVICE);
        setDevice(device);
    }

    public void storeSettings(WizardDescriptor settings) {

        // Stores the model object itself under PROP_DATA; the iterator reads it back and saves
        // from it.
        settings.putProperty(PROP_DATA, m_DataModel);
    }
    
    public void addChangeListener(ChangeListener listener) {

        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        
        m_ChangeSupport.removeChangeListener(listener);
    }
    
    /**
     * Turns every inputs-state property change into a ChangeEvent for this panel's listeners.
     */
    private class DataPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            
            m_ChangeSupport.fireChange();
        }
    }
    
    private class ValuesLoadWorker extends SwingWorker<Void, Void>{
        
        ValuesLoadWorker() {
            
        }

        @Override
        protected Void doInBackground() throws StorageException {
            
            // The service is opened on the worker thread and closed in finally even if loadValues
            // throws. A StorageException leaves doInBackground and reaches done() wrapped in an
            // ExecutionException from get().
            IValueInputService valInputSrvc  = m_Device.getService(IValueInputService.class);
            
            try {

                m_DataModel.loadValues(valInputSrvc);
            }
            finally {

                valInputSrvc.closeService();
            }

            return null;
        }

        @Override
        protected void done() {

            // done() runs on the event thread, so the component calls below are allowed.
            super.done();
            
            try {

                get();
            }
            catch (InterruptedException ex) {

                Exceptions.printStackTrace(ex);
            }
            catch (ExecutionException ex) {

                // The load failed: the stack trace is logged and an error dialog built from the
                // exception and the bundle text is shown. The grid is still built afterwards from
                // whatever the model holds.
                Exceptions.printStackTrace(ex);

                String errMsg = Bundle.ValuesAddMsgErrorLoadingPrevSaved();
                final String errTitle = Bundle.ValuesAddTitleErrorLoadingPrevSaved();
                showErrMessage(errTitle, errMsg, ex);
            }
            finally {
                
                pnlBusy.setVisible(false);
            }
            
            // Reached after success and after both caught exceptions, so the scroll pane is shown
            // in every case.
            updatePanelData();
        }
        
        private void showErrMessage(final String title, final String errText, final Throwable exc) {
            
            final String errMessage = ExceptionMessageHandler.genErrMessage(exc, errText);
            ExceptionMessageHandler.showErrMessage(title, errMessage);
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlBusy = new BusyPanel();
        sclPaneAll = new javax.swing.JScrollPane();
        pnlInner = new javax.swing.JPanel();

        setName("pnlValuesInput"); // NOI18N

        // This localized text is also what setDevice puts into the model as its error message.
        Mnemonics.setLocalizedText(pnlBusy, org.openide.util.NbBundle.getMessage(ValuesInputPanel.class, "ValuesInputPanel.pnlBusy.text")); // NOI18N
        pnlBusy.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        pnlBusy.setName("pnlBusy"); // NOI18N
        pnlBusy.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        sclPaneAll.setName("sclPaneAll"); // NOI18N

        pnlInner.setName("pnlInner"); // NOI18N
        pnlInner.setLayout(new java.awt.GridBagLayout());
        sclPaneAll.setViewportView(pnlInner);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane and the busy panel occupy the same area; the code keeps only one visible
        // at a time through setVisible.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sclPaneAll, javax.swing.GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(pnlBusy, javax.swing.GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sclPaneAll, javax.swing.GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(pnlBusy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(143, Short.MAX_VALUE)))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BusyPanel pnlBusy;
    private javax.swing.JPanel pnlInner;
    private javax.swing.JScrollPane sclPaneAll;
    // End of variables declaration//GEN-END:variables

}
