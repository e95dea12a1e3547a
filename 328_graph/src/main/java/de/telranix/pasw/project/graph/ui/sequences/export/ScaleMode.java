/*
 * Zoom choices for the preview: two fit modes and six fixed percentages. A fixed mode stores its
 * percent and a "%" suffix, so Percent_75 prints as " 75%". A fit mode stores -1 and a localized
 * label, which is printed alone. PreviewTopComponent takes a fit mode's scale from the panel
 * instead of getScale.
 */
package de.telranix.pasw.project.graph.ui.sequences.export;

public enum ScaleMode {

    FitWindow(-1, Bundle.ScaleMode_Fit_Window()),
    FitWidth(-1, Bundle.ScaleMode_Fit_Width()),
    Percent_25(25, "%"),
    Percent_50(50, "%"),
    Percent_75(75, "%"),
    Percent_100(100, "%"),
    Percent_150(150, "%"),
    Percent_200(200, "%");
    private final String m_Txt;
    private final int m_Factor;

    ScaleMode(int factor, String txt) {
        m_Factor = factor;
        m_Txt = txt;
    }

    public int getScale() {
        return m_Factor;
    }

    @Override
    public String toString() {
        String result;
        switch (this) {
            case FitWidth:
            case FitWindow:
                result = String.format(" %s", m_Txt);
                break;
            default:
                result = String.format(" %d%s", m_Factor, m_Txt);
                break;
        }
        return result;
    }

}
