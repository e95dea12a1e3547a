package de.telranix.pasw.value.impl.transformation.accumulate;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.IMeasureTime;
import de.telranix.pasw.value.core.transformation.IValueAccumulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Splits measure points into buckets of one fixed time base and hands each finished bucket to
 * compute. Point times are nanoseconds, while the time base is given in seconds.
 */
public abstract class AbstractValueAccumulator implements IValueAccumulator {

    /**
     * Wir betrachte nur Werte ab diesem Gewichtsfaktor.<br>
     * Falls der Wert geringer ist, z.B. 19.9% Anteil an der Zeitbasis wird kein Eintrag im Ergebnis vorkommen!
     */
    private static final float MIN_WEIGHT_FACTOR = 0.2f;

    /**
     * Holds the points of the open bucket only, keyed by the share of each point that lies inside
     * it. Points with equal shares are all kept under one key.
     */
    protected final Multimap<Double, IMeasurePoint> m_ValuesFaktorMap = ArrayListMultimap.create();

    /**
     * Bekommt ein Liste mit IMeasurePoint Values und bildet diese auf targetTimebase ab.
     *
     * @param values Werte die in targetTimebase abgebildet werden sollen
     * @param targetTimebase die Zielzeitbasis in Sekunden
     * @param builderFunc erzeugt aus einem berechneten IMeasurePoint das Ergebnis
     * @return Values die mit der targetTimebase abgebildet wurden
     */
    public <T extends IMeasurePoint> List<T> accumulate(final List<? extends IMeasurePoint> values, final int targetTimebase,
            final Function<IMeasurePoint, T> builderFunc) {
        // Ergebnisliste, wird mit den berechneten Werten gefüllt
        final List<T> listToReturn = new ArrayList<>();
        // Zielzeitbasis in Nanosekunden
        final long newTimebaseNano = targetTimebase * 1_000_000_000L;
        // -1 means no bucket is open yet, so the first point always opens one.
        long currentStart = -1l;
        long currentEnd = -1l;
        long lastStart = -1l;

        for (IMeasurePoint v : values) {
            long valStart = v.getStartDate();
            long valEnd = v.getEndDate();

            // Starts must strictly increase. Two points with the same start fail here when
            // assertions are enabled.
            assert valStart > lastStart : "Start time of value is not ascending!";
            lastStart = valStart;

            // Teste ob wir ein neues Intervall anlegen müssen (Fall C)
            if (valStart >= currentEnd) {
                // No compute before the very first bucket exists.
                if (currentStart > -1l && currentEnd > -1l) {
                    // jetzt blicken wir zurück
                    computeIntern(currentStart, currentEnd, listToReturn, builderFunc);
                }

                // Offset fix setzen für den Werteinzug
                currentStart = valStart / newTimebaseNano * newTimebaseNano;
                // currentStart is valStart rounded down to a multiple of the time base. With 900 s
                // and a start at 1000 s, the bucket runs from 900 s to 1800 s.
                currentEnd = currentStart + newTimebaseNano;
            }

            // Jetzt testen wir das eigentliche Intervall mal auf kompatibilität
            if (currentStart < valEnd && valEnd <= currentEnd) {
                // Fall A.1 Wert vollständig im Intervall
                long length = valEnd - valStart;
                long lengthInside = Math.min(valEnd - currentStart, length);
                double factorInside = ((double)lengthInside / (double)length);
                // Shares of 0.2 or less are dropped. A zero-length point gives 0/0 = NaN, which
                // also fails this test.
                if (factorInside > MIN_WEIGHT_FACTOR) {
                    accumulate(factorInside, v);
                }
                // A point ending exactly on the boundary closes the bucket at once instead of
                // waiting for the next point.
                if (valEnd == currentEnd) {
                    // jetzt blicken wir zurück
                    computeIntern(currentStart, currentEnd, listToReturn, builderFunc);
                    currentStart = currentEnd;
                    currentEnd = currentStart + newTimebaseNano;
                }
            } else if (valStart <= currentEnd && valEnd >= currentEnd) {
                // Fall B Wert linke Hälfte Überschneidung zum Intervall
                long length = valEnd - valStart;
                // Reached only with valEnd beyond currentEnd, since an end on the boundary is
                // taken by case A. Example: bucket 900 s to 1800 s, point 1500 s to 2100 s gives
                // 300/600 = 0.5 to this bucket, the rest to the next.
                long lengthLeft = currentEnd - valStart;
                double factorLeft = ((double)lengthLeft / (double)length);
                if (factorLeft > MIN_WEIGHT_FACTOR) {
                    this.accumulate(factorLeft, v);
                }

                // jetzt blicken wir zurück
                computeIntern(currentStart, currentEnd, listToReturn, builderFunc);
                // The next bucket follows directly, one time base later, without realigning to the
                // point.
                currentStart = currentEnd;
                currentEnd = currentStart + newTimebaseNano;

                long lengthRight = valEnd - currentStart;
                double factorRight = ((double)lengthRight / (double)length);
                if (factorRight > MIN_WEIGHT_FACTOR) {
                    this.accumulate(factorRight, v);
                }
            } else {
                // Reached when valEnd is at or before currentStart; such a point adds nothing.
                Logger.getLogger(AbstractValueAccumulator.class.getName()).log(
                        Level.WARNING,
                        String.format("Unknown else case Value is skipped! valStart:%d <> valEnd:%d / curStart:%d <> curEnd:%d", valStart, valEnd,
                                currentStart, currentEnd));
            }
        }

        // The last bucket has no following point to close it, so compute it here.
        if (!this.m_ValuesFaktorMap.isEmpty()) {
            computeIntern(currentStart, currentEnd, listToReturn, builderFunc);
        }

        return listToReturn;
    }

    /**
     * Akkumuliert value mit diesem Faktor, so dass später berechnet werden kann. <br>
     * Werte, die nur aus NaN bestehen, werden übersprungen.
     *
     * @param factor
     * @param value
     */
    private void accumulate(final double factor, final IMeasurePoint value) {
        // Points with no value at all are never stored, so a bucket of only such points yields no
        // result.
        if (!this.isAllNaN(value)) {
            this.m_ValuesFaktorMap.put(factor, value);
        }
    }

    private void clearValuesToAccumulate() {
        this.m_ValuesFaktorMap.clear();
    }

    private boolean isAllNaN(final IMeasurePoint v) {
        return Double.isNaN(v.getAverage()) && Double.isNaN(v.getMinimum()) && Double.isNaN(v.getMaximum());
    }

    /**
     * Es wird eine Berechnung durchgeführt von {@link ValueAccumulatorMax} oder {@link ValueAccumulatorMean} oder gar {@link ValueAccumulatorSum}.
     * Es wird ein {@link IMeasurePoint} erzeugt.
     *
     * @param start
     * @param end
     * @return
     */
    protected abstract Optional<IMeasurePoint> compute(long start, long end);

    /**
     * Führt intern die Methode compute aus, fügt, wenn Optional.isPresent, das Ergebnis in listToReturn ein<br>
     *
     * @param currentStart
     * @param currentEnd
     * @param listToReturn
     * @param builderFunc
     */
    private <T extends IMeasurePoint> void computeIntern(final long currentStart, final long currentEnd, final List<T> listToReturn,
            final Function<IMeasurePoint, T> builderFunc) {
        Optional<IMeasurePoint> mp = this.compute(currentStart, currentEnd);
        // An empty result adds nothing, so buckets without kept points leave a gap in the list.
        mp.map(builderFunc::apply).ifPresent(listToReturn::add);

        // Must follow compute, which reads the map; clearing keeps each bucket limited to its own
        // points.
        this.clearValuesToAccumulate();
    }

    /** Lokale Kapselung der berechneten Daten */
    protected final class IMeasurePointImpl implements IMeasurePoint {

        private final long m_Start;
        private final long m_End;
        /**
         * NaN marks a field that compute never set.
         */
        private double m_Min = Double.NaN;
        private double m_Max = Double.NaN;
        private double m_Avg = Double.NaN;


        public IMeasurePointImpl(final long start, final long end) {
            m_Start = start;
            m_End = end;
        }

        @Override
        public long getStartDate() {
            return m_Start;
        }

        @Override
        public long getEndDate() {
            return m_End;
        }

        @Override
        public double getAverage() {
            return m_Avg;
        }

        @Override
        public double getMaximum() {
            return m_Max;
        }

        @Override
        public double getMinimum() {
            return m_Min;
        }

        @Override
        public int compareTo(final IMeasureTime o) {
            return IMeasureTime.comparatorEndDate().compare(this, o);
        }

        public void setAvg(final double avg) {
            this.m_Avg = avg;
        }

        public void setMax(final double max) {
            this.m_Max = max;
        }

        public void setMin(final double min) {
            this.m_Min = min;
        }

    }

}
