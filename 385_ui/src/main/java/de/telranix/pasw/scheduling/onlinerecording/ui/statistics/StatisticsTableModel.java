/*
 * Presents a list of OnlineValue objects as six columns: value type, timebase, current average
 * with its unit, value counter, last value counter and error counter. The constructor stores the
 * list reference as given, and every cell is computed from the OnlineValue at the moment it is
 * read. As a result, each data-changed event shows the values' current state.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.statistics;

import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class StatisticsTableModel extends AbstractTableModel{
	
	
	/** The online values. */
	private final List<OnlineValue> m_OnlineValues;
	
	/**
	 * Instantiates a new statistics table model.
	 *
	 * @param onlineValues the online values
	 */
	public StatisticsTableModel(final List<OnlineValue> onlineValues){
		m_OnlineValues = onlineValues;
	}

	/** {@inheritDoc} */
	@Override
	public int getColumnCount() {
		// Must match the cases 0 to 5 in getColumnName and getValueAt.
		return 6;
	}
	
	/** {@inheritDoc} */
	@Override
	public String getColumnName(final int column){
		// A column outside 0 to 5 gets an empty header.
		String result = "";
		switch(column){
			case 0:
				result = ResourceTool.getResource("OnlineRecording.Value");
				break;
			case 1:
				result = ResourceTool.getResource("OnlineRecording.Timebase");
				break;
			case 2:
				result = ResourceTool.getResource("OnlineRecording.ActualAvg");
				break;
			case 3:
				result = ResourceTool.getResource("OnlineRecording.ValueCounter");
				break;
			case 4:
				result = ResourceTool.getResource("OnlineRecording.LastValueCounter");
				break;
			case 5:
				result = ResourceTool.getResource("OnlineRecording.ErrorCounter");
				break;
		}
		return result;
	}
	
	/** {@inheritDoc} */
	@Override
	public int getRowCount() {
		return m_OnlineValues.size();
	}
	
	/** {@inheritDoc} */
	@Override
	public Object getValueAt(final int row, final int column) {
		Object result = null;
                // The value type and last value counter are fetched for every cell, whichever
                // column is asked for.
                final OnlineValue oValue = m_OnlineValues.get(row);
                final ValueType valueType = oValue.getValueType();                
                final int lastValueCounter = oValue.getLastValueCounter();
                
		switch(column){
			case 0:
				result = valueType;
				break;
			case 1:
				// For example, a timebase of 60 becomes "60s".
				result = String.format("%ds", oValue.getTimebase());
				break;
			case 2:                                                		
                                // The average is recalculated on every read of this cell, which
                                // the panel triggers once a second for each row.
                                oValue.calcValue(false);
                                // For example, an average of 3.14159 becomes "3.14" followed by
                                // the unit text; the decimal separator follows the default locale.
                                result = String.format("%3.2f%s",oValue.getAvg(),valueType.getUnit());
				break;
			case 3:
				result = oValue.getValueCounter();
				break;
			case 4:
                                // A negative count is shown as an empty cell, for example -1 gives
                                // "" and 5 stays 5.
                                result = lastValueCounter < 0 ? "" : lastValueCounter;
				break;
			case 5:
				result = oValue.getErrorCounter();
				break;
		}
		return result;
	}
        
        @Override
        public Class<?> getColumnClass(int columnIndex){
           // Only columns 0 and 2 declare a class; the other columns keep Object.class from
           // AbstractTableModel, which the sorter and renderer use.
           Class<?> result = super.getColumnClass(columnIndex);
                switch(columnIndex){
                        case 0:
                                result= ValueType.class;
                                break;
                        case 2:
                                result = String.class;
                                break;
                }
           return result; 
        }
}
