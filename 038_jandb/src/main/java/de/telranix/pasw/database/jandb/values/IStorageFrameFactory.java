/*
 * Builds an IStorageFrame for a given precision from a frame buffer, its file position and the
 * timebase, and gives a compact size per precision.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.jandb.values.storageframe.IStorageFrame;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.nio.ByteBuffer;

public interface IStorageFrameFactory
{

    IStorageFrame create(ValuePrecision valuePrecision, long position, ByteBuffer frameBuffer, long timebase);

    int getCompactSizeFor(ValuePrecision precision);

}
