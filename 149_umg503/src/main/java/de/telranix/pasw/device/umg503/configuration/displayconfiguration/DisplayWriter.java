/*
 * Transfers the display grid of a DisplayConfiguration to the device over Modbus.
 * saveDisplayConfig first gives every STANDARD cell a 1-based picture number in row-major order.
 * It then works out, for each numbered cell, which picture comes next along its row and its
 * column. These are packed into 12-byte records and written from register 10000 onward, in batches
 * of up to ten consecutive pictures. Only if the firmware release is at least 1900 does it also
 * write per-picture auto-rotation flags and the change-over time. Every map in this class keys
 * cells as row*100+col. The caller's ByteBuffer is reused for every write, and each write is
 * followed by a 150 ms pause.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg503.configuration.DisplayConfiguration;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Able to transmit a display configuration to the device via modbus protocol.
 */
public class DisplayWriter {

    /**
     * Immutable payload for one picture. The next-picture fields hold zero-based picture indices,
     * and the entry ids come from the cell's DisplaySettings.
     */
    private static class SendSettings {

        private final int m_PictureNumber;
        private final int m_NextPicX;
        private final int m_NextPicY;
        private final short m_EntryAID;
        private final short m_EntryBID;
        private final short m_EntryCID;
        private final short m_EntryPlusID;

        public SendSettings( final int picturenumber, final int nextpicX, final int nextpicY, //
                final short entryAID, final short entryBID, final short entryCID, final short entryPlusID ) {
            this.m_PictureNumber = picturenumber;
            this.m_NextPicX = nextpicX;
            this.m_NextPicY = nextpicY;
            this.m_EntryAID = entryAID;
            this.m_EntryBID = entryBID;
            this.m_EntryCID = entryCID;
            this.m_EntryPlusID = entryPlusID;
        }

        public int getPictureNumber() {
            return this.m_PictureNumber;
        }

        public short getEntryAID() {
            return this.m_EntryAID;
        }

        public short getEntryBID() {
            return this.m_EntryBID;
        }

        public short getEntryCID() {
            return this.m_EntryCID;
        }

        public short getEntryPlusID() {
            return this.m_EntryPlusID;
        }

        public int getNextPicX() {
            return this.m_NextPicX;
        }

        public int getNextPicY() {
            return this.m_NextPicY;
        }
    }

    private final DisplayConfiguration m_DisplayConfig;
    private final IModbusService m_ModbusService;

    /**
     * Constructor.
     *
     * @param displayconfig - the corresponding device configuration.
     * @param modbusService - an instance implementing {@link IModbusService}.
     */
    public DisplayWriter( final DisplayConfiguration displayconfig, final IModbusService modbusService ) {
        this.m_DisplayConfig = displayconfig;
        this.m_ModbusService = modbusService;
    }

    /**
     * Save a created display configuration to the device.
     *
     * @param outbuffer - a byte-buffer instance.
     * @param devversinfo - version information of the device.
     * @throws IOException - if an {@link IOException} occurs.
     * @throws InterruptedException if the current thread is interrupted by another thread while it is waiting.
     */
    public void saveDisplayConfig( final ByteBuffer outbuffer, final DeviceVersionInfo devversinfo ) throws IOException, InterruptedException {
        // Maps cell key row*100+col to a 1-based picture number. Only STANDARD cells get an entry,
        // and the later steps read this map.
        final Map<Integer, Integer> picturenumbermap = new HashMap<Integer, Integer>();
        this.initPictureNumbers( picturenumbermap );
        this.sendDisplayValues( outbuffer, picturenumbermap );
        this.sendAutoRotSettings( outbuffer, picturenumbermap, devversinfo );
    }

    /**
     * Numbers STANDARD cells row by row, skipping other display types. For example, in a 2x3 grid
     * where only (0,1) is not STANDARD, (0,0)=1, (0,2)=2, (1,0)=3, (1,1)=4 and (1,2)=5.
     */
    private void initPictureNumbers( final Map<Integer, Integer> picturenumbermap ) {
        final int rowcount = this.m_DisplayConfig.getMaxRowCount();
        final int columncount = this.m_DisplayConfig.getMaxColumnCount();
        int count = 1;
        for ( int row = 0; row < rowcount; row++ ) {
            for ( int col = 0; col < columncount; col++ ) {
                final DisplaySettings settings = this.m_DisplayConfig.getDisplaySetting2( row, col );
                if ( IDisplaySettings2.DisplayType.STANDARD.equals( settings.getDisplayType().getValue() ) ) {
                    // Keys stay unique only while the column count is below 100.
                    picturenumbermap.put( ( row * 100 ) + col, count );
                    count++;
                }
            }
        }
    }

    private void sendDisplayValues( final ByteBuffer outbuffer, final Map<Integer, Integer> picturenumbermap ) throws IOException, InterruptedException {

        final int rowcount = this.m_DisplayConfig.getMaxRowCount();
        final int columncount = this.m_DisplayConfig.getMaxColumnCount();

        final Map<Integer, SendSettings> sendsettingsmap = new HashMap<Integer, SendSettings>();
        this.initSendValues( rowcount, columncount, picturenumbermap, sendsettingsmap );

        final Map<Integer, Integer> maxcolmap = new HashMap<Integer, Integer>();

        // Records, for each row, the last column holding send settings. Rows with no pictures map
        // to null.
        for ( int row = 0; row < rowcount; row++ ) {
            Integer maxcol = null;
            for ( int col = 0; col < columncount; col++ ) {
                final SendSettings sendsettings = sendsettingsmap.get( ( row * 100 ) + col );
                if ( sendsettings != null ) {
                    maxcol = col;
                }
            }
            maxcolmap.put( row, maxcol );
        }

        this.transmitDisplays( rowcount, columncount, sendsettingsmap, picturenumbermap, maxcolmap, outbuffer );
    }

    private void transmitDisplays( final int rowcount, final int columncount, final Map<Integer, SendSettings> sendsettingsmap, final Map<Integer, Integer> picturenumbermap,
            final Map<Integer, Integer> maxcolmap, final ByteBuffer outbuffer ) throws IOException, InterruptedException {

        // how many pictures are in out bytebuffer
        int nrpictincache = 0;
        // Picture n lives at register 10000+n-1. A batch is written at the address of its first
        // picture.
        int addresstowrite = 10000;
        int picturenum = 0;
        for ( int row = 0; row < rowcount; row++ ) {
            for ( int col = 0; col < columncount; col++ ) {
                final SendSettings sendsettings = sendsettingsmap.get( ( row * 100 ) + col );

                // if sendsettings is != null, we transfer a modbus packet containing a maximum of 10 values
                if ( sendsettings != null ) {
                    picturenum = sendsettings.getPictureNumber();
                    // the first picture in the buffer determines the target address
                    if ( nrpictincache == 0 ) {
                        addresstowrite = 10000 + picturenum - 1;
                    }
                    // The limit grows by 12 bytes per cached picture, so the buffer needs at least
                    // 120 bytes of capacity for a full batch of ten.
                    outbuffer.limit( ( nrpictincache + 1 ) * 12 );
                    // 12 bytes per picture: next picture in Y, next picture in X, entry ids A, B, C and plus
                    int offset = nrpictincache * 12;
                    // Absolute putShort calls leave the position untouched and use the buffer's
                    // own byte order. The two next-picture fields come first, Y before X.
                    outbuffer.putShort( offset + 0, (short) sendsettings.getNextPicY() );
                    outbuffer.putShort( offset + 2, (short) sendsettings.getNextPicX() );

                    outbuffer.putShort( offset + 4, sendsettings.getEntryAID() );
                    outbuffer.putShort( offset + 6, sendsettings.getEntryBID() );
                    outbuffer.putShort( offset + 8, sendsettings.getEntryCID() );
                    outbuffer.putShort( offset + 10, sendsettings.getEntryPlusID() );
                    // one more picture in the buffer
                    nrpictincache++;
                }

                // A pending batch is held back only while it has fewer than ten pictures and the
                // next cell in row order holds picture picturenum+1. This keeps every batch a run
                // of contiguous registers.
                if ( nrpictincache > 0 ) {
                    boolean send = true;
                    // when this is not the last picture in the displaystream and at least ten pictures have been written to
                    // the bytebuffer, write it to the device
                    int maxcol = -1;
                    if ( maxcolmap.containsKey( row ) ) {
                        maxcol = maxcolmap.get( row );
                    }
                    // Example: pictures 1 and 2 sit at (0,0) and (0,1), with maxcol 1. At col 0,
                    // cell (0,1) holds picture 2, so nothing is sent yet. At col 1 the check moves
                    // to (1,0).
                    if ( ( nrpictincache < 10 ) && ( ( row < ( rowcount - 1 ) ) || ( col < maxcol ) ) ) {
                        if ( col < maxcol ) {
                            final int index = ( row * 100 ) + ( col + 1 );
                            if ( ( picturenumbermap.containsKey( index ) ) && ( picturenumbermap.get( index ) == ( picturenum + 1 ) ) ) {
                                send = false;
                            }
                        } else {
                            // Only column 0 of the next row is checked. If the next row's first
                            // picture is in a later column, the current batch is sent at the row's
                            // last picture.
                            final int index = ( ( row + 1 ) * 100 ) + 0;
                            if ( ( row < ( rowcount - 1 ) ) && ( picturenumbermap.containsKey( index ) ) && ( picturenumbermap.get( index ) == ( picturenum + 1 ) ) ) {
                                send = false;
                            }
                        }
                    }
                    if ( send ) {
                        // write bytebuffer bytes as there is no next picture expected
                        outbuffer.position( 0 );
                        this.m_ModbusService.sendData( (short) addresstowrite, outbuffer, 1000, null );
                        Thread.sleep( 150 );
                        // clean up for next set of pictures
                        nrpictincache = 0;
                    }
                }
            }
        }
    }

    private void initSendValues( final int rowcount, final int columncount, final Map<Integer, Integer> picturenumber, final Map<Integer, SendSettings> sendsettingsmap ) {
        // minX and maxX hold the first and last numbered column per row; minY and maxY hold the
        // first and last numbered row per column. The starting values -1 and -2 leave maxX
        // negative for empty rows, so the last loop skips them.
        final int[] maxX = new int[rowcount];
        final int[] minX = new int[rowcount];
        final int[] maxY = new int[columncount];
        final int[] minY = new int[columncount];
        for ( int row = 0; row < rowcount; row++ ) {
            minX[row] = -1;
            maxX[row] = -2;
            for ( int col = 0; col < columncount; col++ ) {
                if ( picturenumber.containsKey( row * 100 + col ) ) {
                    maxX[row] = col;
                    if ( minX[row] == -1 ) {
                        minX[row] = col;
                    }
                }
            }
        }
        for ( int col = 0; col < columncount; col++ ) {
            minY[col] = -1;
            // maxY starts at 0 rather than a negative value, but initSettings is only called for
            // columns that contain a picture.
            maxY[col] = 0;
            for ( int row = 0; row < rowcount; row++ ) {
                if ( picturenumber.containsKey( row * 100 + col ) ) {
                    maxY[col] = row;
                    if ( minY[col] == -1 ) {
                        minY[col] = row;
                    }
                }
            }
        }
        // Only cells that have a picture number get a SendSettings entry, which is why
        // transmitDisplays can treat a missing entry as an empty cell.
        for ( int row = 0; row < rowcount; row++ ) {
            if ( maxX[row] >= 0 ) {
                for ( int col = minX[row]; col <= maxX[row]; col++ ) {
                    if ( picturenumber.containsKey( row * 100 + col ) ) {
                        this.initSettings( row, col, minX, maxX, minY, maxY, picturenumber, sendsettingsmap );
                    }
                }
            }
        }
    }

    /**
     * The next picture down is the first numbered cell below in the same column; after the last
     * one it wraps to the column's top picture. The next picture across works the same way along
     * the row. All results are zero-based. Example: pictures 1 at (0,0) and 2 at (0,2). For
     * picture 1, nextpicX is 1; for picture 2 it wraps to minX 0 and gives 0.
     */
    private void initSettings( final int row, final int col, final int[] minX, final int[] maxX, final int[] minY, final int[] maxY, final Map<Integer, Integer> picturenumbermap,
            final Map<Integer, SendSettings> sendsettingsmap ) {
        final DisplaySettings settings = this.m_DisplayConfig.getDisplaySetting2( row, col );
        final int picturenumber = picturenumbermap.get( row * 100 + col );
        int nextpicX;
        int nextpicY;

        if ( row != maxY[col] ) {
            // The picture's own index is only a starting value. Because maxY[col] is a numbered
            // row below, the loop always replaces it.
            nextpicY = picturenumbermap.get( row * 100 + col ) - 1;
            for ( int k = row + 1; k <= maxY[col]; k++ ) {
                if ( picturenumbermap.containsKey( k * 100 + col ) ) {
                    nextpicY = picturenumbermap.get( k * 100 + col ) - 1;
                    break;
                }
            }
        } else {
            // For a picture that is alone in its column, this wrap yields its own index.
            nextpicY = picturenumbermap.get( minY[col] * 100 + col ) - 1;
        }

        if ( col != maxX[row] ) {
            nextpicX = picturenumbermap.get( row * 100 + col ) - 1;
            for ( int k = col + 1; k <= maxX[row]; k++ ) {
                if ( picturenumbermap.containsKey( row * 100 + k ) ) {
                    nextpicX = picturenumbermap.get( row * 100 + k ) - 1;
                    break;
                }
            }
        } else {
            nextpicX = picturenumbermap.get( row * 100 + minX[row] ) - 1;
        }
        final SendSettings sendsettings = new SendSettings( picturenumber, nextpicX, nextpicY, settings.getEntryAID(), settings.getEntryBID(), settings.getEntryCID(), settings.getEntryPlusID() );
        sendsettingsmap.put( row * 100 + col, sendsettings );
    }

    private void sendAutoRotSettings( final ByteBuffer outbuffer, final Map<Integer, Integer> picturenumbermap, final DeviceVersionInfo devversinfo ) throws IOException, InterruptedException {

        final int rowcount = this.m_DisplayConfig.getMaxRowCount();
        final int columncount = this.m_DisplayConfig.getMaxColumnCount();

        final int fwrelease = devversinfo.getFWRelease();
        // Auto-rotation registers are written only for firmware release 1900 or higher. Older
        // devices get only the picture records.
        if ( fwrelease >= 1900 ) {
            outbuffer.clear();
            // 141 bytes, one per picture slot, are all zeroed first. Picture numbers above 141
            // would make the indexed put throw IndexOutOfBoundsException.
            outbuffer.limit( 141 );
            for ( int i = 0; i < 141; i++ ) {
                outbuffer.put( i, (byte) 0 );
            }
            for ( int row = 0; row < rowcount; row++ ) {
                for ( int col = 0; col < columncount; col++ ) {
                    final Integer picturenumber = picturenumbermap.get( row * 100 + col );
                    if ( picturenumber != null ) {
                        final IDisplaySettings2 settings = this.m_DisplayConfig.getDisplaySetting( row, col );
                        final boolean state = settings.getChangeOverActivationState().getValue();
                        if ( state ) {
                            final int myindex = picturenumber - 1;
                            // Each picture with change-over activated stores its own 1-based
                            // number at index number-1. For example, picture 3 puts the value 3 at
                            // byte 2, and inactive pictures stay 0.
                            outbuffer.put( myindex, (byte) ( myindex + 1 ) );
                        }
                    }
                }
            }
            this.m_ModbusService.sendData( (short) 9300, outbuffer, null );
            Thread.sleep( 150 );

            outbuffer.clear();
            outbuffer.limit( 2 );
            // The change-over time goes into a single 16-bit register. It is 0 when change-over is
            // not ACTIVATED, and shortValue truncates values outside the short range.
            final boolean state = IDisplayConfiguration2.ChangeOverSetting.ACTIVATED.equals( this.m_DisplayConfig.getChangeOverSetting().getValue() );
            if ( state ) {
                final Integer time = this.m_DisplayConfig.getChangeOverTime().getValue();
                outbuffer.putShort( 0, time.shortValue() );
            } else {
                outbuffer.putShort( 0, (short) 0 );
            }
            this.m_ModbusService.sendData( (short) 9200, outbuffer, null );
            Thread.sleep( 150 );
        }

    }
}
