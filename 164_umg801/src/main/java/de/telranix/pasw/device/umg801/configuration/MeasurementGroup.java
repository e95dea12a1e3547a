/*
 * Holds four current inputs with display names and, for each input, a primary and a secondary
 * current configuration element keyed by the input type. The constructor checks the count and then
 * builds both element maps, giving each element a listener that re-runs whole-group validation
 * when its properties change. Validation checks only inputs whose primary or secondary element is
 * enabled: primaries against 1E-3 to 1E6, secondaries against 1 to 5. Subclasses decide the
 * channel type, the voltage reference, save and load, reaching the elements through currentPrimary
 * and currentSecondary.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroup;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public abstract class MeasurementGroup implements IMeasurementGroup {

  private static final double CURRENT_PRIMARY_UPPER_LIMIT = 1E6;
  private static final double CURRENT_PRIMARY_LOWER_LIMIT = 1E-3;

  private static final double CURRENT_SECONDARY_UPPER_LIMIT = 5;
  private static final double CURRENT_SECONDARY_LOWER_LIMIT = 1;

  private static final String ELEMENT_PREFIX = "MeasurementGroup";
  protected static final String CURRENT_PRESENT_PREFIX = "CurrentValuesPresent";
  protected static final String CURRENT_PRIMARY_PREFIX = "CurrentPrimary";
  protected static final String CURRENT_SECONDARY_PREFIX = "CurrentSecondary";

  private final ImmutableList<InputWithName> m_CurrentInputsToNames;
  private final Map<IType, Element<ISingleValue>> m_CurrentPrimaryElements;
  private final Map<IType, Element<ISingleValue>> m_CurrentSecondaryElements;
  private final boolean m_IsSystem;
  private final String m_Id;

  protected MeasurementGroup(final List<InputWithName> currentInputsToNames, final boolean isSystem, final String id) {
    // Exactly four inputs are required, because inputsInOrder and the subclasses index positions 0
    // to 3 directly.
    if (currentInputsToNames.size() != 4) {
      throw new IllegalArgumentException("MeasurementGroups must be initialized with 4 Inputs");
    }
    // The copy keeps later changes to the caller's list out of equals, hashCode, inputName and
    // inputsInOrder.
    m_CurrentInputsToNames = ImmutableList.copyOf(currentInputsToNames);

    createCurrentPrimaryElements(currentInputsToNames);
    m_CurrentPrimaryElements = createCurrentPrimaryElements(currentInputsToNames);
    m_CurrentSecondaryElements = createCurrentSecondaryElements(currentInputsToNames);
    m_IsSystem = isSystem;
    m_Id = id;
  }

  @Override
  public String id() {
    return m_Id;
  }

  /**
   * Linear search by input equality; an input outside the group throws IllegalArgumentException
   * instead of yielding a name.
   */
  public String inputName(IType iType) {
    return m_CurrentInputsToNames.stream()
        .filter(inputWithName -> Objects.equals(inputWithName.m_Input, iType))
        .map(inputWithName -> inputWithName.m_Name)
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException("Developer is trying to get name of Input that doesn't belong to Measurement Group."));
  }

  @Override
  public List<IType> inputsInOrder() {
    return ImmutableList.<IType>builder() //
        .add(m_CurrentInputsToNames.get(0).m_Input) //
        .add(m_CurrentInputsToNames.get(1).m_Input) //
        .add(m_CurrentInputsToNames.get(2).m_Input) //
        .add(m_CurrentInputsToNames.get(3).m_Input).build();
  }

  @Override
  public boolean isSystem() {
    return m_IsSystem;
  }

  @Override
  public boolean validate() {
    // Maps each enabled input to its own check and ANDs the results starting from true, so a group
    // with no enabled input is valid and every enabled input is still checked after one fails.
    // Example: input 1 enabled with valid values, input 2 enabled with secondary 7, the rest
    // disabled gives true & false = false.
    return m_CurrentInputsToNames.stream()
        .map(inputWithName -> inputWithName.m_Input)
        .filter(input -> this.currentPrimary(input).isEnabled() || this.currentSecondary(input).isEnabled())
        .map(this::validate)
        .reduce(true, (a, b) -> a & b);
  }

  @Override
  public Element<ISingleValue> currentPrimary(IType input) {
    return m_CurrentPrimaryElements.get(input);
  }

  @Override
  public Element<ISingleValue> currentSecondary(IType input) {
    return m_CurrentSecondaryElements.get(input);
  }

  @Override
  public void setInitialCurrents(final IType input, double primary, double secondary) {
    // The legacy bridge from the global lookup turns the input into Types, which the factory needs
    // to build both current values; an input without Types throws IllegalStateException before
    // either element changes.
    IBridgeIValueToLegacyValues iBridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    Types types = iBridgeIValueToLegacyValues.getTypes(input).orElseThrow(
        () -> new IllegalStateException("Developer is trying to access non existing Types for IType " + input.toString()));
    currentPrimary(input).setInitialValue(SingleValueFactory.createCurrentSV(primary, types));
    currentSecondary(input).setInitialValue(SingleValueFactory.createCurrentSV(secondary, types));
  }

  @Override
  public List<Element<ISingleValue>> elements() {
    // Primary elements come first, then secondary ones, giving eight elements for a four-input
    // group.
    return Stream.concat(m_CurrentPrimaryElements.values().stream(), m_CurrentSecondaryElements.values().stream())
        .collect(Collectors.toList());
  }

  @Override
  public void resetAndDisable() {
    // Clears the initial value of every element of all four inputs and disables each one.
    this.elements().forEach(element -> {
      element.setInitialValue(null);
      element.setEnabled(false);
    });
  }

  private boolean validate(IType input) {
    // The secondary check is joined with &= rather than a short-circuit, so it runs even after the
    // primary check fails. Each check is labelled with the input's name followed by CurrentPrimary
    // or CurrentSecondary.
    boolean result = CheckTools.validateNumericRange(this.currentPrimary(input), CURRENT_PRIMARY_LOWER_LIMIT, CURRENT_PRIMARY_UPPER_LIMIT,
        input.getName() + CURRENT_PRIMARY_PREFIX);
    result &= CheckTools.validateNumericRange(this.currentSecondary(input), CURRENT_SECONDARY_LOWER_LIMIT, CURRENT_SECONDARY_UPPER_LIMIT,
        input.getName() + CURRENT_SECONDARY_PREFIX);
    return result;
  }

  private ImmutableMap<IType, Element<ISingleValue>> createCurrentPrimaryElements(List<InputWithName> currentInputsToNames) {
    // Collectors.toMap throws IllegalStateException if two inputs are equal, so the four inputs
    // must be distinct. Each element name joins the prefix with the display name, for example
    // MeasurementGroupCurrentPrimary followed by Current Input 1.
    return ImmutableMap.copyOf(currentInputsToNames.stream()
        .collect(Collectors.toMap(inputName -> inputName.m_Input,
            inputWithName -> createElement(inputWithName, ELEMENT_PREFIX + "Current" + "Primary"))));
  }

  private ImmutableMap<IType, Element<ISingleValue>> createCurrentSecondaryElements(List<InputWithName> currentInputsToNames) {
    return ImmutableMap.copyOf(currentInputsToNames.stream()
        .collect(Collectors.toMap(inputName -> inputName.m_Input,
            inputWithName -> createElement(inputWithName, ELEMENT_PREFIX + "Current" + "Secondary"))));
  }

  private Element<ISingleValue> createElement(InputWithName input, String namePrefix) {
    Element<ISingleValue> element = new Element<>(namePrefix + input.m_Name);

    element.addPropertyChangeListener(evt -> {
      final String evtPropName = evt.getPropertyName();

      // Any property event whose name does not end in :Failure re-validates the whole group, so a
      // change to one element re-checks all enabled inputs.
      if (!evtPropName.endsWith(":Failure") || evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":HintText")) {
        validate();
      }
    });

    return element;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MeasurementGroup that = (MeasurementGroup) o;
    // Equality depends only on the class and the input list, not on id or element state.
    // InputWithName does not override equals, so two groups match only when their lists hold the
    // same InputWithName objects in the same order.
    return Objects.equals(m_CurrentInputsToNames, that.m_CurrentInputsToNames);
  }

  @Override
  public int hashCode() {
    return Objects.hash(m_CurrentInputsToNames);
  }

  /**
   * Pairs an input type with the display name that goes into element names and is returned by
   * inputName.
   */
  public static class InputWithName {
    final IType m_Input;
    final String m_Name;

    InputWithName(IType input, String name) {
      this.m_Input = input;
      this.m_Name = name;
    }

    public static InputWithName of(IType input, String name) {
      return new InputWithName(input, name);
    }
  }
}
