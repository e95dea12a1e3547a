package de.telranix.pasw.project.graph.ui.sequences.export;

/**
 * Describes all possible modes to export the fop
 */
public enum FopMode {

    /**
     * Messages are read from the bundle once, when the enum is initialized, and become the status
     * text of the progress task.
     */
    ShowPreview(Bundle.FopMode_ShowPreview_Message()),
    Print(Bundle.FopMode_Print_Message()),
    SaveToDisk(Bundle.FopMode_SaveToDisk_Message());

    private final String m_StatusMessage;

    private FopMode(String msg) {
        m_StatusMessage = msg;
    }

    /**
     * Gets the message of the current mode.
     *
     * @return returns a string containing the message to the status on creation
     * progress.
     */
    public String getMessage() {
        return m_StatusMessage;
    }
}
