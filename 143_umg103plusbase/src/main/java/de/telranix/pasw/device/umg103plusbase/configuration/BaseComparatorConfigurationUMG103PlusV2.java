/*
 * Builds and serves the comparator-group configuration of the device. For each group it creates
 * one settings object per sub comparator, plus elements for the group name, two event flags, the
 * selected profile and whether that profile may be applied. Defaults, save/load and validation
 * walk the groups from getComparators(), and save, load and validation first delegate to the
 * superclass. Applying a profile loads a properties preset from the classpath, rewrites its keys
 * for the chosen group, injects the per-profile sub comparator names and reads everything back
 * through a ConfigReader. For the current profile it then recomputes thresholds and hystereses
 * from the nominal current, while a per-group listener keeps the apply flag in step with the
 * selected profile.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration_SubComparatorsV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorsSingleSelectProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.ComparatorProfile;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelperV2;
import de.telranix.pasw.device.umg103plusbase.configuration.comparators.SubComparatorUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.comparators.SubComparatorUMG103PlusV2;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * this class provides the service to configure the sub comparators
 */
public class BaseComparatorConfigurationUMG103PlusV2 extends BaseComparatorConfigurationUMG103Plus
    implements IBaseComparatorConfiguration_SubComparatorsV2, IComparatorsSingleSelectProfileConfiguration, IConfigItemDefaultSetter, IConfigItemFactory<IComparatorConfiguration_SubComparators> {

  /**
   * Upper bound on the group name length checked by validateName; the same number is also filled
   * into the restriction message shown to the user.
   */
  private static final int MAXLENGTH_GROUP_NAME = 7;

  /**
   * Profiles offered for selection; the LinkedHashSet keeps them in the listed order, and the
   * read-only wrapper is shared by every instance.
   */
  private static final Set<IComparatorProfile> SUPPORTED_PROFILES =
          Collections.unmodifiableSet(
                  new LinkedHashSet<>(Arrays.asList(
                          ComparatorProfile.CollectiveFaultSignalVoltageLN,
                          ComparatorProfile.CollectiveFaultSignalVoltageLL,
                          ComparatorProfile.CollectiveFaultSignalCurrent,
                          ComparatorProfile.CollectiveFaultSignalRCM,
                          ComparatorProfile.USER_DEFINED)));
                  
  /**
   * Maps each preset profile to its resource file name under the preset folder. USER_DEFINED has
   * no entry, so a lookup for it yields null; applySelectedProfile never reaches the lookup for
   * that profile.
   */
  private static final Map<IComparatorProfile, String> COMPARATOR_PROFILE_MAPPER;
  static{
    Map<IComparatorProfile, String> mapper = new HashMap<>();
    mapper.put(ComparatorProfile.CollectiveFaultSignalVoltageLN, "PresetValuesCollectiveFaultSignalVoltageLN");
    mapper.put(ComparatorProfile.CollectiveFaultSignalVoltageLL, "PresetValuesCollectiveFaultSignalVoltageLL");
    mapper.put(ComparatorProfile.CollectiveFaultSignalCurrent, "PresetValuesCollectiveFaultSignalCurrent");
    mapper.put(ComparatorProfile.CollectiveFaultSignalRCM, "PresetValuesCollectiveFaultSignalRCM");
    COMPARATOR_PROFILE_MAPPER = Collections.unmodifiableMap(mapper);
  }

  /**
   * Settings for every sub comparator of every group, keyed by the ISubComparator built in the
   * constructor; insertion order is group order, then sub comparator index.
   */
  private final Map<ISubComparator, IComparatorSettings> m_ComparatorSettings;
  /**
   * Per group, the sub comparator keys in TreeSet order; setDefaultsToSubComparatorsV2 and
   * getComparatorSettings pair keys with settings by position while iterating this same set.
   */
  private final Map<Types, Set<ISubComparator>> m_TypesSubComparators = new LinkedHashMap<>();

  private final Map<Types, Element<String>> m_Name;
  
  private final INominalCurrent m_NominalCurrent;
  
  /**
   * Both event maps are filled only for the first two groups, and only when event activation is
   * shown, so lookups for other groups return null; setDefaults checks for that.
   */
  private final Map<Types, Element<Boolean>> m_IsEventOnTriggeringComparatorGroup;
  private final Map<Types, Element<Boolean>> m_IsEventOnTriggeringComparator;
  private final Map<Types, Element<IComparatorProfile>> m_SelectedProfile;
  private final Map<Types, Element<Boolean>> m_isApplySingleSelectedProfileAllowed;
  
  public BaseComparatorConfigurationUMG103PlusV2(IDeviceModule deviceModule,
          IValueSpecHelper valueSpecHelper,
          INumericValueMap<ValueParams> valueMap,
          INominalCurrent nominalCurrent,
          boolean showEventActivationConfig,
          SubComparatorUMG103Plus.FixSettingsParameters fixSettingsParameters) {
    
    super(deviceModule,
            valueSpecHelper,
            valueMap,
            ComparatorHelperV2.COMPARATORS_FROM_01_TO_05,
            ComparatorHelperV2.SUBCOMPARATORS);
    m_NominalCurrent = nominalCurrent;
    
    m_SelectedProfile = new EnumMap<>(Types.class);
    m_Name = new EnumMap<>(Types.class);
    
    m_IsEventOnTriggeringComparatorGroup = new EnumMap<>(Types.class);
    m_IsEventOnTriggeringComparator = new EnumMap<>(Types.class);
    m_ComparatorSettings = new LinkedHashMap<>();
    
    m_isApplySingleSelectedProfileAllowed = new EnumMap<>(Types.class);

    ValidationListener valLstnr = new ValidationListener(this);

    int groupCounter = 0;

    // groupCounter counts the iterations so that the event elements go only to the first two
    // groups in m_ComparatorGroups order.
    for (Types type : m_ComparatorGroups) {

      //Comparator Settings
      //==================================================================
      Set<ISubComparator> subComps = new TreeSet<>();
      // Sub comparator indices are 1-based, so index i takes its subtype from array slot i-1; with
      // three subtypes the indices are 1, 2 and 3.
      for (int i = 1; i <= m_SubComparators.length; i++) {

        Types subtype = m_SubComparators[i - 1];
        final ISubComparator subComp = new SubComparator(type, i, subtype);
        subComps.add(subComp);
        final SubComparatorUMG103PlusV2 subCompImpl = new SubComparatorUMG103PlusV2(
                type, i, valueMap, valueSpecHelper, subComp, fixSettingsParameters);
        m_ComparatorSettings.put(subComp, subCompImpl);

      }
      m_TypesSubComparators.put(type, subComps);
      //==================================================================

      Element<String> ele7 = new Element<>("COMPARATOR_NAME" + type.name(),
              getPropertyChangeSupport());

      m_Name.put(type, ele7);  // put name to map for group name
      // The validation listener reacts to name edits; validate() checks the name again through
      // validateName.
      ele7.addPropertyChangeListener(valLstnr);
      putElement(ele7);
     
      if(showEventActivationConfig 
         && groupCounter < 2){// event activation only for the first two groups
        
        Element<Boolean> ele9 = new Element<>("COMPARATOR_IS_EVENT_ON_TRIGGERING_COMPARATOR_GROUP" + type.name(),
                getPropertyChangeSupport());
        m_IsEventOnTriggeringComparatorGroup.put(type, ele9);

        Element<Boolean> ele10 = new Element<>("COMPARATOR_IS_EVENT_ON_TRIGGERING_COMPARATOR" + type.name(),
                getPropertyChangeSupport());
        m_IsEventOnTriggeringComparator.put(type, ele10);

        putElement(ele9);
        putElement(ele10);
      }
      
      Element<IComparatorProfile> ele11 = new Element<>("SINGLE_SELECTED_PROFILE" + type.name(),
              getPropertyChangeSupport());
      // Each group gets its own listener holding its type, so a profile change recomputes only
      // that group's apply flag.
      ele11.addPropertyChangeListener(new PropChgLstnr(type));
      // The profile selector and the apply flag below are editable only when fixSettingsParameters
      // allows changing COMP_PROFILE.
      ele11.setEnabled(fixSettingsParameters.isParameterChangeable(SubComparatorUMG103Plus.ParameterType.COMP_PROFILE));
      m_SelectedProfile.put(type, ele11);  // put selected comparator profile for comparator group
      putElement(ele11);
      
      Element<Boolean> ele12 = new Element<>("APPLY_SINGLE_SELECTED_PROFILE_ALLOWED" + type.name(),
              getPropertyChangeSupport());
      m_isApplySingleSelectedProfileAllowed.put(type, ele12);
      ele12.setEnabled(fixSettingsParameters.isParameterChangeable(SubComparatorUMG103Plus.ParameterType.COMP_PROFILE));
      putElement(ele12);
      
      groupCounter++;
    }
  }
  
  /**
   * Returns the same element as getApplySingleSelectedProfileAllowed; null for a type that is not
   * one of the groups.
   */
  public Element<Boolean> getApplySingleSelectedComparatorsProfileAllowed(Types type){
    return m_isApplySingleSelectedProfileAllowed.get(type);
  }

  public Element<IComparatorProfile> getSelectedProfile(Types type) {
    return m_SelectedProfile.get(type);
  }

  public Set<IComparatorProfile> getSupportedProfiles() {
    return SUPPORTED_PROFILES;
  }

  @Override
  public Element<String> getName(Types comparator) {
    return m_Name.get(comparator);  // get names of groups 
  }

  @Override
  public Element<Boolean> getIsEventOnTriggeringComparatorGroup(Types comparator) {
    return m_IsEventOnTriggeringComparatorGroup.get(comparator);  // get event config for notification on triggering comparator group
  }

  @Override
  public Element<Boolean> getIsEventOnTriggeringComparator(Types comparator) {
    return m_IsEventOnTriggeringComparator.get(comparator);  // get event config for notification on triggering comparator 
  }

  @Override
  public void saveConfig(IConfigWriter writer) {
    super.saveConfig(writer);

    // Name and event flags are written per group after the superclass has stored its part;
    // loadConfig reads them back in the same order.
    for (Types type : getComparators()) {
      writer.saveStringElement(getSaveID(), getName(type));  // NameGroup saved
      writer.saveBooleanElement(getSaveID(), getIsEventOnTriggeringComparatorGroup(type));
      writer.saveBooleanElement(getSaveID(), getIsEventOnTriggeringComparator(type));
    }
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    super.loadConfig(reader, errList);

    for (Types type : getComparators()) {
      reader.loadStringElement(getSaveID(), getName(type));
      reader.loadBooleanElement(getSaveID(), getIsEventOnTriggeringComparatorGroup(type));
      reader.loadBooleanElement(getSaveID(), getIsEventOnTriggeringComparator(type));
    }
  }

  @Override
  public Class<IComparatorConfiguration_SubComparators> getConfigClass() {
    return IComparatorConfiguration_SubComparators.class;
  }

  @Override
  public IComparatorConfiguration_SubComparators getItem() {
    return this;
  }

  @Override
  public Set<ISubComparator> getSubComparators(Types comparator) {
    return m_TypesSubComparators.get(comparator);
  }

  @Override
  public void setDefaults() {
    // Per group, sub comparator defaults are set first, then the group-level properties.
    getComparators().forEach(type -> {
      setDefaultsToSubComparatorsV2(type);
      // properties of comparator groups
      getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
      getResultInvert(type).setDefaultValue(false);
      getName(type).setDefaultValue("");
      if (getIsEventOnTriggeringComparatorGroup(type) !=  null) {
        getIsEventOnTriggeringComparatorGroup(type).setDefaultValue(true);
      }
      if (getIsEventOnTriggeringComparator(type) != null) {
        getIsEventOnTriggeringComparator(type).setDefaultValue(false);
      }
      
      getSelectedProfile(type).setDefaultValue(ComparatorProfile.USER_DEFINED);
      // The apply flag default is derived from the profile default: USER_DEFINED gives false, so a
      // fresh configuration offers no preset to apply.
      getApplySingleSelectedComparatorsProfileAllowed(type).setDefaultValue(
              !ComparatorProfile.USER_DEFINED.equals(getSelectedProfile(type).getDefaultValue()));
    });
  }

  private void setDefaultsToSubComparatorsV2(Types type) {
    final Set<ISubComparator> subComparators = getSubComparators(type);
    // For each position idx, the settings at that position are paired with the sub comparator at
    // the same position; both come from iterating the same TreeSet, so they match up. A fresh list
    // is built for each index.
    IntStream.range(0, subComparators.size()).forEach(idx -> ComparatorHelperV2.setComparatorDefaults(
              getComparatorSettings(subComparators, idx),
              type,
              new ArrayList<>(subComparators).get(idx)));
  }
  
  private IComparatorSettings getComparatorSettings(Set<ISubComparator> subComparators, int idx){
    // Maps the set, in its iteration order, to settings and picks position idx; an idx outside the
    // set's size throws IndexOutOfBoundsException.
    return subComparators.stream().map(m_ComparatorSettings::get).toList().get(idx);
  }

  /**
   * @param subItem sub comp item
   * @return sub comp settings
   */
  @Override
  public IComparatorSettings getSubComparatorSettings(ISubComparator subItem) {
    return m_ComparatorSettings.get(subItem);
  }

  @Override
  public boolean validate() {
    boolean result = super.validate();
    for (Types type : getComparators()) {
      // The non-short-circuit &= makes every group's name get validated and reported, even after
      // an earlier group has failed.
      result &= validateName(type);
    }

    return result;
  }


  private boolean validateName(Types type) {
    // Fails when the name is longer than MAXLENGTH_GROUP_NAME (7). It then passes the too-long
    // text and the restriction text, with 7 substituted into its format placeholder.
    return CheckTools.checkStringElement(getName(type), 
            MAXLENGTH_GROUP_NAME,
            Bundle.BaseComparatorConfigurationUMG103Plus_Identity_NameTooLong(),
            String.format(
                    Bundle.BaseComparatorConfigurationUMG103Plus_Identity_DevNameRstrctns(), MAXLENGTH_GROUP_NAME));
  }

  /**
   * applies the preset of the selected profile unless it is user defined
   */
  public void applySelectedProfile(Types type) {
    IComparatorProfile profile = getSelectedProfile(type).getValue();  // get the selected profile which was set while selecting it from dropdown
    // USER_DEFINED has no preset file, so the current settings stay as they are.
    if (!ComparatorProfile.USER_DEFINED.equals(profile)) {  
      updateComparatorsConfigFromPreset(profile, type);
    }
  }
  
  /**
   * The order of steps matters: load the file, rename keys for the group, inject names, then read
   * group elements and every sub comparator's settings.
   */
  public void updateComparatorsConfigFromPreset(IComparatorProfile profile, Types type){
    String filename = COMPARATOR_PROFILE_MAPPER.get(profile);
    PropertiesConfiguration presetConfig = new PropertiesConfiguration();
    presetConfig.setListDelimiter((char)0); // list delimiter is set to NULL to prevent separating items by comma here!! (otherwise it will fail)
    try (InputStream resourceAsStream = BaseComparatorConfigurationUMG103PlusV2.class.getClassLoader().getResourceAsStream(
            "de/telranix/pasw/device/umg103plusbase/comparators/preset/"+filename)) {
      // If loading throws ConfigurationException or IOException, the error is only logged at INFO
      // and the method goes on with whatever presetConfig holds.
      presetConfig.load(resourceAsStream);  // load config parameters for selected profile
    } catch (ConfigurationException | IOException ex) {
      Logger.getLogger(BaseComparatorConfigurationUMG103PlusV2.class.getName()).log(Level.INFO, 
              ex, 
              () -> "Could not load file \"" + filename + "\" for updating current Comparators configuration");
    }
    
    // Keys must be rewritten before reading, because the reader looks them up under names that
    // contain the real group name.
    replacePlaceholderFromPropertyNames(presetConfig, "[[ComparatorGroup]]", type.name());  // comparator type is filled in the preset file
    // Names are injected after the key rewrite and before the reader is built, so they replace any
    // sub comparator name coming from the file.
    loadComparatorName(type, presetConfig, profile);
    ConfigReader confReader = new ConfigReader(presetConfig);
    confReader.loadStringElement(getSaveID(), getName(type));  // name of the comparator group
    confReader.loadEnumElement(getSaveID(), getResultOperationType(type), ResultOperationType.class);  // the logical AND/OR is set
    confReader.loadBooleanElement(getSaveID(), getResultInvert(type));  // inverting the settings is done
    getSubComparators(type).stream()
            .map(m_ComparatorSettings::get)
            .forEach(settings ->{
              // reset to defaults before reading, so no old values remain
              ((SubComparatorUMG103PlusV2)settings).resetToDefaults();
              // Load errors go into a throwaway list and are discarded.
              settings.loadConfig(confReader,new ArrayList<>(10));
              // This runs after loadConfig so that the computed values replace the threshold and
              // hysteresis read from the preset.
              ajustSettingsWithNominalvalueCurrentIfNeeded(profile, settings);
    });
  }

  private void loadComparatorName(Types type, PropertiesConfiguration presetConfig, IComparatorProfile profile) {
    getSubComparators(type).stream()
            .map(m_ComparatorSettings::get)
            .forEach(settings -> presetConfig.setProperty(getSaveID()+"."+settings.getName().getName(), 
                    ComparatorHelperV2.COMPARATORS_PROFILE_NAMES.get(profile).get(settings.getIndex().intValue()-1)));
  }

  private void ajustSettingsWithNominalvalueCurrentIfNeeded(IComparatorProfile profile, IComparatorSettings settings) {
    // Only the current profile is adjusted. Indices 1 to 3 take values from the overall nominal
    // current and 4 to 5 from the L4 one; any other index keeps its preset values.
    if(ComparatorProfile.CollectiveFaultSignalCurrent.equals(profile)){
      if (isOverallSettings(settings)) {
        settings.getHysteresis().setValue(getAjustedHysteresisOverall());
        settings.getThreshold().setValue(getAjustedThresholdOverall());
      }

      if (isL4Settings(settings)) {
        settings.getHysteresis().setValue(getAjustedHysteresisL4());
        settings.getThreshold().setValue(getAjustedThresholdL4());
      }
    }
  }

  private double getAjustedThresholdOverall(){
    final Double nominalValue = m_NominalCurrent.getNominalCurrent(Input.Overall).getValue().getValue();
    // The threshold is 125 % of nominal: a nominal of 5 gives 5 + 5*25/100 = 6.25. The
    // multiplication happens in double first, so the division by 100 does not truncate.
    return nominalValue + nominalValue * 25 / 100;
  }

  private double getAjustedHysteresisOverall(){
    // The hysteresis is 2 % of the overall nominal current: a nominal of 5 gives 5*2/100 = 0.1.
    return m_NominalCurrent.getNominalCurrent(Input.Overall).getValue().getValue()*2 / 100;
  }

  private double getAjustedThresholdL4(){
    final Double nominalValue = m_NominalCurrent.getNominalCurrent(Input.L4).getValue().getValue();
    // 150 % of the L4 nominal current: a nominal of 5 gives 5 + 5*50/100 = 7.5.
    return nominalValue + nominalValue*50/100;
  }
  
  private double getAjustedHysteresisL4(){
    return m_NominalCurrent.getNominalCurrent(Input.L4).getValue().getValue()*2 / 100;
  }

  private static boolean isL4Settings(IComparatorSettings settings){
    // getIndex() is compared with boxed Integer values through equals.
    return Arrays.asList(4,5)
            .stream()
            .anyMatch(index -> settings.getIndex().equals(index));
  }

  private static boolean isOverallSettings(IComparatorSettings settings){
    return Arrays.asList(1,2,3) // indices 1 to 3 use the overall nominal current
            .stream()
            .anyMatch(index -> settings.getIndex().equals(index));
  }

  private void replacePlaceholderFromPropertyNames(PropertiesConfiguration presetConfig, String placeholder, String replacement) {
    // Each key is stored again under its name with the placeholder replaced, and the old key is
    // cleared.
    Iterator<String> keys = presetConfig.getKeys();
    while(keys.hasNext()){
      String currentKey = keys.next();
      String replacedKey = currentKey.replace(placeholder, replacement);
      presetConfig.setProperty(replacedKey, presetConfig.getProperty(currentKey));
      presetConfig.clearProperty(currentKey);
    }
  }
  
  @Override
  public Boolean getExtendsConfigWithDigitalOutputPortDetails() {
    // This configuration never adds digital output port details.
    return false;
  }

  public Element<Boolean> getApplySingleSelectedProfileAllowed(Types type) {    
    return m_isApplySingleSelectedProfileAllowed.get(type);
  }

  private class PropChgLstnr extends AbstractValueChangeListener{
    private final Types m_Type;

    private PropChgLstnr(Types type) {
      m_Type = type;
    }

    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      // Reacts only to events whose property name starts with this group's profile element name.
      // The apply flag becomes true for any profile other than USER_DEFINED.
      if(evt.getPropertyName().startsWith("SINGLE_SELECTED_PROFILE" + m_Type.name())){
        getApplySingleSelectedProfileAllowed(m_Type).setValue(
                !ComparatorProfile.USER_DEFINED.equals(getSelectedProfile(m_Type).getValue())); // set the available part to button "apply"
      }
    }
  }
}
