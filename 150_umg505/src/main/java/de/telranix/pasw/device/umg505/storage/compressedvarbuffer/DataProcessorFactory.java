/*
 * Chooses the data processor for a table from the data format code in its header: 0x22 (34), 0x8C
 * (140) or 0x90 (144). Each format gets its own processor built from the same four arguments.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;

public final class DataProcessorFactory
{
    private DataProcessorFactory()
    {
    }

    public static AbstractDataProcessor getDataProcessor(final CompressedVarBufferHeader currentHeader, CompressedVarBufferHeader firstHeader, final BufferData bufdata, final TimeConvertUMG505 timeConvert)
    {
        AbstractDataProcessor dataProcessor = null;

        // Any other format code leaves the result null, so callers must check for null.
        switch (currentHeader.getDataformat())
        {
            case 0x22:
                dataProcessor = new DataFormat34Processor(currentHeader, firstHeader, bufdata, timeConvert);
                break;
            case 0x8C:
                dataProcessor = new DataFormat140Processor(currentHeader, firstHeader, bufdata, timeConvert);
                break;
            case 0x90:
                dataProcessor = new DataFormat144Processor(currentHeader, firstHeader, bufdata, timeConvert);
                break;
        }

        return dataProcessor;
    }

}
