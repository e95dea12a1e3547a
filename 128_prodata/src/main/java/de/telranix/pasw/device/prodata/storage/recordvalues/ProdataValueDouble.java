/*
 * Accumulates the readings of one value type within a bucket. Averages are summed, maxima and
 * minima keep the extreme, and NaN marks a field that is not set yet. A reading counts once per
 * kind and timestamp, so repeating the same kind and timestamp has no effect.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProdataValueDouble extends ValueDouble {
    /**
     * For each of Avg, Max and Min, the timestamps already applied.
     */
    private final Map<MinMaxEnum, Set<Long>> m_MapMinmax2Timeset = new EnumMap<>(MinMaxEnum.class);

    public void setValue(MinMaxEnum minmax, long time, float floatvalue) {
        // Any other MinMaxEnum value is ignored.
        if (EnumSet.of(MinMaxEnum.Avg, MinMaxEnum.Max, MinMaxEnum.Min).contains(minmax)) {
            Set<Long> timeset = m_MapMinmax2Timeset.get(minmax);
            // Example: Avg 5 at time t followed by Avg 3 at t leaves 5, while Avg 3 at a different
            // time gives 8. Max at t still applies after Avg at t, since each kind has its own
            // set.
            if ((timeset == null) || (!timeset.contains(time))) {
                switch (minmax) {
                case Avg:
                    setAvgIntern(floatvalue);
                    break;
                case Max:
                    setMaxIntern(floatvalue);
                    break;
                case Min:
                    setMinIntern(floatvalue);
                    break;
                default:
                    break;
                }
                if (timeset == null) {
                    timeset = new HashSet<Long>(1);
                    m_MapMinmax2Timeset.put(minmax, timeset);
                }
                timeset.add(time);
            }
        }
    }

    private void setAvgIntern(float floatvalue) {
        float avg = getAvg();
        if (Float.isNaN(avg)) {
            setAvg(floatvalue);
        } else {
            setAvg(avg + floatvalue);
        }
    }

    private void setMaxIntern(float floatvalue) {
        float max = getMax();
        if (Float.isNaN(max)) {
            setMax(floatvalue);
        } else {
            setMax(Math.max(max, floatvalue));
        }
    }

    private void setMinIntern(float floatvalue) {
        float min = getMin();
        if (Float.isNaN(min)) {
            setMin(floatvalue);
        } else {
            setMin(Math.min(min, floatvalue));
        }
    }
}
