/*
 * Variant of the boundary item for the older seven-field legacy format, where each entry describes
 * a value by ids, time base and online flag. Each entry is turned into a ValueDescription, then an
 * IValue, and stored in the inherited cache. The name and display name differ from the base item.
 */
package de.telranix.pasw.configurationitems.boundary;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.concurrent.ExecutionException;

import org.openide.util.Exceptions;

/**
 * Implementation class of Boundaries configuration item
 */
public abstract class AbstractConfigurationItemBoundaryForValueDescs
    extends AbstractConfigurationItemBoundary implements IDataProviderRequestor {

  private static final String UNIQUE_NAME = "ConfigurationItemBoundaryForValueDescs";

  public AbstractConfigurationItemBoundaryForValueDescs(IDeviceListConfigSubItem ciDevs) {
    super(ciDevs);
  }

  @Override
  protected void importOldValueType(final String ids) throws NumberFormatException {
    final String[] splitIds = ids.split(SEPARATOR);
    // Seven fields per entry. Example: fields three to seven "900,true,0,10,0.5" give time base
    // 900, online, min 0, max 10, hysteresis 0.5.
    for (int i = 0; i < splitIds.length; i += 7) {
      //key has format valuesId, valueTypesId, timeBase, onLine, min, max, hysteresis
      final Values val = Values.valueOf(splitIds[i]);
      final Types type = Types.valueOfFixed(splitIds[i + 1]);
      final int tb = Integer.parseInt(splitIds[i + 2]);
      final boolean ol = Boolean.parseBoolean(splitIds[i + 3]);
      final String minBound = splitIds[i + 4];
      final String maxBound = splitIds[i + 5];
      final String hystStr = splitIds[i + 6];

      final ValueDescription vt = new ValueDescription();
      vt.setValueType(ValueType.valueOf(val, type));
      vt.setTimeBase(tb);
      vt.isOnline(ol);
      // Converted to an IValue because the inherited cache is keyed by IValue wrappers.
      IValue ival = ValuesLoaderIValue.buildIValueFromValueDescription(vt);

      final double min = Double.parseDouble(minBound);
      final double max = Double.parseDouble(maxBound);
      final double hysteresis = Double.parseDouble(hystStr);
      final Boundary bounds = new Boundary(min, max);

      // Unlike the base import, no tag filter applies: every entry is stored, and only a failing
      // cache loader skips one.
      try {
        ValueProperties existingProps = getValueProperties(ival);
        Element<Boundary> existingBounds = existingProps.getBounds();
        existingBounds.setValue(bounds);
        existingProps.getHysteresis().setValue(hysteresis);
      } catch (ExecutionException ex) {
        Exceptions.printStackTrace(ex);
      }
    }
  }

  /**
   * Get display name
   *
   * @return display name
   */
  @Override
  public String getDisplayName() {
    return Bundle.ConfigurationItemBoundaryForValueDescs_DisplayName();
  }

  /**
   * Get name
   *
   * @return name
   */
  @Override
  public String getName() {
    // Distinct from the base item's name "ConfigurationItemBoundary".
    return UNIQUE_NAME;
  }
}
