/*
 * Decodes the binary jasic_info.dat content. The whole stream is read into memory, and a 44-byte
 * little-endian header is decoded into the header fields. The remaining bytes are cut into records
 * of structLength bytes, and each record becomes one per-program value. Every decode call takes
 * bytes strictly in sequence from the buffer it is given, so the order of the builder calls is the
 * file layout.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public final class JasicInfoParser {

   private static final int MAXLENGTH_STRING = 128;
   /**
    * Eleven 32-bit header fields, 11 × 4 = 44 bytes.
    */
   private static final int HEADER_SIZE_IN_BYTES = 44;
   private static final int SUPPORTED_MAJOR_VERSION = 1;

   /* Private CTOR to avoid instantiation */
   private JasicInfoParser() {
   }

   /**
    * Parses the given InputStream as the jasic_info.dat file, which has to have a fixed format.
    * 
    * @param inpStream stream as specified above
    * @return a object, which represents the content of the jasic_info.dat
    * @throws IOException is thrown if accessing the given stream has an error
    * @throws AppManagerException is thrown if the content of the stream is not valid and
    *        could not be parsed, e.g. if the major version in the file is higher than the actual
    *        supported.
    */
   public static JasicInfoProperties parseJasicProgProperties(InputStream inpStream)
         throws IOException, AppManagerException {
      final byte[] resArray = IOUtils.toByteArray(inpStream);
      ByteBuffer bbuffer = ByteBuffer.wrap(resArray);

      // The header bytes are copied into their own array so they can be read little-endian, while
      // bbuffer only hands out raw bytes. Fewer than 44 input bytes make this copy throw a
      // BufferUnderflowException.
      byte[] headerArray = new byte[HEADER_SIZE_IN_BYTES];
      final ByteBuffer headerBuffer = ByteBuffer.wrap(headerArray);
      headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
      bbuffer.get(headerArray);
      headerBuffer.position(0);

      ImmutableJasicInfoProperties.Builder builder = ImmutableJasicInfoProperties.builder();
      builder.fileType(decodeInt32(headerBuffer));
      builder.majorVersion(decodeInt32(headerBuffer));
      builder.minorVersion(decodeInt32(headerBuffer));
      builder.jasicCount(decodeInt32(headerBuffer));
      builder.headerLength(decodeInt32(headerBuffer));
      builder.structLength(decodeInt32(headerBuffer));
      builder.queueLength(decodeInt32(headerBuffer));
      builder.maxStringLength(decodeInt32(headerBuffer));
      builder.maxRecCount(decodeInt32(headerBuffer));
      builder.maxRecords(decodeInt32(headerBuffer));
      builder.maxGraphRecords(decodeInt32(headerBuffer));
      ImmutableJasicInfoProperties props = builder.build();

      // For example, majorVersion 2 exceeds 1 and throws AppManagerException, while 1 or 0 pass;
      // the minor version is not checked.
      if (props.majorVersion() > SUPPORTED_MAJOR_VERSION) {
         throw new AppManagerException(String.format(
               "jasic_info.dat needs a higher major version (%d) than supported (%d)",
               props.majorVersion(), SUPPORTED_MAJOR_VERSION));
      }

      // One reusable array sized from the header. Each loop pass overwrites it and rewinds
      // recordBuffer, so every record is decoded from its own start.
      byte[] recordArray = new byte[props.structLength()];
      final ByteBuffer recordBuffer = ByteBuffer.wrap(recordArray);
      recordBuffer.order(ByteOrder.LITTLE_ENDIAN);

      List<JasicProgProperties> result = new ArrayList<>();
      // The number of records follows from the remaining byte count, not from jasicCount, and
      // records begin right after the 44 header bytes. If the tail is shorter than structLength,
      // this get throws BufferUnderflowException.
      while (bbuffer.hasRemaining()) {
         bbuffer.get(recordArray);
         recordBuffer.position(0);

         JasicProgProperties jasicPropProperties = decodeForSingleJasicProg(recordBuffer);
         result.add(jasicPropProperties);
      }

      // The first build held no program list, so this copies all header values from props and adds
      // the decoded records.
      return ImmutableJasicInfoProperties.builder().from(props).jasicProgs(result).build();
   }

   /**
    * Consumes four 128-byte strings and 24 ints, 4 × 128 + 24 × 4 = 608 bytes. A structLength
    * above that leaves the rest of each record unread, and a smaller one makes decoding underflow.
    */
   private static JasicProgProperties decodeForSingleJasicProg(ByteBuffer recordBuffer) {
      ImmutableJasicProgProperties.Builder builder = ImmutableJasicProgProperties.builder()
            .taskRelease(decodeString128(recordBuffer))
            .taskMagic(decodeInt32(recordBuffer))
            .taskLink(decodeInt32(recordBuffer))
            .taskName(decodeString128(recordBuffer))
            .name(decodeString128(recordBuffer))
            .fileName(decodeString128(recordBuffer));

      // The three blocks lie in the record in this order; swapping these calls would shift every
      // later field.
      parseActualProperties(builder, recordBuffer);
      parseMaxProperties(builder, recordBuffer);
      parseErrorProperties(builder, recordBuffer);

      return builder.build();
   }

   private static ImmutableJasicProgProperties.Builder parseErrorProperties(
         final ImmutableJasicProgProperties.Builder builder, final ByteBuffer recordBuffer) {
      return builder
            .errorLine(decodeInt32(recordBuffer))
            .errorNr(decodeInt32(recordBuffer))
            .status(decodeInt32(recordBuffer));
   }

   private static ImmutableJasicProgProperties.Builder parseActualProperties(
            final ImmutableJasicProgProperties.Builder builder, final ByteBuffer recordBuffer) {
      return builder
            .lineCnt(decodeInt32(recordBuffer))
            .recCnt(decodeInt32(recordBuffer))
            .usedVar(decodeInt32(recordBuffer))
            .varNameCnt(decodeInt32(recordBuffer))
            .labelCnt(decodeInt32(recordBuffer))
            .strVarCnt(decodeInt32(recordBuffer))
            .constVarCnt(decodeInt32(recordBuffer))
            .records(decodeInt32(recordBuffer))
            .graphRecords(decodeInt32(recordBuffer))
            .subcallDepth(decodeInt32(recordBuffer))
            .constString(decodeInt32(recordBuffer));
   }

   private static ImmutableJasicProgProperties.Builder parseMaxProperties(
            final ImmutableJasicProgProperties.Builder builder, final ByteBuffer recordBuffer) {
      return builder
            .maxConstVarCnt(decodeInt32(recordBuffer))
            .maxLineCnt(decodeInt32(recordBuffer))
            .maxUsedVar(decodeInt32(recordBuffer))
            .maxVarName(decodeInt32(recordBuffer))
            .maxLabelCnt(decodeInt32(recordBuffer))
            .maxStrVarCnt(decodeInt32(recordBuffer))
            .maxSubcallDepth(decodeInt32(recordBuffer))
            .maxConstString(decodeInt32(recordBuffer));
   }

   private static int decodeInt32(ByteBuffer bbuffer) {
      return bbuffer.getInt();
   }

   /**
    * Always advances the buffer by 128 bytes and cuts the text at the first NUL byte. For example,
    * bytes 'A','B','C',0 give length 3 and the string ABC, while 128 bytes without a NUL give 128
    * characters. ISO-8859-1 maps each byte to one char.
    */
   private static String decodeString128(ByteBuffer bbuffer) {
      byte[] byteArray = new byte[MAXLENGTH_STRING];

      bbuffer.get(byteArray);

      int length = -1;
      for (int i = 0; i < MAXLENGTH_STRING; i++) {
         if (byteArray[i] == 0) {
            length = i;
            break;
         }
      }

      return new String(byteArray, 0, (length == -1) ? MAXLENGTH_STRING : length, StandardCharsets.ISO_8859_1);
   }

}
