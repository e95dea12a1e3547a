/*
 * Swing wizard page where the user picks devices from one of two device lists, then picks the
 * value types those devices share, and, when costs are shown, enters a cost per value type.
 * readSettings must run first: it keeps the configuration that the renderers and listeners read,
 * loads existing costs into m_Costs, and starts FillDeviceListWorker, which splits the devices
 * into the UMG and PRODATA lists. A device selection clears the other list and starts a
 * SetupValueTypesWorker; only the newest worker may fill the value list. A value selection writes
 * devices and value types into the configuration, rebuilds the cost fields and fires a change, and
 * storeSettings later copies the cached costs into the configuration.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.tools.ValueTools;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.ui.ErrorDisplayingWorker;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.ArrayUtils;
import org.openide.util.ChangeSupport;

/**
 * The panel holds the configuration passed to readSettings in m_Configuration; renderers,
 * listeners and isFinishable all dereference it.
 */
@SuppressWarnings("PMD")
public class CostsConfigurationPage extends JPanel
{

   private static final long SERIAL_VERSION_UID = 1L;
   private static final String HTML_END = "</html>";
   private static final String HTML_START = "<html>";
   /**
    * HTML fragment put before the names of devices already in the configuration, showing a green
    * square-root sign as a check mark; markAsPreselected wraps it with HTML_START and HTML_END so
    * the JLabel renders it as HTML.
    */
   private static final String HTML_PRESELECT_DEVICE = "<font color = green> <b>&radic;</b></font>";
   /**
    * Notifies the listeners added through addChangeListener; fired after every settled value
    * selection and after the deselect button.
    */
   private final transient ChangeSupport m_ChangeSupport = new ChangeSupport(this);
   /**
    * The three selection listeners are fields so the same instances can be detached and
    * re-attached around selection changes made by the code itself.
    */
   private final transient ListSelectionListener m_Listener = new MyListSelectionListener();
   private final transient ListSelectionListener m_UMGListener = new UMGSelectionListener();
   private final transient ListSelectionListener m_PDListener = new ProdataSelectionListener();
   private transient IReportConfiguration m_Configuration;
   //A ValueType could be selected. While still in the TemplatePage the user decided to deselect the originally selected
   //device and selec another. The now not more selected device is not more recognized by the config , but existed in an earlier state
   //and sets the costs, if any was set by the user.
   private final Map<ValueType, Float> m_Costs = new HashMap<>();
   /**
    * Height of each cost row; the two widths below are the minimum and preferred widths of the
    * label and the cost field.
    */
   private static final int CF_HEIGHT = 25;
   private static final int CF_MIN_WIDTH = 50;
   private static final int CF_PREFERED_WIDTH = 100;
   /**
    * Substring searched in DeviceInformation.getType() to tell PRODATA devices apart.
    */
   private static final String DEVICE_TYPE_PRODATA = "PRODATA";
   /**
    * Holds the most recently started value loader; each worker compares itself with this reference
    * and drops its result when a newer one has been started.
    */
   private final AtomicReference<SetupValueTypesWorker> m_CurrentValueTypeLoader = new AtomicReference<SetupValueTypesWorker>();

   /**
    * Creates the costs configuration page.
    */
   public CostsConfigurationPage()
   {
      // Must run before the listeners and renderers are installed, because it creates the lists
      // they are attached to.
      initComponents();
      // The two device lists get different listeners so that selecting in one clears the other.
      deviceListProData.getSelectionModel().addListSelectionListener(m_PDListener);
      deviceListUMG.getSelectionModel().addListSelectionListener(m_UMGListener);
      setName(ResourceTool.getResource("CostsConfigurationPage.Title"));

      // One renderer instance serves both device lists; this works because it resets text, icon,
      // colours and enabled state on every call.
      DeviceListRenderer devrenderer = new DeviceListRenderer();
      deviceListUMG.setCellRenderer( devrenderer);
      deviceListProData.setCellRenderer( devrenderer);

      ValueListRenderer valrenderer = new ValueListRenderer();
      valueList.setCellRenderer( valrenderer);
   }

   public void addChangeListener(ChangeListener listener)
   {
      m_ChangeSupport.addChangeListener(listener);
   }

   public void removeChangeListener(ChangeListener listener)
   {
      m_ChangeSupport.removeChangeListener(listener);
   }

   /**
    * Drops cached costs for value types that are no longer selected in the value list, e.g. costs
    * for {A, B} with only B selected leave only B. Called by setTarrifPanel before it rebuilds the
    * cost fields.
    */
   private void cleanCostsCache()
   {
      m_Costs.keySet().retainAll(getSelectedValues());
   }

   /**
    * Replaces the list's model with a fresh one holding the devices in the given order.
    * setVisible(true) matters for the PRODATA list, which initComponents hides.
    */
   private void setupDeviceList(JList devList, List<DeviceInformation> devInfoList)
   {
      DefaultListModel listModel = new DefaultListModel();
      for(DeviceInformation devInfo : devInfoList)
      {
         listModel.addElement(devInfo);
      }
      devList.setVisible(true);
      devList.setModel(listModel);
   }

   /**
    * Returns the value types of all PRODATA devices.
    * @param devInfos
    * @return a sorted set of ValueType
    */
   private SortedSet<ValueType> getProDataValueTypes(List<DeviceInformation> devInfos)
   {
      // Ordered by RegisterNumberComparator; value types that comparator treats as equal end up as
      // one entry.
      SortedSet<ValueType> result = new TreeSet<>( new ValueType.RegisterNumberComparator());

      for(DeviceInformation devInfo : devInfos)
      {
         // Only devices whose type contains PRODATA contribute value types.
         if (hasDeviceIntervalValues(devInfo))
         {
            IValueDescCache fetcher = devInfo.getValueDescCache();
            List<ValueDescription> valueDescList = fetcher.getValueDescriptions();
            for(ValueDescription valdesc : valueDescList)
            {

               result.add(valdesc.getValueType());
            }

         }
      }
      return result;
   }

   /**
    * Plain case-sensitive substring test on the type string, so any type containing PRODATA
    * anywhere matches.
    */
   private boolean hasDeviceIntervalValues(DeviceInformation devInfo)
   {
      return devInfo.getType().contains(DEVICE_TYPE_PRODATA);
   }

   /**
    * Returns the value types offered for the given devices, which is the intersection of each
    * device's candidate set. Example: device A yields {1, 2, 3} and device B yields {2, 3, 4}, so
    * the result is {2, 3}. An empty device list gives an empty set, and any device with no
    * candidates empties the result.
    */
   private SortedSet<ValueType> getDeviceValues(List<DeviceInformation> devInfos)
   {

      SortedSet<ValueType> proDataValueTypes = getProDataValueTypes(devInfos);
      SortedSet<ValueType> result = new TreeSet<>(new ValueType.RegisterNumberComparator());
      EnumSet<Values> costrel = ValueTools.getCostRelevant();
      boolean firstiteration = true;
      for(DeviceInformation devInfo : devInfos)
      {

         SortedSet<ValueType> devValues = new TreeSet<>(new ValueType.RegisterNumberComparator());
         IValueDescCache fetcher = devInfo.getValueDescCache();
         List<ValueDescription> valueDescList = fetcher.getValueDescriptions();
         for(ValueDescription valdesc : valueDescList)
         {
            // The branch depends on whether the PRODATA list has a selection at all, not on the
            // type of the device being scanned.
            if (isProData())
            {
               String unit = valdesc.getValueType().getValue().getUnit();

               // In PRODATA mode, value types whose unit is empty are skipped.
               if (!unit.isEmpty() || "?".equals(unit))
               {
                  // Accepted if the device is a PRODATA device, if the value type occurs on any
                  // PRODATA device in the selection, or if it is an interval value.
                  if (hasDeviceIntervalValues(devInfo) || proDataValueTypes.contains(valdesc.getValueType()) || Values.getIntervalValues().
                          contains(valdesc.getValueType().getValue()))
                  {
                     devValues.add(valdesc.getValueType());
                  }
               }

            } else if (costrel.contains(valdesc.getValueType().getValue()) && !proDataValueTypes.contains(valdesc.getValueType()) && !Values.getIntervalValues().
                       contains(valdesc.getValueType().getValue()))
            {
               devValues.add(valdesc.getValueType());
            }
         }
         // Seeding with the first device's set is needed because retainAll on the initially empty
         // result would always leave it empty; on that first pass the retainAll below changes
         // nothing.
         if (firstiteration)
         {
            result.addAll(devValues);
            firstiteration = false;
         }
         result.retainAll(devValues);
      }
      return result;
   }

   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents()
   {

      // Grid: column 0 holds the UMG list (row 0), the deselect button (row 1) and the PRODATA
      // list (row 2); column 1 holds the value list (row 0) and the cost area (row 2).
      scpDevListUMG = new JScrollPane();
      deviceListUMG = new JList<>();
      scpValueList = new JScrollPane();
      valueList = new JList<>();
      scpDevListProdata = new JScrollPane();
      deviceListProData = new JList<>();
      scpTarrifs = new JScrollPane();
      tarrifPanel = new JPanel();
      btnDeselectDevices = new JButton();

      setMinimumSize(new Dimension(0, 0));
      setName("Form"); // NOI18N
      setPreferredSize(new Dimension(700, 550));
      setLayout(new GridBagLayout());

      scpDevListUMG.setName("scpDevListUMG"); // NOI18N

      deviceListUMG.setName("deviceListUMG"); // NOI18N
      scpDevListUMG.setViewportView(deviceListUMG);

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      add(scpDevListUMG, gridBagConstraints);

      scpValueList.setName("scpValueList"); // NOI18N

      valueList.setName("valueList"); // NOI18N
      scpValueList.setViewportView(valueList);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 10, 0, 0);
      add(scpValueList, gridBagConstraints);

      scpDevListProdata.setName("scpDevListProdata"); // NOI18N

      // Only one PRODATA device can be selected, which getMappingDevice relies on when it takes
      // element 0; the UMG list keeps the default multiple selection.
      deviceListProData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      deviceListProData.setName("deviceListProData"); // NOI18N
      // Hidden until setupDeviceList fills it.
      deviceListProData.setVisible(false);
      scpDevListProdata.setViewportView(deviceListProData);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      add(scpDevListProdata, gridBagConstraints);

      scpTarrifs.setBorder(null);
      scpTarrifs.setMinimumSize(new Dimension(25, 25));
      scpTarrifs.setName("scpTarrifs"); // NOI18N
      scpTarrifs.setPreferredSize(new Dimension(262, 134));

      tarrifPanel.setBorder(null);
      tarrifPanel.setName("tarrifPanel"); // NOI18N
      // setTarrifPanel later replaces this with a vertical BoxLayout.
      tarrifPanel.setLayout(new BoxLayout(tarrifPanel, BoxLayout.LINE_AXIS));
      scpTarrifs.setViewportView(tarrifPanel);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      // Weight 3.0 gives the cost area the larger share of extra width in its column's row.
      gridBagConstraints.weightx = 3.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 10, 0, 0);
      add(scpTarrifs, gridBagConstraints);

      btnDeselectDevices.setText(ResourceTool.getResource( "CostsConfigurationPage.btnDeselectDevices.text")); // NOI18N
      btnDeselectDevices.setName("btnDeselectDevices"); // NOI18N
      btnDeselectDevices.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt)
         {
            btnDeselectDevicesActionPerformed(evt);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      add(btnDeselectDevices, gridBagConstraints);
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Clears only the value selection and leaves the device selections alone. If the value listener
    * is attached, the clear triggers it with no values, and updateConfig then removes the selected
    * devices from the configuration; the repaints refresh the check marks.
    */
   private void btnDeselectDevicesActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnDeselectDevicesActionPerformed
   {//GEN-HEADEREND:event_btnDeselectDevicesActionPerformed
      valueList.clearSelection();
      deviceListUMG.repaint();
      deviceListProData.repaint();
      m_ChangeSupport.fireChange();
   }//GEN-LAST:event_btnDeselectDevicesActionPerformed

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton btnDeselectDevices;
   private javax.swing.JList deviceListProData;
   private javax.swing.JList deviceListUMG;
   private javax.swing.JScrollPane scpDevListProdata;
   private javax.swing.JScrollPane scpDevListUMG;
   private javax.swing.JScrollPane scpTarrifs;
   private javax.swing.JScrollPane scpValueList;
   private javax.swing.JPanel tarrifPanel;
   private javax.swing.JList valueList;
   // End of variables declaration//GEN-END:variables

   private abstract class AbstractValueTypesLoader extends ErrorDisplayingWorker
   {

      private final AtomicReference m_Reference;

      private AbstractValueTypesLoader(AtomicReference<SetupValueTypesWorker> ref)
      {
         m_Reference = ref;
      }

      @Override
      protected void onFailure(Throwable e)
      {
         if (this == m_Reference.get())
         {
            super.onFailure(e);
         }
      }

      @Override
      protected void done()
      {
         if (this == m_Reference.get())
         {
            super.done();
         }
      }

      public AtomicReference getReference()
      {
         return m_Reference;
      }

   }

   /**
    * Computes the common value types off the event thread and applies them through setupValueList
    * when it succeeds.
    */
   private class SetupValueTypesWorker extends AbstractValueTypesLoader
   {

      /**
       * Devices selected when this worker was started; later selection changes do not alter it.
       */
      private final List<DeviceInformation> m_SelDevs;
      private SortedSet<ValueType> m_DeviceValues = null;

      private SetupValueTypesWorker(List<DeviceInformation> selDevs, AtomicReference<SetupValueTypesWorker> ref)
      {
         super(ref);
         m_SelDevs = selDevs;
      }

      @Override
      protected Void doInBackground() throws Exception
      {

         // A worker that has already been replaced before it runs skips the computation and leaves
         // m_DeviceValues null.
         if (this == getReference().get())
         {
            m_DeviceValues
               = getDeviceValues(m_SelDevs);
         }
         return null;
      }

      protected void onSuccess()
      {
         // Checked again because a newer selection may have started another worker while this one
         // was computing.
         if (this == getReference().get())
         {
            setupValueList(m_SelDevs, m_DeviceValues);
         }
      }
   }

   /**
    * Fills the value list with deviceValues in comparator order and reselects the value types
    * already configured for the selected devices. Example: model [V1, V2, V3] and configured {V3,
    * V1} give indices [2, 0]. A configured type not in the model is skipped; a type configured on
    * two devices adds its index twice, which selects it once.
    */
   private void setupValueList(List<DeviceInformation> selectedUMGs, SortedSet<ValueType> deviceValues)
   {

      // Setting up all values from a device:
      DefaultListModel listModel = new DefaultListModel();
      for(ValueType vDesc : deviceValues)
      {
         listModel.addElement(vDesc);
      }

      //this is a very ugly workaround to assure, that selected devices and values are stored
      //afterwards in the config by the action the user has done...
      //So we have to remove the valueList listener, do the stuff and add the listener again
      //when we are ready.
      valueList.removeListSelectionListener(m_Listener);
      // Swapping the model and setting indices here would otherwise reach MyListSelectionListener
      // and write this restored state back into the configuration.
      valueList.setModel(listModel);

      // With no devices selected, deviceValues is empty too, so the new model is already empty;
      // removeAll only clears child components.
      if (!selectedUMGs.isEmpty())
      {
         //Setup previously selected ValueTypes:
         List<ValueType> valueTypes = new ArrayList<>();
         for(DeviceInformation di : selectedUMGs)
         {
            valueTypes.addAll(m_Configuration.getValueTypes(di));
         }
         List<Integer> valueindices = new ArrayList<>(valueTypes.size());
         for(ValueType vt : valueTypes)
         {
            ListModel model = valueList.getModel();
            for(int i = 0; i < model.getSize(); i++)
            {
               if (model.getElementAt(i).equals(vt))
               {
                  valueindices.add(i);
                  break;
               }
            }
         }
         valueList.setSelectedIndices(ArrayUtils.toPrimitive(valueindices.toArray(new Integer[valueindices.size()])));
         // The cost fields must be rebuilt here explicitly, because the listener that would
         // normally do it is detached.
         if (ConfigHelper.showCosts(m_Configuration))
         {
            setTarrifPanel();
         }

      } else
      {
         valueList.removeAll();
         valueList.repaint();
      }

      // Re-attached last so that only user-made selections reach the configuration.
      valueList.addListSelectionListener(m_Listener);
   }

   /**
    * stores the selected values, even if empty
    */
   private void updateConfig(List<DeviceInformation> selectedDevices, List<ValueType> values)
   {
      if (!selectedDevices.isEmpty())
      {

         List<DeviceInformation> devices = m_Configuration.getDevices();

         for(DeviceInformation dev : selectedDevices)
         {
            //delete deselected devs
            if (devices.contains(dev) && values.isEmpty())
            {
               m_Configuration.removeDevice(dev);
            }

            List<ValueType> cfgVTypes = m_Configuration.getValueTypes(dev);

            for(ValueType value : values)
            {

               if (!cfgVTypes.contains(value))
               {
                  m_Configuration.putString(dev, value, null, "");
               }
               //delete deselected v-Types
               for(ValueType vt : cfgVTypes)
               {
                  if (!values.contains(vt))
                  {
                     m_Configuration.removeValueType(dev, vt);
                  }
               }
            }

         }
      }

   }

   /**
    * Reacts to settled value selections. The cost fields are rebuilt first, which also prunes
    * m_Costs; then both device lists are written, and since only one list has a selection at a
    * time, the other call gets an empty list and does nothing.
    */
   private class MyListSelectionListener implements ListSelectionListener
   {

      @Override
      public void valueChanged(ListSelectionEvent evt)
      {
         if (!evt.getValueIsAdjusting())
         {

            if (ConfigHelper.showCosts(m_Configuration))
            {
               setTarrifPanel();
            }

            List<ValueType> values = getSelectedValues();

            updateConfig(getSelectedUMGs(), values);
            updateConfig(getSelectedProdatas(), values);

            // Repaints so that the check marks reflect the devices now in the configuration.
            deviceListProData.repaint();
            deviceListUMG.repaint();
            m_ChangeSupport.fireChange();
         }
      }

   }

   /**
    * Reuses one JLabel for every cell. Text is a leading space, the display name and a status
    * postfix, e.g. " Meter [offline text]", wrapped in HTML with a check mark when the device is
    * in the configuration.
    */
   private class DeviceListRenderer extends JLabel implements ListCellRenderer
   {

      private static final long serialVersionUID = 1L;

      @Override
      public Component getListCellRendererComponent(JList list,
                                                    Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
         DeviceInformation devconinfo = (DeviceInformation) value;

         String postFix = getDeviceNamePostfix(devconinfo);
         String devInfoString = String.format(" %s%s", devconinfo.getDisplayName(), postFix);
         if (m_Configuration.getDevices().contains(devconinfo))
         {
            setText(markAsPreselected(devInfoString));
         } else
         {
            setText(devInfoString);
         }
         // Devices without a device object get no icon.
         setIcon(devconinfo.getDevice() == null ? null : devconinfo.getDevice().getDeviceInformation().getIcon());

         if (isSelected)
         {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
         } else
         {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }

         // Disabled devices are drawn disabled, but they can still be selected.
         setEnabled(list.isEnabled() && !isDeviceOffline(devconinfo));
         setFont(list.getFont());
         setOpaque(true);

         return this;
      }

      private String markAsPreselected(String devInfoString)
      {
         return String.format("%s%s%s%s", HTML_START, HTML_PRESELECT_DEVICE, devInfoString, HTML_END);
      }

      /**
       * Deleted takes precedence over offline; deleted is shown in parentheses and offline in
       * square brackets, and otherwise the postfix is empty.
       */
      private String getDeviceNamePostfix(DeviceInformation devconinfo)
      {
         String postFix;
         if (devconinfo.isDeleted())
         {
            postFix = String.format(" (%s)", Bundle.CostsConfigurationPage_DeviceDeleted());
         } else
         {
            if (isDeviceOffline(devconinfo))
            {
               postFix = String.format(" [%s]", Bundle.CostsConfigurationPage_DeviceIsOffline());
            } else
            {
               postFix = "";
            }
         }
         return postFix;
      }

      /**
       * A device counts as offline exactly when it is not enabled.
       */
      private boolean isDeviceOffline(DeviceInformation devInfo)
      {
         return !devInfo.isEnabled();
      }

   }

   /**
    * A settled UMG selection clears the PRODATA selection with the PRODATA listener detached, so
    * the clearing does not start a second load for an empty selection. It then loads values for
    * the selected UMG devices.
    */
   private class UMGSelectionListener implements ListSelectionListener
   {

      @Override
      public void valueChanged(ListSelectionEvent evt)
      {
         if (!evt.getValueIsAdjusting())
         {
            deviceListProData.getSelectionModel().removeListSelectionListener(m_PDListener);
            deviceListProData.setSelectedIndices(new int[]
                                                 {

            });
            deviceListProData.getSelectionModel().addListSelectionListener(m_PDListener);
            startLoadingValues(getSelectedUMGs());
         }
      }
   }

   /**
    * Mirror of UMGSelectionListener: clears the UMG selection quietly, then loads values for the
    * selected PRODATA device.
    */
   private class ProdataSelectionListener implements ListSelectionListener
   {

      @Override
      public void valueChanged(ListSelectionEvent evt)
      {
         if (!evt.getValueIsAdjusting())
         {
            deviceListUMG.getSelectionModel().removeListSelectionListener(m_UMGListener);
            deviceListUMG.setSelectedIndices(new int[]
                                             {

            });
            deviceListUMG.getSelectionModel().addListSelectionListener(m_UMGListener);
            startLoadingValues(getSelectedProdatas());
         }
      }
   }
   /**
    * Last worker started; the same instance is also stored in m_CurrentValueTypeLoader.
    */
   private SetupValueTypesWorker m_ValueTypeLoader;

   /**
    * @param selDevs Starts a SwingWorker for loading the values. This should be done,
    * cause this is sometime slow.
    * @see SetupValueTypesWorker
    * @see #setupValueList(java.util.List, java.util.SortedSet)
    */
   private void startLoadingValues(List<DeviceInformation> selDevs)
   {

      // The reference is set before execute, so the worker's check in doInBackground finds itself
      // current. Starting it first could let it see the previous worker and skip its work.
      m_ValueTypeLoader = new SetupValueTypesWorker(selDevs, m_CurrentValueTypeLoader);
      m_CurrentValueTypeLoader.set(m_ValueTypeLoader);
      m_ValueTypeLoader.execute();
   }

   /**
    * Copies the UMG selection into a typed list, in list order.
    */
   private List<DeviceInformation> getSelectedUMGs()
   {

      List selectedUmgs = deviceListUMG.getSelectedValuesList();
      List<DeviceInformation> result = new ArrayList<>(selectedUmgs.size());
      for(Object selObj : selectedUmgs)
      {
         result.add((DeviceInformation) selObj);
      }

      return result;
   }

   private List<DeviceInformation> getSelectedProdatas()
   {

      List selectedProdatas = deviceListProData.getSelectedValuesList();
      List<DeviceInformation> result = new ArrayList<>(selectedProdatas.size());
      for(Object selObj : selectedProdatas)
      {
         result.add((DeviceInformation) selObj);
      }
      return result;
   }

   /**
    * Current value selection, in list order; empty when nothing is selected.
    */
   private List<ValueType> getSelectedValues()
   {
      List selectedValues = valueList.getSelectedValuesList();
      List<ValueType> result = new ArrayList<>(selectedValues.size());
      for(Object obj : selectedValues)
      {
         result.add((ValueType) obj);
      }
      return result;
   }

   /**
    * For every device in either list, writes the cached cost under key "Cost" for each value type
    * the settings hold for that device. Value types without a cached cost keep whatever the
    * settings already have. Because the cache is keyed by value type, every device with that type
    * gets the same cost.
    */
   void storeSettings(IReportConfiguration settings, boolean saveCosts)
   {
      // Store cost for each value
      for(DeviceInformation dev : getAllDevInfos())
      {

         for(ValueType vt :  settings.getValueTypes(dev))
         {
            for(Map.Entry<ValueType, Float> e :  m_Costs.entrySet())
            {
               ValueType key = e.getKey();
               if (vt.equals(key))
               {
                  Float tf = e.getValue();
                  if (tf != null)
                  {
                     settings.putFloat(dev, vt, "Cost", tf);
                  }
               }
            }
         }

      }

   }

   /**
    * Must be called before the page is used. A value type with different stored costs on several
    * devices ends with the cost read last, since m_Costs keeps one entry per type.
    */
   protected void readSettings(IReportConfiguration settings)
   {
      m_Configuration = settings;
      boolean showCosts = ConfigHelper.showCosts(settings);
      // Both the scroll pane and the panel inside it are shown or hidden together according to the
      // configuration.
      scpTarrifs.setVisible(showCosts);
      tarrifPanel.setVisible(showCosts);

      // get all devices
      List<DeviceInformation> allDevs = DeviceFilterHelper.filterOutHierarchicalDevicePartsWithoutData(settings.getDeviceManager().getDevices());
      allDevs.forEach(devInfo -> {
         // read existing costs
         List<ValueType> valueTypes = settings.getValueTypes(devInfo);
         valueTypes.forEach(vt -> {
            // m_Configuration is the same object as settings at this point, set just above.
            Float cost = m_Configuration.getFloat(devInfo, vt, "Cost");
            if (cost != null)
               {
                  m_Costs.put(vt, cost);
               }
         });
      });
      // Device classification runs in the background; until it finishes, both device lists keep
      // their previous models.
      FillDeviceListWorker fillDeviceLists = new FillDeviceListWorker(allDevs);
      fillDeviceLists.execute();
   }

   /**
    * Splits devices into the two lists. A device goes to PRODATA if its type contains PRODATA or
    * it has any interval value, and to UMG if it has any non-interval value and its type lacks
    * PRODATA. A device of another type that has both kinds appears in both lists.
    */
   class FillDeviceListWorker extends SwingWorker<List<List<DeviceInformation>>, Void>
   {

      private final List<DeviceInformation> m_AllDevices;

      public FillDeviceListWorker(List<DeviceInformation> devs)
      {
         this.m_AllDevices = devs;
      }

      @Override
      protected List<List<DeviceInformation>> doInBackground() throws Exception
      {
         List<DeviceInformation> allProDatas = new ArrayList<>();
         List<DeviceInformation> allUmgs = new ArrayList<>();
         // The stream over an ArrayList is sequential, so the lambdas add to the plain lists one
         // element at a time and in order.
         m_AllDevices.stream()
                 .map((devInfo) ->
                    {
                       boolean containsInterval = search4ValueKinds(devInfo, true);
                       if (CostsConfigurationPage.this.hasDeviceIntervalValues(devInfo) || containsInterval)
                       {
                          allProDatas.add(devInfo);
                       }
                       return devInfo;
                    }).forEachOrdered((devInfo) ->
                    {
                       boolean containsOthers = search4ValueKinds(devInfo, false);
                       if (containsOthers && !CostsConfigurationPage.this.hasDeviceIntervalValues(devInfo))
                       {
                          allUmgs.add(devInfo);
                       }
                    });
         // Index 0 is the UMG list and index 1 the PRODATA list; done depends on this order.
         return Arrays.asList(allUmgs, allProDatas);
      }

      /**
       * Runs on the event thread after doInBackground, so get() returns without waiting. On
       * failure the error is logged and the lists are left unchanged.
       */
      @Override
      protected void done()
      {
         try
         {
            super.done();
            List<List<DeviceInformation>> splitDevList = get();
            setupDeviceList(deviceListUMG, splitDevList.get(0));
            setupDeviceList(deviceListProData, splitDevList.get(1));
         } catch(InterruptedException | ExecutionException ex)
         {
            Logger.getLogger(FillDeviceListWorker.class.getName()).log(Level.SEVERE, "Error while loading Devices", ex);
         }
      }

   }

   /**
    * Returns true as soon as one value description of the requested kind is found (interval or
    * non-interval). A device without a device object, or with no descriptions, yields false.
    * Example: interval=false with [interval, energy] gives false, then true, then stops.
    */
   private boolean search4ValueKinds(DeviceInformation devInfo, boolean interval)
   {
      List<ValueDescription> valueDescriptions = (devInfo.getDevice() == null)
              ? Collections.EMPTY_LIST
              : devInfo.getValueDescCache().getValueDescriptions();

      boolean containsSearchedValues = false;
      for(ValueDescription vDesc : valueDescriptions)
      {

         ValueType valueType = vDesc.getValueType();
         boolean isInterval = Values.getIntervalValues().contains(valueType.getValue());
         containsSearchedValues = interval ? isInterval : !isInterval;
         if (containsSearchedValues)
         {
            break;
         }
      }
      return containsSearchedValues;
   }

   /**
    * Rebuilds the cost area from scratch with one row per selected value type, showing the cached
    * cost or a default of 0.2, which is also cached so storeSettings writes it even if never
    * edited.
    */
   private void setTarrifPanel()
   {

      // Switches to a vertical layout on every rebuild, replacing the horizontal one set in
      // initComponents.
      tarrifPanel.setLayout(new BoxLayout((tarrifPanel), BoxLayout.PAGE_AXIS));
      tarrifPanel.removeAll();
      cleanCostsCache();
      for(final ValueType vdesc : getSelectedValues())
      {
         Box innerBox = Box.createHorizontalBox();
         tarrifPanel.add(innerBox);

         JLabel lblValname = new JLabel(" " + vdesc.getShortName());
         final JFormattedTextField tfValcost = new JFormattedTextField();
         lblValname.setMinimumSize(new Dimension(CF_MIN_WIDTH, CF_HEIGHT)); // NOI18N
         lblValname.setPreferredSize(new Dimension(CF_PREFERED_WIDTH, CF_HEIGHT)); // NOI18N
         // The label may stretch horizontally, while the cost field stays at the preferred width.
         lblValname.setMaximumSize(new Dimension(32767, CF_HEIGHT)); // NOI18N

         tfValcost.setMinimumSize(new Dimension(CF_MIN_WIDTH, CF_HEIGHT)); // NOI18N
         tfValcost.setPreferredSize(new Dimension(CF_PREFERED_WIDTH, CF_HEIGHT)); // NOI18N
         tfValcost.setMaximumSize(new Dimension(CF_PREFERED_WIDTH, CF_HEIGHT)); // NOI18N

         // Listens to every property change; getValue is non-null only once a value is set or
         // committed, and that value is cached as a float for this value type.
         tfValcost.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
               if (tfValcost.getValue() != null)
               {
                  float value = ((Number) tfValcost.getValue()).floatValue();
                  m_Costs.put(vdesc, value);
               }
            }
         });
         Float factor;
         if (m_Costs.containsKey(vdesc))
         {
            // load Cost if available
            factor = m_Costs.get(vdesc);

         } else
         {
            // use standard if not available
            factor = 0.2f;
            m_Costs.put(vdesc, factor);
         }
         // Setting the value after the listener is attached fires it once and puts the same value
         // back into the cache.
         tfValcost.setValue(factor);
         innerBox.add(lblValname);
         innerBox.add(tfValcost);
      }
      // Vertical glue keeps the rows at the top of the panel.
      tarrifPanel.add(Box.createVerticalGlue());
      // Components were removed and added at runtime, so layout must be recalculated and the
      // scroll pane repainted.
      tarrifPanel.revalidate();
      scpTarrifs.revalidate();
      scpTarrifs.repaint();
   }

   /**
    * UMG devices first, then PRODATA devices; a device in both lists appears twice.
    */
   private List<DeviceInformation> getAllDevInfos()
   {
      List<DeviceInformation> allDevInfos = new ArrayList<>();

      allDevInfos.addAll(getAllDevInfoFromListModel(deviceListUMG.getModel()));
      allDevInfos.addAll(getAllDevInfoFromListModel(deviceListProData.getModel()));

      return allDevInfos;
   }

   private List<DeviceInformation> getAllDevInfoFromListModel(ListModel model)
   {
      List<DeviceInformation> devInfos = new ArrayList<DeviceInformation>();
      for(int i = 0; i < model.getSize(); i++)
      {
         DeviceInformation devInfo = (DeviceInformation) model.getElementAt(i);
         devInfos.add(devInfo);
      }
      return devInfos;
   }

   //true if a device in the PRODATA list is selected
   private boolean isProData()
   {
      return deviceListProData.getSelectedIndex() >= 0;
   }

   /**
    * True only when the configuration holds at least one device and its first device has at least
    * one value type; the other devices are not checked.
    */
   boolean isFinishable()
   {
      List<DeviceInformation> deviceList = m_Configuration.getDevices();
      boolean finishable = deviceList.isEmpty()
              ? false
              : !m_Configuration.getValueTypes(deviceList.get(0)).isEmpty();

      return finishable;
   }

   /**
    * Picks the device whose mapping names the values: the single selected PRODATA device, or the
    * UMG device when exactly one is selected. Zero or several UMG devices give null, e.g. two
    * selected UMGs give null.
    */
   private DeviceInformation getMappingDevice()
   {
      DeviceInformation result;
      if (isProData())
      {
         result = getSelectedProdatas().get(0);
      } else
      {
         List<DeviceInformation> selectedUMGs = getSelectedUMGs();

         result = selectedUMGs.size() == 1
                 ? selectedUMGs.get(0)
                 : null;
      }
      return result;
   }

   /**
    * Shows the short name when no single mapping device exists. Otherwise it shows the translation
    * followed by the device-specific mapped name, falling back to the type name when the mapping
    * yields null.
    */
   private class ValueListRenderer extends JLabel implements ListCellRenderer
   {

      private static final long serialVersionUID = 1L;

      @Override
      public Component getListCellRendererComponent(JList list,
                                                    Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
         ValueType vType = (ValueType) value;

         // Evaluated for each cell painted, so the text follows the current device selection on
         // every repaint.
         DeviceInformation mappingDevice = getMappingDevice();
         if (mappingDevice == null)
         {
            setText(vType.getShortName());
         } else
         {
            String mapped = MappingTool.doMapping(mappingDevice.getDevice(), vType);
            String name = String.format("%s %s", vType.getValue().getTranslation(), mapped == null
                    ? vType.getTypeName()
                    : mapped);
            setText(name);
         }

         setIcon(null);

         if (isSelected)
         {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
         } else
         {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }

         setEnabled(list.isEnabled());
         setFont(list.getFont());
         setOpaque(true);

         return this;
      }
   }

}
