/*
 * Shows the program slots of one device from the shared transmit list and lets the user pick one,
 * as one step of a NetBeans wizard. readSettings at once fills the list with numbered placeholder
 * entries, one per slot the device's basic service reports. It then starts a JasicListUpdater.
 * When propertyChange reports that the updater has finished, the list is replaced with its results
 * and either the updater's suggested selection or the user's own pick is applied. Reloads and
 * selection changes fire the ChangeSupport, so the wrapping wizard panel asks valid() again, which
 * also writes the wizard's error message. storeSettings copies the chosen zero-based index into
 * the device's TransmitInfoHolder.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;

public final class TransmitJasicVisualPanel2 extends JPanel implements ListSelectionListener, PropertyChangeListener
{
    //Models
    private WizardDescriptor m_Settings = null;
    /**
     * Fires to listeners added through addChangeListener, with this panel as the event source; it
     * is used after every list reload and every selection change.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private final List<TransmitInfoHolder> m_DeviceList;
    private final int m_DeviceIndex;
    /**
     * Handed to every JasicListUpdater this panel creates, so the cache lives as long as the panel
     * and is shared between reloads.
     */
    private final HashMap<Integer, List<String>> m_JasicNamesCache = new HashMap<Integer, List<String>>();
    /**
     * The updater now loading the list, or null once its result has been applied; a replaced
     * updater is detached so that its late finish cannot overwrite a newer list.
     */
    private JasicListUpdater m_JasicListUpdater;
    /**
     * Counts updaters started and neither finished nor replaced; the busy panel is shown when the
     * count rises to 1.
     */
    private final AtomicInteger m_ActiveTransmissionCount = new AtomicInteger(0);
    /**
     * Index the user picked since the last readSettings, or null while no selection event has
     * arrived; it decides whether a reload keeps the user's pick or applies the updater's.
     */
    private Integer m_SelectedTask = null;

    public TransmitJasicVisualPanel2(final List<TransmitInfoHolder> devList, final int deviceIndex)
    {
        initComponents();
        lbError.setVisible(false);
        this.busyPanel1.setVisible(false);
        this.m_DeviceList = devList;
        this.m_DeviceIndex = deviceIndex;
    }

    public void addChangeListener(ChangeListener changeListener)
    {
        this.m_ChangeSupport.addChangeListener(changeListener);
    }

    public void removeChangeListener(ChangeListener changeListener)
    {
        this.m_ChangeSupport.removeChangeListener(changeListener);
    }

    @Override
    public String getName()
    {
        return ResourceTool.getResource("TransmitJasicPanel.SelectJasic");
    }

    /**
     * Returns false with no message while readSettings has not run; otherwise it also sets or
     * clears the wizard's error line, so calling it has a visible effect.
     */
    public boolean valid()
    {
        boolean result;

        if (m_Settings == null)
        {
            result = false;
        }
        else
        {
            if (lstSelectedJasics.getSelectedIndices().length == 0)
            {
                //message
                String text = ResourceTool.getResource("TransmitJasicPanel.NoJasicSelected");
                m_Settings.putProperty("WizardPanel_errorMessage", text);
                result = false;
            }
            else
            {
                m_Settings.putProperty("WizardPanel_errorMessage", null);
                result = true;
            }
        }

        return result;
    }

    private void setupJasicProgInformation()
    {
        // The holder at m_DeviceIndex must exist; if the list is too short for the index, this
        // call throws.
        DeviceInformation devInfo = m_DeviceList.get(this.m_DeviceIndex).getDeviceInformation();
        IBasicService basicService = ((IBasicService)devInfo.getDevice().getService(IBasicService.class));
        try
        {
            final int maxProgrammsCount = basicService.getMaxProgrammsCount();
            DefaultListModel dlm = new DefaultListModel<String>();
            final String progNameRes = ResourceTool.getResource("ProgrammingPanel.ProgramName");
            for (int i = 0; i < maxProgrammsCount; i++)
            {
                // The placeholders give one entry per program slot before the names arrive; with a
                // count of 3 the entries read "<name> 1 ("")" through "<name> 3 ("")".
                dlm.addElement(String.format("%s %d (\"\")", progNameRes, i + 1));
            }

            // The selection listener is off while the model is swapped, so that the model change
            // is not recorded as a user pick in m_SelectedTask.
            lstSelectedJasics.removeListSelectionListener(this);
            lstSelectedJasics.setModel(dlm);
            lstSelectedJasics.addListSelectionListener(this);
            // The new model has no selection, so listeners check valid() again, which now reports
            // that nothing is selected.
            m_ChangeSupport.fireChange();

            // An updater still running from an earlier readSettings is detached and its count
            // dropped, so only the newest updater's finish is applied.
            if (m_JasicListUpdater != null)
            {
                m_JasicListUpdater.removePropertyChangeListener(this);
                m_ActiveTransmissionCount.decrementAndGet();
            }
            // Example: the first call goes from 0 to 1 and shows the busy panel; a reload that
            // replaces a running updater goes 1, 0, 1 and shows it again.
            final int value = m_ActiveTransmissionCount.incrementAndGet();
            if (value == 1)
            {
                this.busyPanel1.setVisible(true);
            }

            m_JasicListUpdater = new JasicListUpdater(m_JasicNamesCache);
            m_JasicListUpdater.setDeviceInfo(devInfo);
            m_JasicListUpdater.addPropertyChangeListener(this);
            m_JasicListUpdater.execute();
        }
        finally
        {
            // Runs even when getMaxProgrammsCount throws; it closes the service right after the
            // updater starts, not when the updater finishes.
            basicService.closeService();
        }
    }

    void readSettings(WizardDescriptor settings)
    {
        // Clearing the user's pick lets each reload apply the updater's selection again whenever
        // this step is entered.
        this.m_SelectedTask = null;
        this.lbError.setVisible(false);
        this.m_Settings = settings;
        this.lbDeviceName.setText(m_DeviceList.get(m_DeviceIndex).getDeviceName());
        this.setupJasicProgInformation();
    }

    /**
     * The program number is the zero-based list index, or null when nothing is selected; the
     * settings argument is not read.
     */
    void storeSettings(WizardDescriptor settings)
    {
        TransmitInfoHolder devInfo = m_DeviceList.get(this.m_DeviceIndex);
        if (lstSelectedJasics.getSelectedIndex() == -1)
        {
            devInfo.setProgramNumber(null);
        }
        else
        {
            devInfo.setProgramNumber(lstSelectedJasics.getSelectedIndex());
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent evt)
    {
        // getSelectedIndex gives -1 when the selection was cleared; -1 is stored as well, so a
        // later reload does not apply the updater's suggestion.
        this.m_SelectedTask = lstSelectedJasics.getSelectedIndex();
        this.m_ChangeSupport.fireChange();

    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only the updater's finish, the property turning FALSE, is handled; every other event is
        // ignored.
        if ("SWINGWORKERACTIVE".equals(evt.getPropertyName()))
        {
            if (Boolean.FALSE.equals(evt.getNewValue()))
            {
                //move results to the list
                this.m_JasicListUpdater.removePropertyChangeListener(this);
                this.lstSelectedJasics.removeListSelectionListener(this);

                DefaultListModel dlm = new DefaultListModel<String>();
                final List<String> resultList = m_JasicListUpdater.getResultList();
                for (int i = 0; i < resultList.size(); i++)
                {
                    dlm.addElement(resultList.get(i));
                }
                
                lstSelectedJasics.setModel(dlm);
                // A pick the user made while the list was loading wins over the updater's index
                // list; for example, picking index 2 before the finish leaves index 2 selected in
                // the new list.
                if (this.m_SelectedTask == null)
                {
                    /* Nothing selected by the user yet: apply the selection */
                    /* delivered by the updater */
                    List<Integer> indexTemp = m_JasicListUpdater.getIndexList(); 
                    int[] selectedIndices = new int[indexTemp.size()];
            
                    for (int i = 0; i < indexTemp.size(); i++)
                    {
                            selectedIndices[i] = indexTemp.get(i);
                    }
                    lstSelectedJasics.setSelectedIndices(selectedIndices);
                }
                else
                {
                    lstSelectedJasics.setSelectedIndex(m_SelectedTask);
                }
                
  
                this.lstSelectedJasics.addListSelectionListener(this);
                
                // The updater's error text, if any, is shown in red; a null error hides the label
                // and clears any old text.
                if (m_JasicListUpdater.getError() == null)
                {
                    this.lbError.setText("");
                    this.lbError.setVisible(false);
                }
                else
                {
                    this.lbError.setText(m_JasicListUpdater.getError());
                    this.lbError.setVisible(true);
                }
                this.busyPanel1.setVisible(false);
                // A null field marks that no updater is pending, so the next setup has nothing to
                // detach.
                this.m_JasicListUpdater = null;
                this.m_ChangeSupport.fireChange();
                int value = m_ActiveTransmissionCount.decrementAndGet();
                if (value == 0)
                {
                    this.busyPanel1.setVisible(false);
                }
            }
            
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        lbSelectedJasics = new javax.swing.JLabel();
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        lstSelectedJasics = new javax.swing.JList();
        javax.swing.JLayeredPane jLayeredPane1 = new javax.swing.JLayeredPane();
        busyPanel1 = new de.telranix.pasw.ui.BusyPanel();
        lbError = new javax.swing.JLabel();
        lbDeviceNameCaption = new javax.swing.JLabel();
        lbDeviceName = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbSelectedJasics, org.openide.util.NbBundle.getMessage(TransmitJasicVisualPanel2.class, "TransmitJasicPanel.SelectedJasics")); // NOI18N
        lbSelectedJasics.setName("lbSelectedJasics"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        lstSelectedJasics.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection makes getSelectedIndex the whole choice that storeSettings and
        // valueChanged read.
        lstSelectedJasics.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstSelectedJasics.setName("lstSelectedJasics"); // NOI18N
        jScrollPane1.setViewportView(lstSelectedJasics);

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N

        busyPanel1.setName("busyPanel1"); // NOI18N

        javax.swing.GroupLayout busyPanel1Layout = new javax.swing.GroupLayout(busyPanel1);
        busyPanel1.setLayout(busyPanel1Layout);
        busyPanel1Layout.setHorizontalGroup(
            busyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 40, Short.MAX_VALUE)
        );
        busyPanel1Layout.setVerticalGroup(
            busyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        jLayeredPane1.add(busyPanel1);
        busyPanel1.setBounds(0, 0, 40, 26);
        // The busy indicator sits on the popup layer above the error label, which shares the same
        // top-left origin in the layered pane.
        jLayeredPane1.setLayer(busyPanel1, javax.swing.JLayeredPane.POPUP_LAYER);

        lbError.setForeground(java.awt.Color.red);
        org.openide.awt.Mnemonics.setLocalizedText(lbError, "jLabel1"); // NOI18N
        lbError.setName("lbError"); // NOI18N
        jLayeredPane1.add(lbError);
        lbError.setBounds(0, 0, 420, 14);

        org.openide.awt.Mnemonics.setLocalizedText(lbDeviceNameCaption, org.openide.util.NbBundle.getMessage(TransmitJasicVisualPanel2.class, "TransmitJasicPanel.DeviceName")); // NOI18N
        lbDeviceNameCaption.setName("lbDeviceNameCaption"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbDeviceName, "jLabel2"); // NOI18N
        lbDeviceName.setName("lbDeviceName"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbSelectedJasics)
                    .addComponent(lbDeviceNameCaption))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                    .addComponent(lbDeviceName)
                    .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDeviceNameCaption)
                    .addComponent(lbDeviceName))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbSelectedJasics)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.ui.BusyPanel busyPanel1;
    private javax.swing.JLabel lbDeviceName;
    private javax.swing.JLabel lbDeviceNameCaption;
    private javax.swing.JLabel lbError;
    private javax.swing.JLabel lbSelectedJasics;
    private javax.swing.JList lstSelectedJasics;
    // End of variables declaration//GEN-END:variables
}
