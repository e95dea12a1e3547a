/*
 * Builds a histogram of the avg field of a value list, using a fixed number of equal-width classes
 * between the list's minimum and maximum. The constructor fixes min, max and step and then calls
 * classify, so every getter reads counts that are already final. The time bounds, value type and
 * device come straight from the wrapped list.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.statistic.StatisticValueList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.ValueType;

public class HistogramValue {
    private final IValueList m_Values;
    private final int[] m_Classes;
    private final float m_Min;
    private final float m_Max;
    private final float m_Step;

    public HistogramValue(IValueList _values) {
        // Uses 50 classes by default.
        this(_values, 50);
    }

    public HistogramValue(IValueList _values, int _numberOfClasses) {
        m_Values = _values;
        m_Classes = new int[_numberOfClasses];

        // A StatisticValueList supplies its own min and max; any other list is scanned.
        if (_values instanceof StatisticValueList) {
            final StatisticValueList list = (StatisticValueList) _values;
            m_Min = list.getMin();
            m_Max = list.getMax();
        } else {
            // NaN averages are skipped. An empty or all-NaN list leaves min at +Infinity and max
            // at -Infinity.
            float min = Float.POSITIVE_INFINITY;
            float max = Float.NEGATIVE_INFINITY;
            for (final Value value : _values) {
                final float _value = value.getAvg();
                if (!Float.isNaN(_value)) {
                    min = Math.min(min, _value);
                    max = Math.max(max, _value);
                }
            }
            m_Min = min;
            m_Max = max;
        }

        // Dividing by n-1 makes the maximum land exactly on the last index. For example, with min
        // 0, max 49 and 50 classes, the step is 1 and a value of 49 falls in class 49. With min
        // equal to max the step is NaN, and the cast in findClass yields index 0.
        m_Step = (m_Max - m_Min) / (_numberOfClasses - 1);
        for (int i = 0; i < m_Classes.length; i++) {
            m_Classes[i] = 0;
        }

        classify(_values);
    }

    public ValueType getValueType() {
        return ValueModelConverter.toDevice(m_Values.getValueType());
    }

    public int getTimebase() {
        return m_Values.getTimebase();
    }

    public DeviceInformation getDeviceInformation() {
        return m_Values.getDeviceInformation();
    }

    public long getStartTime() {
        long ret = 0;
        // An empty list gives start time 0.
        if (!m_Values.isEmpty()) {
            ret = m_Values.get(0).getStartDate();
        }
        return ret;
    }

    public long getEndTime() {
        // An empty list gives Long.MAX_VALUE as the end time; otherwise the last entry's end date
        // is used.
        long ret = Long.MAX_VALUE;
        if (!m_Values.isEmpty()) {
            ret = m_Values.get(m_Values.size() - 1).getEndDate();
        }
        return ret;
    }

    public float getMin() {
        return m_Min;
    }

    public float getMax() {
        return m_Max;
    }

    public int getClassCount() {
        return m_Classes.length;
    }

    public float getStep() {
        return m_Step;
    }

    public int getClassValue(int _position) {
        return m_Classes[_position];
    }

    /**
     * Every avg must lie within m_Min to m_Max, or the index falls outside the array. A NaN avg
     * is not counted.
     */
    private void classify(IValueList _values) {
        for (final Value value : _values) {
            if (Float.isNaN(value.getAvg())) {
                continue;
            }
            final int classIndex = findClass(value.getAvg());
            m_Classes[classIndex]++;
        }
    }

    private int findClass(float _value) {
        // Counts whole steps from the minimum. With min 10 and step 2, a value of 15.9 gives
        // floor(2.95) = 2.
        return (int) Math.floor((_value - m_Min) / m_Step);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(m_Classes.length * 10);

        sb.append("Histogram: ");

        for (int i = 0; i < m_Classes.length; i++) {
            // Each row prints the lower bound of a class, min + i * step, followed by its count.
            sb.append(String.format("    %04.2f\t%d\n", m_Min + i * m_Step, m_Classes[i]));
        }
        return sb.toString();
    }
}
