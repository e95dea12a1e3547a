/*
 * Supplies the device table of the "send to many" wizard from its own copy of
 * DeviceInformationHolder entries, ordered by project directory name and, within a project, by
 * device id. Columns 0 to 3 show project name, connection state, device information and display
 * name. Column 4 hands back the DeviceInformation itself, so the device selection panel can map
 * selected rows back to devices. As a PropertyChangeListener it rebuilds the whole table for an
 * event named "Deleted" and otherwise marks every row as updated.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.netbeans.api.project.Project;

/**
 * The Table-Model for all projects/devices in the "Send to many"-Dialog.
 */
public class DeviceTableModel extends AbstractTableModel implements PropertyChangeListener
{
   /** List of instances of {@link DeviceInformationHolder}. */
   private final List<DeviceInformationHolder> m_DeviceList;

   /**
    * CTOR
    *
    * @param devList A {@link List} of instances of {@link DeviceInformationHolder}.
    */
   public DeviceTableModel(final List<DeviceInformationHolder> devList)
   {
      // The list is copied, so the sorting below leaves the caller's list in its original order.
      m_DeviceList = new ArrayList<>(devList.size());
      m_DeviceList.addAll(devList);
      // Secondary sort by DeviceId
      Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>()
      {
         // This sort runs first. Collections.sort is stable, so the later sort by project name
         // keeps this id order among devices of the same project. For example, ids 7 and 3 in one
         // project end up as 3 then 7.
         @Override
         public int compare(final DeviceInformationHolder devInfo1, final DeviceInformationHolder devInfo2)
         {
            final int devId1 = devInfo1.getDevice().getDeviceId();
            final int devId2 = devInfo2.getDevice().getDeviceId();
            return devId1 - devId2;
         }
      });
      // Primary sort by Project name
      Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>()
      {
         @Override
         public int compare(final DeviceInformationHolder devInfo1, final DeviceInformationHolder devInfo2)
         {
            // The project is looked up from the device's own lookup, not taken from the holder, so
            // the order follows the project that owns the IDevice, while column 0 shows the
            // holder's project.
            final Project project1 = devInfo1.getDevice().getDevice().getLookup().lookup(Project.class);
            final Project project2 = devInfo2.getDevice().getDevice().getLookup().lookup(Project.class);
            final String name1 = project1.getProjectDirectory().getName();
            final String name2 = project2.getProjectDirectory().getName();
            return name1.compareTo(name2);
         }
      });
   }

   @Override
   public int getRowCount()
   {
      return m_DeviceList.size();
   }

   @Override
   public int getColumnCount()
   {
      // Only columns 0 to 3 are counted, so column 4 of getValueAt stays out of the visible table.
      return 4;
   }

   @Override
   public Object getValueAt(final int rowIndex, final int columnIndex)
   {
      Object result = null;
      final DeviceInformationHolder devInfoHolder = m_DeviceList.get(rowIndex);
      final DeviceInformation devInfo = devInfoHolder.getDevice();
      final IDevice device = devInfo.getDevice();
      switch (columnIndex)
      {
         case 0:
            result = devInfoHolder.getProjectName();
            break;
         case 1:
            result = device.getConnectionType().getConnectionState();
            break;
         case 2:
            result = device.getDeviceInformation();
            break;
         case 3:
            result = devInfo.getDisplayName();
            break;
         // A caller reaches this case by passing getColumnCount() as the column index, as the
         // device selection panel does when it stores its selection.
         case 4:
            // A little hack to keep track of the actual DeviceInformation.
            // We never really set this column into the table, we just use it internally.
            result = devInfo;
            break;
         default:
            result = "";
            break;
      }
      return result;
   }

   /**
    * Columns 1 and 2 report specific classes so that renderers registered for ConnectionState and
    * IDeviceInformation are used. All other columns fall back to the default class.
    */
   @Override
   public Class<?> getColumnClass(final int columnIndex)
   {
      final Class<?> retValue;
      switch (columnIndex)
      {
         case 1:
            retValue = ConnectionState.class;
            break;
         case 2:
            retValue = IDeviceInformation.class;
            break;
         default:
            retValue = super.getColumnClass(columnIndex);
            break;
      }
      return retValue;
   }

   @Override
   public String getColumnName(final int column)
   {
      String result = "";
      switch (column)
      {
         case 0:
            result = ResourceTool.getResource("DeviceTableModel.Project");
            break;
         case 1:
            result = ResourceTool.getResource("DeviceTableModel.ConnectionState");
            break;
         case 2:
            result = ResourceTool.getResource("DeviceTableModel.Type");
            break;
         case 3:
            result = ResourceTool.getResource("DeviceTableModel.Name");
            break;
         default:
            result = "";
            break;
      }
      return result;
   }

   /**
    * A "Deleted" event makes the table re-read both the row count and the contents. Any other
    * property only repaints the existing rows.
    */
   @Override
   public void propertyChange(final PropertyChangeEvent evt)
   {
      if ("Deleted".equals(evt.getPropertyName()))
      {
         fireTableDataChanged();
      }
      else
      {
         fireTableRowsUpdated(0, m_DeviceList.size() - 1);
      }
   }
}
