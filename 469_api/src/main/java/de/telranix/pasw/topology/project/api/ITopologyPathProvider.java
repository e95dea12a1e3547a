package de.telranix.pasw.topology.project.api;

import org.openide.filesystems.FileObject;

/**
 * This is the interface for project specific TopologyPathProviders.
 */
public interface ITopologyPathProvider {
    
    /**
     * Get the base folder of the current topology. If there are multiple
     * topologies in this project, this will be a sub-folder.
     *
     * @return {@link FileObject} for the topology base folder
     */
    public FileObject getTopologyBase();

    /**
     * Get the fileobject where the graph data can be found for the current --
     * maybe selected -- topology file.
     *
     * @return {@link FileObject} for the graph specific base folder
     */
    public FileObject getGraphBase();

}
