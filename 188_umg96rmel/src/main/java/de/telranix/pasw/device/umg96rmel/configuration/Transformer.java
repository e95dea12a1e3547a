/*
 * Transformer settings for this device. Primary and secondary current and voltage always use 2
 * decimal places, whatever the input, and values are rounded to two decimals.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import de.telranix.pasw.device.umg96rmbase.configuration.BaseTransformerUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.value.core.api.tag.IType;

public class Transformer extends BaseTransformerUMG96RM implements IConfigUMG96RM
{
  private static final int DECPLACESVOLTTRANSF = 2;
  private static final int DECPLACESCURRTRANSF = 2;

  @Override
  public int getDecPlacesCurrPrim(IType input)
  {
    return DECPLACESCURRTRANSF;
  }

  @Override
  public int getDecPlacesCurrSec(IType input)
  {
    return DECPLACESCURRTRANSF;
  }

  @Override
  public int getDecPlacesVoltPrim(IType input)
  {
    return DECPLACESVOLTTRANSF;
  }

  @Override
  public int getDecPlacesVoltSec(IType input)
  {
    return DECPLACESVOLTTRANSF;
  }

  @Override
  protected double roundValue(float value)
  {
	// Rounds to 2 decimals, e.g. 1.239 becomes 1.24. Negative values round the same way:
	// -1.231 becomes -1.23.
	return Math.round((value * 100.0)) / 100.0;
  }

}
