/*
 * Loads two payroll-relevant text values, the calibration term of the last year and the market
 * location ID, into the IPayrollRelevantInformations item. Each value is handled only if the item
 * exposes its element. Each value is read from its own register block only when the load
 * parameters report the HAS_FEATURES_OF_SWT feature; otherwise the element is set to its default.
 * The feature check runs again for each element, each time through the lookup kept from the
 * factory. Both reads reuse the shared buffer, with the calibration term first.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.payrollrelevant.IPayrollRelevantInformations;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.devicedecl.DeviceFeatureCommon;
import de.telranix.pasw.device.umg103plusbase.devicedecl.IDeviceFeatureSupport;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Loads the following {@link IConfigurationItem} elements
 * <ul>
 * <li>{@link IPayrollRelevantInformations}</li>
 * <li>{@link IPayrollRelevantInformations#getCalibrationTermLastYear()}</li>
 * <li>{@link IPayrollRelevantInformations#getMarketLocationID()}</li>
 * </ul>
 */
public class LoaderPayrollRelevantInformations implements IConfigDeviceLoaderModbus
{
  /**
   * Load parameters given by the factory, used only for the feature check.
   */
  private final Lookup m_LoadParams;

  /**
   * Start register of the calibration term, read as one 16-bit value.
   */
  public static final int MODBUS_REG_CALIBRATION_TERM   = 0x62A6;
  /**
   * Start register of the market location ID text.
   */
  public static final int MODBUS_REG_MARKET_LOCATION_ID = 0x62A0;

  /**
   * Byte count passed to ReaderTools for the market location ID. At 11 bytes it is an odd length,
   * not a whole number of 16-bit registers.
   */
  public static final int LENGTH_MARKET_LOCATION_ID_IN_BYTES = 11;


  private LoaderPayrollRelevantInformations(final Lookup loadParameters)
  {
    m_LoadParams = loadParameters;
  }


  public static IItemLoaderFactory<IPayrollRelevantInformations> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                               final ByteBuffer inBuffer,
                               final List<String> errMessages) throws IOException
  {
    if(config.hasConfigurationItem(IPayrollRelevantInformations.class))
    {
      IPayrollRelevantInformations configItem = config.getConfigurationItem(IPayrollRelevantInformations.class);
      // A missing element means the item does not carry this value, so no register is read for it.
      if(configItem.getCalibrationTermLastYear() != null)
      {
        // calibrationTermLastYear
        readCalibrationTerm(configItem.getCalibrationTermLastYear(), modbusService, inBuffer);
      }

      // Checked separately, so one element can be loaded while the other is absent.
      if(configItem.getMarketLocationID() != null)
      {
        // marketLocationID
        readMarketLocationID(configItem.getMarketLocationID(), modbusService, inBuffer);
      }
    }
  }

  private void readCalibrationTerm(final Element<String> calTermEle, final IModbusService modbusService,
                                   final ByteBuffer inBuffer) throws IOException
  {
    if(hasDeviceSupportForSWT())
    {
      inBuffer.clear();
      // Two bytes limit the read to the single calibration-term register.
      inBuffer.limit(2);
      modbusService.readData((short)MODBUS_REG_CALIBRATION_TERM, inBuffer, null);
      // The register is taken as a signed short and stored as its decimal text; for example, raw
      // 0x0010 becomes "16".
      final int year = (int)inBuffer.getShort();
      calTermEle.setInitialValue(Integer.toString(year));
    }
    else
    {
      // Without the feature, the element gets its default rather than staying unset.
      calTermEle.initWithDefault();
    }
  }

  private void readMarketLocationID(final Element<String> marketLocationID, final IModbusService modbusService,
                                    final ByteBuffer inBuffer) throws IOException
  {
    if(hasDeviceSupportForSWT())
    {
      // Reads the text from the register block at MODBUS_REG_MARKET_LOCATION_ID, covering
      // LENGTH_MARKET_LOCATION_ID_IN_BYTES bytes, through the shared buffer.
      final String maloIDString = ReaderTools.readStringFromDevice(modbusService, inBuffer, MODBUS_REG_MARKET_LOCATION_ID,
                                                                   LENGTH_MARKET_LOCATION_ID_IN_BYTES);
      marketLocationID.setInitialValue(maloIDString);
    }
    else
    {
      // Same default fallback as for the calibration term when the feature is absent.
      marketLocationID.initWithDefault();
    }
  }

  private boolean hasDeviceSupportForSWT()
  {
    // False if the lookup lacks IDeviceFeatureSupport or its feature set is null; true only if the
    // set contains HAS_FEATURES_OF_SWT.
    return Optional.ofNullable(m_LoadParams.lookup(IDeviceFeatureSupport.class))
                   .map(IDeviceFeatureSupport::getDeviceFeatures)
                   .map(feature -> feature.contains(DeviceFeatureCommon.HAS_FEATURES_OF_SWT))
                   .orElse(false);
  }

  private static class LoaderFactory implements IItemLoaderFactory<IPayrollRelevantInformations>
  {
    public LoaderFactory()
    {
    }


    @Override
    public Class<IPayrollRelevantInformations> getItemClass()
    {
      return IPayrollRelevantInformations.class;
    }


    @Override
    public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters)
    {
      // Each loader gets the load parameters so that hasDeviceSupportForSWT can query them.
      return new LoaderPayrollRelevantInformations(loadParameters);
    }

  }
}
