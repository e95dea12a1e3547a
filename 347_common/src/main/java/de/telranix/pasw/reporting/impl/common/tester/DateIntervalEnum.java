/*
 * Lists the interval sizes a report period can use, each tied to a DateScaleEnum, with
 * FreeSelection mapped to None. For a chosen interval it offers the period scales allowed for the
 * later and the earlier time range. It also builds their translated labels from keys starting with
 * PeriodsPage.TimeRange in this package's NbBundle.
 */
package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.NbBundle;

public enum DateIntervalEnum
{
  Year(DateScaleEnum.Year),
  Month(DateScaleEnum.Month),
  Week(DateScaleEnum.Week),
  Day(DateScaleEnum.Day),
  FreeSelection(DateScaleEnum.None);

  private final DateScaleEnum m_DateScale;

  private DateIntervalEnum(DateScaleEnum dateScale)
  {
    m_DateScale = dateScale;
  }

  public DateScaleEnum getDateScale()
  {
    return m_DateScale;
  }

  public List<PeriodScaleEnum> getLaterTimeRangeEntries()
  {
    List<PeriodScaleEnum> trEntries = new ArrayList<>(2);

    // Fixed intervals offer the current and the last period; FreeSelection offers only a free
    // choice.
    if (this != FreeSelection)
    {
      trEntries.add(PeriodScaleEnum.This);
      trEntries.add(PeriodScaleEnum.Last);
    } else
    {
      trEntries.add(PeriodScaleEnum.FreeSelection);
    }
    return trEntries;
  }

  public List<PeriodScaleEnum> getEarlierTimeRangeEntries()
  {
    List<PeriodScaleEnum> trEntries = new ArrayList<>(2);

    if (this != FreeSelection)
    {
      trEntries.add(PeriodScaleEnum.Last);
      // Year leaves out PreviousYear, so Year yields only Last, while Month yields Last and
      // PreviousYear.
      if (this != Year)
      {
        trEntries.add(PeriodScaleEnum.PreviousYear);
      }
    } else
    {
      trEntries.add(PeriodScaleEnum.FreeSelection);
    }
    return trEntries;
  }

  public String getTimeframeTranslation()
  {
    // For example, Week reads PeriodsPage.TimeRange.Week.
    String key = "PeriodsPage.TimeRange." + name();
    return getResource(key);
  }

  public String getTimerangeTranslation(PeriodScaleEnum periodScale, boolean secondTimerange)
  {
    String s;
    switch (periodScale)
    {
      case This:
        s = getResource("PeriodsPage.TimeRange.This." + name());
        break;

      case Last:
        // For the second time range, Last switches to the Previous key; for example Month reads
        // PeriodsPage.TimeRange.Previous.Month instead of PeriodsPage.TimeRange.Last.Month.
        if (secondTimerange)
        {
          s = getResource("PeriodsPage.TimeRange.Previous." + name());
        } else
        {
          s = getResource("PeriodsPage.TimeRange.Last." + name());
        }
        break;

      case PreviousYear:
        s = getResource("PeriodsPage.TimeRange.PreviousYear." + name());
        break;

      case FreeSelection:
        s = getResource("PeriodsPage.TimeRange.FreeSelection");
        break;

      default:
        s = ""; // All other PeriodScaleEnum cannot be used here as these do not depend on the Start Date
    }

    return s;
  }

  private static String getResource(String key)
  {
    return NbBundle.getMessage(DateIntervalEnum.class, key);
  }

}
