/*
 * Describes one axis: type, orientation, unit, prefixes, optional value formatter and a
 * centre-zero flag, which is the only part that can change after construction. The two shorter
 * constructors chain into the full one with empty prefixes and no formatter.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;

import java.util.Optional;

public class AxisConfig
  implements
    IAxisConfig
{
  private final AxisType m_Type;
  private final AxisOrientation m_Orientation;
  private final String m_Unit;
  private boolean m_CenterZero;
  private final String m_PositivePrefix;
  private final String m_NegativePrefix;
  private final Optional<IGraphValueFormatContext> m_ValueFormatter;
  
  public AxisConfig(
    AxisType type,
    AxisOrientation orientation,
    String unit,
    boolean centerZero)
  {
    this(type, orientation, unit, centerZero, "", "");
  }

  public AxisConfig(
    AxisType type,
    AxisOrientation orientation,
    String unit,
    boolean centerZero,
    String posPrefix,
    String negPrefix)
  {
    // Without a formatter, the given unit is kept as it is.
    this(type, orientation, unit, Optional.empty(), centerZero, posPrefix, negPrefix);
  }
  
  public AxisConfig(AxisType type, AxisOrientation orientation, String unit, Optional<IGraphValueFormatContext> valueFormatter, boolean centerZero, String posPrefix, String negPrefix)
  {
    m_Type = type;
    m_Orientation = orientation;
    m_ValueFormatter = valueFormatter;
    m_CenterZero = centerZero;
    m_PositivePrefix = posPrefix;
    m_NegativePrefix = negPrefix;
    // A present formatter decides the unit and the unit argument is ignored; if the formatter has
    // no unit, the result is an empty string even when unit is "V".
    String unitInt;
    if(m_ValueFormatter.isPresent())
    {
      final Optional<String> unitOpt;
      unitOpt = m_ValueFormatter.get().getUnit();
      unitInt = unitOpt.isPresent() ? unitOpt.get() : "";
    }
    else
    {
      unitInt = unit;
    }
    m_Unit = unitInt;
  }
  
  /**
   * Acts as a setter despite its name and overwrites the flag given at construction.
   */
  @Override
  public void isCenterZero(boolean isCenterZero)
  {
    m_CenterZero = isCenterZero;
  }
  
  @Override
  public boolean isCenterZero()
  {
    return m_CenterZero;
  }

  @Override
  public AxisOrientation getOrientation()
  {
    return m_Orientation;
  }

  @Override
  public AxisType getType()
  {
    return m_Type;
  }

  @Override
  public String getUnit()
  {
    return m_Unit;
  }

  @Override
  public Optional<IGraphValueFormatContext> getValueFormatter()
  {
    return m_ValueFormatter;
  }
  
  @Override
  public String getPositivePrefix()
  {
    return m_PositivePrefix;
  }

  @Override
  public String getNegativePrefix()
  {
    return m_NegativePrefix;
  }

}
