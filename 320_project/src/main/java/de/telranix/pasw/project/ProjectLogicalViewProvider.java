/*
 * Provides the project's logical view. The root node comes from GridVisProjectRootNode, and path
 * searches go to the PathFinder of each top-level child.
 */
package de.telranix.pasw.project;

import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.netbeans.spi.project.ui.PathFinder;
import org.openide.nodes.Node;

public class ProjectLogicalViewProvider implements LogicalViewProvider {

    private final Project m_Project;
	
	public ProjectLogicalViewProvider( Project project ){
		m_Project = project;
	}

	@Override
	public Node createLogicalView() {
		return GridVisProjectRootNode.createNodeForProject( m_Project );
	}

	/**
	 * Asks each child that has a PathFinder in its lookup and returns the first non-null result,
	 * or null. getNodes(true) computes all children first.
	 */
	@Override
	public Node findPath( Node root, Object target ) {
        Node found = Stream.of( root.getChildren().getNodes( true ) )
            .map( node -> {
                PathFinder pf = node.getLookup().lookup( PathFinder.class );
                return pf != null ? pf.findPath( node, target ) : null;
            } )
            .filter( node -> node!= null )
            .findFirst()
            .orElse( null );
        return found;
	}

}
