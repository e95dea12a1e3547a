/*
 * Adapts the record value list of a possibly null IRecordIndependentValuesConfig to a two-column
 * Swing table. Column 0 shows each value's display string and column 1 its time base, which is the
 * only editable column. Rows are read live from the config's list element on every call. Edits go
 * back through replaceValue with a new value carrying the decoded time base. A weak listener on
 * the list element turns any change there into a full table refresh, and with a null config the
 * table has no rows.
 */
package de.telranix.pasw.device.ui.configuration.recordindependentvalues.valuelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.table.AbstractTableModel;

import org.openide.util.WeakListeners;

/**
 * Das RecordValueTableModel stellt die Werteliste einer IRecordIndependentValuesConfig als Tabelle dar und erlaubt das Editieren
 * der Zeitbasis.
 *
 */
public class RecordValueTableModel extends AbstractTableModel {

    /**
     * Kept in a field because WeakListeners references it only weakly; without this strong
     * reference the listener could be collected and refreshes would stop. The weak wrapper also
     * keeps the list element from holding this model alive.
     */
    private final DataPropChgLstnr m_ConfigLstnr = new DataPropChgLstnr();

    private final Optional<IRecordIndependentValuesConfig> m_Config;



    public RecordValueTableModel(IRecordIndependentValuesConfig config) {
        m_Config = Optional.ofNullable(config);

        // Registers only when a config is given; with null nothing listens and the table stays
        // empty.
        m_Config.map(cfg -> cfg.getRecordValueList())
                .ifPresent(ele -> ele.addPropertyChangeListener(
                    WeakListeners.propertyChange(m_ConfigLstnr, ele)));
    }


    @Override
    public String getColumnName(int column) {

        String result;

        switch (column) {
            case 0:
                result = Bundle.RecordConfig_ValueTable_Column_ValueType();
                break;
            case 1:
                result = Bundle.RecordConfig_ValueTable_Column_TimeBase();
                break;
            default:
                // return the empty String for all other columns.
                result = "";
        }

        return result;
    }


    @Override
    public int getRowCount() {
        return getValueList().map(Collection::size).orElse(0);
    }


    @Override
    public int getColumnCount() {
        return 2;
    }


    /**
     * Returns true if the cell at rowIndex and columnIndex is editable. Only the time base column is editable.
     *
     * @param rowIndex
     * @param columnIndex
     * @return true if the cell is editable
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 1;
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Null for a row outside the list or when there is no config, and then every column reads
        // as null.
        final IRecordValue recValue = getRecordValue(rowIndex);
        final Object result;

        if (recValue == null) {
            result = null;
        } else {
            switch (columnIndex) {
                case 0:
                    result = recValue.getDisplayString();
                    break;
                case 1:
                    result = recValue.getTimeBase();
                    break;
                default:
                    // Columns beyond 1 return the whole IRecordValue.
                    result = recValue;
            }
        }

        return result;
    }


    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        final IRecordValue recValue = getRecordValue(rowIndex);
        final IRecordValue newRecValue;

        if (recValue != null) {
            switch (columnIndex) {
                case 1: {
                    final Integer newTimeBase = decodeTimeBase(aValue);

                    // An undecodable time base keeps the current instance. For example, "12" gives
                    // a clone with time base 12, while "abc" leaves the value unchanged.
                    newRecValue = Optional.ofNullable(newTimeBase)
                                          .map(tb -> recValue.cloneInstanceWithNewTimeBase(tb))
                                          .orElse(recValue);

                    break;
                }
                default:
                    newRecValue = recValue;
            }
        } else {
            newRecValue = recValue;
        }

        // No table event is fired here; a refresh depends on the list element's property change
        // reaching DataPropChgLstnr.
        m_Config.ifPresent(cfg -> cfg.replaceValue(rowIndex, newRecValue));
    }


    /**
     * Numbers are truncated by intValue, so 7.9 becomes 7. Strings must parse entirely as a
     * decimal integer, and any other type, null included, yields null.
     */
    private Integer decodeTimeBase(Object aValue) {
        Integer newTimeBase = null;

        if (aValue instanceof String) {
            try {
                newTimeBase = Integer.parseInt((String) aValue);
            } catch (NumberFormatException ex) {
                // -> keep aValue as is
            }
        } else if (aValue instanceof Number) {
            newTimeBase = ((Number) aValue).intValue();
        } // else -> keep aValue as is

        return newTimeBase;
    }


    private Optional<List<Element<IRecordValue>>> getValueList() {

        return m_Config.
                      map(IRecordIndependentValuesConfig::getRecordValueList).
                      map(Element::getValue);
    }


    public Optional<Element<IRecordValue>> getRecordValueEle(int rowIndex) {

        // Out-of-range rows map to null, which Optional.map turns into an empty result. For
        // example, with three values, rows -1 and 3 both give empty, which covers the -1 that
        // rowAtPoint returns for points outside any row.
        return getValueList().
                           map(list -> (rowIndex >= 0 && rowIndex < list.size()) ? list.get(rowIndex) : null);
    }


    private IRecordValue getRecordValue(int rowIndex) {
        return getRecordValueEle(rowIndex).map(ele -> ele.getValue()).orElse(null);
    }


    private class DataPropChgLstnr implements PropertyChangeListener {


        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Any property change on the list element, whatever its name, refreshes all rows
            // rather than only the affected ones.
            fireTableDataChanged();
        }
    }
}
