/*
 * Carries the three results of the virtual device check: detected cycles, ids of devices with
 * deleted inputs, and ids of devices whose program failed to compile.
 */
package de.telranix.pasw.project.base.state.cycletest;

import java.util.Collection;
import java.util.Set;

class VirtDevicesReport
{
    private final Collection<DetectedCycle> m_DetecteCycles;
    private final Set<Integer> m_DevWithDeletedInputs;

    private final Set<Integer> m_UncompilableDev;

    public VirtDevicesReport(final Collection<DetectedCycle> detecteCycles, final Set<Integer> devWithDeletedInputs, final Set<Integer> uncompilableDev)
    {
        this.m_DetecteCycles = detecteCycles;
        this.m_DevWithDeletedInputs = devWithDeletedInputs;
        this.m_UncompilableDev = uncompilableDev;
    }

    public Collection<DetectedCycle> getDetecteCycles()
    {
        return m_DetecteCycles;
    }

    public Set<Integer> getDevWithDeletedInputs()
    {
        return m_DevWithDeletedInputs;
    }

    public Set<Integer> getUncompilableDev()
    {
        return m_UncompilableDev;
    }

    /**
     * Valid only when all three collections are empty; a single finding in any of them makes the
     * driver return Failed.
     */
    boolean isValid()
    {
        return this.m_DevWithDeletedInputs.isEmpty() && this.m_DetecteCycles.isEmpty() && this.m_UncompilableDev.isEmpty();
    }
}
