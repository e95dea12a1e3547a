package de.telranix.pasw.energy.api;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Interfaces for modifying an ObjectMapper by implementing modules
 * 
 * @see com.fasterxml.jackson.databind.ObjectMapper
 */
@FunctionalInterface
public interface IEnrichObjectMapper {

  /**
   * Implementations change the passed mapper in place; nothing is returned, so a new mapper cannot
   * replace it.
   */
  void enrichObjecMapper(ObjectMapper objectMapper);

}
