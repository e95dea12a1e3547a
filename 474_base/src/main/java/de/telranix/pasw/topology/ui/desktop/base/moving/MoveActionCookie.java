package de.telranix.pasw.topology.ui.desktop.base.moving;

import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;
import de.telranix.pasw.topology.ui.desktop.base.actions.KeyboardMoveAction;
import de.telranix.pasw.topology.ui.desktop.base.config.TopologyConfig;
import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;

import java.awt.Point;
import java.util.EnumMap;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Keeps one shared move action per EMoveActionMode and swaps them on the children of the main
 * layer. The keyboard move action is always installed together with the mouse one.
 */
public class MoveActionCookie implements IMoveActionCookie
{
	/**
	 * Snap grid in scene units: 10 by 10.
	 */
	private static final Point GRIDSIZE = new Point(10, 10);

	private final EnumMap<EMoveActionMode, WidgetAction> m_MoveModesMap = new EnumMap<>(EMoveActionMode.class);
	private EMoveActionMode m_CurrentMoveActionMode;

	private final KeyboardMoveAction m_KeyboardAction;
	private final LayerWidget m_MainLayer;
	
	/**
	 * Constructor for {@link IMoveActionCookie}.
	 * @param scene is a connection to the {@link MoveSelectionProvider}.
	 * @param main is the {@link LayerWidget} which contains all mounting points, site maps, etc.
	 * @param interactive the {@link LayerWidget} used by the align move strategy
	 */
	public MoveActionCookie(TopologyGraphScene scene, LayerWidget main, LayerWidget interactive)
	{
		m_MainLayer = main;
		m_KeyboardAction = new KeyboardMoveAction();
		// Starts from the saved mode. Widgets get no move actions until setMoveAction or
		// setEditMode is called.
		m_CurrentMoveActionMode = TopologyConfig.loadMoveActionMode();
		
		m_MoveModesMap.put(EMoveActionMode.FREE, ActionFactory.createMoveAction(
				ActionFactory.createFreeMoveStrategy(),
				new MoveSelectionProvider(scene)
		));
        // snap action
		m_MoveModesMap.put(EMoveActionMode.SNAP, ActionFactory.createMoveAction(
				ActionFactory.createSnapToGridMoveStrategy(GRIDSIZE.x, GRIDSIZE.y),
				new MoveSelectionProvider(scene)
		));
		// align action for main layer
		final SingleLayerAlignWithWidgetCollector collector = new SingleLayerAlignWithWidgetCollector(m_MainLayer, false, scene);
		final AlignWithMoveStrategyProvider sp = new AlignWithMoveStrategyProvider(collector, interactive, ActionFactory.createDefaultAlignWithMoveDecorator(), false, scene);
		// The align provider serves as both the move strategy and the move provider.
		m_MoveModesMap.put(EMoveActionMode.ALIGN, ActionFactory.createMoveAction(sp, sp));
	}

	public void setMoveActions(final Widget result, final EMoveActionMode mouseActionMode)
	{
		// The mouse action is added before the keyboard action. clearMoveActions removes both.
		result.getActions().addAction(m_MoveModesMap.get(mouseActionMode));
		result.getActions().addAction(m_KeyboardAction);
	}

	private void clearMoveActions(final Widget result, final WidgetAction lastMouseAction)
	{
		result.getActions().removeAction(m_KeyboardAction);
		result.getActions().removeAction(lastMouseAction);
	}

	/**
	 * Set's the {@link WidgetAction} of all {@link Widget}s
	 */
	@Override
	public void setMoveAction(final EMoveActionMode newMove)
	{
		// Must run on the event dispatch thread. This is only checked when assertions are enabled.
		assert SwingUtilities.isEventDispatchThread();
		final List<Widget> nodes = m_MainLayer.getChildren();
		// With no children nothing changes, not even the current mode, so a mode chosen on an
		// empty layer is not kept.
		if (nodes.size() > 0)
		{
			// The old mode's action is removed before the new one is added, so a widget carries
			// only one mouse move action from this map.
			final WidgetAction lastAction = m_MoveModesMap.get(m_CurrentMoveActionMode);
			for (Widget widget : nodes)
			{
				if (lastAction != null)
					clearMoveActions(widget, lastAction);
				if (newMove != null)
					setMoveActions(widget, newMove);
			}
			// A null mode only removes the actions and keeps the current mode, so
			// setEditMode(true) restores it.
			if (newMove != null)
				m_CurrentMoveActionMode = newMove;			
		}		
	}

	/**
	 * Saves the current MoveActionMode to {@link TopologyConfig}.
	 */
	public void saveMoveActionMode()
	{
		// Saves the current mode even while edit mode is off, because disabling never overwrites
		// it.
		TopologyConfig.saveMoveActionMode(getMoveAction());
	}


	@Override
	public EMoveActionMode getMoveAction()
	{
		return m_CurrentMoveActionMode;
	}

	/**
	 * Set's the control {@link WidgetAction} for all {@link Widget}s
	 * @param editMode - enable for {@link Widget} interaction
	 */
	public void setEditMode(boolean editMode)
	{
		if (editMode)
		{
			// FREE is the fallback when no mode is set.
			EMoveActionMode moveActionMode =  m_CurrentMoveActionMode == null ? EMoveActionMode.FREE : m_CurrentMoveActionMode;
			setMoveAction(moveActionMode);				
		}
		else 
		{
			setMoveAction(null);
		}
	}
}
