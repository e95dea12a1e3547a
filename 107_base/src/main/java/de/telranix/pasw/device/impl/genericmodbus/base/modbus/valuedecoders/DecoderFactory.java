/*
 * Maps the packet's value format code to one of four decoders for word and byte order, creating a
 * new decoder on each call.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.valuedecoders;

import de.telranix.pasw.genericmodbus.xml.ValueformatType;

import java.util.Optional;

public final class DecoderFactory
{
    private DecoderFactory()
    {
    }

    /**
     * Codes 1 to 4 select high word/high byte, high word/low byte, low word/high byte and low
     * word/low byte. Null or any other code yields an empty Optional, which OnlineDataPacket
     * replaces with the default.
     */
    public static Optional<IValueDecoder> getValueDecoder(ValueformatType.Enum valFormatType)
    {
        final IValueDecoder valueDecoder;
        if (valFormatType != null)
        {
            switch (valFormatType.intValue())
            {
                case 1:
                    valueDecoder = new ValueDecoderHighWordFirstHighByteFirst();
                    break;

                case 2:
                    valueDecoder = new ValueDecoderHighWordFirstLowByteFirst();
                    break;

                case 3:
                    valueDecoder = new ValueDecoderLowWordFirstHighByteFirst();
                    break;

                case 4:
                    valueDecoder = new ValueDecoderLowWordFirstLowByteFirst();
                    break;

                default:
                    valueDecoder = null;
                    break;
            }
        }
        else
        {
            valueDecoder = null;
        }
        return Optional.ofNullable(valueDecoder);
    }

    /**
     * The default is high word first, high byte first, which is fully big-endian.
     */
    public static IValueDecoder getDefaultDecoder()
    {
        return new ValueDecoderHighWordFirstHighByteFirst();
    }
}
