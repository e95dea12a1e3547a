/*
 * Holds one config group and exposes its group name, its group id, and a lookup holding the
 * accessor that the given factory builds for that group at construction. Equality and hash use
 * only the group info id and the exact runtime class. So two details of the same class for the
 * same group id are equal even if their configs differ.
 */
package de.telranix.pasw.tm.impl.common;

import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.internalapi.ITMFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public abstract class TMDetails<
    A extends IBaseTimeManagementConfig,
    B,
    C extends ITMFactory<B, IConfigGroup<A, E>>,
    E extends IGroupInfo>
    implements ITMDetails {

  private final IConfigGroup<A, E> m_TMConfigGroup;
  private final InstanceContent m_IC;
  private final AbstractLookup m_Lookup;

  protected TMDetails(
      IConfigGroup<A, E> configGroup,
      C tmAccessorFactory) {
    m_IC = new InstanceContent();
    m_Lookup = new AbstractLookup(this.m_IC);
    m_TMConfigGroup = configGroup;
    // The accessor is built once, eagerly, and is the only content of the lookup.
    m_IC.add(tmAccessorFactory.create(m_TMConfigGroup));
  }

  @Override
  public String getGroupName() {
    return m_TMConfigGroup.getGroupInfo().getName();
  }

  @Override
  public String getGroupId() {
    return m_TMConfigGroup.getGroupInfo().getId();
  }

  @Override
  public <T> Optional<T> lookup(Class<T> clazz) {
    // Empty when the lookup holds nothing of that type.
    return Optional.ofNullable(m_Lookup.lookup(clazz));
  }

  @Override
  public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
    return m_Lookup.lookupAll(clazz);
  }

  @Override
  public int hashCode() {
    int hash = 5;
    // Only the group id is hashed; a null id hashes to 0, giving 37 * 5 + 0 = 185.
    hash = 37 * hash + Objects.hashCode(m_TMConfigGroup.getGroupInfo().getId());
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires the exact same class, so instances of different subclasses are never equal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final TMDetails<?, ?, ?, ?> other = (TMDetails<?, ?, ?, ?>) obj;
    if (!Objects.equals(m_TMConfigGroup.getGroupInfo().getId(), other.m_TMConfigGroup.getGroupInfo().getId())) {
      return false;
    }
    return true;
  }

}
