/*
 * Swing wizard page where the user picks energy and power value types for the devices of a report
 * configuration. readSettings fills two list models with the value types found for each device,
 * using searches run on a shared thread pool. It then selects the types the configuration already
 * holds. storeSettings calls removeDevice on each configured device and writes every selected type
 * for every device. The list models and the device list remembered by storeSettings persist
 * between calls, so a later readSettings can skip the search when the devices are unchanged. Every
 * selection change in either list is passed on as a change event.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.tools.SearchValueTypesCallable;
import de.telranix.pasw.device.impl.base.ValueTypeWrapper;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.reporting.impl.energyoverview.OverviewValueTypes;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class ValuetypePage extends JPanel {

  /**
   * Notifies listeners added through addChangeListener; it fires on every selection event of
   * either list.
   */
  private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
  /**
   * Holds one ValueTypeWrapper per distinct energy type found across all devices; it is rebuilt
   * only when readSettings sees changed devices.
   */
  private final DefaultListModel m_EnergyListModel = new DefaultListModel();
  private final DefaultListModel m_PowerListModel = new DefaultListModel();
  /**
   * Static, so one pool is shared by every page; the cached pool creates threads as needed for the
   * two searches per device.
   */
  private static final ExecutorService EXECUTOR = Executors.
          newCachedThreadPool();
  /**
   * Device list read back from the settings at the end of storeSettings; it stays null until the
   * first store and lets readSettings decide whether the lists must be rebuilt.
   */
  private List<DeviceInformation> m_StoredDeviceList;

  public ValuetypePage(final boolean isMultiSelect) {
    // initComponents sets single selection on both lists, so the mode chosen below must come after
    // it to take effect.
    initComponents();

    jListEnergyTypes.setModel(m_EnergyListModel);
    jListPowerTypes.setModel(m_PowerListModel);

    if (isMultiSelect) {
      jListEnergyTypes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      jListPowerTypes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    } else {
      jListEnergyTypes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      jListPowerTypes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    setName(ResourceTool.getResource("ValuetypePage.Title"));
  }

  protected void readSettings(final IReportConfiguration settings) {
    List<DeviceInformation> devices = settings.getDevices();

    // The lists are reused only when a non-empty stored list contains every current device, e.g.
    // stored [A, B] with settings [A] reuses them, while settings [A, C] rebuilds them; on reuse,
    // preselection reads all stored devices.
    if (m_StoredDeviceList != null && !m_StoredDeviceList.isEmpty() && m_StoredDeviceList.
            containsAll(devices)) {
      devices = m_StoredDeviceList;
    } else {
      // Both models are cleared first because fillListBox only appends items that are missing.
      m_EnergyListModel.removeAllElements();
      m_PowerListModel.removeAllElements();

      fillListBoxes(devices);

      // This runs after filling so that each list's enabled state and label match the new model
      // size.
      setComponentsProperties(jListEnergyTypes, lbEnergy);
      setComponentsProperties(jListPowerTypes, lbPower);
    }

    // Preselection runs in both branches, so the selection always reflects what the settings hold.
    doPreselection(devices, settings);
  }

  protected void storeSettings(final IReportConfiguration settings) {
    // Remove all old devices
    for (DeviceInformation devInfo : settings.getDevices()) {
      // For each device in the settings, removeDevice is called, followed by a putInt with a null
      // type, an empty key and 0.
      settings.removeDevice(devInfo);
      settings.putInt(devInfo, (ValueType) null, "", 0);
    }

    // The list is read after the loop. Whatever the settings return at this point is remembered
    // for readSettings and is also the target of the writes below.
    m_StoredDeviceList = settings.getDevices();

    // Both selections are read in row order before anything is written.
    List<ValueType> enVals = getSelection(jListEnergyTypes);
    List<ValueType> powVals = getSelection(jListPowerTypes);

    // store energy values
    for (ValueType vt : enVals) {
      // One putInt with value 1 is made for each pair of selected type and device, e.g. 2 energy
      // types and 3 devices give 6 calls under the energy key.
      for (DeviceInformation devInfo : m_StoredDeviceList) {
        settings.putInt(devInfo, vt, KeyFactory.getENERGY(), 1);
      }
    }
    // store power values
    for (ValueType vt : powVals) {
      // Power types are written under their own key, so a type selected in both lists ends up with
      // both keys set to 1.
      for (DeviceInformation devInfo : m_StoredDeviceList) {
        settings.putInt(devInfo, vt, KeyFactory.getPOWER(), 1);
      }
    }
  }

  /**
   * Appends the wrappers in set order, skipping any already present. contains compares with
   * equals, so one row per type across devices depends on ValueTypeWrapper equality; each check
   * scans the whole model.
   */
  private void fillListBox(final Set<ValueTypeWrapper> valueTypes,
          final DefaultListModel model) {
    if (!valueTypes.isEmpty()) {
      for (ValueTypeWrapper vt : valueTypes) {
        if (!model.contains(vt)) {
          model.addElement(vt);
        }
      }
    }
  }

  /**
   * Devices are handled one at a time. The energy and power searches of one device overlap, but
   * both are awaited before the next device starts.
   */
  private void fillListBoxes(final List<DeviceInformation> devices) {
    for (DeviceInformation devInfo : devices) {

      IValueDescCache valueDescCache = devInfo.getValueDescCache();

      SearchValueTypesCallable enValsCallable = new SearchValueTypesCallable(
              OverviewValueTypes.getEnergyValues(), valueDescCache);
      SearchValueTypesCallable powValsCallable = new SearchValueTypesCallable(
              OverviewValueTypes.getPowerValues(), valueDescCache);

      // Both searches are submitted before either is awaited, so they can run in parallel.
      final Future<SortedSet<ValueType>> futEn = EXECUTOR.submit(enValsCallable);
      final Future<SortedSet<ValueType>> futPow = EXECUTOR.submit(powValsCallable);

      try {
        // get blocks the calling thread until the search ends; the energy result is added before
        // the power result is awaited.
        SortedSet<ValueType> enGet = futEn.get();
        fillListBox(wrapValueTypes(enGet), m_EnergyListModel);

        SortedSet<ValueType> powGet = futPow.get();
        fillListBox(wrapValueTypes(powGet), m_PowerListModel);

      } catch (InterruptedException | ExecutionException ex) {
        // If either get fails, the rest of this device is skipped. For example, a failed energy
        // search also drops that device's power types, while later devices are still searched.
        Exceptions.printStackTrace(ex);
      }

    }
  }

  /**
   * A LinkedHashSet keeps the iteration order of the sorted input, so rows appear in that sorted
   * order.
   */
  private Set<ValueTypeWrapper> wrapValueTypes(final Set<ValueType> vTypes) {
    Set<ValueTypeWrapper> vtWrap = new LinkedHashSet<>();
    for (ValueType vt : vTypes) {
      vtWrap.add(new ValueTypeWrapper(vt));
    }
    return vtWrap;
  }

  // Selects in the list boxes the energy and power values that are stored in
  // the settings for the given devices.
  private void doPreselection(final List<DeviceInformation> devices,
          final IReportConfiguration settings) {
    // Row indices are gathered from every device. The same type stored for several devices adds
    // its index more than once, which still selects a single row.
    List<Integer> enIndices = new ArrayList<>();
    List<Integer> powIndices = new ArrayList<>();
    for (DeviceInformation devInfo : devices) {
      List<ValueType> valueTypes = settings.getValueTypes(devInfo);
      for (ValueType vt : valueTypes) {

        Integer power = settings.getInt(devInfo, vt, KeyFactory.getPOWER());
        Integer energy = settings.getInt(devInfo, vt, KeyFactory.getENERGY());

        // The checker decides, from the type and its two stored ints, whether the type goes into
        // the energy list, the power list or both.
        OverviewValueTypes.OverviewValueTypesKindChecker checker = new OverviewValueTypes.OverviewValueTypesKindChecker(
                vt, energy, power);

        if (checker.isEnergy()) {
          // indexOf compares a fresh wrapper by equals; a type that is not in the model yields -1.
          enIndices.add(m_EnergyListModel.indexOf(new ValueTypeWrapper(vt)));
        }
        if (checker.isPower()) {
          powIndices.add(m_PowerListModel.indexOf(new ValueTypeWrapper(vt)));
        }
      }
    }
    // preselect the energy values
    int[] enIndicesArr = new int[enIndices.size()];
    // The indices are copied into an int array because setSelectedIndices takes primitives.
    for (int i = 0; i < enIndices.size(); i++) {
      enIndicesArr[i] = enIndices.get(i);
    }
    // This replaces any earlier selection and raises selection events, which reach the change
    // listeners.
    jListEnergyTypes.setSelectedIndices(enIndicesArr);
    // preselect power values
    int[] powIndicesArr = new int[powIndices.size()];
    for (int i = 0; i < powIndices.size(); i++) {
      powIndicesArr[i] = powIndices.get(i);
    }
    jListPowerTypes.setSelectedIndices(powIndicesArr);
  }

  /**
   * Disables a list whose model is empty and picks the label text by emptiness. The same two
   * message keys serve both lists.
   */
  private void setComponentsProperties(final JList list, final JLabel label) {
    final int numElements = list.getModel().getSize();

    if (numElements == 0) {
      list.setEnabled(false);
      label.setText(getMessage("OverviewWizard.NoEnergyValues"));
    } else {
      list.setEnabled(true);
      label.setText(getMessage("OverviewWizard.SelectEnergyValues"));
    }
  }

  /**
   * Passes when at least one type is selected in either list; it throws with key
   * NoValueTypeSelected only when both lists are empty.
   */
  protected synchronized void validateSelection() throws WizardValidationException {
    final List<ValueType> selEnVals = getSelection(jListEnergyTypes);
    final List<ValueType> selPowVals = getSelection(jListPowerTypes);

    if (selEnVals.isEmpty() && selPowVals.isEmpty()) {
      final String text = getMessage("OverviewWizard.NothingSelected");
      throw new WizardValidationException(this, "NoValueTypeSelected", text);
    }
  }

  /**
   * Unwraps the selected items in row order. The items are ValueTypeWrapper because only
   * fillListBox adds to the models.
   */
  private List<ValueType> getSelection(final JList lst) {
    final List<ValueTypeWrapper> selEnergies = lst.getSelectedValuesList();
    List<ValueType> enList = new ArrayList(selEnergies.size());
    for (ValueTypeWrapper vtWrap : selEnergies) {
      ValueType vt = vtWrap.getValueType();
      enList.add(vt);
    }
    return enList;
  }

  /**
   * Looks up the text in the resource bundle tied to the EnergyOverview class.
   */
  private String getMessage(final String key) {
    return NbBundle.getMessage(EnergyOverview.class,
            key);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    jScrollPane1 = new javax.swing.JScrollPane();
    jListEnergyTypes = new javax.swing.JList<>();
    jScrollPane2 = new javax.swing.JScrollPane();
    jListPowerTypes = new javax.swing.JList<>();
    lbEnergy = new javax.swing.JLabel();
    lbPower = new javax.swing.JLabel();
    btEnergy1 = new javax.swing.JButton();
    btPower = new javax.swing.JButton();

    this.setName("Form"); // NOI18N

    jScrollPane1.setName("jScrollPane1"); // NOI18N

    // The constructor replaces this mode once initComponents returns.
    jListEnergyTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    jListEnergyTypes.setName("jListEnergyTypes"); // NOI18N
    jListEnergyTypes.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
        jListEnergyTypesValueChanged(evt);
      }
    });
    jScrollPane1.setViewportView(jListEnergyTypes);

    jScrollPane2.setName("jScrollPane2"); // NOI18N

    jListPowerTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    jListPowerTypes.setName("jListPowerTypes"); // NOI18N
    jListPowerTypes.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
        jListPowerTypesValueChanged(evt);
      }
    });
    jScrollPane2.setViewportView(jListPowerTypes);

    // setComponentsProperties sets the real text when readSettings rebuilds the lists.
    lbEnergy.setText("xxx");
    lbEnergy.setName("lbEnergy"); // NOI18N

    lbPower.setText("xxx");
    lbPower.setName("lbPower"); // NOI18N

    btEnergy1.setText(NbBundle.getMessage(EnergyOverview.class, "OverviewWizard.ClearSelection")
    ); // NOI18N
    btEnergy1.setName("btEnergy1"); // NOI18N
    // Each clear button empties only its own list's selection.
    btEnergy1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btEnergy1ActionPerformed(evt);
      }
    });

    btPower.setText(NbBundle.getMessage(EnergyOverview.class, "OverviewWizard.ClearSelection")
    ); // NOI18N
    btPower.setName("btPower"); // NOI18N
    btPower.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btPowerActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(btPower, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(layout.createSequentialGroup()
            .addGap(6, 6, 6)
            .addComponent(jScrollPane2)))
        .addGap(25, 25, 25))
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(lbEnergy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(lbPower, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(jScrollPane1)
              .addGroup(layout.createSequentialGroup()
                .addGap(0, 192, Short.MAX_VALUE)
                .addComponent(btEnergy1, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addGap(28, 28, 28)))
        )
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lbEnergy)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btEnergy1)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(lbPower)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btPower)
        .addContainerGap())
    );
  }

  private void btEnergy1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEnergy1ActionPerformed
    // clearSelection raises a selection event, so a change is fired through the list listener.
    jListEnergyTypes.clearSelection();
  }//GEN-LAST:event_btEnergy1ActionPerformed

  private void btPowerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPowerActionPerformed
    jListPowerTypes.clearSelection();
  }//GEN-LAST:event_btPowerActionPerformed

  private void jListEnergyTypesValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListEnergyTypesValueChanged
    // This fires on every selection event, including those caused by preselection and by the clear
    // buttons.
    m_ChangeSupport.fireChange();
  }//GEN-LAST:event_jListEnergyTypesValueChanged

  private void jListPowerTypesValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListPowerTypesValueChanged
    m_ChangeSupport.fireChange();
  }//GEN-LAST:event_jListPowerTypesValueChanged

  /**
   * Listeners receive changes from both lists; ValuetypePanel registers one of these to relay
   * them.
   */
  public void addChangeListener(final ChangeListener listener) {
    m_ChangeSupport.addChangeListener(listener);
  }

  public void removeChangeListener(final ChangeListener listener) {
    m_ChangeSupport.removeChangeListener(listener);
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btEnergy1;
  private javax.swing.JButton btPower;
  private javax.swing.JList jListEnergyTypes;
  private javax.swing.JList jListPowerTypes;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JLabel lbEnergy;
  private javax.swing.JLabel lbPower;
  // End of variables declaration//GEN-END:variables

}
