/*
 * Decides which pin widgets may start or end a connection drag, and creates the Edge when a drag
 * is dropped on an accepted target. A source must be an output pin, and a flow output only while
 * it has no connected pin. A flow source needs a flow input target; any other source needs an
 * unconnected input whose value type matches or is UniversalValue.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;

import java.awt.Point;

import org.netbeans.api.visual.action.ConnectProvider;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class SceneConnectProvider implements ConnectProvider {
	ProgramGraphScene m_Scene;
	public SceneConnectProvider( ProgramGraphScene scene ) {
		m_Scene = scene;
	}

	
    public boolean isSourceWidget( Widget widget ) {
		boolean result = false;
		Object sourceObject = m_Scene.findObject( widget );
		if ( sourceObject instanceof Pin ) {
			Pin sourcePin = (Pin)sourceObject;
			result = PinType.Out.equals( sourcePin.getPinType() );
			// A flow output may carry only one connection, while a value output can fan out to
			// several inputs.
			if ( PinValueType.Flow.equals( sourcePin.getPinValueType() ) ) {
				result &= ( sourcePin.getConnectedPin() == null );
			}
    	}
        return result;
    }


    public ConnectorState isTargetWidget(Widget sourceWidget, Widget targetWidget) {
    	// REJECT_AND_STOP stays only when the source widget maps to no scene object; a known
    	// source with an unfit target gives REJECT, which lets the library keep testing other
    	// widgets.
    	ConnectorState result = ConnectorState.REJECT_AND_STOP;
		Object sourceObject = m_Scene.findObject( sourceWidget );
		Object targetObject = m_Scene.findObject( targetWidget );
		Pin   sourcePin = null;
		Pin   targetPin = null;
		if ( sourceObject instanceof Pin && targetObject instanceof Pin ) {
			sourcePin = (Pin)sourceObject;
			targetPin = (Pin)targetObject;
			// For flow the target's existing connection is not checked, so a flow output may end
			// on a flow input that is already connected.
			if ( PinValueType.Flow.equals( sourcePin.getPinValueType() ) ) {
				if ( !PinType.In.equals( targetPin.getPinType() ) || !PinValueType.Flow.equals( targetPin.getPinValueType() ) ) {
					targetPin = null;
				}
			} 
			else {
				// For example, a source of any non-flow value type may end on an unconnected
				// UniversalValue input, but never on an output pin or an input that already has a
				// connected pin.
				if ( !PinType.In.equals( targetPin.getPinType() ) ||
						targetPin.getConnectedPin() != null || 
						( !targetPin.getPinValueType().equals( sourcePin.getPinValueType() ) && ( !PinValueType.UniversalValue.equals( targetPin.getPinValueType() ) ) ) ) {
					targetPin = null;
				}
			}
       	}
    	if ( targetPin != null ) {
			result = ConnectorState.ACCEPT;
    	} else { 
    		if  ( sourceObject != null ) {
    			result = ConnectorState.REJECT;
    		}
    	}
        return result;
    }

    public boolean hasCustomTargetWidgetResolver( Scene scene ) {
        return false;
    }

    public Widget resolveTargetWidget( Scene scene, Point point ) {
        return null;
    }

    /**
     * The edge is added to the scene before its ends are set, and the Edge also receives both pins
     * so model and graph agree; validate then updates the scene.
     */
    public void createConnection( Widget sourceWidget, Widget targetWidget ){
    	if ( targetWidget != null ) {
    		Edge edge = new Edge();
    		m_Scene.addEdge( edge );
    		m_Scene.setEdgeSource( edge, (Pin)m_Scene.findObject( sourceWidget ) );
    		m_Scene.setEdgeTarget( edge, (Pin)m_Scene.findObject( targetWidget ) );
    		edge.setSourcePin( (Pin)m_Scene.findObject( sourceWidget ) );
    		edge.setTargetPin( (Pin)m_Scene.findObject( targetWidget ) );
    		m_Scene.validate();
    	}
    }

}
