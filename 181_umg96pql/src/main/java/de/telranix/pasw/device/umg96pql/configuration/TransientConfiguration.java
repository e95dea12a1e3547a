/*
 * Transient configuration for this device that exposes no transient settings. Every query for
 * values, modes, types or inputs returns an empty set, and the percent lookup returns null. Both
 * validate methods return true, and setDefaults has nothing to set. The item registers under
 * ITransientConfigurationV2 and returns itself as the item.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfigurationV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransientV2;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.Set;

public class TransientConfiguration extends BaseTransientV2 implements IConfigItemDefaultSetter, IConfigItemFactory<ITransientConfigurationV2>
{

  @Override
  public Class<ITransientConfigurationV2> getConfigClass()
  {
    return ITransientConfigurationV2.class;
  }

  @Override
  public ITransientConfigurationV2 getItem()
  {
    return this;
  }

  @Override
  public Set<Values> getTransientValues()
  {
    // With no transient values, there is no value to pass to the per-value lookups below.
    return Collections.emptySet();
  }

  @Override
  public Set<TransientMode> getTransientModes(Values value, TransientType trnsType, Input input)
  {
    // Empty for every combination of value, type and input.
    return Collections.emptySet();
  }

  @Override
  public Set<TransientType> getTransientTypes(Values value)
  {
    return Collections.emptySet();
  }

  @Override
  public DoubleElement getTransientPercent(Values value, TransientType trnsType, Input input)
  {
    // No percent element exists for any combination of arguments, so callers get null.
    return null;
  }

  @Override
  public Set<Input> getInputs()
  {
    // No inputs are reported, matching the empty value set.
    return Collections.emptySet();
  }

  @Override
  public boolean validate()
  {
    // Nothing is configurable, so validation always succeeds, both for the whole item and for each
    // identifier.
    return true;
  }

  @Override
  protected boolean validate(ITransientIdentifier identifier)
  {
    return true;
  }

  @Override
  public void setDefaults()
  {
  }

}
