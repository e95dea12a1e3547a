/*
 * Adapts the BACnet items held by a BACnet extension config into a four-column Swing table model:
 * value type, BACnet name, COV-enabled flag and COV threshold. Rows are read from the config on
 * every call rather than cached, so the row count and cell values follow the config's current
 * list. An edit builds a clone of the item with the one changed field and hands it back through
 * replaceValue. A listener registered weakly on the values element fires a full table refresh
 * whenever that element reports a property change.
 */
package de.telranix.pasw.device.ui.configuration.bacnet.valuelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.ui.configuration.valuelisttable.IConfigTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Optional;

import javax.swing.table.AbstractTableModel;

import org.openide.util.WeakListeners;

public class BacnetValueConfigModel extends AbstractTableModel implements IConfigTableModel<IBacnetItem> {

    /**
     * Locale-dependent format used both to display the COV threshold and to parse typed text back,
     * so display and input use the same decimal separator.
     */
    private static final NumberFormat DOUBLE_FORMAT;

    static {
        DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    }
    /**
     * Held in a field because it is registered only through a weak wrapper; the field keeps the
     * listener reachable for as long as this model lives.
     */
    private final DataPropChgLstnr m_ConfigLstnr = new DataPropChgLstnr();
    private final IBacnetExtConfig m_BNConfig;
    private final Element<List<Element<IBacnetItem>>> m_BacnetValues;

    public BacnetValueConfigModel(IBacnetExtConfig bnConfig) {
        m_BNConfig = bnConfig;
        // A null config gives a null values element, so no listener is registered and the table
        // has zero rows.
        m_BacnetValues = Optional.ofNullable(bnConfig).map(IBacnetExtConfig::getBacnetValues).orElse(null);
        if (m_BacnetValues != null) {
            m_BacnetValues.addPropertyChangeListener(WeakListeners.propertyChange(m_ConfigLstnr, m_BacnetValues));
        }
    }

    @Override
    public NumberFormat getDoubleFormat() {
        return DOUBLE_FORMAT;
    }

    @Override
    public String getColumnName(int column) {
        final String result;
        switch (column) {
            case 0:
                result = Bundle.BacNetConfig_ValueTable_Columns_ValueType();
                break;
            case 1:
                result = Bundle.BacNetConfig_ValueTable_Columns_BacnetName();
                break;
            case 2:
                result = Bundle.BacNetConfig_ValueTable_Columns_COVEnabled();
                break;
            case 3:
                result = Bundle.BacNetConfig_ValueTable_Columns_COVThreshold();
                break;
            // Columns outside 0 to 3 get an empty header.
            default:
                result = "";
                break;
        }
        return result;
    }

    @Override
    public int getRowCount() {
        List<Element<IBacnetItem>> valueList = getValueList();
        return valueList == null ? 0 : valueList.size();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Column 0, the value type, is read-only; the other three columns can be edited.
        return columnIndex == 1 || columnIndex == 2 || columnIndex == 3;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        final Class<?> result;
        switch (columnIndex) {
            case 0:
                result = String.class;
                break;
            case 1:
                result = String.class;
                break;
            case 2:
                result = Boolean.class;
                break;
            // The threshold is reported as String because getValueAt returns text formatted with
            // DOUBLE_FORMAT, and setValueAt parses that text back.
            case 3:
                result = String.class;
                break;
            default:
                result = Object.class;
                break;
        }
        return result;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final IBacnetItem bnValue = getBacnetValue(rowIndex);
        final Object result;
        // With no config or no list, every cell is empty.
        if (bnValue == null) {
            result = null;
        } else {
            switch (columnIndex) {
                case 0:
                    result = bnValue.getDisplayString();
                    break;
                case 1:
                    result = bnValue.getBacnetName();
                    break;
                case 2:
                    result = bnValue.isCovEnabled();
                    break;
                case 3:
                    // With a locale that uses a decimal comma, a threshold of 2.5 is shown as
                    // "2,5".
                    result = DOUBLE_FORMAT.format(bnValue.getCovValue());
                    break;
                default:
                    // Any other column returns the whole item.
                    result = bnValue;
                    break;
            }
        }
        return result;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Items are never modified in place; each edit goes through a cloneWith method and the
        // resulting item replaces the old one in the config.
        final IBacnetItem bnValue = getBacnetValue(rowIndex);
        IBacnetItem newBNValue = bnValue;
        if (bnValue != null) {
            switch (columnIndex) {
                case 1:
                    newBNValue = bnValue.cloneWithName((String) aValue);
                    break;
                case 2:
                    newBNValue = bnValue.cloneWithCovEnabled((Boolean) aValue);
                    break;
                case 3:
                // NumberFormat.parse reads a number from the start of the text, so "abc" throws
                // and the old threshold is kept. The parsed value is narrowed to float.
                if (aValue instanceof String) {
                    try {
                        float newCovValue = DOUBLE_FORMAT.parse((String) aValue).floatValue();
                        newBNValue = bnValue.cloneWithCovValue(newCovValue);
                    } catch (ParseException ex) {
                        // cant change then, is left where it was
                    }
                } else if (aValue instanceof Number) {
                    float newCovValue = ((Number) aValue).floatValue();
                    newBNValue = bnValue.cloneWithCovValue(newCovValue);
                }
                break;
                default:
                    newBNValue = bnValue;
                    break;
            }
        }
        // The item is passed to replaceValue even when nothing changed, for example after
        // unparsable text or an edit to column 0.
        m_BNConfig.replaceValue(rowIndex, newBNValue);
    }

    private List<Element<IBacnetItem>> getValueList() {
        // Walks config, then values element, then list; a null at any step gives null.
        return Optional.ofNullable(m_BNConfig).map(IBacnetExtConfig::getBacnetValues).map(Element::getValue).orElse(null);
    }

    /**
     * Bounds-checked lookup that gives null outside the list; the table's tooltip code and
     * getRowElement use it.
     */
    public Element<IBacnetItem> getBacnetValueEle(int rowIndex) {
        List<Element<IBacnetItem>> valueList = getValueList();
        return valueList != null && rowIndex >= 0 && rowIndex < valueList.size()
                ? valueList.get(rowIndex) : null;
    }

    @Override
    public Element<IBacnetItem> getRowElement(int row) {
        return getBacnetValueEle(row);
    }

    private IBacnetItem getBacnetValue(int rowIndex) {
        // Expects rowIndex to lie within the list; there is no range check here.
        return Optional.ofNullable(getValueList()).map(list -> list.get(rowIndex)).map(Element::getValue).orElse(null);
    }

    /**
     * Reacts to any property change on the values element, whatever the property, with
     * fireTableDataChanged, so the table recounts and redraws every row.
     */
    private class DataPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            BacnetValueConfigModel.this.fireTableDataChanged();
        }
    }
}
