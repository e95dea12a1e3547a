/*
 * Builds a read-only Swing table model of a device's minimum and maximum values, read from an
 * IMinMaxService that the caller has already loaded. The constructor copies every available value
 * into a row list once. getValueAt then formats each cell as a string on demand, and a null entry
 * stands for a blank separator row.
 */
package de.telranix.pasw.application.ui.device.minmax;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.MinMaxValue;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.table.AbstractTableModel;

public class MinMaxModel extends AbstractTableModel
{
	/**
	 * Rows in display order, where null entries are separator rows that render empty in every
	 * column; 500 is only an initial capacity, not a limit.
	 */
	private final List<MinMaxValue> m_Values;

	public MinMaxModel(IMinMaxService minMaxService)
	{
		m_Values = new ArrayList<MinMaxValue>(500);

		MinMaxEnum[] allTypes = MinMaxEnum.values();

		// Rows are grouped by value type: one row for each MinMaxEnum kind the service has a value
		// for, then one null separator, so two value types with two and three kinds present give
		// 2+1+3+1 = 7 rows.
		for(ValueType valueType: (Set<ValueType>) (Set) minMaxService.getValueTypes())
		{
			for(MinMaxEnum minmaxType: allTypes)
			{
				MinMaxValue minmaxValue = minMaxService.getValue(valueType, minmaxType);
				if (minmaxValue != null)
				{
					m_Values.add(minmaxValue);
				}
			}
			// empty row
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
		// Columns are 0 value type, 1 min/max kind, 2 value with unit and 3 time; getColumnName
		// and getValueAt must keep the same mapping.
		return 4;
	}


	@Override
	public String getColumnName(int column)
	{
		String key;
		switch (column)
		{
		case 1:
			key = "MinMaxModel.MinMaxType";
			break;
		case 2:
			key = "MinMaxModel.Value";
			break;
		case 3:
			key = "MinMaxModel.Time";
			break;
		default:
			key = "MinMaxModel.ValueType";
			break;
		}
		return ResourceTool.getResource(key);
	}


	@Override
	public Object getValueAt(int row, int column)
	{
		MinMaxValue val = m_Values.get(row);
		String value = null;
		if (val != null)
		{
			long time = val.getTime();

			switch (column)
			{
			case 1:
				value = val.getType().getTranslation();
				break;
			case 2:
				// Two decimals with the unit appended directly, in the default locale's number
				// format, so 21.5 with unit "V" gives "21.50V".
				value = String.format("%.2f%s", val.getValue(), val.getValueType().getUnit());
				break;
			case 3:
				// A time of zero or less leaves the cell null, so it shows blank.
				if (time > 0)
				{
					if (val.isIsLocalTime())
					{
						// transform from ns to ms
						Date date = new Date(val.getTime() / (1000*1000));

						DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
						// Formatting in UTC prints the stored local-time value without shifting it
						// by the JVM's own zone offset.
						dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
						value = dateFormat.format(date);
					}
					else
					{
						// Other times are not turned into a date; they go through the
						// seconds-scale formatter instead.
						value = DateScaleEnum.Second.formatRemainigValue(time);
					}
				}
				break;
			default:
				value = val.getValueType().getShortName();
				break;
			}
		}

		return value;
	}
}
