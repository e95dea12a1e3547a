/*
 * Holds one Jackson ObjectMapper, built once in the static block, that turns CacheObjectModules
 * into JSON and back for CacheImpl.
 */
package de.telranix.pasw.device.impl.base.impl.cache.modules;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

public class CacheObjectMapper {

    private static final ObjectMapper MAPPER;

    static {
        MAPPER = new ObjectMapper();
        final SimpleModule module = new SimpleModule();
        // Jackson cannot instantiate the interface used as list element type, so reading maps it
        // to the generated ModuleInformationJson class.
        module.addAbstractTypeMapping(IModuleInformationJson.class, ModuleInformationJson.class);

        MAPPER.registerModule(module);
    }

    private CacheObjectMapper() {
    }

    static CacheObjectModules getObjFromJson(final String jsonData) throws IOException {
        return MAPPER.readValue(jsonData, CacheObjectModules.class);
    }

    static String getJsonString(final CacheObjectModules settings) throws JsonProcessingException {
        return MAPPER.writeValueAsString(settings);
    }
}
