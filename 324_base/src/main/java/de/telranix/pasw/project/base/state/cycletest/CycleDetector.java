/*
 * Finds cycles in a directed graph of integer ids, given as a multimap from each id to the ids it
 * requires. It runs a depth-first search from every key and returns each cycle as a set of its
 * member ids.
 */
package de.telranix.pasw.project.base.state.cycletest;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class CycleDetector
{

    public static Collection<HashSet<Integer>> findCycles(final Multimap<Integer, Integer> dev2Req)
    {
        // This is a set of sets, and HashSets compare by content, so a cycle {2,3} reached from
        // starts 1, 2 and 3 is kept only once.
        final Collection<HashSet<Integer>> allUniqueCycles = new HashSet<>();
        for (Integer integer : dev2Req.keySet())
        {
            // LinkedHashSet keeps insertion order, and findCycle relies on that order to cut the
            // path at the repeated id.
            final HashSet<Integer> hashSet = new LinkedHashSet<>();
            final Collection<HashSet<Integer>> foundCycle = findCycle(dev2Req, integer, hashSet);
            allUniqueCycles.addAll(foundCycle);
        }
        return allUniqueCycles;
    }

    /**
     * Path is copied per child so sibling branches stay apart. The first repeated id returns the
     * path from that id onward, e.g. 1→2→3→2 yields {2,3}.
     */
    private static Collection<HashSet<Integer>> findCycle(final Multimap<Integer, Integer> dev2Req, final Integer cur, final HashSet<Integer> path)
    {
        final Collection<HashSet<Integer>> ret = new ArrayList<>();
        path.add(cur);
        // Multimap.get returns an empty collection for an id with no requirements, so such a
        // branch ends with an empty result.
        for (Integer depDevId : dev2Req.get(cur))
        {
            // A self-loop 1→1 also lands here and yields the cycle {1}.
            if (path.contains(depDevId))
            {
                final HashSet<Integer> cycle = new HashSet<>();
                boolean inCycle = false;
                for (Integer id : path)
                {
                    inCycle = inCycle || id.equals(depDevId);
                    if (inCycle)
                    {
                        cycle.add(id);
                    }
                }
                // Returning here means later children of this node are not searched, and results
                // already gathered in ret are not returned.
                return Collections.singletonList(cycle);
            }
            ret.addAll(findCycle(dev2Req, depDevId, new LinkedHashSet<>(path)));
        }
        return ret;
    }
}
