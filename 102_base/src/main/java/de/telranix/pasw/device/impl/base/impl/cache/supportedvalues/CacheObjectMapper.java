/*
 * Converts CacheObjectSupportedValues to and from JSON with one shared Jackson ObjectMapper;
 * CacheImpl uses it to marshal and unmarshal cache entries.
 */
package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

final class CacheObjectMapper
{
  /**
   * Jackson's ObjectMapper can be shared across calls once configured, and this one is never
   * reconfigured.
   */
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private CacheObjectMapper()
  {
  }

  static CacheObjectSupportedValues getObjFromJson(String jsonData) throws IOException
  {
    return MAPPER.readValue(jsonData, CacheObjectSupportedValues.class);
  }

  static String getJsonString(CacheObjectSupportedValues settings) throws JsonProcessingException
  {
    return MAPPER.writeValueAsString(settings);
  }
}
