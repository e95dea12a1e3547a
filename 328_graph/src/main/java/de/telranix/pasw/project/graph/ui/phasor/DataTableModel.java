/*
 * Swing table model that shows one row per IValue, with the value's short name in the first column
 * and its formatted float in the second. Rows follow the order of the list passed in, and the
 * numbers come from the map, looked up by the same IValue. Both collections are stored as given,
 * so a caller changes them in place and then calls update to make the view redraw.
 */
package de.telranix.pasw.project.graph.ui.phasor;

import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import org.openide.util.Lookup;

public class DataTableModel extends AbstractTableModel
{

   private final List<IValue> m_ValueList;
   private final Map<IValue, Float> m_ValueFloatMap;
   private final IValueNameFormatter m_ValueNameFormatter;
   private final IValueFormatContextProvider m_FormatContextProvider;
   private final Lookup m_Lookup;


   /**
    * The name formatter and the format context provider are resolved once here. The asserts only
    * check for them when assertions are enabled.
    */
   public DataTableModel(Map<IValue, Float> valueMap, List<IValue> valueTypes, Lookup lookup)
   {
      m_ValueFloatMap = valueMap;
      m_ValueList = valueTypes;
      m_Lookup = lookup;
      final IValueNameFormatterFactory factory = lookup.lookup(IValueNameFormatterFactory.class);
      assert factory != null : "No instance of IValueNameFormatterFactory in lookup!";
      m_ValueNameFormatter = factory.forValueType(Style.Short, Style.Short);
      m_FormatContextProvider = lookup.lookup(IValueFormatContextProvider.class);
      assert m_FormatContextProvider != null : "No instance of IValueFormatContextProvider in lookup!";
   }


   @Override
   public String getColumnName(int column)
   {
      String result;
      // Column 0 gets the name header. Every other index gets the value header.
      if (column == 0)
      {
         result = ResourceTool.getResource("PhasorPanel.ValueName");
      }
      else
      {
         result = ResourceTool.getResource("PhasorPanel.Value");
      }
      return result;
   }


   @Override
   public int getRowCount()
   {
      return m_ValueList.size();
   }


   @Override
   public int getColumnCount()
   {
      return 2;
   }


   @Override
   public Object getValueAt(int rowIndex, int columnIndex)
   {
      final IValue value = m_ValueList.get(rowIndex);
      String result;
      if (columnIndex == 0)
      {
         result = m_ValueNameFormatter.format(value);
      }
      else
      {
         // The float format is built for each cell from the value's own context, using the default
         // lookup instead of the one passed in.
         IFormatContext forValue = m_FormatContextProvider.forValue(value);
         IFloatFormatFactory fac = Lookup.getDefault().lookup(IFloatFormatFactory.class);
         IFloatFormat formatter = fac.forContext(forValue);
         result = formatter.format(m_ValueFloatMap.get(value));
      }
      return result;
   }


   /**
    * Signals that the displayed rows changed so the table re-reads the map's current floats.
    */
   public void update()
   {
      fireTableRowsUpdated(0, m_ValueList.size());
   }
}
