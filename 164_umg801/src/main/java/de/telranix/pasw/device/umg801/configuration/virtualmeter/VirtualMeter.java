/*
 * Holds the editable settings of one virtual meter as Elements registered under a save ID built
 * from the meter index: a name, a validation state, a physical channel reference for each of
 * L1–L4, and an Aron flag for each of L1–L3. Every element gets a ValidationListener built on this
 * meter. validate() derives the validation state, then checks the name, the pattern of selected
 * channels and the voltage references, and attaches each channel's first failure to its element.
 * The voltage references read during validation are supplied from outside through
 * setVoltageReferenceOfReferencedChannel. saveConfig and loadConfig use the same element names and
 * store a channel as a semicolon-separated text of module position, measurement group and channel.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.ChannelIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterValidationState;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class VirtualMeter extends AbstractConfigurationItem implements IVirtualMeter {

  private static final IType L1 = TypeBuilder.of(Type.L1).build();
  private static final IType L2 = TypeBuilder.of(Type.L2).build();
  private static final IType L3 = TypeBuilder.of(Type.L3).build();
  private static final IType L4 = TypeBuilder.of(Type.L4).build();
  /**
   * All four phases carry a channel reference, but only L1–L3 carry an Aron flag, so getAron(L4)
   * finds no entry.
   */
  private static final List<IType> SUPPORTED_TYPES = ImmutableList.of(L1, L2, L3, L4);
  private static final List<IType> SUPPORTED_TYPES_FOR_ARON = ImmutableList.of(L1, L2, L3);

  /**
   * Fixes the save ID "VirtualMeter.<idx>" and, plus one, the number in the default name.
   */
  private final int m_Idx;
  /**
   * Stays null until setDefaults or setAvailableChannelIdentifiers assigns it.
   */
  private Set<ChannelIdentifier> m_ChannelIdentifiers;
  private final Element<String> m_Name;
  private final Element<EVirtualMeterValidationState> m_ValidationState;
  private final Map<IType, Element<Boolean>> m_Aron;
  private final Map<IType, Element<ChannelIdentifier>> m_PhysicalChannelIdentifiers;
  /**
   * Filled only by setVoltageReferenceOfReferencedChannel. A selected L1–L3 channel with no entry
   * here fails validation.
   */
  private final Map<IType, IType> m_VoltageReferencesOfReferencedChannels = new HashMap<>();

  public VirtualMeter(int idx) {
    m_Idx = idx;
    // A single instance is shared by the three Aron elements, so it can see all of them when one
    // changes.
    AronChangeListener aronChangeListener = new AronChangeListener();
    ValidationListener validationListener = new ValidationListener(this);
    // getSaveID() reads m_Idx, so the index must be assigned before any element name is built.
    m_Name = new Element<>(getSaveID() + ".Name");
    m_Name.addPropertyChangeListener(validationListener);
    putElement(m_Name);
    m_ValidationState = new Element<>(getSaveID() + ".ValidationState");
    m_ValidationState.addPropertyChangeListener(validationListener);
    putElement(m_ValidationState);

    m_PhysicalChannelIdentifiers = new HashMap<>();
    m_Aron = new HashMap<>();
    SUPPORTED_TYPES.forEach(type -> {
      // For example, index 2 and L1 give "VirtualMeter.2.PhysicalChannelIdentifier." followed by
      // the type's name.
      Element<ChannelIdentifier> channelIdentifier = new Element<>(getSaveID() + ".PhysicalChannelIdentifier." + type.getName());
      channelIdentifier.addPropertyChangeListener(validationListener);
      putElement(channelIdentifier);
      m_PhysicalChannelIdentifiers.put(type, channelIdentifier);
    });

    SUPPORTED_TYPES_FOR_ARON.forEach(type -> {
      Element<Boolean> aron = new Element<>(getSaveID() + ".Aron." + type.getName());
      aron.addPropertyChangeListener(validationListener);
      // Aron elements get both listeners, so switching one on re-validates the meter and also
      // clears the other flags.
      aron.addPropertyChangeListener(aronChangeListener);
      putElement(aron);
      m_Aron.put(type, aron);
    });
  }

  public String getDisplayName() {
    return Bundle.Device_Configuration_Virtual_Meter();
  }

  /**
   * Looks only at channel references and Aron flags. A name change alone does not count.
   */
  private boolean hasElementValidForFWChanged() {
    return m_PhysicalChannelIdentifiers.values().stream().anyMatch(Element::hasChanged)
        || m_Aron.values().stream().anyMatch(Element::hasChanged);
  }

  /**
   * Voltage references of the referenced physical channels, keyed by virtual meter channel.
   */
  @IgnoreForElementExtractor
  @Deprecated(since = "117.5.0", forRemoval = true)
  public Map<IType, IType> getVoltageReferencesOfReferencedChannels() {
    return m_VoltageReferencesOfReferencedChannels;
  }

  @Override
  public boolean validate() {
    if (hasElementValidForFWChanged()) {
      m_ValidationState.setValue(EVirtualMeterValidationState.CHANGED);
    } else {
      // With nothing relevant changed, the state returns to the value it was initialised with.
      m_ValidationState.setValue(m_ValidationState.getInitialValue());
    }
    boolean groupElementsValid = true;
    // The name must be between 1 and 255 characters long.
    groupElementsValid &= CheckTools.validateStringValueLength(getName(), 1, 255, true);

    // Starts one empty failure list for each of L1–L4, so every channel below is either cleared or
    // given a failure.
    Map<IType, List<String>> failuresPerChannel = getSupportedTypes().stream().collect(Collectors.toMap(Function.identity(), c -> new ArrayList<>()));
    // Both checks run before the results are combined. A failing count check does not skip the
    // voltage-reference check.
    boolean numberOfChannelsValid = checkNumberOfChannels(failuresPerChannel);
    boolean allReferencedChannelsHaveVoltageReference = checkVoltageReferencesOfReferencedChannels(failuresPerChannel);
    // Only the first message per channel is shown. Because the count check runs first, an L1 that
    // fails both checks shows the count message.
    failuresPerChannel.forEach((type, failures) -> {
      if (failures.isEmpty()) {
        getChannelIdentifier(type).resetFailure();
      } else {
        getChannelIdentifier(type).setFailure(true, failures.get(0));
      }
    });
    return groupElementsValid && numberOfChannelsValid && allReferencedChannelsHaveVoltageReference;
  }

  private boolean checkNumberOfChannels(Map<IType, List<String>> failuresPerChannel) {
    boolean numberOfChannelsValid = true;
    // All channel elements are enabled or disabled together by the configuration mode. A disabled
    // L1 therefore means the channels are not user-chosen, and the check passes.
    if (!getChannelIdentifier(L1).isEnabled()) {
      //channels are only editable in custom configuration mode
      return numberOfChannelsValid;
    }
    // Valid patterns are L1–L3 all selected with any L4, or all four unselected. For example, L1
    // and L2 set with L3 null fails, and L1–L3 null with L4 set also fails.
    if (channelReferenceElementNull(L1) == channelReferenceElementNull(L2) && channelReferenceElementNull(L2) == channelReferenceElementNull(L3)) {
      if (channelReferenceElementNull(L1)) {
        //L1-3 are the same: non-null -> 3-channels are selected, null -> N/A
        if (!channelReferenceElementNull(L4)) {
          numberOfChannelsValid = false;
        }
      }
      //otherwise L1-3 are selected and L4 is always an option
    } else {
      numberOfChannelsValid = false;
    }
    if (!numberOfChannelsValid) {
      // A count failure is not tied to one channel, so the same message is added to all four
      // channels.
      getSupportedTypes().forEach(c -> failuresPerChannel.get(c)
          .add(Bundle.Device_Configuration_Virtual_Meter_Configuration_Invalid_Number_Of_Channels()));
    }
    return numberOfChannelsValid;
  }

  private boolean checkVoltageReferencesOfReferencedChannels(Map<IType, List<String>> failuresPerChannel) {
    boolean isValid = true;
    for (IType t : getSupportedTypes()) {
      if (!getChannelIdentifier(t).isEnabled()) {
        continue;
      }

      if (L4.equals(t)) {
        //skip L4 since it doesn't have a voltage reference
        continue;
      }

      // Looks up the reference by the virtual meter channel type, not by the referenced physical
      // channel.
      IType voltageReference = m_VoltageReferencesOfReferencedChannels.get(t);
      // For example, L2 referencing a channel with no map entry for L2 produces a failure naming
      // that channel. An unselected channel needs no reference.
      if (getChannelIdentifier(t).getValue() != null && voltageReference == null) {
        failuresPerChannel.get(t).add(Bundle.Device_Configuration_Virtual_Meter_Configuration_Failure_No_Voltage_Reference(
            getChannelIdentifier(t).getValue().channel().name()));
        isValid = false;
      }
    }
    return isValid;
  }

  private boolean channelReferenceElementNull(IType type) {
    return getChannelIdentifier(type).getValue() == null;
  }

  public void setVoltageReferenceOfReferencedChannel(IType vmChannel, IType voltageReference) {
    // Replaces any earlier reference for the same channel. Storing null counts as missing during
    // validation.
    m_VoltageReferencesOfReferencedChannels.put(vmChannel, voltageReference);
  }

  @Override
  public void saveConfig(IConfigWriter writer) {
    getSupportedTypes().forEach(type -> {
      // An unselected channel is written as an empty string, which loadConfig turns back into
      // null.
      String channelId = Optional.ofNullable(getChannelIdentifier(type).getValue())
          .map(ChannelIdentifier::getIDString)
          .orElse("");
      // The element name already starts with the save ID, so it serves directly as the key.
      writer.saveString(getSaveID(), getChannelIdentifier(type).getName(), channelId);
    });
    getSupportedTypesForAron().forEach(type -> writer.saveBooleanElement(getSaveID(), getAron(type)));
    writer.saveStringElement(getSaveID(), getName());
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    for (IType type : getSupportedTypes()) {
      // A missing key yields "", which parses to no channel.
      String channelId = reader.loadString(getSaveID(), getChannelIdentifier(type).getName(), "");
      getChannelIdentifier(type).setValue(parseChannelIdentifier(channelId, errList).orElse(null));
    }

    getSupportedTypesForAron().forEach(type -> reader.loadBooleanElement(getSaveID(), getAron(type)));
    reader.loadStringElement(getSaveID(), getName());
  }

  /**
   * Expects "module;group;channel", with two integers and the name of a Types constant. Extra
   * parts are ignored. Too few parts, a non-number or an unknown name throws inside the try block;
   * the error is added to errList and the channel ends up null.
   */
  private Optional<ChannelIdentifier> parseChannelIdentifier(String channelId, List<Message> errList) {
    if (channelId.isEmpty()) {
      return Optional.empty();
    }
    try {
      String[] parts = channelId.split(";");
      int modulePosition = Integer.parseInt(parts[0]);
      int measurementGroup = Integer.parseInt(parts[1]);
      Types channel = Types.valueOf(parts[2]);
      return Optional.of(new ChannelIdentifier(modulePosition, measurementGroup, channel));
    } catch (Exception e) { //NOSONAR
      errList.add(new Message(MessageType.Error, e.getMessage(), e));
    }
    return Optional.empty();
  }

  @IgnoreForElementExtractor
  public String getVirtualMeterDefaultName() {
    // Index 0 gives 1, so default names are numbered from one.
    return Bundle.Device_Configuration_Virtual_Meter_Configuration_Default_Group_Name(m_Idx + 1);
  }

  public void setDefaults() {
    m_Name.setDefaultValue(getVirtualMeterDefaultName());
    m_ValidationState.setDefaultValue(EVirtualMeterValidationState.INVALID);
    // Clears the available channels to an empty set instead of leaving them null.
    m_ChannelIdentifiers = Collections.emptySet();
    getSupportedTypes().forEach(type -> m_PhysicalChannelIdentifiers.get(type).setDefaultValue(null));
    getSupportedTypesForAron().forEach(type -> m_Aron.get(type).setDefaultValue(false));
  }

  @Override
  public int getIdx() {
    return m_Idx;
  }

  @Override
  public List<IType> getSupportedTypes() {
    return SUPPORTED_TYPES;
  }

  @Override
  public List<IType> getSupportedTypesForAron() {
    return SUPPORTED_TYPES_FOR_ARON;
  }

  @Override
  public Element<String> getName() {
    return m_Name;
  }

  @Override
  public void setAvailableChannelIdentifiers(Set<ChannelIdentifier> channelIdentifiers) {
    m_ChannelIdentifiers = channelIdentifiers;
  }

  public Set<ChannelIdentifier> getChannelIdentifiers() {
    return m_ChannelIdentifiers;
  }

  @Override
  public Element<ChannelIdentifier> getChannelIdentifier(IType type) {
    // Returns null for any type other than L1–L4.
    return m_PhysicalChannelIdentifiers.get(type);
  }

  @Override
  public Element<Boolean> getAron(IType type) {
    // Returns null for L4 and any other type without an Aron flag.
    return m_Aron.get(type);
  }

  @Override
  public Element<EVirtualMeterValidationState> getDeviceValidationState() {
    return m_ValidationState;
  }

  public String getSaveID() {
    return "VirtualMeter." + m_Idx;
  }

  /**
   * When an Aron element is switched on, switches all other Aron elements off, so at most one is set.
   */
  private class AronChangeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // Identifies the Aron type whose element fired this event and is now true. A change to false
      // leaves this null.
      IType newAronType = null;
      for (IType type : getSupportedTypesForAron()) {
        if (getAron(type).getValue() != null && evt.getSource().equals(getAron(type))
            && getAron(type).getValue()) {
          newAronType = type;
        }
      }
      if (newAronType != null) {
        for (IType type : getSupportedTypesForAron()) {
          if (!type.equals(newAronType)) {
            // Each reset fires this listener again, but the new value is false. No type qualifies
            // on that pass, so the cascade stops after one level.
            getAron(type).setValue(false);
          }
        }
      }
    }
  }
}
