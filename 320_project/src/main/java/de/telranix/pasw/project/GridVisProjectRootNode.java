/*
 * Builds the node that stands for a project in the projects view, with child nodes supplied by
 * factories registered under NODES_PATH. Its lookup holds the project, an overview cookie and the
 * node itself. Display name, icon and context actions follow the state reported by the project's
 * IProjectStateHandler. A listener registered through a weak reference refreshes name and icon on
 * each state change, and opens the project overview when the state is an error.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.cookies.ProjectOverviewCookie;
import de.telranix.pasw.project.state.actions.ActionWrapper;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.openide.nodes.AbstractNode;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class GridVisProjectRootNode extends AbstractNode {
    
    /**
     * Folder from which NodeFactorySupport collects the factories for this node's children.
     */
    public static final String NODES_PATH = "Projects/de-telranix-pasw-project-GridVisProject/Nodes";
    
    /**
     * The first %s is the project name and the second is the state display name; for Plant and
     * Ready this gives Plant (Ready).
     */
    private static final String DISPLAY_DEFAULT_TEXT = "%s (%s)";
    private static final String DISPLAY_DEFAULT = "<font color='!textText'>%s</font> <font color='!controlShadow'><i>%s</i></font>";
    private static final String DISPLAY_ERROR = "<font color='FF0000'><b>%s</b></font> <font color='!controlShadow'><i>%s</i></font>";
    
    private final Project m_Project;
    /**
     * Kept in a field because the state handler holds it only through a weak listener; without
     * this strong reference it could be garbage collected and state updates would stop.
     */
    private final MyPropertyChangeListener m_PropertyChangeListener;
    /**
     * Returned by getHtmlDisplayName; the constructor replaces this placeholder when it calls
     * updateDisplayName.
     */
    private String m_HtmlDispName = "Project ??";
    
    /**
     * The project lookup must contain an IProjectStateHandler, because the listener is registered
     * on it right away.
     */
    private GridVisProjectRootNode( InstanceContent content, Project project ) {
        // Composite Children are passed to the super constructor.
        super( NodeFactorySupport.createCompositeChildren( project, NODES_PATH ), new AbstractLookup( content ) );
        setName( "GridVisProjectRootNode-" + project.getProjectDirectory().getPath() );
        m_Project = project;
        IProjectStateHandler stateHandler = getProjectStateHandler();
        
        content.add( m_Project );
        content.add( new ProjectOverviewCookie( m_Project, this ) );
        
        setShortDescription( Bundle.GridVisProjectRootNode_Description() );
        
        m_PropertyChangeListener = new MyPropertyChangeListener();
        PropertyChangeListener pcl = WeakListeners.propertyChange( m_PropertyChangeListener, stateHandler );
        stateHandler.addPropertyChangeListener( pcl );
        updateDisplayName(); 
    }
    
    /**
     * Use this instead of the constructor: the node can be added to its own lookup content only
     * after it exists, so the lookup then holds the node next to the project and the cookie.
     */
    public static GridVisProjectRootNode createNodeForProject( Project p ) {
        InstanceContent ic = new InstanceContent();
        GridVisProjectRootNode result = new GridVisProjectRootNode( ic, p );
        ic.add( result );
        return result;
    }
    
    @Override
    public Image getIcon( int type ) {
        Image baseImage = ImageUtilities.loadImage( "de/telranix/pasw/project/images/icon16.png", true );
        Image result;
        if (getProjectStateHandler().isErrorState()) {
            Image errorBadge = ImageUtilities.loadImage( "de/telranix/pasw/project/images/error_badge.png", true );
            // In error state the error badge is overlaid at offset x 8, y 0.
            result = ImageUtilities.mergeImages( baseImage, errorBadge, 8, 0 );
        } else {
            result = baseImage;
        }
        return result;
    }
    
    @Override
    public Image getOpenedIcon( int type ) {
        return getIcon( type );
    }
    
    @Override
    public Action[] getActions( boolean context ) {
        // The context flag is ignored; the list depends only on the project state.
        return getAdditionalActions();
    }
    
    @Override
    public Action getPreferredAction() {
        // A new action is built on each call. It does nothing when no IShowProjectOverview is
        // registered in the default lookup; the state listener also calls it.
        return new AbstractAction() {
            
            @Override
            public void actionPerformed( ActionEvent e ) {
                IShowProjectOverview service = Lookup.getDefault().lookup( IShowProjectOverview.class );
                if (service != null) {
                    service.showOverview( m_Project.getLookup().lookup( GridVisProject.class ), true );
                }
            }
        };
    }
    
    /**
     * In Ready state the full menu is built, with null entries as separators and the actions from
     * the MyProjectsTab folder appended; in any other state only Close is offered. In error state
     * the handler's own actions follow, each wrapped in an ActionWrapper.
     */
    private Action[] getAdditionalActions() {
        List<Action> actions = new ArrayList<>();
        if (BaseProjectState.Ready.equals( getProjectStateHandler().getState() )) {
            actions.add( CommonProjectActions.newFileAction() );
            actions.add( CommonProjectActions.setAsMainProjectAction() );
            actions.add( CommonProjectActions.closeProjectAction() );
            actions.add( null ); // add separator
            actions.add( CommonProjectActions.customizeProjectAction() );
            actions.add( null ); // add separator
            actions.addAll( Utilities.actionsForPath( "MyProjectsTab" ) );
            actions.add(null);
        } else {
            actions.add( CommonProjectActions.closeProjectAction() );
        }
        if (stateHasError()) {
            getProjectStateHandler().getActions().stream().forEach( 
                    action -> actions.add( new ActionWrapper( action ) ) );
        }
        return actions.toArray( new Action[ actions.size() ] );
    }
    
    private boolean stateHasError() {
        return getProjectStateHandler().isErrorState();
    }

    /**
     * Looked up again on each call rather than cached.
     */
    private IProjectStateHandler getProjectStateHandler() {
        return m_Project.getLookup().lookup( IProjectStateHandler.class );
    }

    public String getHtmlDisplayName() {
        return m_HtmlDispName;
    }
    
    /**
     * The HTML form uses the red DISPLAY_ERROR template in error state, while the plain-text form
     * uses one pattern for every state.
     */
    private void updateDisplayName() {
        String projectName = ProjectUtils.getInformation( m_Project ).getDisplayName();
        IProjectStateHandler stateHandler = getProjectStateHandler();
        ProjectState projectState = stateHandler.getState();
        String htmlDispName;
        if (stateHandler.isErrorState()) {
            htmlDispName = String.format( DISPLAY_ERROR, projectName, projectState.getDisplayName() );
        } else {
            htmlDispName = String.format( DISPLAY_DEFAULT, projectName, projectState.getDisplayName() );
        }
        m_HtmlDispName = htmlDispName; 
        String txtDispName = String.format( DISPLAY_DEFAULT_TEXT, projectName, projectState.getDisplayName() );
        setDisplayName( txtDispName );
    }
    
    /**
     * Events may arrive on any thread, so the overview is queued with invokeLater to run on the
     * Swing thread. It is called with a null event, which that action never reads.
     */
    private class MyPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange( PropertyChangeEvent evt ) {
            updateDisplayName();
            fireIconChange();
            if( getProjectStateHandler().isErrorState() ) {
                SwingUtilities.invokeLater( () -> getPreferredAction().actionPerformed( null ) );
            }
        }
    }
    
}
