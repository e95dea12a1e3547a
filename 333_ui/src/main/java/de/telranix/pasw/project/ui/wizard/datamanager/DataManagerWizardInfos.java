/*
 * Holds the choices gathered across the data manager wizard: the chosen function, the device
 * manager, the selected devices and value descriptions, a time range, a length tolerance and the
 * scattered data kinds to delete. Panels write it in storeSettings and read it in readSettings
 * through the descriptor's getInfos. All fields start as null.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class DataManagerWizardInfos
{

   public static final String SELECTION = "SELECTION";

   public DataManagerWizardInfos()
   {

   }


   public TimeRange getTimeRange()
   {
      return m_TimeRange;
   }

   public void setTimeRange(final TimeRange timeRange)
   {
      m_TimeRange = timeRange;
   }

   public IDBDeviceManager getDeviceManager()
   {
      return m_DeviceManager;
   }

   public void setDeviceManager(final IDBDeviceManager deviceManager)
   {
      m_DeviceManager = deviceManager;
   }

   public IDataManager.DataManagerFunction getOption()
   {
      return m_Option;
   }

   public void setOption(final IDataManager.DataManagerFunction option)
   {
      m_Option = option;
   }

   public List<DeviceInformation> getDeviceInformations()
   {
      // Returns a read-only view over the stored copy, or null when nothing is set.
      return ( m_DeviceInformations == null) ? null : Collections.unmodifiableList(m_DeviceInformations);
   }


   public void setDeviceInformations(final List<DeviceInformation> devInfos)
   {
      if (devInfos == null)
      {
        m_DeviceInformations = null;
      }
      else
      {
         // Stores a copy, so later changes to the caller's list do not reach this object; null
         // clears the value.
         m_DeviceInformations = new ArrayList<DeviceInformation>(devInfos.size());
         m_DeviceInformations.addAll(devInfos);
      }
   }

   public List<ValueDescription> getValueDescriptions()
   {
      // Returns the stored list itself, so unlike getDeviceInformations the caller can change its
      // contents.
      return ( (m_ValueDescriptions == null) ? null : m_ValueDescriptions);
   }

   public void setValueDescriptions(final List<ValueDescription> valDescs)
   {
      if (valDescs == null)
      {
         m_ValueDescriptions = null;
      }
      else
      {
         // Copies the given list, as setDeviceInformations does.
         m_ValueDescriptions = new ArrayList<ValueDescription>(valDescs.size());
         m_ValueDescriptions.addAll(valDescs);
      }
   }

      
   public void setDataLengthTolerance(ToleranceEnum factor)
   {
      m_DataLengthTolerance = factor;
   }


   public ToleranceEnum getDataLengthTolerance()
   {
      return m_DataLengthTolerance;
   }

   
   public EnumSet<EScatteredData> getScatteredDataToDelete()
   {
      return m_DataToDelete;
   }

   public void setScatteredDataToDelete(EnumSet<EScatteredData> dataToDelete)
   {
      // Keeps the caller's EnumSet itself, not a copy.
      m_DataToDelete = dataToDelete;
   }

   private IDataManager.DataManagerFunction m_Option = null;
   private IDBDeviceManager m_DeviceManager = null;
   private List<DeviceInformation> m_DeviceInformations = null;
   private List<ValueDescription> m_ValueDescriptions = null;
   private TimeRange m_TimeRange = null;
   private ToleranceEnum m_DataLengthTolerance = null;
   private EnumSet<EScatteredData> m_DataToDelete;

}
