/*
 * Maps a header's data format code (0x22, 0x8C or 0x90) to the reader that checks blocks of that
 * format.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;

public final class DataReaderFactory
{
    private DataReaderFactory()
    {
    }

    public static AbstractDataReader getDataReader(final CompressedVarBufferHeader currentHeader, final TimeConvertUMG505 timeConvert)
    {
        AbstractDataReader dataReader = null;

        switch (currentHeader.getDataformat())
        {
            case 0x22:
                dataReader = new DataFormat34Reader(currentHeader, timeConvert);
                break;
            case 0x8C:
                dataReader = new DataFormat140Reader(currentHeader, timeConvert);
                break;
            case 0x90:
                dataReader = new DataFormat144Reader(currentHeader, timeConvert);
                break;
        }

        // For an unknown format this is null.
        return dataReader;
    }

}
