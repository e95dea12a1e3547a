package de.telranix.pasw.device.impl.base.impl.cache.values;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Contains the logic only to map the object from json and to json
 *
 * Made it static so that we make sure that there is only one instance over all caches
 *
 */
public final class CacheObjectMapper
{
   /**
    * A Jackson ObjectMapper is thread-safe once configured, so one shared instance serves all
    * caches. It must not be reconfigured after first use.
    */
   private final static ObjectMapper MAPPER = new ObjectMapper();

   private CacheObjectMapper()
   {
   }

   /**
    * Marching the Object from the JSON string
    *
    * @param jsonData JSON data to unmarschal
    * @return Unmarschal object
    * @throws IOException Can happen if something is wrong
    */
   static CacheObjectValues getObjFromJson(String jsonData) throws IOException
   {
      // Property names come from the getters and setters of CacheObjectValues, so renaming one
      // breaks JSON already stored under the current CACHE_KEY.
      return MAPPER.readValue(jsonData, CacheObjectValues.class);
   }

   /**
    * Marschal the object into a json string
    *
    * @param settings Object to marschal
    * @return JSON
    * @throws JsonProcessingException Can happen if something goes wrong
    */
   static String getJsonString(CacheObjectValues settings) throws JsonProcessingException
   {
      return MAPPER.writeValueAsString(settings);
   }

}
