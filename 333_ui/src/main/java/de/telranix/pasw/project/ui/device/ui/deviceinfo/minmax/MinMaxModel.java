/*
 * Turns the contents of a min/max service into a four-column table model: value type, min/max
 * kind, formatted value and timestamp. The constructor copies each non-null value into a flat list
 * grouped by value type, and ends each group with a null entry that shows as a blank row; after
 * that the model only reads the list. The constructor queries the service at once, so the service
 * must be loaded first, as the panel's worker does.
 */
package de.telranix.pasw.project.ui.device.ui.deviceinfo.minmax;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.project.ui.device.ui.minmax.ComparatorMinMaxType;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

public class MinMaxModel extends AbstractTableModel
{

    private final List<MinMaxValue> m_Values;

    public MinMaxModel(IMinMaxService minMaxService)
    {
        m_Values = new ArrayList<MinMaxValue>(500);

        // The TreeSet sorts the kinds by ComparatorMinMaxType, so every group lists them in the
        // same order. It also drops any two kinds the comparator treats as equal.
        Set<IMinMaxType> minMaxSet = new TreeSet<IMinMaxType>(new ComparatorMinMaxType());
        minMaxSet.addAll(minMaxService.getSupportedMinMaxTypes());

        for (ValueType vt : minMaxService.getValueTypes())
        {
            for (IMinMaxType minMax : minMaxSet)
            {
                // The service returns null for combinations it has no value for, and these are
                // skipped, so groups can differ in length. With 2 value types, 3 kinds and one
                // missing value, the list holds 2+1 plus 3+1, seven rows.
                Optional.ofNullable(minMaxService.getValue(vt, minMax))
                        .ifPresent(val -> m_Values.add(val));
            }
            
            m_Values.add(null);
        }
    }

    @Override
    public int getRowCount()
    {
        return m_Values.size();
    }

    @Override
    public int getColumnCount()
    {
        return 4;
    }

    @Override
    public String getColumnName(int column)
    {
        String res;
        switch (column)
        {
            case 1:
                res = "MinMaxModel.MinMaxType";
                break;
            case 2:
                res = "MinMaxModel.Value";
                break;
            case 3:
                res = "MinMaxModel.Time";
                break;
            // The default branch covers column 0. Column names are resource keys, resolved each
            // time the table asks for them.
            default:
                res = "MinMaxModel.ValueType";
                break;
        }
        return ResourceTool.getResource(res);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        MinMaxValue value = m_Values.get(rowIndex);
        Object result = null;
        // Separator rows are null, so every column returns null for them and they render empty.
        if (value != null)
        {
            switch (columnIndex)
            {
                case 1:
                    result = value.getType().getTranslation();
                    break;
                case 2:
                    // A null reading gives an empty cell. Otherwise the value is printed with two
                    // decimals in the default locale and the unit appended directly, so 3.14159
                    // with unit V becomes 3.14V.
                    result = Optional.ofNullable(value.getValue())
                                     .map(val -> String.format("%.2f%s", val, value.getValueType().getUnit()))
                                     .orElse("");
                    break;
                case 3:
                    result = createTimeStampString(value);
                    break;
                default:
                    result = value.getValueType().getShortName();
                    break;
            }
        }

        return result;
    }

    private Object createTimeStampString(MinMaxValue value)
    {
        Object result = null;

        Long time = value.getTime();
        if (time != null)
        {
            // Local-time values are divided by 1,000,000, treating the raw value as nanoseconds,
            // to get the milliseconds Date expects. They are printed in UTC with a short date and
            // medium time style. Other times go to DateScaleEnum.Second.formatRemainigValue
            // instead.
            if (value.isIsLocalTime())
            {
                Date date = new Date(value.getTime() / 1000000L);
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                result = dateFormat.format(date);
            }
            else
            {
                result = DateScaleEnum.Second.formatRemainigValue(time);
            }
        }

        return result;
    }
}
