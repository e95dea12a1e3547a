package de.telranix.pasw.configurationitems.spi;

/**
 * Defines the action which should be executed to existing files .
 *
 */
public enum FileAction {

    /** Overrrides the file */
    Override(Bundle.FileAction_Override()),
    /** Appends the date to the file name. */
    AppendDate(Bundle.FileAction_AppendDate()),
    /** Allow the user to modify the file name. */
    Modify(Bundle.FileAction_Modifiy());
    private final String m_Description;

    private FileAction(String desc) {
        m_Description = desc;
    }

    /**
     * Returns the localized text shown in selection lists. Persist or compare by name(), since
     * this text depends on the locale.
     */
    @Override
    public String toString() {
        return m_Description;
    }
}
