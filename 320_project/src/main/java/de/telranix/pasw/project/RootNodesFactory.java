/*
 * Supplies the child nodes of the project root. As a NodeFactory it returns a node list keyed by
 * the Roots enum, whose keys depend on the project state. As a LookupProvider it adds nothing to
 * the project lookup.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class RootNodesFactory implements NodeFactory, LookupProvider {
    
    private final static Logger LOG = Logger.getLogger( RootNodesFactory.class.getName() );
    
    private static enum Roots {
        Devices
    }

    /**
     * The project lookup must hold a GridVisProject; the assert checks this only when assertions
     * are enabled.
     */
    @Override
    public NodeList<?> createNodes( Project prj ) {
        GridVisProject project = prj.getLookup().lookup( GridVisProject.class );
        assert project != null;
        return new SourcesNodeList( project );
    }

    @Override
    public Lookup createAdditionalLookup( Lookup baseContext ) {
        // An empty fixed lookup, so no extra services are added.
        return Lookups.fixed();
    }
    
    private static class SourcesNodeList extends ProjectStateNodeList<Roots> {
        
        private DevicesRootNode m_DevicesRootNode = null;

        public SourcesNodeList( Project project ) {
            super( project );
        }

        @Override
        public List<Roots> keys( ProjectState state ) {
            List<Roots> col;
            if( isProjectReady( state ) ) {
                col = new ArrayList<>( EnumSet.allOf( Roots.class ) );
            } else {
                col = Collections.emptyList();
            }
            return col;
        }

        @Override
        public synchronized Node node( Roots key ) {
            Node result;
            switch( key ) {
                case Devices:
                    if( m_DevicesRootNode == null ) {
                        m_DevicesRootNode = new DevicesRootNode( getProject() );
                    }
                    result = m_DevicesRootNode.cloneNode();
                    break;
                default:
                    result = new AbstractNode( Children.LEAF );
                    result.setDisplayName( "No Node for " + key.toString() );
            }
            
            return result;
        }
        
    }
}
