/*
 * Presents a list of transmission entries as a four-column Swing table: status, project name,
 * device name and a numbered program label, with an empty header over the status column. The
 * constructor copies the given list once, so later adds or removes on the caller's list are not
 * seen, while cell values are read from the held entries on every call. Registered as a
 * ChangeListener, the model lets any change source trigger a full table refresh through
 * stateChanged.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class TransmitTableModel  
extends AbstractTableModel
implements ChangeListener
    {
    /**
     * Own copy of the entries; row index i maps to element i of this list.
     */
    private final List<TransmitInfoHolder> m_DeviceList;
    
    public TransmitTableModel(final List<TransmitInfoHolder> devList) 
        {
        // Presized shallow copy: the list itself is separate, but the entries stay shared with the
        // caller, so their changes show up after a refresh.
        m_DeviceList = new ArrayList<TransmitInfoHolder>(devList.size());        
        m_DeviceList.addAll(  devList );        
        }
    
    /**
     * {@inheritDoc}
     * @return
     */
    public int getRowCount() 
        {        
        return m_DeviceList.size();
        }        

    /**
     * {@inheritDoc}
     * @return
     */
    public int getColumnCount() 
        {        
        return 4; 
        }
    
    public Object getValueAt(int rowIndex, int columnIndex)
        {
        // An out-of-range row makes ArrayList.get throw IndexOutOfBoundsException instead of
        // yielding an empty cell.
        TransmitInfoHolder devCont = m_DeviceList.get( rowIndex );
        Object result = "";
        switch( columnIndex )
            {
            case 0:
                result = devCont.getTransmissionStatus();                
                break;
            case 1:
                result = devCont.getProjectName();
                break;            
            case 2:
                result = devCont.getDeviceName();
                break;            
            case 3:                
                // Program numbers are shown one-based: a stored number of 0 becomes the resource
                // text followed by 1, a stored 4 becomes the text followed by 5.
                final String progNameRes = ResourceTool.getResource("ProgrammingPanel.ProgramName");
                result = String.format("%s %d", progNameRes, devCont.getProgramNumber() + 1 );
                break;
            default:
                result = "";
                break;
            }
        return result;        
        }

    /**
     * Liefert die DeviceInformation an der uebergebenen Stelle zurueck.
     * 
     * @param idx
     * @return 
     */
    public DeviceInformation getDeviceInformation(int idx) 
        {
        return m_DeviceList.get( idx ).getDeviceInformation();
        }
    
    /**
     * Liefert den TransmitInfoHolder an der uebergebenen Stelle zurueck.
     * 
     * @param idx
     * @return 
     */
    public TransmitInfoHolder getDeviceInformationHolder( int idx )
        {
        return m_DeviceList.get( idx );
        }
    
    /**
     * Liefert den Namen der Spalte zurueck.
     * 
     * @param column
     * @return 
     */
    @Override
    public String getColumnName(int column) 
        {
        String result = "";
        switch( column )
            {
            // The status column gets no header text, matching the empty string returned for
            // unknown columns.
            case 0:
                result = "";
                break;
            case 1:
                result = ResourceTool.getResource("TransmitJasicTableModel.Project");
                break;
            case 2:
                result = ResourceTool.getResource("TransmitJasicTableModel.DeviceName");
                break;
            case 3:
                result = ResourceTool.getResource("TransmitJasicTableModel.SaveProg");
                break;
            default:
                result = "";
                break;
            }
        return result;
        }    

    @Override
    public void stateChanged( ChangeEvent evt )
        {
        // Any change event, whatever its source, redraws every row, since the model cannot tell
        // which entry changed.
        fireTableDataChanged();
        }    
    
    }
