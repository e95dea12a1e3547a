/*
 * Table model that lists device holders as rows, with columns for project, connection state,
 * device type and display name. The rows are a private copy of the given list, sorted once at
 * construction. Any property change it receives either redraws all rows or, on deletion, reloads
 * the whole table.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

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

public class DeviceTableModel extends AbstractTableModel implements PropertyChangeListener
{
  private final List<DeviceInformationHolder> m_DeviceList;

  public DeviceTableModel(List<DeviceInformationHolder> devList)
  {
    // Copying means later changes to the caller's list do not alter the rows or their count.
    m_DeviceList = new ArrayList<DeviceInformationHolder>(devList.size());
    m_DeviceList.addAll(devList);

    Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>()
    {
      @Override
      public int compare(DeviceInformationHolder devInfo1, DeviceInformationHolder devInfo2)
      {
        int devId1 = devInfo1.getDeviceInformation().getDeviceId();
        int devId2 = devInfo2.getDeviceInformation().getDeviceId();
        return devId1 - devId2;
      }
    });
    // Collections.sort is stable, so this second sort by project name keeps the device-id order
    // within each project: project A id 1, project B id 1, project A id 2 become A 1, A 2, B 1.
    Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>()
    {
      @Override
      public int compare(DeviceInformationHolder devInfo1, DeviceInformationHolder devInfo2)
      {
        String projectName1 = devInfo1.getProjectName();
        String projectName2 = devInfo2.getProjectName();
        return projectName1.compareTo(projectName2);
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
    return 4;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    final DeviceInformationHolder devInfoHolder = m_DeviceList.get(rowIndex);
    final DeviceInformation devInfo = devInfoHolder.getDeviceInformation();
    final IDevice device = devInfo.getDevice();
    Object result = null;

    switch(columnIndex)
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
      // Index 4 lies beyond getColumnCount, so a JTable never requests it; only a direct call gets
      // the holder itself.
      case 4:
        result = devInfoHolder;
        break;
      default:
        result = "";
    }

    return result;
  }

  @Override
  public Class<?> getColumnClass(int columnIndex)
  {
    Class<?> retValue;

    // Giving the state and type columns specific classes lets the table choose renderers
    // registered for those types; other columns report Object from AbstractTableModel.
    switch(columnIndex)
    {
      case 1:
        retValue = ConnectionState.class;
        break;
      case 2:
        retValue = IDeviceInformation.class;
        break;
      default:
        retValue = super.getColumnClass(columnIndex);
    }

    return retValue;
  }

  @Override
  public String getColumnName(int column)
  {
    String result = "";

    switch(column)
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
        result = ResourceTool.getResource("DeviceTableModel.Name"); //$NON-NLS-1$
        break;
      default:
        result = "";
    }

    return result;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // A deletion may change which rows exist, so the whole table is reloaded; any other property
    // change just redraws every row.
    if("Deleted".equals(evt.getPropertyName()))
    {
      fireTableDataChanged();
    }
    else
    {
      fireTableRowsUpdated(0, m_DeviceList.size() - 1);
    }
  }
}
