package de.telranix.pasw.project.graph.graphsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.junit.Test;

/**
 * The reload interval of a graph set: read from the nearest node that names one (also in the
 * names of old files), and turned into the time range (in nanoseconds) that replaces the stored
 * range when the graph set is loaded.
 */
public class GraphSetReloadTypeTest {

    @Test
    public void nearestNodeDecidesAndOldNamesAreRead() {
        HierarchicalConfiguration.Node root = new HierarchicalConfiguration.Node("graph");
        HierarchicalConfiguration.Node graph = new HierarchicalConfiguration.Node("graph-1");
        HierarchicalConfiguration.Node painter = new HierarchicalConfiguration.Node("painter-0");
        root.addChild(graph);
        graph.addChild(painter);
        assertEquals(GraphSetReloadType.NO_RELOAD, GraphSetsConfigurationTools.getReloadTypeRecursive(painter));

        root.addAttribute(new HierarchicalConfiguration.Node("Reload", "RELOAD_WEEK"));
        assertEquals(GraphSetReloadType.ReloadLastWeek, GraphSetsConfigurationTools.getReloadTypeRecursive(painter));

        graph.addAttribute(new HierarchicalConfiguration.Node("Reload", "ReloadToday"));
        assertEquals(GraphSetReloadType.ReloadToday, GraphSetsConfigurationTools.getReloadTypeRecursive(painter));
    }

    @Test
    public void reloadRangesAreNanosecondsUpToNow() {
        long nowNs = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        GraphSetReloadType week = GraphSetReloadType.ReloadLastWeek;
        long length = week.getEndTime() - week.getStartTime();
        // a calendar week, one hour more or less across a daylight saving change
        assertTrue(Math.abs(length - TimeUnit.DAYS.toNanos(7)) <= TimeUnit.HOURS.toNanos(1) + TimeUnit.SECONDS.toNanos(1));
        assertTrue(week.getEndTime() <= nowNs);
        // without reload the range is the current moment
        assertTrue(Math.abs(GraphSetReloadType.NO_RELOAD.getStartTime() - nowNs) < TimeUnit.MINUTES.toNanos(1));
    }
}
