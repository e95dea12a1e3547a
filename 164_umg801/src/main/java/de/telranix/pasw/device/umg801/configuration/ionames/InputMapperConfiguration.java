/*
 * Configuration item for input name mapping. Its nameable ITypes are those of the base module or
 * of one extension module, depending on the constructor used.
 */
package de.telranix.pasw.device.umg801.configuration.ionames;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.BaseInputMapperConfigItem;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;
import de.telranix.pasw.value.core.api.tag.IType;

/**
 * Configuration item for input mapping
 *
 */
public class InputMapperConfiguration extends BaseInputMapperConfigItem implements Cloneable {

  public InputMapperConfiguration() {
    // Copying into an ImmutableSet drops repeated types and keeps the order in which each type
    // first appears.
    super(new ImmutableSet.Builder<IType>().addAll(NameableIOTypes.getBasemoduleITypesForNaming()).build());
  }

  public InputMapperConfiguration(final ModuleKind moduleKind) {
    super(new ImmutableSet.Builder<IType>().addAll(NameableIOTypes.getModuleITypesForNaming(moduleKind)).build());
  }

  @Override
  public IInputNameMapperConfig getItem() {
    return this;
  }

  public void setDefaults() {
  }

  @Override
  public final InputMapperConfiguration clone() throws CloneNotSupportedException {
    // super.clone gives a field-by-field copy, so the inherited cloneMappings is called on that
    // copy before it is returned.
    final InputMapperConfiguration result = (InputMapperConfiguration)super.clone();
    cloneMappings(result);
    return result;
  }

}
