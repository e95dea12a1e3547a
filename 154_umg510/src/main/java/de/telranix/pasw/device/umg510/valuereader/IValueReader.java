package de.telranix.pasw.device.umg510.valuereader;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;

/**
 * Interface für das lesen von ValueStores (Values, Events, ...)
 *
 */
public interface IValueReader
{

    /**
     * Startzeit, die der Leser bestimmen konnte
     *
     * @return
     */
    long getStartTime();

    /**
     * Endzeit, die der Leser bestimmen konnte
     *
     * @return
     */
    long getEndTime();

    /**
     * Methode mit der der ValueReader die Daten schreiben kann
     *
     * Wie die Daten geschrieben werden implementiert der Reader nur durch die
     * Methoden von IStorageValues
     */
    void read(ReadableByteChannel inChannel) throws IOException;
}
