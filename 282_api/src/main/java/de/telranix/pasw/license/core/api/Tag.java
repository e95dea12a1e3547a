package de.telranix.pasw.license.core.api;

/**
 * a tag is a keyword that may be associated with a "special" license. this can
 * for example be property that should not be apparent in the licensee's cost
 * center. tags may be added over the kind of licenses there are.
 * <br/><br/>
 * <pre>
 *
 * current tags:
 *
 * INTERNAL          - internal use
 * PLANER            - Planner functions are enabled
 * TRIAL             - Testing phase of the tool (trial edition)
 * ULTIMATE SE       - Ultimate SE
 * </pre>
 */
public enum Tag {

    /**
     * Constant names differ from their tag strings; valueFor matches getTagString, not name(), so
     * the strings must stay as they are.
     */
    INTERNAL("TELRANIX_INTERN"),
    PLANER("CONSULTANT"),
    TRIAL("TRIAL"),
    ULTIMATE_SE("ULTIMATE SE");
    private final String m_Tag;

    private Tag(String tag) {
        m_Tag = tag;
    }

    /**
     * get string which represents this tag
     *
     * @return String representation of the tag
     */
    public String getTagString() {
        return m_Tag;
    }

    /**
     * convert a string to a tag instance
     *
     * @param text a string
     * @return the tag instance represented by text
     */
    public static Tag valueFor(String text) {
        for (Tag t : values()) {
            // Exact, case-sensitive match: "trial" does not find TRIAL.
            if (t.getTagString().equals(text)) {
                return t;
            }
        }
        // Unknown or null text yields null, not an exception, so callers must check.
        return null;
    }
}
