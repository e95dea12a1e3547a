/*
 * Loads the display settings of the device into the LCD settings item, if present: language, value
 * colors, brightness, and, depending on firmware, flashing and automatic home screen. Each block
 * is one Modbus read into the shared buffer, whose registers are then consumed in order as
 * unsigned 16-bit values. The firmware release comes from the load parameters given to the
 * factory, and together with the device it decides which optional blocks are read.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayLCDSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.ColorHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.FlashingSupport;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.lcdsettings.DisplaySettingsTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class LoaderDisplayLCDSettings
    implements IConfigDeviceLoaderModbus
{
  /**
   * Used to size buffer limits in registers.
   */
  private static final int NUMBER_BYTES_PER_REGISTER = 2;
  /**
   * The color read expects exactly this many value types after the language register.
   */
  private static final int NUMBER_VALUETYPES_FOR_COLOR = 6;

  /**
   * Empty if the load parameters held no firmware release container.
   */
  private final Optional<IFirmwareReleaseContainer> m_FirmwareReleaseContainer;
  private final IDevice m_Device;

  /**
   * The load parameters must not be null, since they are queried directly.
   */
  private LoaderDisplayLCDSettings(IDevice device, Lookup loadParameters)
  {
    m_FirmwareReleaseContainer = Optional.ofNullable(loadParameters.lookup(IFirmwareReleaseContainer.class));
    m_Device = device;
  }

  public static IItemLoaderFactory<IDisplayLCDSettings> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages)
      throws IOException
  {
    if (config.hasConfigurationItem(IDisplayLCDSettings.class)) {
      IDisplayLCDSettings lcdSettings = config.getConfigurationItem(IDisplayLCDSettings.class);
      //--------------- load language selection
      inBuffer.clear();
      // Seven registers: the language ID followed by the six color indexes read below, all in one
      // request.
      inBuffer.limit(14);
      modbusService.readData(DisplaySettingsTools.getModbusAddressLangID(), inBuffer, null);
      //get language (= ushort)
      int langID = fetchUShort(inBuffer);
      // An unknown language ID leaves the language element with a null value.
      Optional<IDisplayLanguage> language = DisplaySettingsTools.decodeLanguage(langID);
      lcdSettings.getDisplayLanguage().setInitialValue(language.orElse(null));

      //--------------- load colors for values
      IDisplayColorSettings colorSettings = lcdSettings.getDisplayColorSettings();
      List<IValueTypeIndex> valueTypesList = ColorHelper.getValueTypes();
      // Checked only when assertions are enabled; a different count would misalign the colors with
      // the registers read.
      assert valueTypesList.size() == NUMBER_VALUETYPES_FOR_COLOR
             : String.format("expected number of valuetype for color selection to be %d\n"
                             + "change in number of valuetypes to configure ?\n"
                             + "check also for changes in address list", NUMBER_VALUETYPES_FOR_COLOR);

      // Colors are read in list order from where the language read stopped, so the order of
      // ColorHelper.getValueTypes must match the register order; an unknown index yields null.
      valueTypesList.stream()
          .map(colorSettings::getColor)
          .forEachOrdered(ele -> ele.setInitialValue(fetchColor(inBuffer)));

      //----------------- load brightness settings
      inBuffer.clear();
      // Three registers, read in order as brightness, standby brightness and time to standby.
      inBuffer.limit(NUMBER_BYTES_PER_REGISTER * 3);
      modbusService.readData(DisplaySettingsTools.getModbusAddressBrightness(), inBuffer, null);

      fetchInt16Value(lcdSettings.getBrightness(), inBuffer);
      fetchInt16Value(lcdSettings.getBrightnessStandby(), inBuffer);
      fetchInt16Value(lcdSettings.getTimeToElapseForStandby(), inBuffer);

      //----------------- load settings of display flashing
      Optional<Float> fwReleaseOpt = m_FirmwareReleaseContainer.flatMap(IFirmwareReleaseContainer::getFirmwareRelease);
      // Without a known firmware release, FlashingSupport decides with an empty value.
      if (FlashingSupport.hasSupportForDisplayFlashing(fwReleaseOpt)) {
        loadSettingsDisplayFlashing(lcdSettings, modbusService, inBuffer);
      }

      //-----------------  load settings of auto home screen
      if (isAutoHomeScreenSupportedByDevice(fwReleaseOpt.orElse(null))) {
        // A missing release is passed as null to the feature check.
        loadSettingsAutoHomeScreen(lcdSettings, modbusService, inBuffer);
      }
    }
  }

  /**
   * Decided per device and firmware release by the AUTO_HOMEDISPLAY feature description.
   */
  private boolean isAutoHomeScreenSupportedByDevice(Float fwRelease)
  {
    return FeatureFWRelCheckUtils.isConditionMetForFeature(m_Device, FeatureDescriptions.AUTO_HOMEDISPLAY, fwRelease);
  }

  /**
   * One register holding the flashing flag.
   */
  private void loadSettingsDisplayFlashing(IDisplayLCDSettings lcdSettings, IModbusService modbusService, ByteBuffer inBuffer)
      throws IOException
  {
    inBuffer.clear();
    inBuffer.limit(2);
    modbusService.readData(DisplaySettingsTools.getModbusAddressFlashingEnabled(), inBuffer, null);

    fetchBoolValue(lcdSettings.getFlashingEnabled(), inBuffer);
  }

  private void loadSettingsAutoHomeScreen(IDisplayLCDSettings lcdSettings, IModbusService modbusService,
                                          ByteBuffer inBuffer)
      throws IOException
  {
    // The device is not read at all when neither element exists; if only one is null, both
    // registers are still read.
    if (lcdSettings.getAutoHomeScreenEnabled() == null && lcdSettings.getAutoHomeScreenTimeout() == null) {
      return;//skip settings with null
    }
    inBuffer.clear();
    // Two registers: the enabled flag, then the timeout.
    inBuffer.limit(4);
    modbusService.readData(DisplaySettingsTools.getModbusAddressAutoHomeScreenSettings(), inBuffer, null);

    fetchBoolValue(lcdSettings.getAutoHomeScreenEnabled(), inBuffer);
    fetchInt16Value(lcdSettings.getAutoHomeScreenTimeout(), inBuffer);
  }

  private IDisplayColor fetchColor(ByteBuffer inBuffer)
  {
    int colorIndex = fetchUShort(inBuffer);
    return ColorHelper.getColorByIndex(colorIndex).orElse(null);
  }

  /**
   * Only a raw value of exactly 1 is true; the register is consumed even for a null element so the
   * next read stays aligned.
   */
  private void fetchBoolValue(Element<Boolean> ele, ByteBuffer inBuffer)
  {
    boolean boolValue = fetchUShort(inBuffer) == 1;
    if (ele != null) {
      ele.setInitialValue(boolValue);
    }
  }

  /**
   * Reads a register even when the element is null so later fields keep their positions.
   */
  private void fetchInt16Value(Element<Integer> ele, ByteBuffer inBuffer)
  {
    int intValue = fetchUShort(inBuffer);
    if (ele != null) {
      ele.setInitialValue(intValue);
    }
  }

  /**
   * Reads at the buffer position and advances it by two bytes; for example the raw bits 0xFFFF
   * give 65535 rather than -1.
   */
  private int fetchUShort(ByteBuffer inBuffer)
  {
    return Short.toUnsignedInt(inBuffer.getShort());
  }

  //----------------------------------------
  //private
  private static class LoaderFactory
      implements IItemLoaderFactory<IDisplayLCDSettings>
  {

    @Override
    public Class<IDisplayLCDSettings> getItemClass()
    {
      return IDisplayLCDSettings.class;
    }

    @Override
    public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
    {
      // Each loader gets the device and load parameters it uses for the firmware-dependent blocks.
      return new LoaderDisplayLCDSettings(device, loadParameters);
    }

  }


}
