/*
 * Loads and saves the overall current and voltage transformer values between the ITransformer item
 * and block 1380 of a ConfigReader. Offsets 8, 12, 16 and 20 hold current primary, current
 * secondary, voltage primary and voltage secondary as floats. Loading always clears the send-allow
 * flag. Saving writes only when that flag is true or its element is missing, and only values that
 * differ from what the block holds.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.shared_503_505.configuration.Transformer_503_505;
import de.telranix.pasw.device.tools.ResourceTool;

import java.nio.ByteOrder;

public class Transformer extends Transformer_503_505
{
  public Transformer()
  {
  }

  @Override
  public String getTransformSendAllowText(final Input input)
  {
    return ResourceTool.getResource("Configuration.UMG505.TransformWarn");
  }

  public static void loadTransformer(final IConfiguration configuration, final ConfigReader configReader)
  {
    if(configuration.hasConfigurationItem(ITransformer.class))
    {
      ITransformer transformer = (ITransformer) configuration.getConfigurationItem(ITransformer.class);

      // Read little-endian; each float is widened to double for the elements.
      float iPrim = configReader.getFloat(1380, 8, ByteOrder.LITTLE_ENDIAN);
      float iSek = configReader.getFloat(1380, 12, ByteOrder.LITTLE_ENDIAN);
      float uPrim = configReader.getFloat(1380, 16, ByteOrder.LITTLE_ENDIAN);
      float uSek = configReader.getFloat(1380, 20, ByteOrder.LITTLE_ENDIAN);
      transformer.getVoltagePrimary(Input.Overall).setInitialValue((double) uPrim);
      transformer.getVoltageSecondary(Input.Overall).setInitialValue((double) uSek);
      transformer.getCurrentPrimary(Input.Overall).setInitialValue((double) iPrim);
      transformer.getCurrentSecondary(Input.Overall).setInitialValue((double) iSek);
      // Send-allow is cleared on every load, so new transformer values are written back only after
      // the flag is set again.
      transformer.getTransformSendAllow(Input.Overall).setInitialValue(false);
    }
  }

  public static void saveTransformer(final IConfiguration configuration, final ConfigReader configWriter)
  {
    if(configuration.hasConfigurationItem(ITransformer.class))
    {
      ITransformer transformer = (ITransformer) configuration.getConfigurationItem(ITransformer.class);

      // A missing send-allow element counts as allowed.
      if(transformer.getTransformSendAllow(Input.Overall) == null || transformer.getTransformSendAllow(Input.Overall).getValue())
      {
        boolean changed = false;
        Double valueD = transformer.getCurrentPrimary(Input.Overall).getValue();
        // A null element value leaves that field in the block untouched.
        if(valueD != null)
        {
          float valueF = configWriter.getFloat(1380, 8);
          // Compared at float precision, so a double that rounds to the float already stored is
          // not written and does not count as a change.
          if(valueF != valueD.floatValue())
          {
            changed = true;
            valueF = valueD.floatValue();
            configWriter.putFloat(1380, 8, valueF);
          }
        }
        valueD = transformer.getCurrentSecondary(Input.Overall).getValue();
        if(valueD != null)
        {
          float valueF = configWriter.getFloat(1380, 12);
          if(valueF != valueD.floatValue())
          {
            changed = true;
            valueF = valueD.floatValue();
            configWriter.putFloat(1380, 12, valueF);
          }
        }
        valueD = transformer.getVoltagePrimary(Input.Overall).getValue();
        if(valueD != null)
        {
          float valueF = configWriter.getFloat(1380, 16);
          if(valueF != valueD.floatValue())
          {
            changed = true;
            valueF = valueD.floatValue();
            configWriter.putFloat(1380, 16, valueF);
          }
        }
        valueD = transformer.getVoltageSecondary(Input.Overall).getValue();
        if(valueD != null)
        {
          float valueF = configWriter.getFloat(1380, 20);
          if(valueF != valueD.floatValue())
          {
            changed = true;
            valueF = valueD.floatValue();
            configWriter.putFloat(1380, 20, valueF);
          }
        }
        // The flags in block 5000 are set only when at least one of the four floats was actually
        // rewritten; with no change they keep their current bytes.
        if(changed)
        {
          // Bytes 5 bis 9 im Block 5000 setzen
          configWriter.putByte(5000, 5, (byte) 1);
          configWriter.putByte(5000, 6, (byte) 1);
          configWriter.putByte(5000, 7, (byte) 1);
          configWriter.putByte(5000, 8, (byte) 1);
          configWriter.putByte(5000, 9, (byte) 1);
        }
      }
    }
  }

}
