/*
 * Keeps one simulated online value per IValue for a project, creating it on first request and
 * dropping it ten minutes after creation. Instances come from oneInstancePerProject, which passes
 * a project-keyed supplier to One2OneInstanceHelper; get then loads or returns the cached entry.
 */
package de.telranix.pasw.demo;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class SimulatedAutoOnlineValueCache
{
    private final LoadingCache<IValue, SimulatedAutoOnlineValue> CACHE;
    private static final Logger LOGGER = Logger.getLogger(SimulatedAutoOnlineValueCache.class.getName());
    
    private static final One2OneInstanceHelper<Project, SimulatedAutoOnlineValueCache> HELPER = new One2OneInstanceHelper();
    
    public static SimulatedAutoOnlineValueCache oneInstancePerProject(Project project)
    {
        // The supplier defers the executor lookup until the helper actually needs to build a new
        // cache.
        return HELPER.get(project, () -> {
            IProjectExecutorService pool = getDefaultPool(project);
            return new SimulatedAutoOnlineValueCache(pool);
        });
    }

    private SimulatedAutoOnlineValue createSimulatedAutoOnlineValue(final IValue key, final IProjectExecutorService pool)
    {
        LOGGER.log(Level.INFO, "New SimulatedOnlineValue created for " + key.toString());
        // The simulated value computes its samples when it is read, so it takes no executor.
        return new SimulatedAutoOnlineValue(key);
    }
    
    private static IProjectExecutorService getDefaultPool(Project p)
    {
        Lookup p1 = p.getLookup();
        IProjectExecutorPool pool = p1.lookup(IProjectExecutorPool.class);
        // getExecutor(null) is used here as the request for the default pool's executor; the
        // assert below checks the result only when assertions are enabled.
        IProjectExecutorService ret = pool.getExecutor(null);
        assert ret != null: "Need executor from default pool";
        return ret;
    }

    /**
     * Entries expire a fixed ten minutes after being written, not after last access, so a value
     * read continuously is still recreated every ten minutes.
     */
    private SimulatedAutoOnlineValueCache(final IProjectExecutorService pool)
    {
        // hard coded 10 Minutes
        CACHE = Caffeine.newBuilder()
                .expireAfterWrite(10, TimeUnit.MINUTES)
                .build((final IValue key) ->
                {
                    return createSimulatedAutoOnlineValue(key, pool);
                });
    }

    public SimulatedAutoOnlineValue get(final IValue key)
    {
        // On a miss, LoadingCache.get runs the loader, and concurrent callers for the same key
        // wait for it. Each key is therefore created only once per expiry period.
        return CACHE.get(key);
    }
}
