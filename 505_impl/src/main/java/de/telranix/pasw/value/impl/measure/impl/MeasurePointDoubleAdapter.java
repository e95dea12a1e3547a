/*
 * Adapts measure points between the float-valued IMeasurePoint and the double-valued
 * IMeasurePointDouble by wrapping them instead of copying. Each convert call returns a private
 * wrapper that keeps the source object and forwards every getter to it on each call, so the
 * wrapper shows the source's current values. Dates pass through unchanged, and only the value
 * getters change type. The ServiceProvider annotation registers the class with the NetBeans
 * Lookup, so callers can obtain it as an IMeasurePointDoubleAdapter service.
 */
package de.telranix.pasw.value.impl.measure.impl;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.IMeasurePointDouble;
import de.telranix.pasw.value.core.measure.api.IMeasurePointDoubleAdapter;
import de.telranix.pasw.value.core.measure.api.IMeasureTime;

@ServiceProvider(service = de.telranix.pasw.value.core.measure.api.IMeasurePointDoubleAdapter.class)
public class MeasurePointDoubleAdapter implements IMeasurePointDoubleAdapter
{
       /**
        * Widening float to double is exact, so the wrapper returns the same numbers as the source.
        * A null argument is stored as is and fails with a NullPointerException only when a getter
        * is first called.
        */
       public IMeasurePointDouble convert(IMeasurePoint mp)
       {
           return new MeasurePointDoubleImpl(mp);
       }

       /**
        * Values are narrowed to float on every read. Doubles outside the float range become
        * infinity, and other values round: for example, 0.1 reads back as about 0.10000000149.
        */
       public IMeasurePoint convert(IMeasurePointDouble mpd)
       {
           return new MeasurePointImpl(mpd);
       }

       private static class MeasurePointDoubleImpl implements IMeasurePointDouble
       {

           private final IMeasurePoint m_MeasurePoint;

           public MeasurePointDoubleImpl(IMeasurePoint mp)
           {
               m_MeasurePoint = mp;
           }

           @Override
           public long getStartDate()
           {
               return m_MeasurePoint.getStartDate();
           }

           @Override
           public long getEndDate()
           {
               return m_MeasurePoint.getEndDate();
           }

           @Override
           public double getAvg()
           {
               return (double) m_MeasurePoint.getAvg();
           }

           @Override
           public double getMax()
           {
               return (double) m_MeasurePoint.getMax();
           }

           @Override
           public double getMin()
           {
               return (double) m_MeasurePoint.getMin();
           }

           @Override
           public int compareTo(IMeasurePointDouble o)
           {
               // Both wrappers use the comparator from IMeasureTime, so they order by the same
               // rule as other IMeasureTime values.
               return IMeasureTime.comparatorEndDate().compare(this, o);
           }

       }

       /**
        * Adaptiert einen IMeasurePointDouble auf einen IMeasurePoint
        *
        */
       private static class MeasurePointImpl implements IMeasurePoint
       {

           private final IMeasurePointDouble m_MeasurePoint;

           public MeasurePointImpl(IMeasurePointDouble mp)
           {
               m_MeasurePoint = mp;
           }

           @Override
           public long getStartDate()
           {
               return m_MeasurePoint.getStartDate();
           }

           @Override
           public long getEndDate()
           {
               return m_MeasurePoint.getEndDate();
           }

           @Override
           public float getAvg()
           {
               return (float) m_MeasurePoint.getAvg();
           }

           @Override
           public float getMax()
           {
               return (float) m_MeasurePoint.getMax();
           }

           @Override
           public float getMin()
           {
               return (float) m_MeasurePoint.getMin();
           }

           /**
            * Unlike getAvg, these methods return the wrapped double without narrowing it to float.
            */
           public double getAverage()
           {
               return m_MeasurePoint.getAvg();
           }

           public double getMaximum()
           {
               return m_MeasurePoint.getMax();
           }

           public double getMinimum()
           {
               return m_MeasurePoint.getMin();
           }

           @Override
           public int compareTo(IMeasureTime o)
           {
               return IMeasureTime.comparatorEndDate().compare(this, o);
           }

       }
}
