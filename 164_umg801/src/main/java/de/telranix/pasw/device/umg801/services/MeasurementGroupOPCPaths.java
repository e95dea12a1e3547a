/*
 * Immutable holder of one group's object path, setter path and input-to-path map. Guava's copyOf
 * takes a snapshot, so later changes to the caller's map do not affect it, and null keys or values
 * throw NullPointerException.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Map;
import java.util.Set;

public class MeasurementGroupOPCPaths implements IMeasurementGroupOPCPaths
{
  private final String m_ObjectPath;
  private final String m_SetterPath;
  private final ImmutableMap<IType, String> m_Paths;

  public MeasurementGroupOPCPaths(final String objectPath, final String setterPath, final Map<IType, String> paths)
  {
    this.m_Paths = ImmutableMap.copyOf(paths);
    this.m_SetterPath = setterPath;
    this.m_ObjectPath = objectPath;
  }

  @Override
  public String path(final IType type)
  {
    // Returns null for a type that is not in the group.
    return this.m_Paths.get(type);
  }

  @Override
  public String objectPath()
  {
    return m_ObjectPath;
  }

  @Override
  public String setterPath()
  {
    return this.m_SetterPath;
  }

  @Override
  public Set<IType> allInputs()
  {
    // Keys come back in the order they were inserted into the map passed in.
    return this.m_Paths.keySet();
  }
}
