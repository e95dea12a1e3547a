/*
 * Returns time-base tags keyed by an integer, registered under both ITimeBaseTagFactory and its
 * own class; a Guava loading cache builds each tag on first request so callers asking for the same
 * value share one instance.
 */
package de.telranix.pasw.device.impl.base.tag;

import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTagFactory;

/**
 * Implementation of TimeBaseFactory
 */
@ServiceProviders({@ServiceProvider(service = de.telranix.pasw.device.core.value.api.tag.ITimeBaseTagFactory.class), @ServiceProvider(service = TimeBaseTagFactory.class)})
public class TimeBaseTagFactory implements ITimeBaseTagFactory {

    // Weak values let an unreferenced tag be collected, after which a request rebuilds it.
    private LoadingCache<Integer, ITimeBaseTag> m_Cache = CacheBuilder.newBuilder()
            .weakValues()
            .build(
                new CacheLoader<Integer, ITimeBaseTag>() {
                    @Override
                    public ITimeBaseTag load(Integer key) throws Exception {
                        return new TimeBaseTag(key);
                    }
                }
            );
    
    @Override
    public ITimeBaseTag getInstance(int timebase) {
        return m_Cache.getUnchecked(timebase);
    }

}
