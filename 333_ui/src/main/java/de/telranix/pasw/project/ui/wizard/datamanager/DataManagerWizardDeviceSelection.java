/*
 * Provides the wizard step in which the user picks devices from a ConfigurationItemDeviceList. The
 * list editor is created lazily by the first IConfigSubComponentFactory in the global Lookup whose
 * target is IDeviceListConfigSubItem. readSettings restores the earlier selection from
 * DataManagerWizardInfos, and storeSettings writes the selected devices back. Each property change
 * on the selected elements fires a ChangeEvent, so the wizard calls isValid again; isValid rejects
 * an empty selection and posts the error text to the descriptor.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Wizard panel to choose the devices.
 */
public class DataManagerWizardDeviceSelection implements WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor>, ChangeListener
{

   /**
    * A set, so adding the same listener twice keeps one entry; add, remove and copy all lock on
    * it.
    */
   private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);

   private JComponent m_Component = null;

   /**
    * Kept strongly here because the element only holds a weak reference, so the listener stays
    * registered as long as this panel is reachable.
    */
   private final DevListPropChgListener m_DevListPrpChgListener = new DevListPropChgListener();

   /**
    * Set in readSettings; until then isValid has nowhere to post its error message.
    */
   private DataManagerWizardDescriptor m_WizardDescr;

   private final ConfigurationItemDeviceList m_CfgDeviceList;




   DataManagerWizardDeviceSelection(final ConfigurationItemDeviceList cfgDeviceList)
   {
      m_CfgDeviceList = cfgDeviceList;
      final Element<List<DeviceInformationListItem>> selItems = m_CfgDeviceList.getSelectedElementsList();
      // Through the WeakListeners wrapper the element can drop the listener once this panel is
      // gone, instead of keeping the panel alive.
      selItems.addPropertyChangeListener(
            WeakListeners.propertyChange(m_DevListPrpChgListener, selItems));
   }

   private JComponent getComponentInt()
   {
      if (m_Component == null)
      {
         // Iterables.find without a default throws NoSuchElementException when no factory matches;
         // the first match in lookup order is used, and its component is cached for later calls.
         m_Component = Iterables.find(Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class),
                          new Predicate<IConfigSubComponentFactory>()
                          {
       public boolean apply(IConfigSubComponentFactory input)
                               {
                                  return (IDeviceListConfigSubItem.class.isAssignableFrom(input.getTargetClass()));
                               }})
                                     .createNew(m_CfgDeviceList);
      }

      return m_Component;

   }

   @Override
   public Component getComponent()
   {
      return getComponentInt();
   }

   @Override
   public HelpCtx getHelp()
   {
      return HelpCtx.DEFAULT_HELP;
   }

   @Override
   public void validate() throws WizardValidationException
   {
      // Reads the live selection of the configuration item, not the stored infos, so the check
      // reflects the current edits.
      final List<DeviceInformation> selectedDevices = m_CfgDeviceList.getSelectedDevices();
      if ( (selectedDevices == null) || (selectedDevices.isEmpty()))
      {
         final String text = "Error - Nothing selected!";
         throw new WizardValidationException(m_Component, text, text);
      }

   }

   @Override
   public boolean isValid()
   {
      boolean result = false;
      try
      {
         // False comes only from validate throwing; on success the error property is cleared with
         // null.
         validate();
         result = true;

         if (m_WizardDescr != null)
         {
            m_WizardDescr.putProperty("WizardPanel_errorMessage", null);
         }
      }
      catch (final WizardValidationException ex)
      {
         if (m_WizardDescr != null)
         {
            // The wizard shows this property as its error line, so the message from validate
            // becomes visible.
            m_WizardDescr.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage());
         }
      }
      return result;
   }

   @Override
   public final void addChangeListener(final ChangeListener l)
   {
      synchronized (m_Listeners)
      {
         m_Listeners.add(l);
      }
   }

   @Override
   public final void removeChangeListener(final ChangeListener l)
   {
      synchronized (m_Listeners)
      {
         m_Listeners.remove(l);
      }
   }

   protected final void fireChangeEvent()
   {
      final Iterator<ChangeListener> it;
      synchronized (m_Listeners)
      {
         // Iterating a copy lets listeners add or remove themselves during notification and keeps
         // the lock released while they run.
         it = new HashSet<ChangeListener>(m_Listeners).iterator();
      }
      final ChangeEvent ev = new ChangeEvent(this);
      while (it.hasNext())
      {
         it.next().stateChanged(ev);
      }
   }

   @Override
   public void readSettings(final DataManagerWizardDescriptor settings)
   {
      m_WizardDescr = settings;
      final List<DeviceInformationListItem> allDevs = m_CfgDeviceList.getListItems();
      final List<DeviceInformationListItem> devList = new ArrayList<DeviceInformationListItem>(1);
      final List<DeviceInformation> storedDevs = settings.getInfos().getDeviceInformations();

      // With no stored devices the loop is skipped and the selection below becomes an empty list,
      // clearing any earlier one.
      if (storedDevs != null && !storedDevs.isEmpty())
      {
         for (final DeviceInformation device : storedDevs)
         {
            // Matches on DeviceInformation.equals; a stored device with no matching list item gets
            // the null default and is dropped.
            final DeviceInformationListItem found = Iterables.find(allDevs, new Predicate<DeviceInformationListItem>()
            {

               @Override
               public boolean apply(final DeviceInformationListItem input)
               {
                  return (input.getDeviceInformation().equals(device));
               }
            }, null);

            if (found != null)
            {
               devList.add(found);
            }
         }
      }
      // Replaces the selection with the matched items, in the order the devices were stored.
      m_CfgDeviceList.getSelectedElementsList().setValue(devList);
   }

   @Override
   public void storeSettings(final DataManagerWizardDescriptor settings)
   {
      final DataManagerWizardInfos infos = settings.getInfos();
      // setDeviceInformations copies the list, so later selection changes do not alter the stored
      // infos.
      infos.setDeviceInformations(m_CfgDeviceList.getSelectedDevices());
   }


   @Override
   public void stateChanged(ChangeEvent e)
   {
      // Passes a change from another source on as this panel's own change event.
      fireChangeEvent();
   }

   class DevListPropChgListener implements PropertyChangeListener
   {

      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         // Any property change on the selected elements, whatever its name, triggers a change
         // event.
         fireChangeEvent();
      }
   }
}
