package de.telranix.pasw.application.ui.device.configuration.avgtimes;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.TimeBaseValues;

import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Data Model für die Durchschnittszeiten Tabelle.
 *
 */
public class AvgTimeTableModel extends AbstractTableModel implements ListDataListener
{
        /**
         * Rows map one to one, by index, onto the value-type list read once from the configuration
         * in the constructor.
         */
        private final IAverageTimesConfiguration2 m_AverageTimesConfig;
        private final List<ValueType> m_ValueTypes;

        /**
         *
         * @param aAverageTimesConfig die Konfiguration der Durchschnittszeiten
         */
        public AvgTimeTableModel(IAverageTimesConfiguration2 aAverageTimesConfig)
        {
                m_AverageTimesConfig = aAverageTimesConfig;
                m_ValueTypes = m_AverageTimesConfig.getValueTypes();
        }

        /**
         * Returns the number of rows in the model. A
         * <code>JTable</code>
         * uses this method to determine how many rows it should display.
         * This method should be quick, as it
         * is called frequently during rendering.
         *
         * @return the number of rows in the model
         *
         */
        @Override
        public int getRowCount()
        {
                return m_ValueTypes.size();
        }

        /**
         * Returns the number of columns in the model. A
         * <code>JTable</code>
         * uses this method to determine how many columns it should create and
         * display by default.
         *
         * @return the number of columns in the model
         *
         */
        @Override
        public int getColumnCount()
        {
                // Column 0 is the value type, and column 1 is its average time.
                return 2;
        }

        /**
         * Returns the value for the cell at
         * <code>columnindex</code> and
         * <code>rowIndex</code>.
         *
         * @param   rowIndex        the row whose value is to be queried
         * @param   columnIndex     the column whose value is to be queried
         * @return  the value Object at the specified cell
         *
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
                Object retValue = null;
                // An index outside the list throws from List.get. A null entry yields null in
                // every column.
                ValueType aValueType = m_ValueTypes.get(rowIndex);
                if (aValueType != null)
                {
                        switch (columnIndex)
                        {
                                case 0:
                                        retValue = aValueType;
                                        break;
                                // Any column other than 0 returns the element's average time.
                                default:
                                        Element<TimeBaseValues> anAvgTimeElement = m_AverageTimesConfig.getAverageTime(aValueType);
                                        retValue = anAvgTimeElement.getValue();
                                        break;
                        }
                }

                return retValue;
        }

        /**
         * Liefert das {@link Element} abhängig von der Zeilen-Nr. und Value-Type.
         *
         * @param   rowIndex        die Zeile, bei der die Durchschnittszeit benötigt wird
         * @return  ein {@link Element}
         */
        public Element<TimeBaseValues> getAvgTimeElementFromRow(int rowIndex)
        {
                Element<TimeBaseValues> retValue = null;
                ValueType aValueType = m_ValueTypes.get(rowIndex);
                // Returns null for a null entry in the list.
                if (aValueType != null)
                {
                        retValue = m_AverageTimesConfig.getAverageTime(aValueType);
                }
                return retValue;
        }

        /**
         * Returns true if the cell at
         * <code>rowindex</code> and
         * <code>columnIndex</code>
         * is editable.  Otherwise, <code>setValueAt</code> on the cell will not
         * change the value of that cell.
         *
         * @param   rowIndex        the row whose value to be queried
         * @param   columnIndex     the column whose value to be queried
         * @return  true if the cell is editable
         *
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
                // Only the average-time column can be edited, while the value type stays fixed per
                // row.
                return columnIndex == 1;
        }

        /**
         * Sets the value in the cell at
         * <code>columnIndex</code> and
         * <code>rowIndex</code> to
         * <code>value</code>.
         *
         * @param   value           the new value
         * @param   rowIndex        the row whose value is to be changed
         * @param   columnIndex     the column whose value is to be changed
         *
         */
        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
                ValueType aValueType = m_ValueTypes.get(rowIndex);
                switch (columnIndex)
                {
                        case 1:
                                // Values that are not TimeBaseValues, including null, are ignored,
                                // and nothing is written to the configuration.
                                if (value instanceof TimeBaseValues)
                                {
                                        TimeBaseValues anOldValue = (TimeBaseValues)value;
                                        m_AverageTimesConfig.getAverageTime(aValueType).setValue(anOldValue);
                                }
                                break;
                }
                // Fired on every call, even when nothing was written, so the view redraws the cell
                // from the configuration.
                fireTableCellUpdated(rowIndex, columnIndex);
        }

        @Override
        public String getColumnName(int column)
        {
                String sColumnName = "";
                // Columns other than 0 and 1 get an empty name.
                switch (column)
                {
                        case 0:
                                sColumnName = ResourceTool.getResource("AvgTimeTableModel.ValueType");
                                break;
                        case 1:
                                sColumnName = ResourceTool.getResource("AvgTimeTableModel.AvgTime");
                                break;
                }
                return sColumnName;
        }

        @Override
        public void intervalAdded(ListDataEvent e)
        {
                // ListDataEvent keeps index0 <= index1, and both are inclusive, matching the first
                // and last row of the table event. List indices are taken directly as row indices.
                fireTableRowsInserted(e.getIndex0(), e.getIndex1());
        }

        @Override
        public void intervalRemoved(ListDataEvent e)
        {
                fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
        }

        @Override
        public void contentsChanged(ListDataEvent e)
        {
                // Changed list entries repaint their whole rows.
                fireTableRowsUpdated(e.getIndex0(), e.getIndex1());
        }
}
