/*
 * Table model that keeps one FinishState per row next to DefaultTableModel's data and reports each
 * state change as an update of column 7.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class StatusModel extends DefaultTableModel {

    private List<FinishState> m_State = new ArrayList<>();
    
    public void setState(int row, FinishState s) {
        // Rows are expected in order, because a row at or past the end is appended at the next
        // free index, e.g. with two states stored, setState(5, s) stores at index 2.
        if(m_State.size() <= row) {
            m_State.add(s);
        } else {
            m_State.set(row, s);
        }
        fireTableCellUpdated(row, 7);
    }
    
    public FinishState getState(int row) {
        FinishState ret;
        if(m_State.size() > row) {
            ret = m_State.get(row);
        } else {
            // A row with no stored state reads as RUNNING.
            ret = FinishState.RUNNING;
        }
        return ret;
    }
    
    public StatusModel(Vector dataVector, Vector columnIdentifiers) {
        super(dataVector, columnIdentifiers);
    }

    public StatusModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }
    
}
