/*
 * Lists the zoom choices of the preview: two fit modes whose factor is computed from the panel
 * size, and fixed percentages whose toString yields labels such as " 50%".
 */
package de.telranix.pasw.fop.ui.desktop;

public enum ScaleMode {

    /**
     * The factor -1 marks modes with no fixed scale; callers must compute their scale instead of
     * using getScale.
     */
    FitWindow(-1, Bundle.ScaleMode_Fit_Window()),
    FitWidth(-1, Bundle.ScaleMode_Fit_Width()),
    Percent_25(25, "%"),
    Percent_50(50, "%"),
    Percent_75(75, "%"),
    Percent_100(100, "%"),
    Percent_150(150, "%"),
    Percent_200(200, "%");

    private final int m_Factor;
    private final String m_Txt;

    private ScaleMode(int factor, String txt) {
        m_Factor = factor;
        m_Txt = txt;
    }

    public int getScale() {
        return m_Factor;
    }

    @Override
    public String toString() {
        final String result;
        switch (this) {
            case FitWidth:
            case FitWindow:
                // Fit modes show only their localized label after a leading space, because their
                // factor is not a real percentage.
                result = String.format(" %s", m_Txt);
                break;
            default:
                result = String.format(" %d%s", m_Factor, m_Txt);
                break;
        }

        return result;
    }

}
