/*
 * Lets the user name the UMG 806 inputs, over a fixed set of value types: the device IO types plus
 * L4, L5, temperature, four analogue inputs and four outputs. That set is built once in a static
 * field and given to the base class by the constructor. setDefaults loads the stored names for the
 * device through InputNameSerializerForDatabase, then passes each type's mapping to
 * setValueAsDefault. commit writes the names for the same device back through that serializer
 * before the base commit runs.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.BaseInputMapperConfigItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputNameSerializerForDatabase;
import de.telranix.pasw.device.umg806.deviceimpl.DeviceInformation;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.HashSet;

/**
 * UMG 806 specific impl of #IInputNameMapperConfig
 */
public class InputNameMapperConfig extends BaseInputMapperConfigItem {

  /**
   * Key device for both loading and saving names, so load and save always use the same device.
   */
  private final IDevice m_Device;
  /**
   * All #Type that can be used for input name mapping: the device IO types
   * plus L4, L5, temperature, analogue inputs and outputs.
   */
  private static final ImmutableSet<IType> TYPE_LIST = ImmutableSet.copyOf(
      Iterables.concat(new HashSet<>(DeviceInformation.IO_TYPES),
          ImmutableSet.of(TypeBuilder.of(Type.L4).build(),
              TypeBuilder.of(Type.L5).build(),
              TypeBuilder.of(Type.Temperature).build(),
              TypeBuilder.of(Type.AnalogueIn).index(1).build(),
              TypeBuilder.of(Type.AnalogueIn).index(2).build(),
              TypeBuilder.of(Type.AnalogueIn).index(3).build(),
              TypeBuilder.of(Type.AnalogueIn).index(4).build(),
              TypeBuilder.of(Type.Output).index(1).build(),
              TypeBuilder.of(Type.Output).index(2).build(),
              TypeBuilder.of(Type.Output).index(3).build(),
              TypeBuilder.of(Type.Output).index(4).build())));

  /**
   * @param device The device
   */
  public InputNameMapperConfig(IDevice device) {
    // TYPE_LIST is static, so it is already built when any instance is constructed.
    super(TYPE_LIST);
    m_Device = device;
  }

  @Override
  public IInputNameMapperConfig getItem() {
    // The item is the object itself.
    return this;
  }

  public void setDefaults() {
    // Names must be loaded first; otherwise the next step would take the mappings that existed
    // before the load as defaults.
    InputNameSerializerForDatabase.loadInputNames(m_Device, this);
    getTypes().forEach(iType -> setValueAsDefault(getMapping(iType)));
  }

  @Override
  public void commit() {
    // Saving to the database comes before the base commit, so both steps see the same names.
    InputNameSerializerForDatabase.saveInputNames(m_Device, this);
    super.commit();
  }
}
