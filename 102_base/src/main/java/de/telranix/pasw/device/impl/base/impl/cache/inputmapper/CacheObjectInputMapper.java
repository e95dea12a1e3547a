package de.telranix.pasw.device.impl.base.impl.cache.inputmapper;

import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Map;
import java.util.Optional;

/**
 * Cache object holding the input mappings of a device.
 *
 */
/*package*/ class CacheObjectInputMapper extends CacheObjectBase {

    /**
     * map. Filled if status==ok.
     */
    private Map<Types, String> m_Mapping;

    /**
     * Public no-argument constructor and the accessors below are required by Jackson to rebuild
     * the object from JSON.
     */
    public CacheObjectInputMapper() {
    }

        /**
     * Accessor used by ObjectMapper.
     *
     * @return type to string mapping,.
     */
    public Map<Types, String> getMapping() {
        return m_Mapping;
    }

    /**
     * Accessor used by ObjectMapper.
     *
     * @param mapping type to string mapping.
     */
    public void setMapping(Map<Types, String> mapping) {
        this.m_Mapping = mapping;
    }

    @Override
    public String toString() {
        // Shows -1 when no mapping is set, which tells an unloaded entry apart from an empty map.
        return "CacheObjectInputMapper{" + "mapping count=" + Optional.ofNullable(m_Mapping).map(Map::size).orElse(-1) + " super: " + super.toString() + '}';
    }
    
}
