/*
 * Moves the selected widgets of a topology scene with the arrow keys, but only while the scene is
 * in edit mode. keyPressed reads each selected widget's location through a default move provider,
 * shifts it by 1 pixel (20 with Ctrl held), and writes it back after calling movementStarted.
 * keyReleased calls movementFinished for the same selection. In edit mode arrow presses are
 * consumed; other keys and all releases are rejected.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions;

import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;

import java.awt.Point;
import java.awt.event.KeyEvent;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

public class KeyboardMoveAction extends WidgetAction.Adapter {

    private final MoveProvider m_MoveProvider;

    public KeyboardMoveAction() {
        super();

        m_MoveProvider = ActionFactory.createDefaultMoveProvider();
    }

    @Override
    public WidgetAction.State keyPressed(Widget widgetOrg, WidgetAction.WidgetKeyEvent event) {
        WidgetAction.State ret;
        int moveSize;

        // Step size example: Ctrl+Left from (100, 50) gives (80, 50), and plain Left gives (99,
        // 50).
        if (event.isControlDown()) {
            moveSize = 20;
        } else {
            moveSize = 1;
        }
        // The cast requires the widget to sit in a TopologyGraphScene; any other scene type throws
        // ClassCastException.
        TopologyGraphScene scene = (TopologyGraphScene) widgetOrg.getScene();
        if (scene.isEditMode()) {
            for (Object object : scene.getSelectedObjects()) {
                Widget widget = scene.findWidget(object);
                Point originalSceneLocation = m_MoveProvider.getOriginalLocation(widget);
                int newY = originalSceneLocation.y;
                int newX = originalSceneLocation.x;

                // Keys other than the four arrows leave newX and newY unchanged, so the widget is
                // set back to its own location.
                switch (event.getKeyCode()) {
                case KeyEvent.VK_LEFT:
                    newX -= moveSize;
                    break;
                case KeyEvent.VK_RIGHT:
                    newX += moveSize;
                    break;
                case KeyEvent.VK_UP:
                    newY -= moveSize;
                    break;
                case KeyEvent.VK_DOWN:
                    newY += moveSize;
                    break;
                }

                m_MoveProvider.movementStarted(widget);
                m_MoveProvider.setNewLocation(widget, new Point(newX, newY));
            }

            // The result depends on the key alone, not on the selection: an arrow is consumed even
            // when nothing is selected.
            switch (event.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                ret = WidgetAction.State.CONSUMED;
                break;
            case KeyEvent.VK_RIGHT:
                ret = WidgetAction.State.CONSUMED;
                break;
            case KeyEvent.VK_UP:
                ret = WidgetAction.State.CONSUMED;
                break;
            case KeyEvent.VK_DOWN:
                ret = WidgetAction.State.CONSUMED;
                break;
            default:
                ret = WidgetAction.State.REJECTED;
                break;
            }
        } else {
            ret = WidgetAction.State.REJECTED;
        }

        return ret;
    }

    @Override
    public WidgetAction.State keyReleased(Widget widgetOrg, WidgetAction.WidgetKeyEvent event) {
        TopologyGraphScene scene = (TopologyGraphScene) widgetOrg.getScene();
        if (scene.isEditMode()) {

            for (Object object : scene.getSelectedObjects()) {
                Widget widget = scene.findWidget(object);

                m_MoveProvider.movementFinished(widget);
            }
        }

        // Always rejected, so other actions in the chain still see the release.
        return WidgetAction.State.REJECTED;
    }


}
