/*
 * Maps each alarm-system thread pool to a configuration key and a thread-count range.
 * getThreadCount looks up the project's PropertiesWrapper, reads the key (or the per-pool default
 * when it is absent) and clamps the value into that pool's minimum and maximum.
 */
package de.telranix.pasw.alarm.impl.api;

import de.telranix.pasw.tools.PropertiesWrapper;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;

public enum AlarmPools {
    ACTIONS(  "AlarmSystem.Actions.MaxThreads",          1, 50, 4),
    ESCALATORS( "AlarmSystem.Escalators.MaxThreads",     1, 50, 2),
    EMITTER( "AlarmSystem.Emitter.MaxThreads",           1, 50, 5),
    /**
     * Minimum and maximum are both 1, so the clamp makes this pool one thread whatever the
     * configuration holds.
     */
    CACHE_SINGLETHREADED( "AlarmSystem.CacheSingleThreaded.MaxThreads",           1, 1, 1),
    ;    

    private final String m_ConfigItem;
    private final int    m_MinThreads;
    private final int    m_MaxThreads;
    private final int    m_DefaultThreads;

    private AlarmPools(String configItem, int minThreads, int maxThreads, int defaultThreads) {
        this.m_ConfigItem = configItem;
        this.m_MinThreads = minThreads;
        this.m_MaxThreads = maxThreads;
        this.m_DefaultThreads = defaultThreads;
    }
    
    public int getThreadCount(Project project) {
        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        int posRet = config.getInt(m_ConfigItem, m_DefaultThreads );
        // Clamps into [min, max]. For ACTIONS a configured 80 gives min(80, 50) = 50, and a
        // configured 0 gives max(1, 0) = 1.
        return Math.max(m_MinThreads, Math.min(posRet, m_MaxThreads));

    }
}
