/*
 * Table model over ICounterPresettings with one row per counter. Column 0 holds the counter's
 * display name, column 1 the editable Long preset, and column 2 the scaled value string, which
 * appears only if at least one counter has one. setValueAt writes edits straight into the
 * counter's Element. getElementFromCell hands that same Element to callers for column 1.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.ICounterPresettings;

import javax.swing.table.AbstractTableModel;

/**
 * This class knows how to handle the table item for counterpresetconfig
 *
 */
public class CounterPresetConfigTableModel extends AbstractTableModel implements ITableModelElement {

    private final ICounterPresettings m_Configuration;
    /**
     * A snapshot of the counters taken at construction, and row i is the i-th counter. getRowCount
     * reads the live size, so the counter set must not grow afterwards, or row indices would run
     * past this array.
     */
    private final Types[] m_Types;

    public CounterPresetConfigTableModel(ICounterPresettings config) {
	m_Configuration = config;
	Types[] typesA = new Types[0];
	m_Types = m_Configuration.getCounters().toArray(typesA);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
	int r = m_Configuration.getCounters().size();
	return r;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
	// For example, with four counters where only one returns a scaled string, the loop sets c to
	// 3, so the third column is shown.
	int c = 2;
	// check whether scaling is needed
	for (int i = 0; i < getRowCount(); i++) {
	    Types t = m_Types[i];
	    String s = m_Configuration.getScaledValueString(t);
	    if (s != null) {
		c = 3;
	    }
	}
	return c;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int arg0) {
	String s = null;
	// Only column 1 gets a title. Columns 0 and 2 get a null name.
	switch (arg0) {
	case 1:
	    s = ResourceTool.getResource("CounterPresetConfig.Table.Countervalues");
	    break;
	}
	return s;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int arg0, int arg1) {
	boolean b = false;
	switch (arg1) {
	case 0:
	    // first colums not editable
	    b = false;
	    break;
	case 1:
	    // second column editable
	    b = true;
	    break;
	case 2:
	    // third column not editable
	    b = false;
	    break;
	}
	return b;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
	// The type is taken from row 0, so the table needs at least one row and a non-null value in
	// that cell. Column 1, for example, yields Long because it returns the Element<Long> value.
	Class<?> c = getValueAt(0, columnIndex).getClass();
	return c;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int arg0, int arg1) {
	Object o = null;
	Types t = m_Types[arg0];
	switch (arg1) {
	case 0:
	    // first column
	    o = de.telranix.pasw.device.tools.ResourceTool.getResource(t);
	    break;
	case 1:
	    // second column
	    Element<Long> e = m_Configuration.getCountervalue(t);
	    o = e.getValue();
	    break;
	case 2:
	    o = m_Configuration.getScaledValueString(t);
	    break;
	}
	return o;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public void setValueAt(Object arg0, int arg1, int arg2) {
	Types t = m_Types[arg1];
	switch (arg2) {
	case 1:
	    // second column
	    // convert arg0 to long
	    if (arg0 instanceof Integer) {
		int i = ((Integer) arg0).intValue();
		m_Configuration.getCountervalue(t).setValue((long) i);
	    }
	    if (arg0 instanceof Long) {
		long l = ((Long) arg0).longValue();
		m_Configuration.getCountervalue(t).setValue(l);
	    }
	    if (arg0 instanceof String) {
		Long l = Long.parseLong((String) arg0);
		m_Configuration.getCountervalue(t).setValue(l.longValue());
	    }
	    break;
	}
	// Fired even when nothing was written, so the edited cell is always redrawn.
	fireTableCellUpdated(arg1, arg2);
    }


    /*
     * (non-Javadoc)
     * @see
     * de.telranix.pasw.application.ui.device.configuration.ITableModelElement#getElementFromCell(int,
     * int)
     */
    @Override
    public Element<?> getElementFromCell(int row, int col) {
	Types t = m_Types[row];
	Element<?> e = null;
	// Only column 1 is backed by an Element. The name and scaled columns give null.
	switch (col) {
	case 1:
	    // second column
	    e = m_Configuration.getCountervalue(t);
	    break;
	}
	return e;
    }

}
