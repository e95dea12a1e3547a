/*
 * Round-trips generated protobuf messages through ProtobufFormatUtil's XML form. A message is
 * written to a file, read back into a fresh builder, and must equal the original, including nested
 * messages, repeated fields and enum values. Malformed XML must surface as
 * ProtobufFormatException.
 */
package de.telranix.pasw.embedded.swk105.data.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProtobufFormatUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void xmlRoundTripKeepsFieldsAndEnums() throws Exception {
        final Info.InfoAll info = Info.InfoAll.newBuilder()
                .setBase(Info.InfoDevice.newBuilder().setDeviceNo(0).setSerialNo(7001234).setVariant(Enums.DeviceVariant.DEVVAR_50MA))
                .setModules(Info.InfoModules.newBuilder().addModules(Info.InfoDevice.newBuilder().setDeviceNo(1).setFwVersion(3)))
                .build();
        // The sub folder does not exist yet, so the write succeeds only if serializeXml creates
        // missing parent directories.
        final File file = new File(tmp.getRoot(), "sub/info.xml");

        ProtobufFormatUtil.serializeXml(file, info, true);
        // The enum value appears in the written XML under its constant name.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("DEVVAR_50MA"));

        final Info.InfoAll.Builder read = Info.InfoAll.newBuilder();
        // Reads with the charset the REST data providers use, so the encoding they read with is
        // the one covered.
        ProtobufFormatUtil.deserializeXml(file, AbstractSerializableProtobufRestDataProvider.CHARSET_NAME, read);
        assertEquals(info, read.build());
    }

    @Test
    public void xmlRoundTripOfConfigKeepsNestedLists() throws Exception {
        final Config.ConfigAll config = Config.ConfigAll.newBuilder()
                .setMeas(Config.ConfigMeas.newBuilder()
                        .addVoltageTrans(Config.ConfigMeas.Transformer.newBuilder().setPrim(400f).setSec(100f))
                        .addModules(Config.ConfigMeas.Module.newBuilder().setDeviceNo(1)
                                .addCurrentTrans(Config.ConfigMeas.Transformer.newBuilder().setPrim(5f).setSec(1f))))
                .setIp(Config.ConfigIp.newBuilder().setOption(Config.ConfigIp.Option.OPT_STATIC).setAddr(0xC0A80101L))
                .setPush(Config.ConfigPush.newBuilder().setTimeSlot(Config.ConfigPush.TimeSlot.SLOT_2_OF_4).setServerHost("host"))
                .build();
        final File file = new File(tmp.getRoot(), "config.xml");

        ProtobufFormatUtil.serializeXml(file, config, false);
        final Config.ConfigAll.Builder read = Config.ConfigAll.newBuilder();
        ProtobufFormatUtil.deserializeXml(file, "UTF-8", read);
        // Reading into an empty builder must restore lists nested two levels deep: the current
        // transformers inside the module entry of the meas lists.
        assertEquals(config, read.build());
    }

    @Test(expected = ProtobufFormatException.class)
    public void brokenXmlIsReported() throws Exception {
        final File file = tmp.newFile("broken.xml");
        // The document is cut off inside an element and the serial number is not numeric, so
        // parsing cannot complete.
        Files.write(file.toPath(), "<InfoAll><base><serial_no>x".getBytes("UTF-8"));
        ProtobufFormatUtil.deserializeXml(file, "UTF-8", Info.InfoAll.newBuilder());
    }
}
