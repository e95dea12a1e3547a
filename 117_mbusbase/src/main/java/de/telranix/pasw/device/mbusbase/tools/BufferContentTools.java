/*
 * Writes a hex dump of a byte buffer's bytes from index 0 up to its position into a StringBuilder,
 * 16 bytes per line, each line prefixed with its decimal offset.
 */
package de.telranix.pasw.device.mbusbase.tools;

import java.nio.ByteBuffer;

public final class BufferContentTools
{

    private static final int RADIXHEX = 16;

    private BufferContentTools()
    {

    }

    /**
     * Anzeigen des Inhaltes eines Buffers
     */
    public static void showBuffer( final ByteBuffer buffer,
            final StringBuilder sbuild )
    {
        final StringBuilder sbuildleft = new StringBuilder( 100 );

        // Absolute gets leave the position unchanged. E.g. position 20 gives "000 : " with 16
        // bytes and "016 : " with 4; position 32 adds an empty "032 : " line before the break.
        for ( int i = 0; i < ( buffer.position() / RADIXHEX ) + 1; i++ ) {
            sbuildleft.setLength( 0 );
            sbuildleft.append( String.format( "%03d : ", Integer.valueOf( i
                    * RADIXHEX ) ) );

            for ( int j = 0; j < Math.min( RADIXHEX, buffer.position() - (
                    i * RADIXHEX ) ); j++ ) {
                final byte b = buffer.get( ( i * RADIXHEX ) + j );
                sbuildleft.append( String.format( "%02X ",
                        Byte.valueOf( b ) ) );
            }

            sbuild.append( sbuildleft );
            sbuild.append( "\n" );

            if ( ( i * RADIXHEX ) >= buffer.position() ) {
                break;
            }
        }
    }

}
