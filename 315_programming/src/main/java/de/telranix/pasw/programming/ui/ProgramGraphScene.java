/*
 * Shows an IProgram as a NetBeans visual-library pin graph: program parts become node widgets on
 * the grouping or main layer, their pins become pin widgets, and connected pins become Edge
 * connection widgets on the connection layer. setProgramm tears down the current graph and
 * rebuilds it from the new program, adding all parts and pins first and the edges afterwards.
 * addNewProgrammPart and deleteProgrammPart change the program, record an undoable step made from
 * before/after config text, and notify listeners through the shared ProgChangeNotificationSupport.
 * The attach/detach overrides are GraphPinScene callbacks that build widgets for new objects and,
 * on removal, unlink pins and grouping children.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramLayer;
import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.undo.ProgConfigTools;
import de.telranix.pasw.programming.undo.UndoRedoTools;
import de.telranix.pasw.programming.undo.UndoableAddRemove;
import de.telranix.pasw.programming.widget.DragNDropWidget;
import de.telranix.pasw.programming.widget.PinWidget;

import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.UndoManager;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.EditProvider;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.anchor.Anchor;
import org.netbeans.api.visual.anchor.AnchorFactory;
import org.netbeans.api.visual.anchor.AnchorShape;
import org.netbeans.api.visual.anchor.PointShape;
import org.netbeans.api.visual.graph.GraphPinScene;
import org.netbeans.api.visual.router.Router;
import org.netbeans.api.visual.router.RouterFactory;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.EventProcessingType;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Nodes are program parts, edges are Edge objects and pins are Pin objects, so every widget lookup
 * through findWidget/findObject goes through these three types.
 */
public class ProgramGraphScene extends GraphPinScene<IProgramPart, Edge, Pin> {

    /**
     * The four layers are added to the scene in declaration order in the constructor, so grouping
     * widgets paint underneath components, connections paint over both, and the interaction layer
     * (connect drags and drag-n-drop wrappers) paints on top.
     */
    private final LayerWidget m_GroupingLayer = new LayerWidget(this);
    private final LayerWidget m_MainLayer = new LayerWidget(this);
    private final LayerWidget m_ConnectionLayer = new LayerWidget(this);
    private final LayerWidget m_InterractionLayer = new LayerWidget(this);
    /**
     * Used only by m_MoveAction, which is shared by every node widget created in attachNodeWidget.
     */
    private final MoveStrategy m_MoveStrategy = new GridMoveStrategy();
    /**
     * Stays null until setProgramm is called; deleteProgrammPart and addNewProgrammPart
     * dereference it, so a program must be set before parts are added or deleted.
     */
    private IProgram m_Programm = null;
    /**
     * The value is read when each popup action is created, so replacing the provider later affects
     * only widgets created afterwards.
     */
    private PopupMenuProvider m_PopupMenuProvider = null;
    /**
     * An edit action is added in addProgrammPart only if a provider is set at that moment; widgets
     * created earlier keep whatever they had.
     */
    private EditProvider m_EditProvider = null;
    /**
     * Remembered so that switching programs can remove the accept action bound to the previous
     * program before adding the new one.
     */
    private WidgetAction m_AcceptAction = null;

    private final MoveProvider m_MoveProvider;
    private final Router m_Router;
    private final WidgetAction m_MoveCPointAction;
    private final WidgetAction m_MoveAction;
    
    private final WidgetAction m_ConnectAction;
    private final UndoManager m_UndoManager;
    private final ProgChangeNotificationSupport m_ProgChgSupport;

    /**
     * Actions are built before the layers are added; the connect action draws its temporary line
     * on the interaction layer, and the router is created only after the main layer exists because
     * it uses that layer's widgets as obstacles.
     */
    public ProgramGraphScene( UndoManager undoManager ) {
        m_UndoManager = undoManager;
        m_ProgChgSupport = new ProgChangeNotificationSupport( );
        DragNDropMoveProvider dragNDropMoveProvider = new DragNDropMoveProvider( m_UndoManager );
        // Moves done by drag-n-drop are forwarded as program changes to this scene's own
        // listeners.
        dragNDropMoveProvider.registerProgChangeLstnr( evt -> { m_ProgChgSupport.notifyProgChange( ); } );
        
        m_MoveProvider = dragNDropMoveProvider;
        m_MoveAction = ActionFactory.createMoveAction( m_MoveStrategy, m_MoveProvider );
        m_MoveCPointAction = ActionFactory.createOrthogonalMoveControlPointAction();
        SceneConnectProvider sceneConnProvider = new SceneConnectProvider( this );
        m_ConnectAction = ActionFactory.createConnectAction( m_InterractionLayer, sceneConnProvider );
        // Prior actions are processed before any widget action, so key presses reach
        // KeyPressesAction first.
        getPriorActions().addAction( new KeyPressesAction( this ) );
        
        addChild( m_GroupingLayer );
        addChild( m_MainLayer );
        addChild( m_ConnectionLayer );
        addChild( m_InterractionLayer );

        // The orthogonal search router routes connections around the widgets on the main layer.
        m_Router = RouterFactory.createOrthogonalSearchRouter( m_MainLayer );
        // Key events go to the focused widget first and then bubble up through its parent widgets.
        setKeyEventProcessingType( EventProcessingType.FOCUSED_WIDGET_AND_ITS_PARENTS );

        // Each mouse-wheel step zooms by a factor of 1.4 around the mouse position.
        getActions().addAction( ActionFactory.createMouseCenteredZoomAction( 1.4d ) );
        getActions().addAction( new PartAcceptAction( new PartAcceptProvider( this ) ) );
    }

    public void registerProgChangeLstnr( final PropertyChangeListener listener ) {
        m_ProgChgSupport.registerProgChangeLstnr( listener );
    }

    public void unregisterProgChgLstnr( final PropertyChangeListener listener ) {
        m_ProgChgSupport.unregisterProgChgLstnr( listener );
    }

    public UndoManager getUndoManager( ) {
        return m_UndoManager;
    }

    public void setPopupMenuProvider( PopupMenuProvider popupmenuprovider ) {
        m_PopupMenuProvider = popupmenuprovider;
    }

    /**
     * Identity check only: passing the same program object again does nothing, so the graph is
     * rebuilt only for a different instance.
     */
    public void setProgramm( IProgram programm ) {
        if ( m_Programm != programm ) {
            setProgrammIntern( programm );
        }
    }

    /**
     * Rebuild order matters: swap the accept action, empty the old program and remove its nodes,
     * clear the layers, then add all parts with their pins, and only after that create edges,
     * because edges need both pin widgets to exist.
     */
    private void setProgrammIntern( IProgram programm ) {
        final WidgetAction acceptAction = ActionFactory.createAcceptAction( programm );
        if ( m_AcceptAction != null ) {
            getActions().removeAction( m_AcceptAction );
        }
        m_AcceptAction = acceptAction;
        getActions().addAction( acceptAction );
        if ( m_Programm != null ) {
            List<IProgramPart> remainingParts = m_Programm.getParts( );
            // The list is fetched again after every removal, so the loop ends only when the old
            // program reports no parts; each removed part also loses its parent link.
            while ( !remainingParts.isEmpty( ) ) {
                IProgramPart part = remainingParts.get( 0 );//single, because modification of list throws a ConcurrentModificationException
                m_Programm.remove( part );
                removeNodeWithEdges( part );
                part.setParent( null );
                validate( );
                remainingParts = m_Programm.getParts( );
            }
        }
        // Drops any widgets still left on the four layers before the new program is drawn.
        removeChilds( );
        validate( );
        m_Programm = programm;
        // Grouping parts add their children recursively, and those children are recorded here, so
        // a part that also appears at top level after its grouping is not added a second time.
        final Set<IProgramPart> usedParts = new HashSet<>( );
        for ( IProgramPart part : m_Programm.getParts( ) ) {
            if ( !usedParts.contains( part ) ) {
                addProgrammPart( part, usedParts );
                usedParts.add( part );
                validate( );
            }
        }
        // collectPartTypes flattens nested groupings, so pins of parts inside groupings also get
        // their edges.
        final List<IProgramPart> partList = new ArrayList<>( );
        collectPartTypes( partList, m_Programm.getParts( ) );
        for ( IProgramPart part : partList ) {
            final IProgramPart.IInformation info = part.getLookup( ).lookup( IProgramPart.IInformation.class );
            for ( Pin pin : info.getPins( ) ) {
                Pin pin2 = pin.getConnectedPin( );
                if ( pin2 != null ) {
                    // Only pins that report single attach create an edge; a value-start pin is
                    // made the target, so for such a pin A connected to B the edge runs B to A,
                    // otherwise A to B.
                    if ( pin.isSingleAttachPin( ) ) {
                        if ( pin.isValueStartPin( ) ) {
                            createEdge( pin2, pin );
                        } else {
                            createEdge( pin, pin2 );
                        }
                        validate( );
                    }
                }
            }
        }
    }

    /**
     * Registering the edge and then setting source and target makes the scene call
     * attachEdgeWidget and the two anchor callbacks; the pins are also stored on the Edge so
     * detachEdgeWidget can clear the connected-pin links later.
     */
    private void createEdge( Pin srcPin, Pin dstPin ) {
        final Edge edge = new Edge( );
        addEdge( edge );
        setEdgeSource( edge, srcPin );
        setEdgeTarget( edge, dstPin );
        edge.setTargetPin( dstPin );
        edge.setSourcePin( srcPin );
    }

    /**
     * Depth-first pre-order: each grouping part is added to destlist before its children, and
     * nesting of any depth is followed.
     */
    private void collectPartTypes( List<IProgramPart> destlist, List<IProgramPart> srclist ) {
        for ( IProgramPart part : srclist ) {
            destlist.add( part );
            if ( part instanceof IGroupingProgramPart ) {
                collectPartTypes( destlist, ( (IGroupingProgramPart) part ).getChildParts( ) );
            }
        }
    }

    public IProgram getProgramm( ) {
        return m_Programm;
    }

    public void setEditorProvider( EditProvider provider ) {
        m_EditProvider = provider;
    }

    /**
     * Returns the parts whose widgets lie entirely inside the scene bounds of the given part's
     * widget, excluding the part itself; an empty list comes back when the part has no widget.
     */
    public List<IProgramPart> getProgrammPartsInRect( IProgramPart part ) {
        final List<IProgramPart> result = new ArrayList<>( );
        final Widget srcWidget = findWidget( part );
        if ( srcWidget != null ) {
            final Rectangle rect = srcWidget.convertLocalToScene( srcWidget.getBounds( ) );
            final List<Widget> layers = getChildren( );
            // Only direct children of each layer are checked, so widgets held inside a grouping
            // widget are not visited here.
            for ( Widget layerWidget : layers ) {
                final List<Widget> widgets = layerWidget.getChildren( );
                for ( Widget widget : widgets ) {
                    if ( rect.contains( widget.convertLocalToScene( widget.getBounds( ) ) ) ) {
                        final Object obj = findObject( widget );
                        if ( obj != part ) {
                            if ( obj instanceof IProgramPart ) {
                                result.add( (IProgramPart) obj );
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Searches every layer in layer order and collects each direct layer child whose scene bounds
     * contain the point and that maps to a program part.
     */
    public List<IProgramPart> getProgrammPartsUnderPoint( Point point ) {
        final List<IProgramPart> result = new ArrayList<>( );
        final List<Widget> layerList = getChildren( );
        for ( Widget layerWidget : layerList ) {
            final List<Widget> widgets = layerWidget.getChildren( );
            for ( Widget widget : widgets ) {
                if ( widget.convertLocalToScene( widget.getBounds( ) ).contains( point ) ) {
                    final Object obj = findObject( widget );
                    if ( obj instanceof IProgramPart ) {
                        result.add( (IProgramPart) obj );
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks only at the grouping layer and takes the first hit; if that is a grouping part, its
     * inner grouping under the point replaces it only when that result is itself a grouping.
     * Returns null when no grouping widget contains the point.
     */
    public IProgramPart getGroupingPartUnderPoint( Point point ) {
        IProgramPart result = null;
        final List<IProgramPart> resultList = getProgrammPartsUnderPoint( point, m_GroupingLayer );
        if ( !resultList.isEmpty( ) ) {
            result = resultList.get( 0 );
            if ( result instanceof IGroupingProgramPart ) {
                final IGroupingProgramPart gPart = (IGroupingProgramPart) result;
                final IProgramPart result2 = gPart.getGroupingUnderPoint( point );
                if ( result2 instanceof IGroupingProgramPart ) {
                    result = result2;
                }
            }
        }
        return result;
    }

    /**
     * Same test as the all-layer variant, restricted to the direct children of one layer.
     */
    public List<IProgramPart> getProgrammPartsUnderPoint( Point point, LayerWidget layer ) {
        final List<IProgramPart> result = new ArrayList<>( );
        final List<Widget> widgets = layer.getChildren( );
        for ( Widget widget : widgets ) {
            if ( widget.convertLocalToScene( widget.getBounds( ) ).contains( point ) ) {
                final Object obj = findObject( widget );
                if ( obj instanceof IProgramPart ) {
                    result.add( (IProgramPart) obj );
                }
            }
        }
        return result;
    }

    /**
     * Wraps the part's widget in a DragNDropWidget on the interaction layer; a part that is
     * already a node reuses its described widget instead of being added as a node again.
     */
    public DragNDropWidget preaddProgrammPart( IProgramPart part ) {
        final DragNDropWidget result = new DragNDropWidget( this );
        if ( !isNode( part ) ) {
            result.addChild( addNode( part ) );
        } else {
            final IProgramPart.IWidgetDescription wDesc = part.getLookup( ).lookup( IProgramPart.IWidgetDescription.class );
            result.addChild( wDesc.getWidget( this ) );
        }
        result.getActions( ).addAction( createSelectAction( ) );
        result.getActions( ).addAction( createWidgetHoverAction( ) );
        m_InterractionLayer.addChild( result );
        return result;
    }

    /**
     * The old config text must be captured before the part is removed; the undoable step holds
     * both texts so undo and redo can restore either state.
     */
    public void deleteProgrammPart( IProgramPart ppart ) {
        final String oldprogtext = ProgConfigTools.createProgConfig( m_Programm );
        
    	// Removes the part from the program model first, then its node and connected edges from
    	// the scene, and finally clears its parent link.
    	m_Programm.remove( ppart );
        removeNodeWithEdges( ppart );
        ppart.setParent( null );
        final String newprogtext = ProgConfigTools.createProgConfig( m_Programm );
        final UndoableAddRemove undoableAddR = new UndoableAddRemove( this, m_ProgChgSupport, oldprogtext, newprogtext );
        UndoRedoTools.addUndoableToChain( m_UndoManager, this, undoableAddR );
        m_ProgChgSupport.notifyProgChange( );
    }

    /**
     * The part is placed first, since dropping it on a grouping may give it a parent; it joins the
     * program's top-level list only if it still has no parent afterwards.
     */
    public Widget addNewProgrammPart( IProgramPart part, Point location ) {
        final String oldprogtext = ProgConfigTools.createProgConfig( m_Programm );
        final Widget result = addProgrammPart( part, location );
        if ( part.getParent( ) == null ) {
            m_Programm.add( part );
        }
        final String newprogtext = ProgConfigTools.createProgConfig( m_Programm );
        final UndoableAddRemove undoableAddR = new UndoableAddRemove( this, m_ProgChgSupport, oldprogtext, newprogtext );
        UndoRedoTools.addUndoableToChain( m_UndoManager, this, undoableAddR );
        m_ProgChgSupport.notifyProgChange( );
        return result;
    }

    /**
     * Adds a part and, for grouping parts, all of its children recursively, placing each child
     * widget inside the grouping widget; every visited part is recorded in usedParts.
     */
    public Widget addProgrammPart( IProgramPart part, Set<IProgramPart> usedParts ) {
        final Widget result = addProgrammPart( part, (Point) null );
        usedParts.add( part );
        if ( part instanceof IGroupingProgramPart ) {
            final IGroupingProgramPart gPart = (IGroupingProgramPart) part;
            // Grouping parts are expected to supply widgets that implement IGroupingWidget.
            final IGroupingWidget gWidget = (IGroupingWidget) result;
            final List<IProgramPart> parts = gPart.getChildParts( );
            for ( IProgramPart cPart : parts ) {
                final Widget cWidget = addProgrammPart( cPart, usedParts );
                gWidget.addWidget( cWidget );
                usedParts.add( cPart );
            }
        }
        return result;
    }

    /**
     * Creates the node on first use or reuses the described widget, attaches edit, popup, select
     * and hover actions, places the widget, and registers any pins not yet known to the scene.
     */
    public Widget addProgrammPart( IProgramPart part, Point location ) {
        Widget result;
        if ( !isNode( part ) ) {
            result = addNode( part );
        } else {
            final IProgramPart.IWidgetDescription wDesc = part.getLookup( ).lookup( IProgramPart.IWidgetDescription.class );
            result = wDesc.getWidget( this );
        }
        if ( m_EditProvider != null ) {
            result.getActions( ).addAction( ActionFactory.createEditAction( m_EditProvider ) );
        }
        result.getActions( ).addAction( ActionFactory.createPopupMenuAction( m_PopupMenuProvider ) );
        result.getActions( ).addAction( createSelectAction( ) );
        result.getActions( ).addAction( createWidgetHoverAction( ) );
        final IProgramPart.IInformation info = part.getLookup( ).lookup( IProgramPart.IInformation.class );

        // Parts that already have a parent are not placed here; the recursive addProgrammPart puts
        // their widgets into the grouping widget.
        if ( part.getParent( ) == null ) {
            IProgramPart groupingPart = null;
            if ( location != null ) {
                result.setPreferredLocation( location );
                groupingPart = getGroupingPartUnderPoint( location );
            }
            // A drop point inside a grouping makes the new part that grouping's child instead of a
            // top-level widget.
            if ( groupingPart != null ) {
                final IProgramPart parent = groupingPart;
                ( (IGroupingProgramPart) parent ).getGroupingUnderPoint( location ); // get the actual grouping
                ( (IGroupingProgramPart) parent ).setChildPart( part );
                final IProgramPart.IWidgetDescription wDesc = parent.getLookup( ).lookup( IProgramPart.IWidgetDescription.class );
                final IGroupingWidget pWidget = (IGroupingWidget) wDesc.getWidget( this );

                final Widget pLayer = pWidget.getLayer( );
                // The scene point is converted to the grouping's inner layer; e.g. a drop at scene
                // (300,200) on a layer whose origin sits at scene (100,50), with no other offset,
                // gives local (200,150).
                result.setPreferredLocation( pLayer.convertSceneToLocal( location ) );
                pWidget.addWidget( result );
            } else {
                // Grouping widgets go to the back of the grouping layer, while other parts go to
                // the front of the main layer.
                if ( info.isPartType( PartType.Grouping ) ) {
                    m_GroupingLayer.addChild( result );
                    result.bringToBack( );
                } else {
                    m_MainLayer.addChild( result );
                    result.bringToFront( );
                }
            }
        }
        // The isPin check skips pins already registered, which happens when a part's widget is
        // placed again.
        for ( Pin pin : info.getPins( ) ) {
            if ( !isPin( pin ) ) {
                addPin( part, pin );
            }
        }
        validate( );
        return result;
    }

    @Override
    protected Widget attachNodeWidget( IProgramPart part ) {
        getView( ).requestFocusInWindow( );
        final IProgramPart.IWidgetDescription wDesc = part.getLookup( ).lookup( IProgramPart.IWidgetDescription.class );
        Widget result = wDesc.getWidget( this );
        if ( part.isResizeable( ) ) {
            // Resizes are recorded in the undo manager and reported through the shared change
            // support.
            final WidgetAction action = ActionFactory.createResizeAction( null, new WidgetResizeProvider(m_UndoManager, m_ProgChgSupport ) );
            result.getActions( ).addAction( action );
        }
        result.getActions( ).addAction( m_MoveAction );
        result.getActions( ).addAction( createWidgetHoverAction( ) );
        result.getActions( ).addAction( ActionFactory.createPopupMenuAction( m_PopupMenuProvider ) );
        return result;
    }

    @Override
    protected Widget attachPinWidget( IProgramPart part, Pin pin ) {
        getView( ).requestFocusInWindow( );
        final IProgramPart.IWidgetDescription wDesc = part.getLookup( ).lookup( IProgramPart.IWidgetDescription.class );
        final Widget result = wDesc.getPinWidget( pin );
        result.getActions( ).addAction( m_ConnectAction );
        return result;
    }

    @Override
    protected Widget attachEdgeWidget( Edge edge ) {
        getView( ).requestFocusInWindow( );
        final ConnectionWidget result = new ConnectionWidget( this );
        result.setRouter( m_Router );
        result.setTargetAnchorShape( AnchorShape.TRIANGLE_FILLED );
        result.setEndPointShape( PointShape.NONE );
        result.getActions( ).addAction( createObjectHoverAction( ) );
        result.getActions( ).addAction( ActionFactory.createHoverAction( new RaisingHoverProvider( ) ) );
        result.getActions( ).addAction( ActionFactory.createPopupMenuAction( m_PopupMenuProvider ) );
        result.getActions( ).addAction( m_MoveCPointAction );
        m_ConnectionLayer.addChild( result );
        return result;
    }

    @Override
    protected void attachEdgeSourceAnchor( Edge edge, Pin oldPin, Pin newPin ) {
        final Widget pinWidget = newPin == null ? null : findWidget( newPin );
        final ConnectionWidget conWidget = (ConnectionWidget) findWidget( edge );
        AnchorFactory.DirectionalAnchorKind direction = AnchorFactory.DirectionalAnchorKind.HORIZONTAL;
        if ( newPin != null ) {
            if ( PinValueType.Flow.equals( newPin.getPinValueType( ) ) ) {
                direction = AnchorFactory.DirectionalAnchorKind.VERTICAL;
            }
            
            if( pinWidget instanceof PinWidget ) {
            	switch( ((PinWidget)pinWidget).getDirection() ){
            	case Bottom:
            	case Top:
            		direction = AnchorFactory.DirectionalAnchorKind.VERTICAL;
            		break;
            	default:
            		direction = AnchorFactory.DirectionalAnchorKind.HORIZONTAL;
            		break;
            	}
            }
        }
        final Anchor anchor = AnchorFactory.createDirectionalAnchor( pinWidget, direction );
        conWidget.setSourceAnchor( anchor );
    }

    @Override
    protected void attachEdgeTargetAnchor( Edge edge, Pin oldPin, Pin newPin ) {
        final Widget pinWidget = newPin == null ? null : findWidget( newPin );
        final ConnectionWidget conWidget = (ConnectionWidget) findWidget( edge );
        AnchorFactory.DirectionalAnchorKind direction = AnchorFactory.DirectionalAnchorKind.HORIZONTAL;
        if ( newPin != null ) {
            if ( PinValueType.Flow.equals( newPin.getPinValueType( ) ) ) {
                direction = AnchorFactory.DirectionalAnchorKind.VERTICAL;
            }
            
            if( pinWidget instanceof PinWidget ) {
            	switch( ((PinWidget)pinWidget).getDirection() ){
            	case Bottom:
            	case Top:
            		direction = AnchorFactory.DirectionalAnchorKind.VERTICAL;
            		break;
            	default:
            		direction = AnchorFactory.DirectionalAnchorKind.HORIZONTAL;
            		break;
            	}
            }
        }
        final Anchor anchor = AnchorFactory.createDirectionalAnchor( pinWidget, direction );
        conWidget.setTargetAnchor( anchor );
    }

    @Override
    protected void detachNodeWidget( IProgramPart part, Widget widget ) {
        final IProgramPart parentPart = part.getParent( );
        if ( part instanceof IGroupingProgramPart ) {
            final IGroupingProgramPart gPart = (IGroupingProgramPart) part;
            final List<IProgramPart> childParts = gPart.getChildParts( );
            // Iterates over an array copy because removing a child node also removes it from the
            // grouping's child list while the loop runs.
            for ( IProgramPart childPart : childParts.toArray( new IProgramPart[childParts.size( )] ) ) {
                removeNodeWithEdges( childPart );
            }
        }

        final IProgramPart.IWidgetDescription wDesc = part.getLookup( ).lookup( IProgramPart.IWidgetDescription.class );
        if ( parentPart == null ) {
            final Widget cWidget = wDesc.getWidget( this );
            cWidget.getParentWidget( ).removeChild( cWidget );
        } else {
            ( (IGroupingProgramPart) parentPart ).removeChildPart( part );
            final IProgramPart.IWidgetDescription pWDesc = parentPart.getLookup( ).lookup( IProgramPart.IWidgetDescription.class );
            final IGroupingWidget gWidget = (IGroupingWidget) pWDesc.getWidget( this );
            gWidget.removeWidget( wDesc.getWidget( this ) );
        }
    }

    @Override
    protected void detachEdgeWidget( Edge edge, Widget widget ) {
        if ( edge != null ) {
            if ( edge.getSourcePin( ) != null ) {
                edge.getSourcePin( ).setConnectedPin( null );
            }
            if ( edge.getTargetPin( ) != null ) {
                edge.getTargetPin( ).setConnectedPin( null );
            }
            edge.setSourcePin( null );
            edge.setTargetPin( null );
        }
        if ( widget != null ) {
            widget.removeFromParent( );
        }
    }

    /**
     * Maps each ProgramLayer value to its layer widget; any value not listed yields null.
     */
    public LayerWidget getLayer( ProgramLayer layer ) {
        LayerWidget result;
        switch ( layer ) {
            case Component:
                result = m_MainLayer;
                break;
            case Grouping:
                result = m_GroupingLayer;
                break;
            case Connection:
                result = m_ConnectionLayer;
                break;
            case Interraction:
                result = m_InterractionLayer;
                break;
            default:
                result = null;
        }
        return result;
    }

    /**
     * Empties all four layers of their widgets; setProgrammIntern calls this after the old
     * program's parts have been removed.
     */
    public void removeChilds( ) {
        m_GroupingLayer.removeChildren( );
        m_MainLayer.removeChildren( );
        m_ConnectionLayer.removeChildren( );
        m_InterractionLayer.removeChildren( );
    }
}
