/*
 * Builds the year-to-hour levels of a flag tree on demand, mirroring the event tree factory. The
 * root factory, created with a negative start, loads one statistic over all flags. Child factories
 * one scale finer reuse that statistic and cover only their parent's slot. createKeys keeps just
 * the slot starts that hold flags.
 */
package de.telranix.pasw.database.valuetree.flags;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class FlagDateNodeFactory extends ChildFactory<Long> {

  private final DeviceInformation m_DevInfo;
  private final DateScaleEnum m_Scale;
  private final DateScaleEnum m_NextScale;
  private long m_StartTime;
  private long m_EndTime;
  private final FlagStatisticCollection m_FlagStatistic;

  public FlagDateNodeFactory(DeviceInformation devInfo) {
      this(devInfo, DateScaleEnum.Year, -1, null);
  }

  public FlagDateNodeFactory(DeviceInformation devInfo, DateScaleEnum scale, long startTime, FlagStatisticCollection flagStats) {
      m_DevInfo = devInfo;
      m_Scale = scale;
      DateScaleEnum nextScale = DateScaleEnum.None;
      // Maps each scale to the next finer one; Hour and anything else map to None, which makes the
      // hour nodes leaves.
      switch (m_Scale) {
      case Year:
          nextScale = DateScaleEnum.Month;
          break;
      case Month:
          nextScale = DateScaleEnum.Day;
          break;
      case Day:
          nextScale = DateScaleEnum.Hour;
          break;
      default:
          break;
      }
      m_NextScale = nextScale;

      // Root case: the fetcher receives the new statistic as its target list, and the span is
      // rounded out to whole scale units. If no flags arrive, both times stay 0 and no keys are
      // created.
      if (startTime < 0) {
        IValueFetcher valueFetcher = m_DevInfo.getValueFetcher();
        m_FlagStatistic = new FlagStatisticCollection(valueFetcher);
        valueFetcher.getFlags(startTime, Long.MAX_VALUE, m_FlagStatistic);
        if (!m_FlagStatistic.isEmpty()) {
          m_StartTime = DateScaleEnum.roundDown(scale, m_FlagStatistic.getStartTime());
          m_EndTime = DateScaleEnum.roundUp(scale, m_FlagStatistic.getEndTime());
        }
      } else {
          m_StartTime = startTime;
          // calculate 1 full unit
          m_EndTime = m_Scale.getNextFullScale().getNextValue(startTime, 1);
          m_FlagStatistic = flagStats;
      }
  }

  protected boolean createKeys(List<Long> toPopulate) {

    long actualStartTime = m_StartTime;
    // Each step of the scale is one slot. For example, three slots with counts 2, 0 and 5 give two
    // keys: the starts of the first and third slots.
    if (!m_FlagStatistic.isRangeEmpty(m_StartTime, m_EndTime)) {
      do {
        long actualEndTime = m_Scale.getNextValue(actualStartTime, 1);
        if (m_FlagStatistic.getCount(actualStartTime, actualEndTime) > 0) {
          toPopulate.add(actualStartTime);
        }
        actualStartTime = actualEndTime;
      } while (actualStartTime < m_EndTime);
    }
    return true;
  }

  @Override
  protected Node createNodeForKey(Long key) {
      Children children;
      if (DateScaleEnum.None.equals(m_NextScale)) {
          children = Children.LEAF;
      } else {
          FlagDateNodeFactory nodeFactory =
              new FlagDateNodeFactory(m_DevInfo, m_NextScale, key, m_FlagStatistic);
          children = Children.create(nodeFactory, true);
      }
      return new FlagDateNode(m_DevInfo, m_FlagStatistic, m_Scale, key, children);
  }

}
