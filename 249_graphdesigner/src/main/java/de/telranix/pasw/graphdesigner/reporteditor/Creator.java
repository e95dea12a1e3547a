package de.telranix.pasw.graphdesigner.reporteditor;

/**
 * Only AutoUpload needs the dirty-state check. Preview and Upload save without it.
 */
public enum Creator {

    /**
     * Reason for Save Operation was a Save via Preview Button without checking
     * for dirty state.
     */
    Preview,
    /**
     * Reason for Save Operation was a Save via operation Upload without
     * checking for dirty state.
     */
    Upload,

    /**
     * Reason for Save Operation was an automatic upload In this case we have
     * always to check for dirty state. In this case we may lose Changes.
     */
    AutoUpload;
}
