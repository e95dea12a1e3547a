/*
 * Backs the device selection table of the upgrade wizard with one row per DeviceInformationHolder,
 * ordered by project directory name and then by device id. The rows are fixed when the model is
 * built, but cell values are read live from the holders, so their changes show up once
 * stateChanged fires a table refresh. Column 0 returns the raw DeviceUpdateStatus for
 * UpgradeStatusCellRenderer to draw as an icon, while columns 1 to 3 return text.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import org.netbeans.api.project.Project;

/**
 * TableModel für WizardPanel2-Geräteauswhäl-Tabelle
 */
public class UpgradeDeviceTableModel extends AbstractTableModel implements ChangeListener {

    //<editor-fold defaultstate="collapsed" desc="- Attribute">
    private final List<DeviceInformationHolder> m_DeviceList;
    //</editor-fold>

    public UpgradeDeviceTableModel(List<DeviceInformationHolder> devList) {
        super();
        //Geräte-Set in Liste konvertieren, da für manche Model-Abläufe einfacher
        m_DeviceList = new ArrayList<>(devList.size());
        // The model works on its own list, so later changes to the list passed in neither add nor
        // remove rows.
        m_DeviceList.addAll(devList);
        
        //Erst nach deviceID, dann (stabil) nach Projektname sortieren - Projektname hat Vorrang, deviceID ordnet innerhalb eines Projekts
        Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>() {
            @Override
            public int compare(DeviceInformationHolder devInfo1, DeviceInformationHolder devInfo2) {
                int devId1 = devInfo1.getDevice().getDeviceId(); //device id
                int devId2 = devInfo2.getDevice().getDeviceId();

                return devId1 - devId2; //WICHIG: devId1 - devId2  !!!
            }
        });
        // Collections.sort is stable, so devices with the same project directory name keep the id
        // order from the first pass; e.g. ids 7 and 3 in project B and id 5 in project A end as
        // A/5, B/3, B/7.
        Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>() {
            @Override
            public int compare(DeviceInformationHolder devInfo1, DeviceInformationHolder devInfo2) {
                // Each device's IDevice must carry a Project in its lookup, and the comparison
                // uses the project directory name, not a display name.
                Project project1 = devInfo1.getDevice().getDevice().getLookup().lookup(Project.class);
                Project project2 = devInfo2.getDevice().getDevice().getLookup().lookup(Project.class);
                String name1 = project1.getProjectDirectory().getName();
                String name2 = project2.getProjectDirectory().getName();
                return name1.compareTo(name2);
            }
        });
    }

    //<editor-fold defaultstate="collapsed" desc="-- AbstractTableModel-Methoden">
    @Override
    public int getRowCount() {
        return m_DeviceList.size();
    }

    @Override
    public int getColumnCount() {
        // Fixed at four columns, matching the cases handled in getValueAt and getColumnName.
        return 4;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        DeviceInformationHolder devCont = m_DeviceList.get(rowIndex);

        Object result = "";
        switch(columnIndex) {
            case 0 : {
                result = devCont.getUpdateStatus();
                break;
            }
            case 1 : {
                result = devCont.getProjectName();
                break;
            }
            case 2 : {
                result = devCont.getName();
                break;
            }
            case 3 : {
                // The stored error text is shown only while the status is ERROR and a message
                // exists; an ERROR without a message, or any other status, falls back to the
                // firmware text.
                if(DeviceUpdateStatus.ERROR.equals(devCont.getUpdateStatus()) && devCont.getUpdateErrorMsg() != null) {
                    result = devCont.getUpdateErrorMsg();
                }
                else {
                    result = devCont.getFirmware();
                }
                break;
            }
            default : {
                result = "";
            }
        }

        return result;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="-- getter">
    /**
     * Gibt die DeviceInformation des Geräts der angegebenen Zeile zurück
     *
     * @param idx
     *
     * @return
     */
    public DeviceInformation getDeviceInformation(int idx) {
        // idx is a model row index, and an index out of range throws IndexOutOfBoundsException
        // from the list.
        return (m_DeviceList.get(idx)).getDevice();
    }
    
    public DeviceInformationHolder getDeviceInformationHolder(int idx) {
        return m_DeviceList.get(idx);
    }
    
    /**
     * Asks every holder to update itself but fires no table event here; the view repaints only
     * when stateChanged is called.
     */
    public void refreshData() {
        for(DeviceInformationHolder dih : m_DeviceList) {
            dih.updateInformation();
        }
    }
    
    public void refreshData(int row) {
        m_DeviceList.get(row).updateInformation();
    }
    
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="-- Listener">
    @Override
    public void stateChanged(ChangeEvent evt) {
        // Any ChangeEvent, whatever its source, redraws all rows, since the row count and order
        // never change after construction.
        fireTableDataChanged();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="-- Methoden">
    @Override
    public String getColumnName(int column) {
        String result = "";
        
        switch (column) {
            case 0 : {
                // Column 0 has an empty header because it holds only the status icon.
                result = "";
                break;
            }
            
            case 1 : {
                // Header texts are looked up by key through ResourceTool.
                result = ResourceTool.getResource("UpgradeTableModel.Project");
                break;
            }

            case 2 : {
                result = ResourceTool.getResource("UpgradeTableModel.Name");
                break;
            }

            case 3 : {
                result = ResourceTool.getResource("UpgradeTableModel.Software");
                break;
            }

            default : {
                result = "";
            }            
        }
        
        return result;
    }
    //</editor-fold>

}
