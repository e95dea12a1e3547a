package de.telranix.pasw.programmingbase.inlineprogrampart;

import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/** 
 * The InlineProgValues table model. 
 */
public class InlineProgValuesTableModel extends AbstractTableModel implements ListDataListener {
	
	/**
	 * displayed values
	 */
    private final List<InlineProgValue> m_DisplayedInlineProgValueList = new ArrayList<InlineProgValue>();
	/**
	 * list with current values.
	 */
    private List<InlineProgValue> m_InlineProgValuesList;
    
    /** 
	 * Sets the list of values
	 *  
	 * @param inlineprogvalueslist A list with values 
	 */ 
    public void setValueList(final List<InlineProgValue> inlineprogvalueslist){
    	// Appends to the displayed rows without clearing them first, and fires no table event.
    	this.m_InlineProgValuesList = inlineprogvalueslist; 
		this.m_DisplayedInlineProgValueList.addAll(inlineprogvalueslist);

    }
    
	/**
	 * This method returns the number of rows
	 * 
	 * @return size in int	 
	 */ 
    @Override
	public int getRowCount() {

    	return this.m_DisplayedInlineProgValueList.size();
	}

	/**
	 * This method returns the number of columns
	 * 
	 * @return size in int
	 */ 
	@Override
	public int getColumnCount() {

		return 3;
	}

	/**
	 * returns the value at a specific position
	 * 
	 * @param rowIndex	Index in Collection
	 * @param columnIndex	Index in Collection	 
	 * 
	 * @return InlineProgValue
	 */ 
	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
        
        // The rows are the same objects as in the caller's list, so edits made through setValueAt
        // show up there too.
        final InlineProgValue inlineprogvalue = this.m_DisplayedInlineProgValueList.get(rowIndex);
        Object result = null;

        switch (columnIndex) {
			case 0:
				// Column 0 is a one-based running number taken from the row position. It shifts
				// when rows above are removed.
				result = rowIndex + 1;
				break;
			case 1:
				result = inlineprogvalue.getValueName();
				break;
			case 2:
				result = inlineprogvalue.getValueFormat();
				break;
			case 3:
				result = inlineprogvalue;
				break;
			default:
				break;
            }

		return result;
			
    }
         
      /**
	 * Adds a value to table	 
	 * 
	 * @param inlineprogvalue new value
	 */ 
    public void addValue(final InlineProgValue inlineprogvalue) {
 
        // Rows are only ever appended, so the inserted range is the single last index.
        final int oldsize = this.m_DisplayedInlineProgValueList.size();
        if(this.m_DisplayedInlineProgValueList.add(inlineprogvalue)){
        	fireTableRowsInserted(oldsize, this.m_DisplayedInlineProgValueList.size()-1);
        }
    }
    
    /**
	 * Removes a value from table	 
	 * 
	 * @param inlineprogvalue value to delete
	 */ 
    public void removeValue(final InlineProgValue inlineprogvalue) {
    	
        // The match uses equals, which InlineProgValue does not override, so a row is found only
        // by object identity. Only the first match is removed.
        if (this.m_DisplayedInlineProgValueList.contains(inlineprogvalue)){
        	//Save row index for selection
        	final int selrow = this.m_DisplayedInlineProgValueList.indexOf(inlineprogvalue);

        	//Remove selected value and fire the Update
        	this.m_DisplayedInlineProgValueList.remove(inlineprogvalue);
            fireTableRowsDeleted(selrow, selrow);             
        }
    }
    
    /**
	 * Bulk update of the values in the table	 
	 */
    public void changeValues(){
    	
    	// Replaces all displayed rows with the current contents of the list passed to
    	// setValueList, which must have been called first.
    	this.m_DisplayedInlineProgValueList.clear();
		m_DisplayedInlineProgValueList.addAll(m_InlineProgValuesList);
		fireTableDataChanged();
    }
    
	/**
	 * This is the setter method
	 * 
	 * @param value	set new Value
	 * @param row	row Number	
	 * @param col	column	 	 
	 */ 
    @Override
    public void setValueAt(final Object value, final int row, final int col){
 
        final InlineProgValue inlineprogvalue = this.m_DisplayedInlineProgValueList.get(row);

        switch (col) {
        	// The editor must hand in a String for column 1 and an InlineProgValueFormat for
        	// column 2, or the cast fails.
        	case 1:
        		inlineprogvalue.setValueName((String) value);
        		fireTableDataChanged();
        		break;
        	case 2:
        		inlineprogvalue.setValueFormat((InlineProgValueFormat) value);
            	fireTableDataChanged();
        		break;
        	default:
        		break;
            }

        fireTableCellUpdated(row,col);
    }

   /**
	 * Returns, if a cell is editable	 
	 * 
	 * @param row Row index
	 * @param col Column index	 
	 * 
	 * @return boolean cell editable 
	 */ 
    @Override
    public boolean isCellEditable(final int row, final int col){
    	final boolean binuse  = false;

    	// Only the running number in column 0 is read-only; name and format are editable.
    	if (col >= 1){
    		return true;
    	}
        else
        {
        	return binuse;
        }
     }
    
    /**
	 * Returns the data field, which is displayed in the column	 
	 * 
	 * @param colIndex index of column	 
	 * 
	 * @return Class Class of marked column
	 */ 
    @Override
    public Class getColumnClass(final int colIndex){
        
        Class result = null;
        
        if(colIndex == 4){
        	
        	result = String.class;
        } else {
        	
        	result = getValueAt(0, colIndex).getClass();
        }
        return result;
    }
    
    /**
	 * Returns the table which are the column headings	 
	 * 
	 * @param column index 	 
	 * 
	 * @return String Column names
	 */ 
    @Override
    public String getColumnName(final int column) {

		String result = "";
			  
	    switch (column){
	    	case 0:
	    		result = "";
				break;
			case 1:
				result = ResourceTool.getResource("InlineProgramPart.ValueName");
				break;
			case 2:
				result = ResourceTool.getResource("InlineProgramPart.ValueFormat");
				break;
			default:
				result = "";
	    }

	    return result;
    }

	/**
	 * @see javax.swing.event.ListDataListener#intervalAdded(javax.swing.event.ListDataEvent)
	 */
	@Override
	public void intervalAdded(final ListDataEvent evt) {

		// Indices are passed through unchanged, so the source list's positions must match the
		// table rows one to one.
		this.fireTableRowsInserted(evt.getIndex0(), evt.getIndex1());
	}

	/**
	 * @see javax.swing.event.ListDataListener#intervalRemoved(javax.swing.event.ListDataEvent)
	 */
	@Override
	public void intervalRemoved(final ListDataEvent evt) {
		this.fireTableRowsDeleted(evt.getIndex0(), evt.getIndex1());
	}

	/**
	 * @see javax.swing.event.ListDataListener#contentsChanged(javax.swing.event.ListDataEvent)
	 */
	@Override
	public void contentsChanged(final ListDataEvent evt) {

		this.fireTableRowsUpdated(evt.getIndex0(), evt.getIndex1());
	}
}
