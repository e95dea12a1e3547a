/*
 * Splits a TimebaseFlag into the TimeUnit and the number used by the timebase editor; the two
 * static methods must stay in step, so Flicker2h gives HOURS and 2, Sec3 gives SECONDS and 3, and
 * Norm10Min gives MINUTES and 10.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.ui.configuration.editors.TimebaseElementEditor.TimeUnit;

public class TimebaseFlagSplitter
{
  public static TimeUnit getTimeUnitPart(TimebaseFlag bFlag)
  {
    TimeUnit timeUnit;
    // A null flag throws NullPointerException at this switch, as in getNumericPart.
    switch (bFlag)
    {
      case Norm10Min:
      case Flicker10Min:
      {
        timeUnit = TimeUnit.MINUTES;
        break;
      }
      case Sec10:
      case Sec3:
      {
        timeUnit = TimeUnit.SECONDS;
        break;
      }
      case Flicker2h:
      {
        timeUnit = TimeUnit.HOURS;
        break;
      }
      // Any flag not listed falls back to MINUTES, paired with 0 from getNumericPart.
      default:
      {
        timeUnit = TimeUnit.MINUTES;
        break;
      }
    }

    return timeUnit;
  }

  public static int getNumericPart(TimebaseFlag bFlag)
  {
    int timebase;
    switch (bFlag)
    {
      case Norm10Min:
      case Flicker10Min:
      case Sec10:
      {
        timebase = 10;
        break;
      }
      case Sec3:
      {
        timebase = 3;
        break;
      }
      case Flicker2h:
      {
        timebase = 2;
        break;
      }
      default:
      {
        timebase = 0;
        break;
      }
    }

    return timebase;
  }
}
