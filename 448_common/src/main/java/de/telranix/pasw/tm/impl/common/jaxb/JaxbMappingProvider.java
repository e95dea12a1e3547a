/*
 * Hands out one cached JSON or XML mapping per class; the two static concurrent maps are shared by
 * all provider instances.
 */
package de.telranix.pasw.tm.impl.common.jaxb;

import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMapping;
import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMappingProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Basic implementation of {@link IJaxbMappingProvider}.
 */
public class JaxbMappingProvider implements IJaxbMappingProvider {

  private static final Map<Class<?>, IJaxbMapping<?>> XML_MAPPINGS = new ConcurrentHashMap<>();
  private static final Map<Class<?>, IJaxbMapping<?>> JSON_MAPPINGS = new ConcurrentHashMap<>();

  @Override
  public <T> IJaxbMapping<T> getXMLMapping(Class<T> tClass) {
    // If building the mapping throws, computeIfAbsent stores nothing, so the next call tries
    // again; the cast holds because each entry is built for its own key class.
    return (IJaxbMapping<T>) XML_MAPPINGS.computeIfAbsent(tClass, aClass -> new JaxbMappingXml<>(tClass));
  }

  @Override
  public <T> IJaxbMapping<T> getJsonMapping(Class<T> tClass) {
    return (IJaxbMapping<T>) JSON_MAPPINGS.computeIfAbsent(tClass, aClass -> new JaxbMappingJson<>(tClass));
  }
}
