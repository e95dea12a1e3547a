/*
 * Immutable tag that wraps one IEnergyCalcMode.Mode value and holds no nested tags, so getTags,
 * lookup and lookupAll always return empty results. Equality and hashing use only the mode, so any
 * IEnergyCalcMode that reports an equal mode counts as equal. Instances come from the static of
 * method, the constructor, or the nested Factory, which is published as an IEnergyCalcModeFactory
 * service.
 */
package de.telranix.pasw.value.impl.common.tags;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.factory.IEnergyCalcModeFactory;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

public class EnergyCalcModeImpl
implements IEnergyCalcMode, IPersistenceEntity
{
  private final IEnergyCalcMode.Mode m_Mode;

  public EnergyCalcModeImpl(final Mode p_Mode)
  {
    super();
    m_Mode = p_Mode;
  }

  public static IEnergyCalcMode of(final Mode p_Mode)
  {
    return new EnergyCalcModeImpl(p_Mode);
  }

  @Override
  public boolean equals(final Object obj)
  {
    // With no nested tags, full equality is the same as tag-free equality.
    return equalsWithoutTags(obj);
  }

  @Override
  public int hashCode()
  {
    // Hashes only the mode, matching equalsWithoutTags; Objects.hashCode gives 0 for a null mode.
    return Objects.hashCode(m_Mode);
  }

  @Override
  public <T> Optional<T> getPersistenceObject(final Class<T> type)
  {
    return Optional.empty();
  }

  @Override
  public void save(final IEntitySaver entity)
  {
  }

  @Override
  public String toString()
  {
    // Uses the enum constant name, so it needs a non-null mode.
    return m_Mode.name();
  }

  @Override
  public Collection<ITag> getTags()
  {
    return Collections.emptyList();
  }

  @Override
  public <T extends ITag> Optional<T> lookup(final Class<T> type)
  {
    return Optional.empty();
  }

  @Override
  public <T extends ITag> Collection<T> lookupAll(final Class<T> type)
  {
    return Collections.emptyList();
  }

  @Override
  public boolean equalsWithoutTags(final Object obj)
  {
    if(this == obj)
      return true;
    if(obj == null)
      return false;
    if(!(obj instanceof IEnergyCalcMode))
      return false;
    final IEnergyCalcMode other = (IEnergyCalcMode)obj;
    return Objects.equals(getMode(), other.getMode());
  }

  @Override
  public Mode getMode()
  {
    return m_Mode;
  }

  @Override
  public String getComparableString()
  {
    // Gives the fixed prefix followed by the enum constant name of the mode.
    return "IEnergyCalcMode" + m_Mode.name();
  }
/**
 * The NetBeans Lookup registration lets callers get an IEnergyCalcModeFactory without naming this
 * class.
 */
@ServiceProvider(service = de.telranix.pasw.value.core.api.tag.factory.IEnergyCalcModeFactory.class)

  public static class Factory implements IEnergyCalcModeFactory
  {
    @Override
    public IEnergyCalcMode of(final Mode mode)
    {
      return new EnergyCalcModeImpl(mode);
    }
  }
}
