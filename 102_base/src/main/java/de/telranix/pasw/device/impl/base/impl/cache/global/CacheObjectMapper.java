/*
 * Converts CacheObjectGlobal to and from JSON using a single Jackson ObjectMapper with default
 * settings.
 */
package de.telranix.pasw.device.impl.base.impl.cache.global;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class CacheObjectMapper {

    /**
     * One shared instance is enough, since a configured ObjectMapper can be used from several
     * threads at once.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private CacheObjectMapper() {
    }

    static CacheObjectGlobal getObjFromJson(String jsonData) throws IOException {
        return MAPPER.readValue(jsonData, CacheObjectGlobal.class);
    }

    static String getJsonString(CacheObjectGlobal settings) throws JsonProcessingException {
        return MAPPER.writeValueAsString(settings);
    }

}
