/*
 * Supplies transformer settings for a differential measurement configuration and handles inputs L5
 * and L6 apart from the rest. For L5 and L6, limits and validation depend on the measurement mode,
 * which is read on each call from the configuration given to the constructor; other inputs use the
 * fixed constants here or the base class. The constructor attaches listeners to the L5 and L6 mode
 * elements, so a mode change is passed to DiffMeasTransformerTools to rewrite that input's
 * settings. setDefaults and loadConfig run the base behaviour first and then rebuild values for
 * the additional voltage inputs and the L5/L6 current inputs.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformerValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeastransformer.DiffMeasTransformerTools;
import de.telranix.pasw.device.umg96pa.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.device.umg96pa.configuration.transformer.TransformerLimitL5L6Tools;
import de.telranix.pasw.device.umg96pa.configuration.transformer.TransformerSettingFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Implements the different transformer properties in the context of a measurement channel.
 */
public class TransformerRCM extends BaseTransformerValidating {
  /**
   * Fixed limits and defaults for current inputs other than L5/L6 and voltage inputs other than
   * L6; those inputs take their values from TransformerLimitL5L6Tools instead.
   */
  private static final int CTPRIM_LOWERLIMIT = 1;
  private static final int CTPRIM_UPPERLIMIT = 10000;
  private static final double CTPRIM_DEFAULT_MAIN = 5.0;
  private static final int CTSEC_LOWERLIMIT = 1;
  private static final int CTSEC_UPPERLIMIT = 5;
  private static final double CTSEC_DEFAULT_MAIN = 5.0;
  private static final int VTPRIM_LOWERLIMIT = 100;
  private static final int VTPRIM_UPPERLIMIT = 60000;
  private static final int VTSEC_LOWERLIMIT = 100;
  private static final int VTSEC_UPPERLIMIT = 400;

  private static final Set<IType> ITYPES_CURRENT;
  static {
    // A LinkedHashSet keeps ITYPE_OVERALL first and the additional types after it in their given
    // order, and it drops any duplicate.
    Set<IType> iTypesCurrent = new LinkedHashSet<>();
    iTypesCurrent.add(ITYPE_OVERALL);
    iTypesCurrent.addAll(TransformerInputTools.getITypesCurrentAdditional());
    // Wrapped as unmodifiable because getCurrentInputs hands out this one shared set to every
    // caller.
    ITYPES_CURRENT = Collections.unmodifiableSet(iTypesCurrent);

  }

  private static final Set<IType> ITYPES_VOLTAGE;
  static {
    Set<IType> iTypesVoltage = new LinkedHashSet<>();
    iTypesVoltage.add(ITYPE_OVERALL);
    iTypesVoltage.addAll(TransformerInputTools.getITypesVoltageAdditional());
    ITYPES_VOLTAGE = Collections.unmodifiableSet(iTypesVoltage);
  }

  /**
   * Read again on every mode lookup rather than cached, so limits and validation always follow the
   * mode configured at call time.
   */
  private final IDiffMeasConfig m_measurementConfig;

  /**
   * Initializes the object.
   */
  public TransformerRCM(IDiffMeasConfig measConfig) {
    // Must be assigned before the listener registration below, because addMeasModeChangeListener
    // reads this field.
    m_measurementConfig = measConfig;

    // Registers one listener per channel, so a mode change on L5 reaches only the L5 settings and
    // a change on L6 only the L6 settings.
    addMeasModeChangeListener(DiffMeasInputs.getIndexL5(), TransformerInputTools.getITypeL5());
    addMeasModeChangeListener(DiffMeasInputs.getIndexL6(), TransformerInputTools.getITypeL6());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDefaults() {
    // The base defaults are applied first, so the input-specific defaults set below replace them
    // for the listed inputs.
    super.setDefaults();

    //First set L1-L3 Transformer DC-settings for L1-L6
    TransformerInputTools.getITypesVoltageDCPower()
                         .forEach(input -> {
                           getVoltagePrimary(input).setDefaultValue(TransformerSettingFactory.createVoltagePrimaryDefSV(input));
                           getVoltageSecondary(input).setDefaultValue(TransformerSettingFactory.createVoltageSecondaryDefSV(input));
                         });
    //Then set L5-L6 Transformer settings for AC and DC
    TransformerInputTools.getITypesCurrentRcmOrDCPower()
                         .forEach(input -> {
                           // Current defaults are always built for AC mode with the L5/L6 default,
                           // whatever mode is configured at this point.
                           getCurrentPrimary(input).setDefaultValue(TransformerSettingFactory.createCurrPrimSV(
                               MeasMode.MODE_AC.getIMeasMode(),
                               input,
                               TransformerLimitL5L6Tools.getCTPrimDefault()));
                           getCurrentSecondary(input).setDefaultValue(TransformerSettingFactory.createCurrSecSV(
                               MeasMode.MODE_AC.getIMeasMode(),
                               input,
                               TransformerLimitL5L6Tools.getCTSecDefault()));
                         });
  }

  @Override
  protected boolean validateVoltageInput(ITransformer trans, IType input) {
    // Only L6 gets its own voltage validation; L5 and every other input go to the base class.
    return isL6(input)
        ? validateVoltageInputL5L6(trans, input)
        : super.validateVoltageInput(trans, input);
  }

  /**
   * On L6 the limits come from TransformerLimitL5L6Tools. The primary must be a whole
   * number in AC and DC-power 20mA modes, and the secondary never has to be.
   */
  private boolean validateVoltageInputL5L6(ITransformer trans, IType input) {
    IMeasMode measMode = getMeasMode(input);
    Element<ISingleValue> voltPrimaryEle = trans.getVoltagePrimary(input);
    // Integer-only is required in AC and DC-power 20mA modes and not in any other mode.
    validateValueEle(
        voltPrimaryEle,
        TransformerLimitL5L6Tools.getVTPrimLowerLimit(),
        TransformerLimitL5L6Tools.getVTPrimUpperLimit(),
        MeasModeHelper.isMeasModeAC(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode),
        TransformerLimitL5L6Tools.getVTPrimaryUnit());

    Element<ISingleValue> voltSecondaryEle = trans.getVoltageSecondary(input);
    // Passing false means the secondary accepts fractional values in every mode.
    validateValueEle(
        voltSecondaryEle,
        TransformerLimitL5L6Tools.getVTSecLowerLimit(),
        TransformerLimitL5L6Tools.getVTSecUpperLimit(),
        false,
        TransformerLimitL5L6Tools.getVTSecondaryUnit());

    // Both elements are validated before this check, so failure marks are set on each one even
    // when the first one already failed.
    return !eleHasRelevantFailure(voltPrimaryEle) && !eleHasRelevantFailure(voltSecondaryEle);
  }

  private boolean eleHasRelevantFailure(Element<?> ele) {
    // A disabled element never counts as failed, even if it still carries a failure from an
    // earlier check.
    return ele.isEnabled() && ele.hasFailure();
  }

  @Override
  protected boolean validateCurrentInput(ITransformer trans, IType input) {
    // Unlike voltage, both L5 and L6 use the mode-dependent current rules.
    return isL5(input) || isL6(input)
        ? validateCurrentInputL5L6(trans, input)
        : super.validateCurrentInput(trans, input);
  }

  private boolean validateCurrentInputL5L6(ITransformer trans, IType input) {
    IMeasMode measMode = getMeasMode(input);
    Element<ISingleValue> currPrimaryEle = trans.getCurrentPrimary(input);
    validateValueEle(
        currPrimaryEle,
        TransformerLimitL5L6Tools.getCtPrimLowerLimit(measMode),
        TransformerLimitL5L6Tools.getCtPrimUpperLimit(measMode),
        MeasModeHelper.isMeasModeAC(measMode) || MeasModeHelper.isMeasModeDCPower20mA(measMode),
        TransformerLimitL5L6Tools.getCTPrimaryUnit(measMode));

    Element<ISingleValue> currSecondaryEle = trans.getCurrentSecondary(input);
    // The secondary must be a whole number only in AC mode, whereas the primary must also be one
    // in DC-power 20mA mode.
    validateValueEle(
        currSecondaryEle,
        TransformerLimitL5L6Tools.getCtSecLowerLimit(measMode),
        TransformerLimitL5L6Tools.getCtSecUpperLimit(measMode),
        MeasModeHelper.isMeasModeAC(measMode),
        TransformerLimitL5L6Tools.getCTSecondaryUnit(measMode));

    return !eleHasRelevantFailure(currPrimaryEle) && !eleHasRelevantFailure(currSecondaryEle);
  }

  private void validateValueEle(Element<ISingleValue> ele,
                                double lowerLimit,
                                double upperLimit,
                                boolean mustBeInteger,
                                String unitForFailMsg) {
    TransformerLimitL5L6Tools.validateNumericRange(ele, lowerLimit, upperLimit, mustBeInteger, unitForFailMsg);
  }

  private void addMeasModeChangeListener(IInOutChannelIndex inOutIndexType, IType type) {
    // Looks up the mode element once, at construction, so the listener stays on that element for
    // the life of this object.
    Element<IMeasMode> measMode = m_measurementConfig.getConfigChannel(inOutIndexType).getMeasMode();
    measMode.addPropertyChangeListener(new MeasModeChangeListener(this, type));
  }

  private boolean isNullOr20mA(Element<ISingleValue> valueEle) {
    double ctSecFixedForMeasModeNonAC = TransformerLimitL5L6Tools.getCTSecFixedForMeasModeNonAC();
    return Optional.ofNullable(valueEle.getValue())
                   .map(ISingleValue::getValue)
                   .map(value -> Math.abs(value.doubleValue() - ctSecFixedForMeasModeNonAC) < 1e-5)
                   .orElse(true);
  }

  @Override
  public ITransformer getItem() {
    // The transformer serves as its own item.
    return this;
  }

  /**
   * For an input other than L5/L6 this returns 5.0 (CTSEC_DEFAULT_MAIN); for L5/L6 it returns the
   * shared L5/L6 default and does not depend on the mode.
   */
  protected double getCurrentSecondaryDefault(IType input) {
    return isL5(input) || isL6(input)
        ? TransformerLimitL5L6Tools.getCTSecDefault()
        : CTSEC_DEFAULT_MAIN;
  }

  protected double getCurrentPrimaryDefault(IType input) {
    return isL5(input) || isL6(input)
        ? TransformerLimitL5L6Tools.getCTPrimDefault()
        : CTPRIM_DEFAULT_MAIN;
  }

  @Override
  public Set<IType> getCurrentInputs() {
    return ITYPES_CURRENT;
  }

  public Set<IType> getVoltageInputs() {
    return ITYPES_VOLTAGE;
  }

  @Override
  protected double getVoltagePrimaryDefault(IType input) {
    return isL6(input)
        ? TransformerLimitL5L6Tools.getVTPrimDefaultL6()
        : super.getVoltagePrimaryDefault(input);
  }

  @Override
  protected double getVoltageSecondaryDefault(IType input) {
    return isL6(input)
        ? TransformerLimitL5L6Tools.getVTSecDefaultL6()
        : super.getVoltageSecondaryDefault(input);
  }

  /**
   * For L5/L6 the result depends on the mode configured now, so the same input can give a
   * different limit after a mode change.
   */
  public double getCtPrimLowerLimit(IType input) {
    return isL5(input) || isL6(input)
        ? TransformerLimitL5L6Tools.getCtPrimLowerLimit(getMeasMode(input))
        : CTPRIM_LOWERLIMIT;
  }

  /**
   * The ternary returns an int, so the L5/L6 limit from TransformerLimitL5L6Tools is used as an
   * int here.
   */
  public int getCtPrimUpperLimit(IType input) {
    return isL5(input) || isL6(input)
        ? TransformerLimitL5L6Tools.getCtPrimUpperLimit(getMeasMode(input))
        : CTPRIM_UPPERLIMIT;
  }

  public double getCtSecLowerLimit(IType input) {
    return isL5(input) || isL6(input)
        ? TransformerLimitL5L6Tools.getCtSecLowerLimit(getMeasMode(input))
        : CTSEC_LOWERLIMIT;
  }

  public double getCtSecUpperLimit(IType input) {
    return isL5(input) || isL6(input)
        ? TransformerLimitL5L6Tools.getCtSecUpperLimit(getMeasMode(input))
        : CTSEC_UPPERLIMIT;
  }

  /**
   * Returns null for any input that is neither L5 nor L6; L5 is checked first.
   */
  private IMeasMode getMeasMode(IType input) {
    IInOutChannelIndex iInOutChannelIndex;
    if (isL5(input)) {
      iInOutChannelIndex = DiffMeasInputs.getIndexL5();
    } else if (isL6(input)) {
      iInOutChannelIndex = DiffMeasInputs.getIndexL6();
    } else {
      return null;
    }
    IDiffMeasConfigChannel configChannel = m_measurementConfig.getConfigChannel(iInOutChannelIndex);
    // Returns whatever the mode element holds at this moment, which can itself be null.
    return configChannel.getMeasMode().getValue();
  }

  private static boolean isL5(IType input) {
    // Objects.equals lets a null input give false instead of throwing.
    return Objects.equals(TransformerInputTools.getITypeL5(), input);
  }

  private static boolean isL6(IType input) {
    return Objects.equals(TransformerInputTools.getITypeL6(), input);
  }

  /**
   * Only L6 has its own voltage limits; L5 uses the same fixed voltage limits as the main inputs.
   */
  public int getVtPrimLowerLimit(IType input) {
    return isL6(input)
        ? TransformerLimitL5L6Tools.getVTPrimLowerLimit()
        : VTPRIM_LOWERLIMIT;
  }

  public int getVtPrimUpperLimit(IType input) {
    return isL6(input)
        ? TransformerLimitL5L6Tools
            .getVTPrimUpperLimit()
        : VTPRIM_UPPERLIMIT;
  }

  public int getVtSecLowerLimit(IType input) {
    // intValue drops any fractional part of the returned limit.
    return isL6(input)
        ? TransformerLimitL5L6Tools.getVTSecLowerLimit().intValue()
        : VTSEC_LOWERLIMIT;
  }

  public int getVtSecUpperLimit(IType input) {
    return isL6(input)
        ? TransformerLimitL5L6Tools.getVTSecUpperLimit().intValue()
        : VTSEC_UPPERLIMIT;
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // Runs after the base load so that the values rebuilt below come from the loaded
    // configuration.
    super.loadConfig(reader, errList);

    /*
     * When loading Config!
     * Must be executed here after loading all configs
     * From L1-L3
     */
    TransformerInputTools.getITypesVoltageAdditional().forEach(iType -> {
      Element<ISingleValue> voltSecEle = getVoltageSecondary(iType);
      // The secondary is rebuilt only when both the element value and its inner number are
      // present; otherwise the element stays as it was loaded.
      Optional.ofNullable(voltSecEle.getValue())
              .map(ISingleValue::getValue)
              .map(value -> TransformerSettingFactory.createCurrentSV(iType, value))
              .ifPresent(voltSecEle::setValue);
    });

    /*
     * From L5-L6
     */
    TransformerInputTools.getITypesCurrentRcmOrDCPower().forEach(iType -> {
      Element<ISingleValue> currPrimEle = getCurrentPrimary(iType);
      // Unlike setDefaults, this uses the configured mode and the loaded value, so the stored
      // primary is rebuilt for the mode that is active now.
      currPrimEle.setValue(TransformerSettingFactory.createCurrPrimSV(
          getMeasMode(iType),
          currPrimEle.getValue(),
          iType,
          null));

      Element<ISingleValue> currSecEle = getCurrentSecondary(iType);
      // getMeasMode is called again for the secondary and reads the same mode as for the primary,
      // since nothing changes it between the two calls.
      currSecEle.setValue(TransformerSettingFactory.createCurrSecSV(
          getMeasMode(iType),
          currSecEle.getValue(),
          iType,
          null));
    });
  }

  /**
   * ValueChangeListener which delegates to {@link DiffMeasTransformerTools#changeTransformerSettings}
   *
   * @see DiffMeasTransformerTools#changeTransformerSettings
   */
  private static class MeasModeChangeListener extends AbstractValueChangeListener {
    /**
     * The transformer that owns the listener and the single input this listener updates.
     */
    private final ITransformer m_Transformer;
    private final IType m_IType;

    private MeasModeChangeListener(ITransformer transformer, IType iType) {
      m_Transformer = transformer;
      m_IType = iType;
    }

    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      // The cast requires that the mode element only fires events whose new value is an IMeasMode.
      IMeasMode newMeasMode = (IMeasMode) evt.getNewValue();
      // The element getter and setter are passed as method references, so the tool reads and
      // writes the settings through the Element API.
      DiffMeasTransformerTools.changeTransformerSettings(m_Transformer,
                                                         m_IType,
                                                         newMeasMode,
                                                         Element::getValue,
                                                         Element::setValue);
    }
  }
}
