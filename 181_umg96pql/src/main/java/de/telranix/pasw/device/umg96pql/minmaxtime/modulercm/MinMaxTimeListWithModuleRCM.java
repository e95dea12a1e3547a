package de.telranix.pasw.device.umg96pql.minmaxtime.modulercm;

import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.minmaxtime.MinMaxClassSTimeSupplier;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @see de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap <BR>
 * <BR>
 * Thread safe Singleton for a MinMaxTimeMapList for UMG96-PQL with Class S and 3.40 base FW<BR>
 * and <B>consecutive registers</B><BR>
 * This class can be configured to support interpretation of values with time stamp in Class S mode.<BR>
 */
public class MinMaxTimeListWithModuleRCM
  extends AbstractTimeMap
{
  private static final IKeyForValueList KEY_VALUES_FW_3_40_WITH_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S;

  /**
   * This is the same key object the base list uses for the non-CLASS_S case.
   */
  private static final IKeyForValueList KEY_VALUES_WITHOUT_CLASS_S = KeyDefinitions.KEY_VALUES_FW_ALL;

  // noticed: ConcurrentHashMap is already thread safe, no need for Collections.synchronizedMap!
  private static final Map<IKeyForValueList, MinMaxTimeListWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

  private MinMaxTimeListWithModuleRCM( final Set<ActivatableFeature> activatedFeatures, final float fwRelease )
  {
    this( activatedFeatures.contains( ActivatableFeature.CLASS_S ), fwRelease );
  }

  private MinMaxTimeListWithModuleRCM( final boolean classS, final float fwRelease )
  {
    // A new supplier is created per instance, and at most one instance exists per key.
    super( new MinMaxTimeListBuilderWithModuleRCM( classS
      ? Collections.singleton( new MinMaxClassSTimeSupplier() )
      : Collections.emptySet() ).fillValueList( fwRelease ) );
  }

  /**
   * Returns the fitting Singleton-instance of MinMaxTimeListWithModuleRCM for given SuppliedTimeStampConditions
   *
   * @param activatableFeatures
   *     the features to base this list on
   * @return MinMaxTimeMapListWithModuleRCM for given parameter set
   */
  public static MinMaxTimeListWithModuleRCM getInstance( final Set<ActivatableFeature> activatableFeatures )
  {
    // Only CLASS_S decides the key, so other features passed by later callers have no effect on
    // the returned list.
    final IKeyForValueList keyForValueList = activatableFeatures.contains( ActivatableFeature.CLASS_S )
      ? KEY_VALUES_FW_3_40_WITH_CLASS_S
      : KEY_VALUES_WITHOUT_CLASS_S;

    // Key and firmware release work as in MinMaxTimeList, but this map is separate, so sharing key
    // objects with it never collides.
    return INSTANCE.computeIfAbsent( keyForValueList, k -> new MinMaxTimeListWithModuleRCM( activatableFeatures, k.fwMaxRelease() ) );
  }
}
