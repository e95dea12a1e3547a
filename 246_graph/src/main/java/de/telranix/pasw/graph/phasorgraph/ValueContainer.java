/*
 * Holds up to five complex phase values as raw real and imaginary parts and, after processValues,
 * their angles, magnitudes and the largest shown magnitude. Callers store raw data per phase, call
 * processValues with the number of shown phases, then read angles and magnitudes; reads before
 * processing return 0.0. Phase indices must lie in 0 to 4.
 */
package de.telranix.pasw.graph.phasorgraph;

public class ValueContainer {
    private final static int MAXNUMBER_PHASE = 5;

    private final double[] m_DataReal = new double[MAXNUMBER_PHASE];
    private final double[] m_DataImg = new double[MAXNUMBER_PHASE];
    private final double[] m_DataAngle = new double[MAXNUMBER_PHASE];
    private final double[] m_DataAbs = new double[MAXNUMBER_PHASE];
    private double m_MaxData;

    /**
     * Copies only angles, magnitudes and the maximum; passing true reads each stored angle
     * unnegated. Raw parts stay 0.0, so processValues on the copy recomputes every phase from
     * zeros.
     */
    public ValueContainer(final ValueContainer valueContainer) {
        this();
        for (int i = 0; i < MAXNUMBER_PHASE; ++i) {
            m_DataAngle[i] = valueContainer.getAngle(i, true);
            m_DataAbs[i] = valueContainer.getAbs(i);
        }
        m_MaxData = valueContainer.getMaxData();
    }
    
    public ValueContainer() {
    }

    public double getAngle(final int phase, final boolean rotationDir) {
        // False negates the stored angle, mirroring the drawing direction.
        return (rotationDir) ? m_DataAngle[phase] : -m_DataAngle[phase];
    }

    public double getAbs(final int phase) {
        return m_DataAbs[phase];
    }

    public void setRawData(
        final int phase,
        final double dataReal,
        final double dataImg) {

        m_DataReal[phase] = dataReal;
        m_DataImg[phase] = dataImg;
    }

    public void processValues(final int shownPhases) {
        // Stays negative infinity when every shown phase is NaN; NaN phases and phases that are
        // not shown never count toward the maximum.
        m_MaxData = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < MAXNUMBER_PHASE; ++i) {
            if (Double.isNaN(m_DataReal[i]) || Double.isNaN(m_DataImg[i])) {
                m_DataAngle[i] = Double.NaN;
                m_DataAbs[i] = Double.NaN;
                continue;
            }
            // atan2 takes the real part as y and the imaginary part as x: real 1, imaginary 0
            // gives −π/2, and parts 3 and 4 give magnitude 5.
            m_DataAngle[i] = -Math.atan2(m_DataReal[i], m_DataImg[i]);
            m_DataAbs[i] = Math.sqrt(
                Math.pow(Math.abs(m_DataImg[i]), 2)
                + Math.pow(Math.abs(m_DataReal[i]), 2)
            );
            if (i < shownPhases) {
                m_MaxData = Math.max(m_MaxData, m_DataAbs[i]);
            }
        }
    }

    public double getMaxData() {
        return m_MaxData;
    }
}
