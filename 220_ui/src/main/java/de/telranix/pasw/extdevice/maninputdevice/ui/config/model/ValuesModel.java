/*
 * Swing table model over the entries of a ManInpValConfigurator, showing value type, time base and
 * insert method in three columns. It reads the configurator's list on every call instead of
 * caching it, and any property event from the configurator triggers a full table refresh. Edits to
 * time base and insert method are written straight into the ManualInputValue objects. They are
 * then reported to this model's own listeners as PROP_TIMEBASE or PROP_INSERTMETHOD.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.config.model;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.ManualInputValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.openide.util.WeakListeners;

/**
 * Model fuer die ValueTypes, die in die Messwertliste uebernommen wurden.
 */
public class ValuesModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Kept in a field because the configurator only receives a weak wrapper of it; without this
     * strong reference the listener could be garbage-collected and the table would stop
     * refreshing.
     */
    private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
    private final ManInpValConfigurator m_ValuesDescr;

    public ValuesModel(ManInpValConfigurator valuesDescr) {
        m_ValuesDescr = valuesDescr;
        // WeakListeners keeps the configurator from holding this model reachable; the wrapper
        // unregisters itself from m_ValuesDescr once the listener has been collected.
        m_ValuesDescr.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, m_ValuesDescr));
    }

    private void updateModel() {
        fireTableDataChanged();
    }

    public void addPropertyChangeListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.addPropertyChangeListener(lstnr);
    }

    public void addPropertyChangeListener(String propname, PropertyChangeListener lstnr) {
        m_PropChgSupport.addPropertyChangeListener(propname, lstnr);
    }

    public void removePropertyChangeListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.removePropertyChangeListener(lstnr);
    }

    public void removePropertyChangeListener(String propname, PropertyChangeListener lstnr) {
        m_PropChgSupport.removePropertyChangeListener(propname, lstnr);
    }

    @Override
    public int getRowCount() {
        final List<ManualInputValue> inputValues = m_ValuesDescr.getInputValues();
        // A null list counts as an empty table.
        return inputValues == null ? 0 : inputValues.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    private ManualInputValue getInputValue(int rowIndex) {
        final List<ManualInputValue> inputValues = m_ValuesDescr.getInputValues();
        // A null list or a row outside 0..size-1 yields null, which getValueAt and setValueAt
        // treat as no value instead of throwing.
        return inputValues != null && rowIndex >= 0 && rowIndex < inputValues.size() ? inputValues.get(rowIndex) : null;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final ManualInputValue value = getInputValue(rowIndex);
        final Object result;
        if (value != null) {
            switch (columnIndex) {
                case 0:
                    ValueType vType = value.getValueType();
                    result = vType == null ? "" : getValueTypeString(vType);
                    break;
                case 1:
                    result = value.getTimeBase();
                    break;
                case 2:
                    // Wrapped to match the column class InsertMethodWrapper reported by
                    // getColumnClass; that is also the only type setValueAt accepts for this
                    // column.
                    result = new InsertMethodWrapper(value.getInsertMethod());
                    break;
                case 3:
                    result = value;
                    break;
                default:
                    result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    private String getValueTypeString(ValueType vType) {
        // Example: name "Pressure" with unit "bar" gives "Pressure [bar]"; a unit that is null or
        // only blanks gives just "Pressure".
        return vType.getUnit() != null && !vType.getUnit().trim().isEmpty() ? String.format("%s [%s]", vType.getName(), vType.getUnit()) : vType.getName();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Column 0, the value type, is read-only; columns 1 and 2 can be edited.
        return columnIndex >= 1 && columnIndex < getColumnCount();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        final ManualInputValue inputValue = getInputValue(rowIndex);
        // Only an Integer in column 1 or an InsertMethodWrapper in column 2 is applied; any other
        // combination is ignored without notice. The event fires after the setter.
        // PropertyChangeSupport skips it when the old and new values are equal, for example when
        // the same time base is entered again.
        if (inputValue != null && columnIndex == 1 && aValue instanceof Integer) {
            final int newtimebase = (Integer) aValue;
            final int oldtimebase = inputValue.getTimeBase();
            inputValue.setTimeBase(newtimebase);
            m_PropChgSupport.firePropertyChange("PROP_TIMEBASE", oldtimebase, newtimebase);
        } else if (inputValue != null && columnIndex == 2 && aValue instanceof InsertMethodWrapper) {
            final IValueInputService.InsertMethod newMethod = ((InsertMethodWrapper) aValue).getMethod();
            final IValueInputService.InsertMethod oldMethod = inputValue.getInsertMethod();
            inputValue.setInsertMethod(newMethod);
            m_PropChgSupport.firePropertyChange("PROP_INSERTMETHOD", oldMethod, newMethod);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Starts from the AbstractTableModel default, Object, so any column outside 0..2 keeps
        // that class.
        Class<?> result = super.getColumnClass(columnIndex);
        switch (columnIndex) {
            case 0:
                result = String.class;
                break;
            case 1:
                result = Integer.class;
                break;
            case 2:
                result = InsertMethodWrapper.class;
                break;
            default:
        }
        return result;
    }

    @Override
    public String getColumnName(int column) {
        // Columns outside 0..2 get an empty header.
        String result = "";
        switch (column) {
            case 0:
                result = Bundle.ManualInputValueValueType();
                break;
            case 1:
                result = Bundle.ManualInputTimeBase();
                break;
            case 2:
                result = Bundle.ManualInputInsertMethod();
                break;
            default:
        }
        return result;
    }

    /**
     * Reloads all rows on every property name from the configurator, not only on PROP_UPDATELIST.
     */
    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateModel();
        }
    }
}
