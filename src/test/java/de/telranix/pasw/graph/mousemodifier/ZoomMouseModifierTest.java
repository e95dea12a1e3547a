/*
 * Checks that a gesture pressed at x 250, beyond the graph's width of 200, and then dragged and
 * released there leaves nothing behind that a later plain click inside the graph would complete as
 * a zoom. One ZoomMouseModifier receives both gestures in order, so any state left by the first
 * gesture would reach the second.
 */
package de.telranix.pasw.graph.mousemodifier;

import de.telranix.pasw.graph.Graph;

import java.awt.event.MouseEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Zooming with the mouse: a click inside the graph after an axis drag beside it does not zoom.
 */
public class ZoomMouseModifierTest {

    /**
     * Builds a left-button event with one click, no modifier keys and time stamp 0, with the graph
     * as its source.
     */
    private static MouseEvent mouse(Graph graph, int id, int x, int y) {
        return new MouseEvent(graph, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    public void clickAfterAxisDragDoesNotZoom() {
        // The fixed size of 200 by 100 decides which coordinates lie inside the graph: (50,50)
        // lies inside, x 250 lies to its right.
        Graph graph = new Graph() {
            @Override
            public int getGraphWidth() {
                return 200;
            }

            @Override
            public int getGraphHeight() {
                return 100;
            }
        };
        ZoomMouseModifier modifier = new ZoomMouseModifier(graph);
        modifier.mousePressed(mouse(graph, MouseEvent.MOUSE_PRESSED, 250, 50));
        modifier.mouseDragged(mouse(graph, MouseEvent.MOUSE_DRAGGED, 250, 90));
        modifier.mouseReleased(mouse(graph, MouseEvent.MOUSE_RELEASED, 250, 90));

        modifier.mousePressed(mouse(graph, MouseEvent.MOUSE_PRESSED, 50, 50));
        assertEquals(IMouseModifier.Result.None, modifier.mouseReleased(mouse(graph, MouseEvent.MOUSE_RELEASED, 50, 50)));
    }
}
