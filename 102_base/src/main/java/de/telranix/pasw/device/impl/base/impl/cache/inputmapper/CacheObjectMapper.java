/*
 * Converts CacheObjectInputMapper to and from JSON for CacheImpl's marshal and unmarshal
 * overrides, using one shared Jackson ObjectMapper.
 */
package de.telranix.pasw.device.impl.base.impl.cache.inputmapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Helper class for object mapping specifically for InputMapper.
 *
 */
public final class CacheObjectMapper {

    private CacheObjectMapper() {
    }

    /**
     * Shared by both methods; Jackson's ObjectMapper may be used from several threads once
     * configured, and this one is never reconfigured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static CacheObjectInputMapper getObjFromJson(String jsonData) throws IOException {
        return MAPPER.readValue(jsonData, CacheObjectInputMapper.class);
    }

    static String getJsonString(CacheObjectInputMapper settings) throws JsonProcessingException {
        return MAPPER.writeValueAsString(settings);
    }

}
