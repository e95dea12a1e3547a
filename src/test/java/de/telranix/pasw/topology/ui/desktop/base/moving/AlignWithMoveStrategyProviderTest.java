package de.telranix.pasw.topology.ui.desktop.base.moving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;

import org.junit.Test;

/**
 * "Snap to components": a moved widget jumps onto the nearest edge or center of another widget
 * when it comes within the gravity.
 */
public class AlignWithMoveStrategyProviderTest {

    @Test
    public void nearestEdgeWithinTheGravityWins() {
        // widget from x 100 to 150 (center 125)
        int[] widget = {100, 125, 150};
        Rectangle a = new Rectangle(158, 0, 40, 10);
        AlignWithMoveStrategyProvider.Snap snap = AlignWithMoveStrategyProvider.Snap.closer(null, widget, new int[]{158, 178, 198}, a);
        assertEquals(8, snap.m_Delta);
        assertEquals(158, snap.m_Edge);
        // a closer edge of another region replaces it
        Rectangle b = new Rectangle(60, 0, 37, 10);
        snap = AlignWithMoveStrategyProvider.Snap.closer(snap, widget, new int[]{60, 78, 97}, b);
        assertEquals(-3, snap.m_Delta);
        assertSame(b, snap.m_Region);
        // edges farther away than the gravity do not snap
        assertNull(AlignWithMoveStrategyProvider.Snap.closer(null, widget, new int[]{161, 181, 201}, a));
    }
}
