/*
 * Turns the value information byte of an M-Bus data record into a value kind and a scaling factor.
 * It reads one byte from the buffer, or two when the first is 0xfd, which hands over to the
 * extension decoder. Bytes outside the known ranges end in an InvalidMBusDataException.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.vifdecoder;

import de.telranix.pasw.device.mbusbase.declaration.InvalidMBusDataException;
import de.telranix.pasw.device.mbusbase.declaration.MBusValueParam;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;

public final class VIFDecoder
{

    private VIFDecoder()
    {
        super();
    }

    public static MBusValueParam decodeValueParams( final ByteBuffer dataBuffer )
            throws InvalidMBusDataException
    {
        // Relative get consumes one byte and moves the position on; Java bytes are signed, so
        // anything above 0x7f is negative here and only 0xfd is matched among them.
        final byte vif = dataBuffer.get();

        final MBusValueParam result;
        if ( 0 <= vif && vif <= 7 ) {
            // The low three bits give a decimal exponent offset by 3, e.g. vif 0x00 gives 0.001,
            // 0x03 gives 1 and 0x05 gives 100.
            final double scaling = Math.pow( 10.0, ( vif & 0x07 ) - 3.0 );
            result = new MBusValueParam( Values.ActiveEnergy, scaling );
        } else if ( 0x24 <= vif && vif <= 0x27 ) {
            final double scaling;
            // The low two bits pick a multiplier: 0x24 keeps 1, 0x25 gives 60, 0x26 gives 3600 and
            // 0x27 gives 86400.
            switch ( vif & 0x03 ) {
                case 0x01:
                    scaling = 60.0;
                    break;
                case 0x02:
                    scaling = 3600.0;
                    break;
                case 0x03:
                    scaling = 24 * 3600.0;
                    break;
                default:
                    scaling = 1.0;
                    break;
            }
            result = new MBusValueParam( Values.RunTime, scaling );
        } else if ( 0x28 <= vif && vif <= 0x2f ) {
            final double scaling = Math.pow( 10, ( vif & 0x07 ) - 3 );
            result = new MBusValueParam( Values.PowerActive, scaling );
        } else if ( vif == (byte)0xfd ) { // extension VIF follows
            result = decodeExtVIF( dataBuffer );
        } else {
            throw new InvalidMBusDataException( String.format(
                    "VIF could not be decoded [0x%02x]", vif ) );
        }

        return result;
    }

    private static MBusValueParam decodeExtVIF( final ByteBuffer dataBuffer )
            throws InvalidMBusDataException
    {

        final byte vife = dataBuffer.get();

        final MBusValueParam result;
        if ( 0x40 <= vife && vife <= 0x4f ) {
            // The low four bits set the exponent, e.g. 0x49 gives a factor of 1 for voltage, as
            // 0x5c does for current below.
            final double scaling = Math.pow( 10.0, ( vife & 0x0f ) - 9.0 );
            result = new MBusValueParam( Values.U_Effective, scaling );
        } else if ( 0x50 <= vife && vife <= 0x5f ) {
            final double scaling = Math.pow( 10.0, ( vife & 0x0f ) - 12.0 );
            result = new MBusValueParam( Values.I_Effective, scaling );
        } else {
            throw new InvalidMBusDataException( String.format(
                    "VIF could not be decoded [0x%02x-0x%02x]",
                    0xfd, vife ) );
        }

        return result;

    }

}
