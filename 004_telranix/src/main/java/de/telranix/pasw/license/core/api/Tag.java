package de.telranix.pasw.license.core.api;

/**
 * This enum contains all currently known tags.
 */
public enum Tag {

    /**
     * For internal use only
     */
    INTERNAL("TELRANIX_INTERN"),
    /**
     * Planner use
     */
    PLANER("CONSULTANT"),
    /**
     * For trial use
     */
    TRIAL("TRIAL");

    /**
     * This is the exact string stored in and read from the key file. It differs from the constant
     * name for INTERNAL and PLANER.
     */
    private final String m_Tag;

    private Tag(String tag){
        m_Tag = tag;
    }

    /**
     * get the string that can be stored in the key file
     * @return the tag string
     */
    public String getTagString(){
        return m_Tag;
    }

    /**
     * find the tag for a given string
     * @param text the tag string
     * @return the matching tag or null if none matches
     */
    public static Tag valueFor(String text) {
        // The match is exact and case-sensitive. Unknown text and null both give null, not an
        // exception.
        for (Tag t : Tag.values()) {
            if (t.getTagString().equals(text)) {
                return t;
            }
        }
        return null;
    }

}
