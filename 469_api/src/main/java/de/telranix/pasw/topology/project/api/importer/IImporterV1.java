package de.telranix.pasw.topology.project.api.importer;

import de.telranix.pasw.topology.core.api.ITopology;

public interface IImporterV1 {
    
    /**
     * The XML text of an older page is passed, and the topology is passed in to receive the result.
     */
    public void convert(String pathToXML, ITopology topology);
    
}
