/*
 * Keeps one prebuilt Visual Library move action per EMoveActionMode and switches between them on
 * every child widget of the main layer. Each widget also gets one shared keyboard move action. The
 * starting mode is read from TopologyConfig, and saveMoveActionMode writes it back. setEditMode
 * turns moving on by reapplying the current mode, using FREE if there is none. It turns moving off
 * by passing null to setMoveAction, which strips the actions but keeps the remembered mode.
 * Switching must happen on the Swing event dispatch thread.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import de.telranix.pasw.topology.ui.desktop.base.actions.KeyboardMoveAction;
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
 * Kapselt verschiedene Move Actions und deren Umschaltung über
 * {@link #setMoveAction(EMoveActionMode)}
 * auf der eigentlichen Scene/Layer
 *
 */
public class MoveProvider implements IMoveActionCookie {

  /**
   * Grid spacing for the SNAP strategy: x is the horizontal step and y the vertical step, in scene
   * units.
   */
  private static final Point GRIDSIZE = new Point( 10, 10 ); // 10x10 ist das Grid zum Snappen
  /**
   * Filled once in the constructor. setMoveAction removes exactly the instance stored here, so an
   * entry must stay the same object that was added to the widgets.
   */
  private final EnumMap<EMoveActionMode, WidgetAction> m_MoveModesMap = new EnumMap<EMoveActionMode, WidgetAction>( EMoveActionMode.class );
  /**
   * Only assigned non-null modes. Switching moving off leaves it unchanged, so setEditMode(true)
   * can restore it.
   */
  private EMoveActionMode m_CurrentMoveActionMode;
  /**
   * One instance is shared by all widgets and is removed and re-added together with the mouse
   * action.
   */
  private final KeyboardMoveAction m_KeyboardAction;
  private final LayerWidget m_InterractionLayer;
  private final LayerWidget m_MainLayer;

  public MoveProvider( LayerWidget main, LayerWidget interactive ) {
    m_MainLayer = main;
    m_InterractionLayer = interactive;

    m_KeyboardAction = new KeyboardMoveAction();
    m_CurrentMoveActionMode = TopologyConfig.loadMoveActionMode();
    m_MoveModesMap.put( EMoveActionMode.FREE, ActionFactory.createMoveAction( ActionFactory.createFreeMoveStrategy(), ActionFactory.createDefaultMoveProvider() ) );
    m_MoveModesMap.put( EMoveActionMode.SNAP, ActionFactory.createMoveAction( ActionFactory.createSnapToGridMoveStrategy( GRIDSIZE.x, GRIDSIZE.y ), ActionFactory.createDefaultMoveProvider() ) );
    // ALIGN aligns against the widgets of the main layer and draws its guide decoration on the
    // interaction layer.
    m_MoveModesMap.put( EMoveActionMode.ALIGN, ActionFactory.createAlignWithMoveAction( m_MainLayer, m_InterractionLayer, ActionFactory.createDefaultAlignWithMoveDecorator(), false ) );

  }

  protected void setMoveActions( Widget result, EMoveActionMode mouseActionMode ) {
    result.getActions().addAction( m_MoveModesMap.get( mouseActionMode ) );
    result.getActions().addAction( m_KeyboardAction );
  }

  private void clearMoveActions( Widget result, WidgetAction lastMouseAction ) {
    result.getActions().removeAction( m_KeyboardAction );
    result.getActions().removeAction( lastMouseAction );
  }

  /**
   * Umschalten der MoveAction auf der Scene.
   * Alte Action wird entfernt, neue gesetzt.
   *
   * @param newMove null: ToggleOff, ansonsten ToggleOn
   */
  @Override
  public void setMoveAction( EMoveActionMode newMove ) {
    // Checked only when the JVM runs with assertions enabled.
    assert SwingUtilities.isEventDispatchThread();
    List<Widget> nodes = m_MainLayer.getChildren();
    // On an empty main layer the method returns without recording newMove, so getMoveAction keeps
    // reporting the earlier mode.
    if( nodes.size() > 0 ) {
      // Looked up once before the loop; this is the action every widget currently carries.
      WidgetAction lastAction = m_MoveModesMap.get( m_CurrentMoveActionMode );
      for( Widget widget : nodes ) {
        if( lastAction != null ) {
          // Removing the old mouse action and the keyboard action first keeps a widget from
          // holding two move actions, or the keyboard action twice, after setMoveActions adds them
          // again.
          clearMoveActions( widget, lastAction );
        }
        if( newMove != null ) {
          setMoveActions( widget, newMove );
        }
      }
      // A null newMove leaves the mode as it was. For example, with SNAP current,
      // setEditMode(false) strips every action, and a later setEditMode(true) re-adds SNAP.
      if( newMove != null ) {
        m_CurrentMoveActionMode = newMove;
      }
    }
  }

  public void saveMoveActionMode() {
    TopologyConfig.saveMoveActionMode( getMoveAction() );
  }

  @Override
  public EMoveActionMode getMoveAction() {
    return m_CurrentMoveActionMode;
  }

  void setEditMode( boolean editMode ) {
    if( editMode ) {
      setMoveAction( m_CurrentMoveActionMode == null ? EMoveActionMode.FREE : m_CurrentMoveActionMode );
    }
    else {
      setMoveAction( null );
    }
  }
}
