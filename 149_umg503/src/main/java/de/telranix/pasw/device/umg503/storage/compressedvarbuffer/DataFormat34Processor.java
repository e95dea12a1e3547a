package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.compressedvarbuffer.LoopBreakException;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dateiformat: DateiFormat3 ( das hier verwendete Format )
 * Unterstützt Gerätetypen: UMG 503
 * Daten:                   Zeitabstand variabel
 * <br>
 * Maxmal breite im Format: 4 Byte
 * <br>
 * Zu speichernder Werte: Augenblicksmittelwerte<br>
 */
public class DataFormat34Processor extends AbstractDataProcessor
{
    private final TimeConvertUMG503         m_TimeConvert;

    // Indizes in einem Ringpuffer
    private int                             m_SpeicherIndex;         // Index eines Speicherplatzes in einem Puffer

    // Variablen zur Verwaltung des Ringpuffers
    private final int                       m_TableRangeMin;
    private final int                       m_TableRangeMax;
    private final int                       m_TableLength;           // m_TableRangeMax - m_TableRangeMin
    private final int                       m_FirstEventPtr;         // Ist ein Wert im Kopf referenziert.

    private final CompressedVarBufferHeader m_Header;
    private final BufferData                m_BufferData;
    private long                            m_ActualTime;
    private int                             m_NumberRealEvents;


    /**
     * The table range is the offset of this buffer's start from the base header's start. While
     * ActData < MaxData the buffer has not wrapped: only ActData bytes are valid, and the write
     * position is ActData. Once full, the whole MaxData bytes are valid and the write position is
     * ActData % MaxData. For example, with MaxData 1000 and ActData 2500, the first event pointer
     * is min + 500.
     */
    public DataFormat34Processor(CompressedVarBufferHeader header, CompressedVarBufferHeader baseHeader, BufferData bufferdata, TimeConvertUMG503 timeconvert)
    {
        super();
        this.m_TimeConvert = timeconvert;
        this.m_Header = header;
        this.m_BufferData = bufferdata;

        // Berechnen von zwei Hilfswerten zum leichteren verwalten des Ringpuffers
        this.m_TableRangeMin = (int) (header.getStartPtr() - baseHeader.getStartPtr());
        int firsteventptr;

        if (header.getActData() < header.getMaxData())
        {
            this.m_TableRangeMax = this.m_TableRangeMin + header.getActData();
            firsteventptr = header.getActData();
        }
        else
        {
            this.m_TableRangeMax = this.m_TableRangeMin + header.getMaxData();
            firsteventptr = header.getActData() % header.getMaxData();
        }

        firsteventptr += this.m_TableRangeMin;
        this.m_FirstEventPtr = firsteventptr;

        // This equals ActData before the first wrap and MaxData after it; ActData == MaxData takes
        // the wrapped branch with pointer min.
        this.m_TableLength = this.m_TableRangeMax - this.m_TableRangeMin;
    }

    @Override
    protected void processDataSpec(ByteBuffer databuffer, Task mainTask, Task task) throws StorageException, IOException
    {
        this.m_NumberRealEvents = 0;

        // Worst case durch zählen der Events
        final int eventcount = this.m_Header.getMaxData() / 4;

        task.setToIndeterminate();

        task.setWorkload(eventcount + 10);
        try
        {
            // Wenn Daten da sind
            if (this.m_Header.getActData() > 0)
            {
                // Den letzten Zeitwert aus dem Kopf lesen
                final TimeStructUMG503 timestruct = new TimeStructUMG503();
                timestruct.copySettings(this.m_Header.getLasttimeTimeStruct());

                //	Wert muss OK sein, da vor dem Aufruf gesichert
                if (this.m_TimeConvert.checkDateTime(timestruct))
                {
                    this.m_ActualTime = this.m_TimeConvert.getTimeInMillis(timestruct);
                }
                else
                {
                    timestruct.throwTimeErrorException();
                }

                // letzter Speicherplatz im Ringpuffer
                this.m_SpeicherIndex = this.m_FirstEventPtr - 1;
                if (this.m_SpeicherIndex < this.m_TableRangeMin)
                {
                    this.m_SpeicherIndex += this.m_TableLength;
                }
                if (this.m_SpeicherIndex >= this.m_TableRangeMax)
                {
                    this.m_SpeicherIndex -= this.m_TableLength;
                }

                // Werte am anfang entschlüsseln
                // Außer es gibt keine Daten
                boolean loopbreak = false; // Schleife verlassen ?

                // The records are walked backwards from newest to oldest. The loop ends on
                // LoopBreakException, on cancel, or when the index comes back round to
                // FirstEventPtr - 1.
                do
                {
                    try
                    {
                        decodeValues(databuffer);
                    }
                    catch (LoopBreakException exc)
                    {
                        Logger.getLogger(DataFormat34Processor.class.getName()).log(Level.FINE, "Error processing data.", exc);
                        loopbreak = true;
                    }
                    finally
                    {
                        task.setWorkDone(this.m_NumberRealEvents);
                    }
                    // Cancel is only checked between records, so one record is always finished.
                    loopbreak |= mainTask.isCanceled();
                }
                while (!loopbreak && (this.m_SpeicherIndex != this.m_FirstEventPtr - 1));
            }
        }
        finally
        {
            task.setToIndeterminate();
        }
    }


    /**
     * Werte entschlüsseln
     */
    private void decodeValues(ByteBuffer databuffer) throws LoopBreakException, StorageException
    {
        final TimeStructUMG503 timestruct = new TimeStructUMG503();
        int myindexdiff;
        // This is the distance of the index from the oldest byte. In a wrapped buffer the first
        // pass (index == FirstEventPtr - 1) gets -1, which the test below accepts on its own.
        if (this.m_Header.getActData() <= this.m_Header.getMaxData())
        {
            myindexdiff = this.m_SpeicherIndex - this.m_TableRangeMin;
        }
        else
        {
            if (this.m_SpeicherIndex != this.m_FirstEventPtr - 1)
            {
                myindexdiff = this.m_SpeicherIndex - this.m_FirstEventPtr;
                if (myindexdiff < 0)
                {
                    myindexdiff += this.m_TableLength;
                }
            }
            else
            {
                myindexdiff = -1;
            }
        }

        boolean newtime = false;

        // A 10-byte time mark ending at the index is only looked for on the first pass of a
        // wrapped buffer, or when at least 10 bytes lie behind the index. A mark that starts
        // exactly at the table start of an unwrapped buffer ends the read.
        boolean ok = ((this.m_Header.getActData() > this.m_Header.getMaxData()) && (this.m_SpeicherIndex == this.m_FirstEventPtr - 1));
        ok = ok || (myindexdiff > 9);
        ok = ok || (this.m_Header.getActData() <= this.m_Header.getMaxData()) && (myindexdiff == 9);
        if (ok)
        {
            newtime = isTimeMark(databuffer, this.m_SpeicherIndex - 9);
            if ((this.m_Header.getActData() <= this.m_Header.getMaxData()) && (myindexdiff == 9) && newtime)
            {
                throw new LoopBreakException();
            }
        }
        if (newtime)
        { // NOW neuer Zeitstempel
            boolean newtimeobsolete = false;

            myindexdiff = this.m_SpeicherIndex - this.m_FirstEventPtr;
            if (myindexdiff < 0)
            {
                myindexdiff += this.m_TableLength;
            }

            // Muss obsolet überprüft werden ?
            if ((myindexdiff == 9) && (this.m_Header.getActData() > this.m_Header.getMaxData()))
            {
                newtimeobsolete = true; // Der Letzte Wert ist ein unvoillständiger Zeitstempel
                                        // es sind keine Daten davor geschrieben worden
            }
            else
            { // Prüfen ob unmittelbar davor ein neuer Zeitstempel gestanden hat. In diesem Falle sind keine Daten davor gelegt
                // worden.
                final BufferDataIndex helpindex = new BufferDataIndex(this.m_TableRangeMin, this.m_TableRangeMax, this.m_SpeicherIndex - 19);

                final int myvalue1 = databuffer.get(helpindex.getPos()) & 0xFF;
                helpindex.incPos(1);
                final int myvalue2 = databuffer.get(helpindex.getPos()) & 0xFF;

                if (((myvalue1 == 0xFF) || (myvalue1 == 0x7F)) && (myvalue2 == 0xFF))
                {
                    newtimeobsolete = true;
                }
            }

            if (!newtimeobsolete)
            {                   // Zeitstempel übernehmen
                // A mark is 4 marker bytes followed by 6 time bytes; the time is read from index -
                // 5 to index.
                final BufferDataIndex helpindex = new BufferDataIndex(this.m_TableRangeMin, this.m_TableRangeMax, this.m_SpeicherIndex - 5);

                timestruct.fetchTimeFromBuffer(databuffer, helpindex);

                // Prüfen ob der Zeitstempel OK ist oder ob er korrigiert werden muss.
                if (this.m_TimeConvert.checkDateTime(timestruct))
                {
                    this.m_ActualTime = this.m_TimeConvert.getTimeInMillis(timestruct);
                }
                else
                { // Zeitstempel enthält ungültige Werte, über die Datenlänge versuchen zu korrigieren

                    int year = timestruct.getYearLong();
                    int month = timestruct.getMonth();
                    int day = timestruct.getDay();
                    int hour = timestruct.getHour();
                    int minute = timestruct.getMinute();
                    int second = timestruct.getSecond();

                    // Only offsets 3 and 1 from the table start are repaired. Any other invalid
                    // stamp leaves m_ActualTime at the previous, newer time.
                    switch (this.m_SpeicherIndex - this.m_TableRangeMin)
                    {

                        case 3:
                        {
                            // Der Monatsbereich war ungültig
                            // Tag aus dem letzten Zeitstempel nehmen
                            second = minute;
                            minute = hour;
                            hour = day;

                            day = this.m_TimeConvert.getDate(this.m_ActualTime).getDay();

                            if (this.m_TimeConvert.checkDateTime(year, month, 1, hour, minute, second))
                            {
                                // Gültiges Datum ist vorhanden testen bis ein gültiges Datum gefunden wurde bis 1 erreicht ist.
                                long actualtime1;

                                // The day counts down from the previous stamp's day until the time
                                // is not later than it, or until day 0. The last candidate is kept
                                // either way.
                                do
                                {
                                    actualtime1 = this.m_TimeConvert.getTimeInMillis(year, month, day, hour, minute, second);
                                    day--;
                                }
                                while ((actualtime1 > this.m_ActualTime) && (day != 0));
                                this.m_ActualTime = actualtime1;
                            }

                            break;
                        }

                        case 1:
                        {
                            // Der Tagesbereich war ungültig, Sekunden      für testen nehmen
                            second = minute;

                            minute = this.m_TimeConvert.getDate(this.m_ActualTime).getMinute();

                            if (this.m_TimeConvert.checkDateTime(year, month, day, hour, 1, second))
                            {
                                // Gültiger Tag ist vorhanden ermitteln ob ein gültiges Datum gefunden werden kann der Zeitstempel muss größem
                                // als
                                // der letzte Zeitstempel sein.
                                long actualtime1;
                                // The minute counts down the same way; it is seeded from the
                                // previous stamp's minute field.
                                do
                                {
                                    actualtime1 = this.m_TimeConvert.getTimeInMillis(year, month, day, hour, minute, second);
                                    minute--;
                                }
                                while ((actualtime1 > this.m_ActualTime) && (minute != 0));
                                this.m_ActualTime = actualtime1;
                            }
                            break;
                        }

                        default:
                        {
                            break;
                        }
                    } // end switch

                } // end else
            } // end if
            // A time mark always occupies 10 bytes.
            this.m_SpeicherIndex -= 10;
        } // end if
        else
        { // Wenn keine zeit da ist dann muß ich einen Wert entschlüsseln
            // A value is the 4 bytes ending at the index.
            final float floatvalue = getValue(databuffer, this.m_SpeicherIndex - 3);

            // Milliseconds times 1,000,000 gives nanoseconds. Avg and Max get the same value.
            this.m_BufferData.insertValue(this.m_Header.getValueType(), MinMaxEnum.Avg, this.m_Header.getTimebase(), this.m_ActualTime * 1000000, floatvalue);
            this.m_BufferData.insertValue(this.m_Header.getValueType(), MinMaxEnum.Max, this.m_Header.getTimebase(), this.m_ActualTime * 1000000, floatvalue);
            // Each older value lies one timebase earlier; for example, a timebase of 60 steps back
            // 60000 ms.
            this.m_NumberRealEvents++;
            // Zeit korrigieren
            this.m_ActualTime -= (long) (this.m_Header.getTimebase() * 1000);
            // Nächsten Speicherindex berechnen
            this.m_SpeicherIndex -= 4;
        } // end else


        // Kontrolle Speicherindex
        checkSpeicherIndex();

        // Kontrolle ob die Bedingung zum verlassen der Schleife erfüllt ist.
        if (checkBreakCondition(databuffer))
        {
            throw new LoopBreakException();
        }
        checkSpeicherIndex();
    }


    /**
     * Speicherindex überprüfen
     *
     * @throws de.telranix.pasw.device.shared_503_505.storage.compressedvarbuffer.LoopBreakException
     */
    private void checkSpeicherIndex() throws LoopBreakException
    {
        // The stop position is tested before wrapping as well. If FirstEventPtr == min, the index
        // reaches min - 1 and stops there without wrapping to max - 1.
        if (this.m_SpeicherIndex == this.m_FirstEventPtr - 1)
        {
            throw new LoopBreakException();
        }
        if (this.m_SpeicherIndex < this.m_TableRangeMin)
        {
            this.m_SpeicherIndex += this.m_TableLength;
        }
        if (this.m_SpeicherIndex == this.m_FirstEventPtr - 1)
        {
            throw new LoopBreakException();
        }
    }


    /**
     * Liest einen 4-Byte-Wert (Big Endian) aus dem Ringpuffer und teilt ihn durch den Kalibrierfaktor.
     */
    private float getValue(ByteBuffer databuffer, int speicherindex)
    {
        final BufferDataIndex helpindex = new BufferDataIndex(this.m_TableRangeMin, this.m_TableRangeMax, speicherindex);

        final int myvalue1 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);

        final int myvalue2 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);

        final int myvalue3 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);

        final int myvalue4 = databuffer.get(helpindex.getPos()) & 0xFF;

        // The bytes are big endian, and a high first byte gives a negative int. For example, FF FF
        // FF FE is -2 before division by Kalib.
        final int intvalue = (myvalue1 << 24) | (myvalue2 << 16) | (myvalue3 << 8) | myvalue4;

        return (intvalue / this.m_Header.getKalib());
    }


    /**
     * Prüft, ob an der Position eine Zeitmarke (0xFF/0x7F gefolgt von 0xFF-Bytes) steht.
     */
    private boolean isTimeMark(ByteBuffer databuffer, int speicherindex)
    {
        boolean result = false;
        final BufferDataIndex helpindex = new BufferDataIndex(this.m_TableRangeMin, this.m_TableRangeMax, speicherindex);

        final int myvalue1 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);

        final int myvalue2 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);

        final int myvalue3 = databuffer.get(helpindex.getPos()) & 0xFF;
        helpindex.incPos(1);

        final int myvalue4 = databuffer.get(helpindex.getPos()) & 0xFF;

        result = (((myvalue1 == 0xFF) || (myvalue1 == 0x7F)) && (myvalue2 == 0xFF) && (myvalue3 == 0xFF));

        // When speicherindex == min - 2, the fourth byte need not be 0xFF.
        if (speicherindex + 9 - this.m_TableRangeMin != 7)
        {
            result &= (myvalue4 == 0xFF);
        }

        return result;
    }


    /**
     * Prüft, ob der Anfang der Daten erreicht ist.
     */
    private boolean checkBreakCondition(ByteBuffer databuffer)
    {
        boolean result = false;
        int myindexdiff;

        if (this.m_Header.getActData() > this.m_Header.getMaxData())
        {
            myindexdiff = this.m_SpeicherIndex - this.m_FirstEventPtr;
            if (myindexdiff < 0)
            {
                myindexdiff += this.m_TableLength;
            }
            // Fewer than 13 bytes behind the index, with a mark at the oldest byte, leaves less
            // than one 4-byte value after the mark. For example, a distance of 12 leaves 3 bytes,
            // so the read ends.
            if (myindexdiff < 13)
            {
                if (isTimeMark(databuffer, this.m_FirstEventPtr))
                {
                    result = true;
                }
            } // end if
        } // end if
        else
        {
            myindexdiff = this.m_SpeicherIndex - this.m_TableRangeMin;
            if (myindexdiff < 0)
            {
                myindexdiff += this.m_TableLength;
            }
            if (myindexdiff < 13)
            {
                if (isTimeMark(databuffer, this.m_TableRangeMin))
                {
                    result = true;
                }
            } // end if
        } // end else

        return result;
    }

}
