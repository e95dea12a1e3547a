/*
 * Decodes the sequence headers in a device response buffer, reading fields in the buffer's own
 * byte order. decodeHeaderList walks the buffer one header at a time. Each header starts with a
 * version int, which is checked first; the rest is decoded into a SequenceHeader, and version 2
 * adds a block of module scale factors and flags. Decoding stops at a zero version, a zero trigger
 * time, too few remaining bytes or an unsupported version. The result reports the headers decoded
 * up to that point and any problem messages.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.immutables.value.Value;

public final class SequenceHeaderProcessor
{
    /**
     * The count includes the leading version int: 4 version + 8 trigger time + 4 sample rate + 2 +
     * 2 counts + 6 * 4 scale factors + 4 flash address = 48.
     */
    static final int            BYTELENGTH_HEADER_VERSION_1     = 48;
    /**
     * Version 1 plus four 4-byte module scale factors, a 4-byte flash address and two flag bytes:
     * 48 + 16 + 4 + 2 = 70.
     */
    static final int            BYTELENGTH_HEADER_VERSION_2     = 70;
    private static final int    LAST_KNOWN_VERSION              = 2;
    private static final Set<Integer> KNOWN_VERSIONS            = ImmutableSet.of(1, 2);

    /**
     * CONTINUE lets decoding go on, and the other two stop it. hasToCancelRead is just the
     * negation of isOkToContinue.
     */
    enum DecodeResult
    {
        CONTINUE(true), REACHED_LAST_READ(false), ENCOUNTERED_NON_DECODABLE(false);


        private final boolean m_IsOkToContinue;

        private DecodeResult(boolean isOkToContinue)
        {
            m_IsOkToContinue = isOkToContinue;
        }

        public boolean isOkToContinue()
        {
            return m_IsOkToContinue;
        }

        public boolean hasToCancelRead()
        {
            return !m_IsOkToContinue;
        }
    }

    @Value.Immutable
    @TelranixStyle
    interface IHeaderListContainer
    {
        List<ISequenceHeader> listOfDecodedHeaders();
        DecodeResult result();
        /**
         * Empty unless decoding hit an unsupported version.
         */
        Optional<List<Message>> foundProblems();
    }

    @Value.Immutable
    @TelranixStyle
    interface IHeaderContainer
    {
        /**
         * Empty when the device marked the end with a zero trigger time.
         */
        Optional<ISequenceHeader> decodedHeader();
        DecodeResult result();
    }

    private SequenceHeaderProcessor()
    {

    }

    static IHeaderListContainer decodeHeaderList(ByteBuffer buffer)
    {
        List<ISequenceHeader> headerList = new ArrayList<>();

        // With fewer than 48 bytes left, not even a version 1 header fits, so the list ends
        // without an error.
        while(buffer.remaining() >= BYTELENGTH_HEADER_VERSION_1)
        {
            int version = buffer.getInt();

            if(version == 0)
            {
                //Version zero indicates that no more headers are present in buffer
                break;
            }

            // Returns null for versions 1 and 2, otherwise a message for the caller.
            Message message = checkHeaderVersion(version);
            if (message != null)
            {
                //do not continue, return decoded headers and notification
                return HeaderListContainer.builder()
                            .listOfDecodedHeaders(headerList)
                            .result(DecodeResult.ENCOUNTERED_NON_DECODABLE)
                            .foundProblems(Collections.singletonList(message))
                            .build();
            }

            Map<Integer,Integer> versionToLengthMap =  ImmutableMap.<Integer, Integer>of(1, BYTELENGTH_HEADER_VERSION_1,
                                                                                         2, BYTELENGTH_HEADER_VERSION_2);
            // The -4 accounts for the version int already consumed. A version 2 header needs 66
            // more bytes, so a buffer with 60 left ends the list quietly instead of underflowing.
            if(versionToLengthMap.containsKey(version) && buffer.remaining() <  versionToLengthMap.get(version)-4 )
            {
                break;
            }

            IHeaderContainer headerContainer = decodeSequenceHeader(buffer, version);

            // Only REACHED_LAST_READ can arrive here. The headers so far are returned with that
            // result and no problem messages.
            if(headerContainer.result().hasToCancelRead())
            {
                return HeaderListContainer.builder()
                            .listOfDecodedHeaders(headerList)
                            .result(headerContainer.result())
                            .build();
            }

            headerContainer.decodedHeader().ifPresent(headerList::add);
        }
        return HeaderListContainer.builder()
                    .listOfDecodedHeaders(headerList)
                    .result(DecodeResult.CONTINUE)
                    .build();
    }

    /**
     * Versions above 2 count as too new, and other values outside {1, 2}, such as negatives, count
     * as unknown. Both are logged as warnings and returned as SoftError messages with the bundle
     * text.
     */
    private static Message checkHeaderVersion(int version)
    {
        if(version > LAST_KNOWN_VERSION)
        {
            Logger.getLogger(SequenceHeaderProcessor.class.getName()).log(Level.WARNING,
                                                                          () -> String.format("sequence header data structure is stored in version too new for read-out (version = %d). New version  of this software is required ", Integer.valueOf(version)));
            return new Message(MessageType.SoftError,
                               ReadOutProblems.SEQUENCE_STRUCTURE_VERSION_TOO_NEW.getDisplayMessage());
        }
        else if(!KNOWN_VERSIONS.contains(version))
        {
            Logger.getLogger(SequenceHeaderProcessor.class.getName()).log(Level.WARNING,
                                                                          () -> String.format("sequence header data structure contains unknown version (version = %d)", Integer.valueOf(version)));
            return new Message(MessageType.SoftError,
                               ReadOutProblems.SEQUENCE_STRUCTURE_VERSION_UNKNOWN.getDisplayMessage());
        }
        return null;
    }

    /**
     * Both known versions go through decodeSequenceHeaderVersion1, which handles the version 2
     * block itself. decodeHeaderList rejects other versions earlier, so it never reaches the
     * exception.
     */
    private static IHeaderContainer decodeSequenceHeader(ByteBuffer buffer, int version)
    {
        if (KNOWN_VERSIONS.contains(version))
        {
            return decodeSequenceHeaderVersion1(buffer, version);
        }
        else
        {
            throw new IllegalStateException("invalid header version "+version);
        }
    }


    /**
     * Reads size consecutive floats in buffer order and returns them as an unmodifiable list.
     */
    private static List<Float> readScaleFactors(ByteBuffer buffer, int size)
    {
        List<Float> scaleFactors = new ArrayList<>(size);
        for(int i = 0; i < size; i++)
        {
            scaleFactors.add(buffer.getFloat());
        }

        return Collections.unmodifiableList(scaleFactors);
    }

    private static IHeaderContainer decodeSequenceHeaderVersion1(ByteBuffer buffer, int version)
    {
        long triggerTimeInNanoSec = buffer.getLong();

        //this is returned by device when no more data for this request exists.
        if(triggerTimeInNanoSec == 0)
        {
            return HeaderContainer.builder()
                        .result(DecodeResult.REACHED_LAST_READ)
                        .build();
        }

        // Fields are read in stored order. The pre- and post-counts are unsigned 16-bit values, 0
        // to 65535. The number of scale factors follows the size of SEQ_VALUETYPES, six in the
        // shown list.
        SequenceHeader.Builder headerBuilder = SequenceHeader.builder()
                    .version(version)
                    .triggerTimeInNanoSec(triggerTimeInNanoSec)
                    .sampleRate(buffer.getFloat())
                    .precount(Short.toUnsignedInt(buffer.getShort()))
                    .postcount(Short.toUnsignedInt(buffer.getShort()))
                    .scaleFactors(readScaleFactors(buffer,SequenceDeclarations.SEQ_VALUETYPES.size()))
                    .flashAddr(buffer.getInt());


        // Version 2 appends the module block. It holds one scale factor per SEQ_VALUETYPES_MODULE
        // entry, a second flash address, and two flag bytes where only the value 1 means true.
        if (version > 1)
        {
            SequenceHeaderAdditionVersion2 addParamsVersion2 = SequenceHeaderAdditionVersion2.builder()
                        .scaleFactors(readScaleFactors(buffer, SequenceDeclarations.SEQ_VALUETYPES_MODULE.size()))
                        .flashAddr(buffer.getInt())
                        .isThreewire(buffer.get() == 1)
                        .hasModule(buffer.get() == 1)
                        .build();

            headerBuilder = headerBuilder.additionalInfoForVersion2(addParamsVersion2);
        }
        return HeaderContainer.builder()
                    .decodedHeader(headerBuilder.build())
                    .result(DecodeResult.CONTINUE)
                    .build();
    }
}
