package de.telranix.pasw.project.graph.ui.sequences.export;

/**
 * Interface to permit printing or exporting of any data implementing it
 *
 */
public interface IFopExportable {

    /**
     * @return the transient root element for an xsl-fo transformation
     *
     */
    Object getJaxbData();
}
