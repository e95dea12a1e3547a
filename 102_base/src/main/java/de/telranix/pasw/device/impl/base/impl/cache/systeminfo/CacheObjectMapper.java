/*
 * Converts system-info cache objects to JSON and back with Jackson.
 */
package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Json Jackson object mapper for CacheObjectSysinfo
 *
 */
public final class CacheObjectMapper {

  /**
   * One mapper shared by both methods; a Jackson ObjectMapper can be used from several threads
   * once it is configured.
   */
  private final static ObjectMapper MAPPER = new ObjectMapper();

  private CacheObjectMapper() {
  }

  static CacheObjectSysinfo getObjFromJson(String jsonData) throws IOException {
    return MAPPER.readValue(jsonData, CacheObjectSysinfo.class);
  }

  static String getJsonString(CacheObjectSysinfo settings) throws JsonProcessingException {
    return MAPPER.writeValueAsString(settings);
  }

}
