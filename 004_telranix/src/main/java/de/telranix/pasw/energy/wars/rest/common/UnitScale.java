/*
 * Pairs each unit-scale prefix with a string code and looks a constant up by its code; both
 * "noscale" and the empty string mean no scaling.
 */
package de.telranix.pasw.energy.wars.rest.common;

public enum UnitScale
{
  AutoScale("0"),
  Milli("m"),
  NoScale1("noscale"),
  NoScale2(""),
  Kilo("k"),
  Mega("M"),
  Giga("G"),
  Tera("T"),
  Peta("P"),
  Exa("E"),;

  final String m_UnitScaleConstant;

  UnitScale (String unitScaleConstant)
  {
    m_UnitScaleConstant = unitScaleConstant;
  }

  public String getUnitScaleConstant ()
  {
    return m_UnitScaleConstant;
  }

  /**
   * Linear scan in declaration order; "k" gives Kilo, while an unknown or null code returns null.
   */
  public static UnitScale forUnitScaleConstant (String unitScaleConstant)
  {
    UnitScale ret = null;
    for (UnitScale value : UnitScale.values())
    {
      if (value.getUnitScaleConstant().equals(unitScaleConstant))
      {
        ret = value;
        break;
      }
    }
    return ret;
  }

  @Override
  public String toString ()
  {
    return "UnitScale{" + "m_UnitScaleConstant=" + m_UnitScaleConstant + '}';
  }
}
