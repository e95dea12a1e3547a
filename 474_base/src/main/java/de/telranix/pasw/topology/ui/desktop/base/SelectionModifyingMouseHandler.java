/*
 * Mouse action that changes the scene selection on left clicks. A single click toggles the topmost
 * widget under the pointer in the selection, and the current item controllers are kept only while
 * Control is held. A double click selects every scene node whose class equals that of the object
 * behind the topmost hit widget. Both paths shift the click point by the main layer's bounds
 * origin, walk the layer's children from last to first and stop at the first widget hit.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.telranix.pasw.topology.core.api.items.IItemController;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Supports selection of similar items (double-click). Also adds support for deselecting items when pressing control and clicking on already selected items.
 */
class SelectionModifyingMouseHandler extends WidgetAction.Adapter {

    @Override
    public WidgetAction.State mouseClicked(Widget widget, WidgetAction.WidgetMouseEvent event) {
        TopologyGraphScene scene = (TopologyGraphScene) widget.getScene();
        if (event.getButton() == MouseEvent.BUTTON1) {
            // Only a click count of exactly 2 counts as a double click; a third click in the same
            // series (count 3) takes the single-click branch.
            boolean isDoubleClick = event.getClickCount() == 2;
            if (isDoubleClick) {
                selectBasedOnSameType(event, scene);
            } else {
                selectBasedOnGroup(event, scene);
            }
        }
        return super.mousePressed(widget, event);
    }

    private void selectBasedOnGroup(WidgetAction.WidgetMouseEvent event, TopologyGraphScene scene) {
        final Set<IItemController> selectSet;
        if (event.isControlDown()) {
            // The set is sized for the current selection plus the one item that may be added.
            int newSize = scene.getSelectedObjects().size() + 1;
            selectSet = new HashSet<>(newSize);
            //Keep only the item controllers of the current selection
            for (Object object : scene.getSelectedObjects()) {
                if (object instanceof IItemController) {
                    selectSet.add((IItemController) object);
                }
            }
        } else {
            // Without Control the new selection starts empty, so the click replaces the whole
            // selection with at most the hit item.
            selectSet = new HashSet<>(1);
        }

        Point locationInScene = event.getPoint();
        LayerWidget mainLayer = scene.getMainLayer();
        locationInScene.translate(mainLayer.getBounds().x, mainLayer.getBounds().y);
        List<Widget> children = mainLayer.getChildren();
        List<Widget> mainLayerWidgets = Lists.reverse(children);//Reverse order of leaves so we get widgets closest to top
        // If no widget is hit, the loop ends without calling setSelectedObjects and the selection
        // stays as it was.
        for (Widget widget : mainLayerWidgets) {
            final IItemController node = widget.getLookup().lookup(IItemController.class);
            if (widget.isHitAt(widget.convertSceneToLocal(locationInScene))) {
                // This toggles the hit item: with Control held and A and B selected, clicking B
                // leaves only A, while clicking C gives A, B and C.
                if (selectSet.contains(node) == false) {//Top widget not selected, select it
                    selectSet.add(node);
                } else {//Top widget selected, deselect it.
                    selectSet.remove(node);
                }
                scene.setSelectedObjects(selectSet);
                break;
            }//End if isHitAt
        }//End for ReverseWidgets
    }

    private void selectBasedOnSameType(WidgetAction.WidgetMouseEvent event, TopologyGraphScene scene) {
        Collection<IItemController> nodes = scene.getNodes();
        Point locationInScene = event.getPoint();
        LayerWidget mainLayer = scene.getMainLayer();
        locationInScene.translate(mainLayer.getBounds().x, mainLayer.getBounds().y);
        List<Widget> children = mainLayer.getChildren();
        List<Widget> mainLayerWidgets = Lists.reverse(children);//Reverse order of leaves so we get widgets closest to top
        for (Widget widget : mainLayerWidgets) {
            if (widget.isHitAt(widget.convertSceneToLocal(locationInScene))) {
                // Only objects from scene.getNodes() are candidates, matched by exact class
                // equality, so subclasses of the clicked object's class are not selected.
                final Class<?> classOfClickedWidget = scene.findObject(widget).getClass();
                scene.setSelectedObjects(Sets.newHashSet(Iterables.filter(nodes, new Predicate<IItemController>() {
                    @Override
                    public boolean apply(IItemController input) {
                        return classOfClickedWidget.equals(input.getClass());
                    }
                })));
                break;
            }
        }
    }
}
