/*
 * Assertion helpers that check the calling thread; they take effect only when Java assertions are
 * enabled.
 */
package de.telranix.pasw.topology.impl.skill.tools;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.spi.ITopologyWriteExecutor;

public class TopoThreadHelper {

    public static void assertInsideReadThread(final ITopology topology) {
        // Passes only when the topology's write executor reports the current thread as its write
        // thread.
        assert topology.getLookup().lookup(ITopologyWriteExecutor.class).isCurrentThreadTheWriteThread() : "Action must be executed inside topology thread.";
    }

    public static void assertInsideTopoSlowPool() {
        // Recognizes the pool by the substring "topo-slow" in the current thread's name.
        assert Thread.currentThread().getName().contains("topo-slow");
    }    
    
}
