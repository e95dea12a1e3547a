/*
 * Turns drag-and-drop events on a widget into calls on a PartAcceptProvider and into the answers
 * the drop machinery and the widget action chain expect. Enter, over and drop-action-changed
 * events each ask isAcceptable and map its result in the same way. A drop asks once more and then
 * lets the provider insert the part, while an exit only tells the provider to discard its preview.
 */
package de.telranix.pasw.programming.ui;

import java.awt.dnd.DnDConstants;

import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Reagiert auf DragNDrop Bereich
 *
 */
public class PartAcceptAction extends WidgetAction.Adapter {

    private PartAcceptProvider m_Provider;

    /**
     * Erwartet einen AcceptProvider der Events bearbeiten kann
     *
     * @param provider AcceptProvider
     */
    public PartAcceptAction(PartAcceptProvider provider) {
        m_Provider = provider;
    }

    /**
     * Drag betritt Bereich
     * 
     * @param widget Widget
     * @param event Drag-Event
     * @return CONSUMED wenn bearbeitet, sonst REJECTED
     */
    @Override
    public WidgetAction.State dragEnter(final Widget widget, final WidgetAction.WidgetDropTargetDragEvent event) {
        // ACCEPT accepts the drag as copy or move and consumes it; REJECT_AND_STOP rejects the
        // drag but still consumes it, so no later action handles it; any other state returns
        // REJECTED and leaves the event to the next action.
        final ConnectorState acceptable = m_Provider.isAcceptable(widget, event.getPoint(), event.getTransferable());
        if (acceptable == ConnectorState.ACCEPT) {
            event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
            return WidgetAction.State.CONSUMED;
        }
        if (acceptable == ConnectorState.REJECT_AND_STOP) {
            event.rejectDrag();
            return WidgetAction.State.CONSUMED;
        }
        return WidgetAction.State.REJECTED;
    }

    /**
     * Drag ueber Bereich
     * 
     * @param widget Widget
     * @param event Drag-Event
     * @return CONSUMED wenn bearbeitet, sonst REJECTED
     */
    @Override
    public WidgetAction.State dragOver(final Widget widget, final WidgetAction.WidgetDropTargetDragEvent event) {
        final ConnectorState acceptable = m_Provider.isAcceptable(widget, event.getPoint(), event.getTransferable());
        if (acceptable == ConnectorState.ACCEPT) {
            event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
            return WidgetAction.State.CONSUMED;
        }
        if (acceptable == ConnectorState.REJECT_AND_STOP) {
            event.rejectDrag();
            return WidgetAction.State.CONSUMED;
        }
        return WidgetAction.State.REJECTED;
    }

    /**
     * Checked again when the user changes the drop action, with the same mapping as dragEnter.
     */
    @Override
    public WidgetAction.State dropActionChanged(final Widget widget, final WidgetAction.WidgetDropTargetDragEvent event) {
        final ConnectorState acceptable = m_Provider.isAcceptable(widget, event.getPoint(), event.getTransferable());
        if (acceptable == ConnectorState.ACCEPT) {
            event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
            return WidgetAction.State.CONSUMED;
        }
        if (acceptable == ConnectorState.REJECT_AND_STOP) {
            event.rejectDrag();
            return WidgetAction.State.CONSUMED;
        }
        return WidgetAction.State.REJECTED;
    }

    @Override
    public WidgetAction.State dragExit(final Widget widget, final WidgetAction.WidgetDropTargetEvent event) {
        m_Provider.dragExit(widget);
        // Always REJECTED so that other actions on the widget still see the exit.
        return WidgetAction.State.REJECTED;
    }

    @Override
    public WidgetAction.State drop(final Widget widget, final WidgetAction.WidgetDropTargetDropEvent event) {
        final ConnectorState acceptable = m_Provider.isAcceptable(widget, event.getPoint(), event.getTransferable());
        if (acceptable == ConnectorState.ACCEPT) {
            // The drop is confirmed to the drag source before the provider inserts the part.
            event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
            m_Provider.accept(widget, event.getPoint(), event.getTransferable());
            return WidgetAction.State.CONSUMED;
        }

        if (acceptable == ConnectorState.REJECT_AND_STOP) {
            // A stopped drop is rejected but consumed, which ends the drop here.
            event.rejectDrop();
            return WidgetAction.State.CONSUMED;
        }
        return WidgetAction.State.REJECTED;
    }
}
