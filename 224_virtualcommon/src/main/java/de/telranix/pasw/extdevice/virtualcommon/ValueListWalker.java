/*
 * Steps through one value list in fixed steps of the list's timebase, starting at a given time.
 * Each getNextValue call averages the non-NaN averages of values that fall in the current step and
 * then advances the step. getActualStartTime and getActualEndTime describe the step returned last,
 * so they are meaningful after getNextValue. Consumption values that are not interval values, and
 * not from the "extern-values-device" device, carry the last result into empty steps; this is
 * seeded from the list's first non-NaN average. Otherwise an empty step yields NaN.
 */
package de.telranix.pasw.extdevice.virtualcommon;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Iterator;
import java.util.Optional;

@SuppressWarnings({"PMD.AtLeastOneConstructor"})
public class ValueListWalker {

    // This counts the steps already returned by getNextValue.
    private long m_Step = 0;
    private final long m_NanoTimebase;
    private final long m_StartTime;
    private final Iterator<Value> m_Iterator;
    private Value m_Value;
    // This stays empty when no carry-over applies. Once set, it holds the latest step result.
    private Optional<Double> m_PrevRealConsumptionValue = Optional.empty();

    public ValueListWalker(IValueList values, long start) {
        m_NanoTimebase = values.getTimebase() * 1000000000L;
        m_Iterator = values.iterator();
        if (m_Iterator.hasNext()) {
            m_Value = m_Iterator.next();
        } else {
            m_Value = null;
        }
        m_StartTime = start;
        String uniqueName = Optional.ofNullable(values.getDeviceInformation())
                .map(DeviceInformation::getDevice)
                .map(IDevice::getDeviceInformation)
                .map(IDeviceInformation::getUniqueName).orElse("null");
        if (!"extern-values-device".equals(uniqueName) && isConsumptionValue(values.getValueType()) && !values.isIntervalValue()) {
            m_PrevRealConsumptionValue = values.stream()
                    .filter(value -> !Double.isNaN(value.getAverage()))
                    .map(Value::getAverage)
                    .findFirst();
        }
    }

    public long getActualStartTime() {
        // With start 0 and timebase 900 s, after the first getNextValue this gives 0 and the end
        // gives 900 s.
        return m_StartTime + (m_Step - 1) * m_NanoTimebase;
    }

    public long getActualEndTime() {
        return m_StartTime + m_Step * m_NanoTimebase;
    }

    public double getNextValue() {
        int count = 0;
        double sum = 0;
        long startTime = m_StartTime + m_Step * m_NanoTimebase;
        long endTime = m_StartTime + (m_Step + 1) * m_NanoTimebase;
        while (m_Iterator.hasNext() || m_Value != null) {
            // A one-second tolerance keeps values that only touch a step boundary out of that
            // step. For the step [900, 1800) s, a value ending at 900 s is skipped. A value
            // starting at 1800 s stops the loop and is kept for the next step.
            if ((m_Value.getEndDate() - 1000000000L) < startTime) {
                m_Value = m_Iterator.hasNext() ? m_Iterator.next() : null;
            } else if ((m_Value.getStartDate() + 1000000000L) > endTime) {
                break;
            } else {
                if (!Double.isNaN(m_Value.getAverage())) {
                    count++;
                    sum += m_Value.getAverage();
                }
                m_Value = m_Iterator.hasNext() ? m_Iterator.next() : null;
            }
        }
        final double result;
        if (count <= 0) {
            // An empty step repeats the carried consumption value, or yields NaN when there is
            // none.
            result = m_PrevRealConsumptionValue.orElse(Double.NaN);
        } else {
            result = sum / count;
            // This is only updated when carry-over is active, so non-consumption lists never start
            // carrying values.
            if (m_PrevRealConsumptionValue.isPresent()) {
                m_PrevRealConsumptionValue = Optional.of(result);
            }
        }

        m_Step++;

        return result;
    }

    private boolean isConsumptionValue(ValueType vt) {
        Values values = vt.getValue();
        return Values.getConsumptionValues().contains(values);
    }
}
