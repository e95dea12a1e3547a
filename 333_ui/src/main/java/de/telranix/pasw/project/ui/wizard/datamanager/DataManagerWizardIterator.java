/*
 * Drives the panel order of the data manager wizard, with the DataManagerWizardSelection panel
 * always at index 0. When that panel fires a change, stateChanged stores its settings into the
 * descriptor. setPanels then drops every later panel and appends the set matching the chosen
 * function, each set ending with DataManagerWizardOverview. After a rebuild, the step names and
 * wizard client properties go to each panel component and the listeners are told to refresh.
 * initialize must run with a DataManagerWizardDescriptor before the first change, because
 * stateChanged and setPanels use m_Wizard.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemValueDescriptionList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;

/**
 * panel manager for wizard-panels depending on first panels selection
 */
public final class DataManagerWizardIterator implements WizardDescriptor.InstantiatingIterator, ChangeListener
{

   public DataManagerWizardIterator()
   {
      // The choice panel is the one fixed entry; setPanels never removes index 0.
      m_Panels.add(m_Choice);
   }

   @Override
   public Set instantiate() throws IOException
   {
      // Nothing is created when the wizard finishes, so the result is an empty set.
      return Collections.EMPTY_SET;
   }

   @Override
   public void initialize(final WizardDescriptor wizard)
   {
      // Only a DataManagerWizardDescriptor is kept; stateChanged and setPanels need it later.
      if (wizard instanceof DataManagerWizardDescriptor)
      {
         m_Wizard = (DataManagerWizardDescriptor) wizard;
      }
      m_Choice.addChangeListener(this);
   }

   @Override
   public void uninitialize(final WizardDescriptor wizard)
   {
      m_Choice.removeChangeListener(this);
      // Clearing also removes the choice panel, so afterwards the size-1 guards fail and setPanels
      // adds nothing.
      m_Panels.clear();
   }

   @Override
   public WizardDescriptor.Panel current()
   {
      return m_Panels.get(m_Index);
   }


   @Override
   public String name()
   {
     // For example, index 1 with three panels gives "2. from 3".
     return (m_Index + 1) + ". from " + m_Panels.size();
   }

   @Override
   public boolean hasNext()
   {
      // While only the choice panel exists this reports a next step; otherwise it is true up to
      // the last index, e.g. false at index 3 of four panels.
      return (m_Panels.size() == 1) || (m_Index < m_Panels.size() - 1);
   }

   @Override
   public boolean hasPrevious()
   {
      return m_Index > 0;
   }

   @Override
   public void nextPanel()
   {
      m_Index++;
   }

   @Override
   public void previousPanel()
   {
      m_Index--;
   }

   @Override
   public void addChangeListener(final ChangeListener listener)
   {
      synchronized (m_Listeners)
      {
         m_Listeners.add(listener);
      }
   }

   @Override
   public void removeChangeListener(final ChangeListener listener)
   {
      synchronized (m_Listeners)
      {
         m_Listeners.remove(listener);
      }
   }

   protected void fireChangeEvent()
   {
      final Iterator<ChangeListener> iter;
      synchronized (m_Listeners)
      {
         // Listeners run on a copy, outside the lock, so they may change the listener set while
         // being notified.
         iter = new HashSet<ChangeListener>(m_Listeners).iterator();
      }
      final ChangeEvent evt = new ChangeEvent(this);
      while (iter.hasNext())
      {
         iter.next().stateChanged(evt);
      }
   }

   // Sets the step names and wizard client properties on all panel components
   private void updatePanelProps()
   {
      // Step names come from each component's getName, so each panel's component supplies its own
      // title; calling getComponent may create that component.
      final String[] steps = new String[m_Panels.size()];
      for (int i = 0; i < m_Panels.size(); i++)
      {
         final Component component = m_Panels.get(i).getComponent();
         steps[i] = component.getName();
      }
      for (int i = 0; i < m_Panels.size(); i++)
      {
         final Component component = m_Panels.get(i).getComponent();
         if (component instanceof JComponent)
         {
            final JComponent jComp = (JComponent) component;
            // Every component gets the full step list plus its own index, which the NetBeans
            // wizard uses to mark the current step.
            jComp.putClientProperty("WizardPanel_contentSelectedIndex", i);
            jComp.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
            jComp.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
            jComp.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
            jComp.putClientProperty("WizardPanel_contentData", steps);
         }
      }
   }


   private void setPanelsDeviceSelection(final ConfigurationItemDeviceList cfgDeviceList)
   {
      // After the removal loop in setPanels only the choice panel remains, so this guard passes;
      // it fails only once uninitialize has emptied the list.
      if (m_Panels.size() == 1)
      {
         m_Panels.add(new DataManagerWizardDeviceSelection(cfgDeviceList));
         m_Panels.add(new DataManagerWizardOverview());
         updatePanelProps();
         fireChangeEvent();
      }
   }


   private void setPanelsTooLongDataSelection()
   {
      if (m_Panels.size() == 1)
      {
         m_Panels.add(new DataManagerWizardTooLongData());
         m_Panels.add(new DataManagerWizardOverview());
         updatePanelProps();
         fireChangeEvent();
      }
   }

   private void setPanelsDevicesTimeRange()
   {
      if (m_Panels.size() == 1)
      {
         // Only a time range step sits between the choice and the overview here; no device list is
         // used.
         DataManagerWizardTimeRange timeRange = new DataManagerWizardTimeRange();
         m_Panels.add(timeRange);

         m_Panels.add(new DataManagerWizardOverview());
         updatePanelProps();
         fireChangeEvent();
      }
   }


   /**
    * creates steps after the choice in the first panel
    */
   private void setPanelsDeviceTimeRange(ConfigurationItemDeviceList cfgDeviceList)
   {
      if (m_Panels.size() == 1)
      {
         DataManagerWizardTimeRange timeRange = new DataManagerWizardTimeRange();
         m_Panels.add(new DataManagerWizardDeviceSelection(cfgDeviceList));
         m_Panels.add(timeRange);
         m_Panels.add(new DataManagerWizardOverview());
         updatePanelProps();
         fireChangeEvent();
      }
   }


   /**
    * creates steps after the choice in the first panel
    */
   private void setPanelsValueTimeRange(ConfigurationItemDeviceList cfgDeviceList)
   {
      if (m_Panels.size() == 1)
      {
         m_Panels.add(new DataManagerWizardDeviceSelection(cfgDeviceList));
         // Built on the same device list object that the device selection step above receives.
         ConfigurationItemValueDescriptionList cfgItemVDescs =
                                                 new ConfigurationItemValueDescriptionList(cfgDeviceList);
         m_Panels.add(new DataManagerWizardValueType(cfgItemVDescs));

         DataManagerWizardTimeRange timeRange = new DataManagerWizardTimeRange();
         m_Panels.add(timeRange);
         m_Panels.add(new DataManagerWizardOverview());
         updatePanelProps();
         fireChangeEvent();
      }
   }

   /**
    * creates steps after the choice in the first panel
    */
   private void setPanelsScatteredDataDeviceTimeRange(ConfigurationItemDeviceList cfgDeviceList)
   {
      if (m_Panels.size() == 1)
      {
         m_Panels.add(new DataManagerWizardDeviceSelection(cfgDeviceList));
         m_Panels.add(new DataManagerWizardScatteredData());

         m_Panels.add(new DataManagerWizardTimeRange());
         m_Panels.add(new DataManagerWizardOverview());
         updatePanelProps();
         fireChangeEvent();
         
      }
   }

   
   /**
    * creates steps after the choice in the first panel
    */
   private void setPanels(final IDataManager.DataManagerFunction choice)
   {
      if (choice == null)
      {
         // A null choice returns before the removal below, so the current later panels stay in
         // place.
         return;
      }

      // Removes from the end down to index 1, keeping the choice panel; e.g. with five panels it
      // removes indices 4, 3, 2 and 1.
      for (int i = m_Panels.size() - 1; i > 0; i--)
      {
         m_Panels.remove(i);
      }

      // The infos must hold a device manager. A fresh device list is built on every rebuild, so
      // earlier selection panels and their state are discarded.
      final IDBDeviceManager devMgr = m_Wizard.getInfos().getDeviceManager();
      final List<DeviceInformation> devices = devMgr.getDevices();
      final ConfigurationItemDeviceList cfgDeviceList = new ConfigurationItemDeviceList(devices);
      cfgDeviceList.setIsSelectionOptional(false);
      switch (choice)
      {
         case SELECTION_DEVICE:
            setPanelsDeviceSelection(cfgDeviceList);
            break;
            
         case SELECTION_DEVICES_TIMESPAN:
            setPanelsDevicesTimeRange();
            break;
         
         case SELECTION_DEVICE_TIMESPAN:
            setPanelsDeviceTimeRange(cfgDeviceList);
            break;
            
         case SELECTION_VALUE_TIMESPAN:
            setPanelsValueTimeRange(cfgDeviceList);
            break;
            
         case SELECTION_TOO_LONG_DATA:
            setPanelsTooLongDataSelection();
            break;
            
         case SELECTION_SCATTERED_DATA:
            setPanelsScatteredDataDeviceTimeRange(cfgDeviceList);
            break;
            
         // Any other function leaves only the choice panel and fires no change event.
         default:
            break;
      }

   }

   @Override
   public void stateChanged(final ChangeEvent e)
   {
      // Storing first puts the new option into the infos that the next line reads.
      m_Choice.storeSettings(m_Wizard);
      setPanels(m_Wizard.getInfos().getOption());
   }

   private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
   private final DataManagerWizardSelection m_Choice = new DataManagerWizardSelection();
   private final List<WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor>> m_Panels =
                                                                                        new ArrayList<WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor>>();
   private DataManagerWizardDescriptor m_Wizard;
   /**
    * Starts at 0, the choice panel; setPanels does not reset it.
    */
   private int m_Index;

}
