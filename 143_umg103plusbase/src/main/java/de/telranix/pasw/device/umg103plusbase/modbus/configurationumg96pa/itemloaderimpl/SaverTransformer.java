/*
 * Writes transformer ratio settings from the configuration to the device over Modbus.
 * saveDeviceConfig acts only when an ITransformer item exists. If any element of the overall input
 * has changed, it packs four shorts into one block and sends it: current primary, current
 * secondary, voltage primary, voltage secondary. It then sends each additional current input that
 * the configuration contains as two floats in its own register block. The IBufferSetter strategy
 * decides the encoding and an optional scaling, and the factory builds one saver per device.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.transformer.TransformerRegisterTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

import org.openide.util.Lookup;

public class SaverTransformer implements IConfigDeviceSaverModbus
{

  /**
   * Device whose low-power properties decide whether the secondary current is rescaled before it
   * is written.
   */
  private final IDevice m_Device;

  private SaverTransformer(IDevice device)
  {
    m_Device = device;
  }

  public static IItemSaverFactory<ITransformer> getFactory()
  {
    return new SaverFactory();
  }

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException
  {
    if (config.hasConfigurationItem(ITransformer.class))
    {
      ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
      IType iType = TransformerInputTools.getITypeOverall();
      // The overall block is sent only when one of its elements reports a change; the additional
      // inputs below are sent whenever present.
      if (hasCurrentSettingsChanged(transConfig, iType) || hasVoltageSettingsChanged(transConfig, iType))
      {
        outBuffer.clear();
        putCurrentSettings(transConfig, iType, outBuffer, BufferSetterForShort.getInstance());
        putVoltageSettings(transConfig, iType, outBuffer, BufferSetterForShort.getInstance());
        // A missing value leaves the block short; sending it would shift the later registers.
        if (outBuffer.position() != 8)
        {
          // Eight bytes are four 2-byte shorts. The return also skips the additional-input loop,
          // so a partial overall block suppresses every write in this call.
          errMessages.add("Transformer values incomplete, not written to device.");
          return;
        }
        // Flip sets the limit to the bytes just written, so sendData sees only this block.
        outBuffer.flip();
        modbusService.sendData(TransformerRegisterTools.getModbusRegTransformerOverall(), outBuffer, null);
      }
      for (IType type : TransformerInputTools.getITypesCurrentAdditional())
      {
        if (transConfig.getCurrentInputs().contains(type))
        {
          // Clearing resets the position to zero; each additional input reuses the same buffer for
          // its two 4-byte floats.
          outBuffer.clear();
          putCurrentSettings(transConfig, type, outBuffer, BufferSetterForFloat.getInstance());
          outBuffer.flip();
          modbusService.sendData(TransformerRegisterTools.getModbusRegTransformerAdd(type), outBuffer, null);
        }
      }

    }
  }

  public static boolean hasCurrentSettingsChanged(ITransformer cfgItem, IType iType)
  {
    return hasConfigItemChanged(cfgItem.getCurrentPrimary(iType))
            || hasConfigItemChanged(cfgItem.getCurrentSecondary(iType));
  }

  public static boolean hasVoltageSettingsChanged(ITransformer cfgItem, IType iType)
  {
    return hasConfigItemChanged(cfgItem.getVoltagePrimary(iType))
            || hasConfigItemChanged(cfgItem.getVoltageSecondary(iType));
  }

  /**
   * A null element counts as unchanged, so missing settings never trigger a write.
   */
  private static boolean hasConfigItemChanged(Element<ISingleValue> ele)
  {
    return Optional.ofNullable(ele).map(Element::hasChanged).orElse(false);
  }

  private void putVoltageSettings(ITransformer transConfig, IType iType, ByteBuffer outBuffer, IBufferSetter bufferSetter)
  {
    putToBuffer(transConfig.getVoltagePrimary(iType), outBuffer, bufferSetter);
    putToBuffer(transConfig.getVoltageSecondary(iType), outBuffer, bufferSetter);
  }

  /**
   * Writes nothing when the element, its value or the inner double is null, which leaves the
   * buffer position behind and lets the caller detect the gap.
   */
  private static void putToBuffer(Element<ISingleValue> transformvalue, ByteBuffer outbuffer, IBufferSetter bufferSetter)
  {
    Optional.ofNullable(transformvalue)
            .map(Element::getValue)
            .map(ISingleValue::getValue)
            .ifPresent(doubleValue ->
                    bufferSetter.accept(outbuffer, doubleValue)
            );
  }

  private void putCurrentSettings(ITransformer transConfig, IType iType, ByteBuffer outBuffer, IBufferSetter bufferSetter)
  {
    // For an L6 input whose voltage primary is enabled, the voltage pair is written in the current
    // slots instead of the current pair.
    if (LoaderTransformer.isL6(iType) && transConfig.getVoltagePrimary(iType).isEnabled())
    {
      putToBuffer(transConfig.getVoltagePrimary(iType), outBuffer, bufferSetter);
      putToBuffer(transConfig.getVoltageSecondary(iType), outBuffer, bufferSetter);
    }
    else
    {

      // The extra scaling applies only to the secondary current, and only for a low-power input on
      // a low-power device; the primary always uses the caller's setter.
      IBufferSetter bufferSetterSecondary = LoaderTransformer.isLowPowerDevice(m_Device)
              && LoaderTransformer.isLowPowerInput(m_Device, iType)
              ? bufferSetter.withScalingFactor(1.0 / LoaderTransformer.SCALING_LOWPOWER_SECONDARY) : bufferSetter;
      putToBuffer(transConfig.getCurrentPrimary(iType), outBuffer, bufferSetter);
      putToBuffer(transConfig.getCurrentSecondary(iType), outBuffer, bufferSetterSecondary);
    }
  }
  
  /**
   * Supplies the item class this saver handles and creates a SaverTransformer bound to the given
   * device; the save parameters are not used.
   */
  private static class SaverFactory implements IItemSaverFactory<ITransformer>
  {

    public Class<ITransformer> getItemClass()
    {
      return ITransformer.class;
    }

    public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
    {
      return new SaverTransformer(device);
    }
  }

  /**
   * Encoding strategy: each implementation writes one double to the buffer in a fixed binary width
   * after multiplying it by its scaling.
   */
  private interface IBufferSetter extends BiConsumer<ByteBuffer, Double>
  {

    /**
     * Returns a new setter of the same width whose scaling replaces the current one rather than
     * multiplying it.
     */
    public IBufferSetter withScalingFactor(double scaling);
  }

  private static class BufferSetterForShort implements IBufferSetter
  {

    /**
     * Shared unscaled instance; the class has no mutable state, so one instance serves all calls.
     */
    private static final BufferSetterForShort INSTANCE = new BufferSetterForShort(1.0);

    private final double m_Scaling;

    private BufferSetterForShort(double scaling)
    {
      m_Scaling = scaling;
    }

    private static BufferSetterForShort getInstance()
    {
      return INSTANCE;
    }

    @Override
    public void accept(ByteBuffer outbuffer, Double doubleValue)
    {
      // The cast truncates toward zero, so 100.7 is written as 100, and values beyond the short
      // range wrap, so 40000.0 becomes -25536.
      outbuffer.putShort((short) (doubleValue * m_Scaling));
    }

    @Override
    public IBufferSetter withScalingFactor(double scaling)
    {
      return new BufferSetterForShort(scaling);
    }
  }

  private static class BufferSetterForFloat implements IBufferSetter
  {

    private static final BufferSetterForFloat INSTANCE = new BufferSetterForFloat(1.0);

    private final double m_Scaling;

    private BufferSetterForFloat(double scaling)
    {
      m_Scaling = scaling;
    }

    private static BufferSetterForFloat getInstance()
    {
      return INSTANCE;
    }

    @Override
    public void accept(ByteBuffer outbuffer, Double doubleValue)
    {
      // Narrowing to float can lose precision for values that a float cannot represent exactly.
      outbuffer.putFloat((float) (doubleValue * m_Scaling));
    }

    @Override
    public IBufferSetter withScalingFactor(double scaling)
    {
      return new BufferSetterForFloat(scaling);
    }
  }

}
