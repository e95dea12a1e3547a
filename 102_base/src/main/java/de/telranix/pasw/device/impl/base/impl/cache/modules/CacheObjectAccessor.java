/*
 * Passes each module-list getter through cachedMethodCall. Callers get the lists in state OK, the
 * stored exception rethrown in state EXCEPTION, or an empty list when no state is set.
 */
package de.telranix.pasw.device.impl.base.impl.cache.modules;

import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.List;

class CacheObjectAccessor extends BaseCacheObjectAccessor {

    
    static List<IModuleInformation> cachedGetModules(final CacheObjectModules cacheObject) {
        return cachedMethodCall(cacheObject, (Void voooooid) -> cacheObject.getModules());
    }    
    
    static List<IModuleInformation> cachedGetInactiveModules(final CacheObjectModules cacheObject) {
        return cachedMethodCall(cacheObject, (Void voooooid) -> cacheObject.getInactiveModules());
    }     
}
