package de.telranix.pasw.device.umg96pql.minmaxtime.basedevice;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.minmaxtime.MinMaxClassSTimeSupplier;
import de.telranix.pasw.device.umg96pql.minmaxtime.MinMaxTimeListBuilder;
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
 *      Thread safe Singleton for a MinMaxTimeMapList for UMG96-PQL with Class S and 3.40 base FW<BR>
 *      and <B>consecutive registers</B><BR>
 *      This class can be configured to support interpretation of values with time stamp in Class S mode.<BR>
 */
public class MinMaxTimeList
  extends AbstractTimeMap
{
  private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS = Collections.emptySet();

  /**
   * One shared supplier instance serves both cached lists of this class.
   */
  private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS_WITH_CLASS_S = Collections.singleton( new MinMaxClassSTimeSupplier() );

  private static final IKeyForValueList KEY_VALUES_FW_3_40_WITH_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S;

  private static final IKeyForValueList KEY_VALUES_FW_ALL = KeyDefinitions.KEY_VALUES_FW_ALL;

  // noticed: ConcurrentHashMap is already thread safe, no need for Collections.synchronizedMap!
  private static final Map<IKeyForValueList, MinMaxTimeList> INSTANCE = new ConcurrentHashMap<>();

  private MinMaxTimeList( final Set<ActivatableFeature> activatedFeatures, final float fwRelease )
  {
    // This must test CLASS_S exactly as getInstance does, or an instance could end up cached under
    // the wrong key.
    super( new MinMaxTimeListBuilder( activatedFeatures.contains( ActivatableFeature.CLASS_S )
      ? TIMESTAMP_SUPPLIERS_WITH_CLASS_S
      : TIMESTAMP_SUPPLIERS ).fillValueList( fwRelease ) );
  }

  /**
   * Returns the fitting Singleton-instance of MinMaxTimeList for given SuppliedTimeStampConditions
   *
   * @param activatableFeatures
   *     the features to base this value list on
   * @return MinMaxTimeMapList for given parameter set
   */
  public static MinMaxTimeList getInstance( final Set<ActivatableFeature> activatableFeatures )
  {
    // Only CLASS_S affects the key; no other activated feature changes which instance is returned.
    final IKeyForValueList keyForValueList = activatableFeatures.contains( ActivatableFeature.CLASS_S )
      ? KEY_VALUES_FW_3_40_WITH_CLASS_S
      : KEY_VALUES_FW_ALL;

    // At most one instance exists per key. The key depends only on CLASS_S, so whichever caller
    // first creates an instance fixes its supplier choice, and later callers with the same CLASS_S
    // flag share it. The firmware release always comes from the key's fwMaxRelease.
    return INSTANCE.computeIfAbsent( keyForValueList, k -> new MinMaxTimeList( activatableFeatures, k.fwMaxRelease() ) );
  }

}
