/*
 * Turns an identity configuration into JSON. save copies the device name and description into a
 * map under the keys deviceName and deviceDescription and serializes the map with a new Jackson
 * ObjectMapper; load does nothing. The nested IdentityJsonParser maps the same two keys to fields
 * and ignores any other properties.
 */
package de.telranix.pasw.device.pqa.configuration.identity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.pqa.exceptions.RestRequestException;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;

import java.util.HashMap;

public class IdentitySerializer implements IRESTConfigurationSerializer {

  /**
   * Device name
   */
  private static final String DEVICE_NAME_ID =
          "deviceName";
  /**
   * Device description
   */
  private static final String DEVICE_DESCRIPTION_ID =
          "deviceDescription";

  /**
   * The identity whose name and description are read on each save call.
   */
  private final IIdentity m_Configuration;

  public IdentitySerializer(IIdentity identity) {
    m_Configuration = identity;
  }

  @Override
  public void load() throws RestRequestException {
  }

  @Override
  public void save() throws JsonProcessingException {


    ObjectMapper objectMapper = new ObjectMapper();
    HashMap<String, Object> data = new HashMap<>();

    putElementToMap(DEVICE_NAME_ID,
            m_Configuration.getName(),
            data);
    putElementToMap(DEVICE_DESCRIPTION_ID,
            m_Configuration.getDescription(),
            data);

    // A serialization failure surfaces from this call as JsonProcessingException.
    objectMapper.writeValueAsString(data);

  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  protected static class IdentityJsonParser {

    @JsonProperty(DEVICE_NAME_ID)
    public String deviceName;

    @JsonProperty(DEVICE_DESCRIPTION_ID)
    public String deviceDescription;

  }
}
