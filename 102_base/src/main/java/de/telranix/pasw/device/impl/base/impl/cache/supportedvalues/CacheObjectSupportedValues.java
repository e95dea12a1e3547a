/*
 * Cache entry holding a device's source ID strings and, keyed by source ID string, the list of
 * value-ID strings for that source. Its getters and setters pair up as properties for the JSON
 * mapping.
 */
package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class CacheObjectSupportedValues extends CacheObjectBase {

  /**
   * Starts as an empty set so that getSources does not return null before setSources runs.
   * setSources stores a copy of the set it is given.
   */
  private Set<String> m_Sources = Collections.emptySet();

  private final Map<String, List<String>> m_Values = new ConcurrentHashMap<>();

  public CacheObjectSupportedValues() {
  }

  public Set<String> getSources() {
    return m_Sources;
  }

  public void setSources(Set<String> sources) {
    m_Sources = new HashSet<>(sources);
  }

  public Map<String, List<String>> getValues() {
    return m_Values;
  }

  /**
   * Replaces the content in place, because the map field is final.
   */
  public void setValues(Map<String, List<String>> values) {
    m_Values.clear();
    m_Values.putAll(values);
  }
  
  /**
   * Returns null when no list was stored for that source ID.
   */
  public List<String> getValueList(String sourceDescriptor) {
    return m_Values.get(sourceDescriptor);
  }
  
  public void setValueList(String sourceDescriptor, List<String> valueList) {
    m_Values.put(sourceDescriptor, valueList);
  }

  @Override
  public String toString() {
    // Prints the number of stored source entries, followed by the base class's text.
    return String.format("CacheObjectSupportedValues[value size %d %s}", Optional.ofNullable(m_Values).map(Map::size).orElse(-1), super.toString());
  }

}
