package de.telranix.pasw.device.umg801.configuration.output.digital;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRcmOutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.openide.util.Lookup;

/**
 * RCM digital output
 */
public class RcmOutSetting extends AbstractConfigurationItem implements IRcmOutSettings
{
  /** 
   * Name of this Output
   */
  private final String m_OutputName;

  /** 
   * Constants 
   */
  private static final String PROPERTY_SAVE_ID = "OUTPUT_RCM_";
  private static final String PROPERTY_DIGOUT_RCM_WARNING = "WARNING";
  private static final String PROPERTY_DIGOUT_RCM_VIOLATION = "VIOLATION";
  private static final String PROPERTY_DIGOUT_CHANNEL = "CHANNEL";
  private static final String PROPERTY_DIGOUT_MINIMALOUTPUTTIME = "MINIMALOUTPUTTIME";
  private static final String PROPERTY_DIGOUT_LEADTIME = "LEADTIME";

  /** 
   * default assignment for the minimal output time if nothing is set as configuration
   */
  private static final int DEFAULT_MINIMALOUTPUTTIME_MS = 5_000;
  /** 
   * default assignment for the lead time if nothing is set as configuration
   */
  private static final int DEFAULT_LEADTIME_MS = 0;
  /** 
   * step size of values to set the time 
   */
  private static final int LEADTIME_STEP_SIZE_MS = 200; 

  /**
   * Ranges that are allowed to be accepted by {@link IRcmOutSettings} values
   */
  private static final Pair<Integer, Integer> MINIMALOUTPUTTIME_MS_LIMITS = Pair.of(1, 30_000);
  private static final Pair<Integer, Integer> LEADTIME_MS_LIMITS = Pair.of(0, 2_000);

  /** 
   * Elements to store the settings 
   */
  private final Element<Boolean> m_WarningEnabled;
  private final Element<Boolean> m_ViolationEnabled;
  /** 
   * <code>m_rcmInputs</code> aggregates the set of all {@link IType} values that are possible
   * to be used as input for the RCM measurement
   */
  private final Map<IType, Element<Boolean>> m_rcmInputs;

  /** 
   * Elements to store the settings 
   */
  private final Element<Integer> m_MinimalOutputTime;
  private final Element<Integer> m_LeadTime;

  /** 
   * @param outputName - the output type, its name is used as name of this output
   * @param measurementGroups - the set of all currently defined {@link IMeasurementGroup measurement groups}.
   *        A toggle element is created for each of their {@link IType inputs}.
   */
  public RcmOutSetting( final Types outputName, Collection<IMeasurementGroup> measurementGroups )
  {
    super();
    // Must be assigned before createRcmOutputElements() runs, because that method iterates these
    // groups.
    m_MeasurementGroups = ImmutableList.copyOf( measurementGroups );

    // Set before any element is built, because getSaveID() appends this name and every element key
    // below depends on it.
    m_OutputName = outputName.name();

    m_WarningEnabled = new Element<Boolean>( getSaveID() + PROPERTY_DIGOUT_RCM_WARNING, getPropertyChangeSupport() );
    putElement( m_WarningEnabled );
    m_ViolationEnabled = new Element<Boolean>( getSaveID() + PROPERTY_DIGOUT_RCM_VIOLATION, getPropertyChangeSupport());
    putElement( m_ViolationEnabled );

    m_rcmInputs = createRcmOutputElements();
    // Registers one toggle per input. The order follows HashMap iteration, not the order of the
    // groups.
    getInputs().forEach( e -> putElement( getRcmToggle( e ) ) );

    m_MinimalOutputTime = new Element<Integer>( getSaveID() + PROPERTY_DIGOUT_MINIMALOUTPUTTIME, getPropertyChangeSupport() );
    // Only the two time elements trigger revalidation on change, and validate() checks nothing
    // else.
    m_MinimalOutputTime.addPropertyChangeListener( new ValidationListener( this ) );
    putElement( m_MinimalOutputTime );

    m_LeadTime = new Element<Integer>( getSaveID() + PROPERTY_DIGOUT_LEADTIME, getPropertyChangeSupport() );
    m_LeadTime.addPropertyChangeListener( new ValidationListener( this ) );
    putElement( m_LeadTime );
  }

  /** 
   * @return a map with a toggle element for each {@link IType input} of all measurement groups.
   * <p>
   * A toggle is reset when the measurement mode of its input changes to anything other than
   * the differential current measurement mode.
   */
  private Map<IType, Element<Boolean>> createRcmOutputElements()
  {
      final Map<IType, Element<Boolean>> result = new HashMap<>();
      final IBridgeIValueToLegacyValues iBridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

      m_MeasurementGroups.forEach( (IMeasurementGroup grp) ->
      {
          grp.inputsInOrder().forEach( (IType input) ->
          {
            // An input without a legacy Types mapping aborts the whole constructor with
            // IllegalStateException.
            final Types type = iBridgeIValueToLegacyValues.getTypes( input ).orElseThrow( () -> 
                new IllegalStateException("Developer is trying to access non existing Types for IType " + input.toString()));

            // The key is the save ID, then CHANNEL, then the type name with no separator, e.g.
            // OUTPUT_RCM_<output>CHANNEL<type>. Unlike the other elements, this one gets no
            // property change support.
            final Element<Boolean> ele = new Element<Boolean>( getSaveID() + PROPERTY_DIGOUT_CHANNEL + type.name() );
            final PropertyChangeListener listener = new ValueChangeListener( (PropertyChangeEvent evt) ->
            {
                onMeasurementModeChange(input, (IMeasMode) evt.getNewValue());
            });
            // Each toggle follows its input's measurement mode in the group, so leaving
            // differential current mode clears it.
            grp.measurementMode(input).addPropertyChangeListener(listener);
            ele.setDefaultValue( false );

            // If an input occurs in more than one group, the later toggle replaces the earlier
            // one. Every listener looks the toggle up through the map, so it acts on the one that
            // was kept.
            result.put( input, ele );
          });
      } );
      return result;
  }

  /**
   * A null new mode counts as leaving differential current mode. Only a toggle that is currently
   * true is written; a false or unset toggle is left as it is.
   */
  private void onMeasurementModeChange(final IType input, IMeasMode newValue)
  {
    // Reset element to false if it does not have a DIFFERENTIAL_CURRENTMEASMODE anymore
    if( !MeasurementGroupConstants.differentialCurrentMeasMode().equals( newValue ) )
    {
      // The input always comes from the map built in the constructor, so this lookup finds an
      // element.
      Element<Boolean> rcmToggle = getRcmToggle(input);
      if( Boolean.TRUE.equals( rcmToggle.getValue() ) )
      {
        rcmToggle.setValue( false );
      }
    }
  }

  public String getDisplayName()
  {
    return m_OutputName;
  }

  /** 
   * @see de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem#validate()
   */
  @Override
  public boolean validate()
  {
    // The minimal output time must lie in 1..30,000 ms.
    boolean isValid = CheckTools.validateIntegerRange( getMinimalOutputTime(),
        MINIMALOUTPUTTIME_MS_LIMITS.getLeft(), MINIMALOUTPUTTIME_MS_LIMITS.getRight(), "ms" );
    // &= still evaluates this check when the first one failed, so both elements get their failure
    // state. The lead time range is 0..2,000 ms with the 200 ms step size.
    isValid &= CheckTools.validateIntegerRange( getLeadTime(),
        LEADTIME_MS_LIMITS.getLeft(), LEADTIME_MS_LIMITS.getRight(), "ms", LEADTIME_STEP_SIZE_MS );
    return isValid;
  }

  @SuppressWarnings("boxing")
  public void saveConfig(final IConfigWriter writer)
  {
      // save all elements that're might have been instantiated
      final List<Element<Boolean>> boolElemsToSave = getAllBooleanRcmConfigElements();
      // Booleans are written first: every RCM toggle, then warning, then violation, all under this
      // output's save ID.
      boolElemsToSave.forEach( ele -> writer.saveBooleanElement( getSaveID(), ele ) );

      writer.saveIntegerElement( getSaveID(), m_MinimalOutputTime );
      writer.saveIntegerElement( getSaveID(), m_LeadTime );
  }

  public void loadConfig(final IConfigReader reader, @SuppressWarnings("unused") final List<Message> errList)
  {
    // load all elements that're might have been instantiated
    final List<Element<Boolean>> boolElemsToLoad = getAllBooleanRcmConfigElements();
    // Uses the same element list and order as saveConfig, with false passed for every boolean.
    boolElemsToLoad.forEach( ele -> reader.loadBooleanElement( getSaveID(), ele, false ) );

    // The time elements are read without a fallback argument; their defaults come only from
    // setDefaults().
    reader.loadIntegerElement( getSaveID(), m_MinimalOutputTime );
    reader.loadIntegerElement( getSaveID(), m_LeadTime );
  }

  private List<Element<Boolean>> getAllBooleanRcmConfigElements()
  {
    final List<Element<Boolean>> boolElems = new ArrayList<>();
    getInputs().forEach( e -> boolElems.add( getRcmToggle( e ) ) );
    boolElems.add( getWarningEnabled() );
    boolElems.add( getViolationEnabled() );
    // Read-only snapshot: toggles in map order, then warning, then violation.
    return Collections.unmodifiableList( boolElems );
  }

  /** 
   * @see de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem#setDefaults()
   */
  @Override
  public void setDefaults()
  {
    m_WarningEnabled.setDefaultValue(false);
    m_ViolationEnabled.setDefaultValue(false);
    m_MinimalOutputTime.setDefaultValue(DEFAULT_MINIMALOUTPUTTIME_MS);
    m_LeadTime.setDefaultValue(DEFAULT_LEADTIME_MS);

    // The toggles were already defaulted to false when created; this sets the default again for
    // every input.
    getInputs().forEach( e -> getRcmToggle( e ).setDefaultValue( false ) );
  }

  public String getSaveID()
  {
    // This is the prefix of every element key, e.g. OUTPUT_RCM_ plus the output name. Two outputs
    // with the same name would share keys.
    return PROPERTY_SAVE_ID + m_OutputName;
  }

  // --------------------- GETTERS - SETTERS ---------------------

  @Override
  public Element<Boolean> getWarningEnabled()
  {
      return m_WarningEnabled;
  }

  @Override
  public Element<Boolean> getViolationEnabled()
  {
      return m_ViolationEnabled;
  }


  @Override
  public Set<IType> getInputs()
  {
    // This is a view of the map keys and holds only inputs of the groups known at construction.
    return m_rcmInputs.keySet();
  }

  @Override
  public Element<Boolean> getRcmToggle(IType input)
  {
    // Returns null for an input that was not in any group at construction.
    return m_rcmInputs.get( input );
  }

  @Override
  public Element<Integer> getMinimalOutputTime()
  {
    return m_MinimalOutputTime;
  }

  @Override
  public Element<Integer> getLeadTime()
  {
    return m_LeadTime;
  }

  /**
   * all defined {@link IMeasurementGroup measurement groups} <strong>at the time of initializing this item</strong>
   */
  private final ImmutableList<IMeasurementGroup> m_MeasurementGroups;
}
