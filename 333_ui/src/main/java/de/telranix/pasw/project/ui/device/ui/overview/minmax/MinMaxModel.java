package de.telranix.pasw.project.ui.device.ui.overview.minmax;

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

/**
 * TableModel für die Min-Max-Werte eines bestimmten Geräts. Stellt jeden MinMaxType pro
 * ValueType in einer geordneten Liste dar.
 *
 */
@SuppressWarnings("serial")
public class MinMaxModel extends AbstractTableModel {

  /** Speichert alle Min-Max Werte in einer Liste. */
  private final List<MinMaxValue> m_Values = new ArrayList<>(500);

  /**
   * Konstruktor erwartet MinMaxService um alle ValueTypes und deren MinMaxTypes zu erhalten.
   */
  public MinMaxModel(final IMinMaxService minMaxService) {

    // MinMaxTypes ordnen
    Set<IMinMaxType> minMaxSet = new TreeSet<>(new ComparatorMinMaxType());
    // The TreeSet orders the types by ComparatorMinMaxType. Types that the comparator treats as
    // equal are kept only once.
    minMaxSet.addAll(minMaxService.getSupportedMinMaxTypes());
    for (ValueType vt : minMaxService.getValueTypes()) {
      for (IMinMaxType minMax : minMaxSet) {
        // Missing values are skipped, so a value type can have fewer rows than there are min-max
        // types.
        Optional.ofNullable(minMaxService.getValue(vt, minMax))
            .ifPresent((val) -> {
              m_Values.add(val);
            });
      }
      // A null entry ends each value type's block and shows as an empty separator row. For
      // example, value types with 3 and 2 values give 7 rows.
      m_Values.add(null);
    }
  }//end of Constructor

  @Override
  public int getRowCount() {
    return m_Values.size();
  }

  @Override
  public int getColumnCount() {
    // Column 0 is the value type, 1 the min-max type, 2 the value and 3 the timestamp.
    return 4;
  }

  @Override
  public String getColumnName(int column) {
    String res;
    switch (column) {
      case 1:
        res = "MinMaxModel.MinMaxType";
        break;
      case 2:
        res = "MinMaxModel.Value";
        break;
      case 3:
        res = "MinMaxModel.Time";
        break;
      default:
        res = "MinMaxModel.ValueType";
    }

    return ResourceTool.getResource(res);
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    MinMaxValue value = m_Values.get(rowIndex);
    Object result = null;
    // Separator rows return null in every column.
    if (value != null) {
      switch (columnIndex) {
        case 1:
          result = value.getType().getTranslation();
          break;
        case 2:
          // This uses the default locale with two decimals and the unit appended. For example,
          // 230.456 with unit "V" gives "230.46V". A null value gives "".
          result = Optional.ofNullable(value.getValue())
              .map(val -> String.format("%.2f%s", val, value.getValueType().getUnit()))
              .orElse("");
          break;
        case 3:
          result = createTimeStampString(value);
          break;
        default:
          result = value.getValueType().getShortName();
      }//end of switch
    }
    return result;
  }

  /**
   * Wandelt den TimeStamp des Min-Max Wertes in einen String um, oder <code>null</code> falls keine
   * Zeitangabe vorhanden ist. Für lokale Zeit benutzt einen UTC DateFormate.
   */
  private Object createTimeStampString(final MinMaxValue value) {
    Object result = null;
    final Long time = value.getTime();
    if (time != null) {
      // The stored value is divided by 1,000,000 to get Date milliseconds. For example,
      // 3,600,000,000,000 becomes 3,600,000. Formatting in UTC prints the stored time without
      // shifting it by the JVM's zone.
      if (value.isIsLocalTime()) {
        Date date = new Date(value.getTime() / 1000000);
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
            DateFormat.MEDIUM);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        result = dateFormat.format(date);
      }
      else {
        // Other timestamps are formatted by DateScaleEnum.Second rather than as a date.
        result = DateScaleEnum.Second.formatRemainigValue(time);
      }
    }
    return result;
  }

}// end of class MinMaxModel
