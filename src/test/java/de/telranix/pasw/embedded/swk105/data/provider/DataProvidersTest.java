/*
 * Exercises the adjust, info and config data providers through their process methods. Each method
 * takes a request with a REST method and an optional message and returns a result code plus data.
 * The tests check validation, persistence, and how a write to one provider shows up in another.
 * The providers are shared singletons, so state written in one test stays visible to the others
 * whatever order JUnit runs them in.
 */
package de.telranix.pasw.embedded.swk105.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.embedded.swk105.data.protobuf.Adjust;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;
import de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider.State;
import de.telranix.pasw.embedded.swk105.data.protobuf.Info;
import de.telranix.pasw.embedded.swk105.shared.rest.RestMethod;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The providers are singletons whose storage directories are read from system properties when
 * their classes load, so the properties are set once before any of them is touched.
 */
public class DataProvidersTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept so the device test can look at the files the adjust provider writes there.
     */
    private static File adjustDir;

    @BeforeClass
    public static void setUpProviders() throws Exception {
        adjustDir = tmp.newFolder("adjust");
        System.setProperty("adjust.dir", adjustDir.getAbsolutePath());
        System.setProperty("info.dir", tmp.newFolder("info").getAbsolutePath());
        System.setProperty("config.dir", tmp.newFolder("config").getAbsolutePath());
        DataProviders.setup();
    }

    @Test
    public void parseIp4GivesNumberOrMinusOne() {
        assertEquals(0xC0A80101L, ConfigUtil.parseIp4("192.168.1.1"));
        assertEquals(0xFFFFFFFFL, ConfigUtil.parseIp4("255.255.255.255"));
        assertEquals(-1L, ConfigUtil.parseIp4("1.2.3"));
        assertEquals(-1L, ConfigUtil.parseIp4("a.b.c.d"));
    }

    @Test
    public void adjustDeviceChangeWritesMacFilesAndBaseInfo() throws Exception {
        assertEquals(State.READY, DataProviders.getAdjust().getState());
        // 71336657152 is 0x00109BFF0100 and the internal MAC is one higher, so the two files below
        // differ only in their last byte.
        final RestResult result = DataProviders.getAdjust().processDevice(RestRequestSimple.of(RestMethod.POST,
                Adjust.AdjustDevice.newBuilder().setSerialNo(7001234).setMacExtern(71336657152L).setMacIntern(0x00109BFF0101L).build())).getResult();

        assertEquals(RestResult.DONE, result);
        // The external MAC goes to eth0 and the internal one to eth1, each written as lower-case
        // colon-separated hex with no line end.
        assertEquals("00:10:9b:ff:01:00", new String(Files.readAllBytes(new File(adjustDir, "eth0").toPath()), "UTF-8"));
        assertEquals("00:10:9b:ff:01:01", new String(Files.readAllBytes(new File(adjustDir, "eth1").toPath()), "UTF-8"));
        assertTrue(new File(adjustDir, "adjust.pb").isFile());
        // Writing the device adjustment also updates the info provider's base record: the serial
        // number carries over and the device number is 0.
        final Info.InfoDevice base = DataProviders.getInfo().processBase(RestRequestSimple.of(RestMethod.GET)).getData();
        assertEquals(7001234, base.getSerialNo());
        assertEquals(0, base.getDeviceNo());
    }

    @Test
    public void adjustFactorListsNeedExactLength() {
        final IAdjustProvider adjust = DataProviders.getAdjust();
        // Two voltage factors where three are expected are rejected whole, as INVALID_NOTHING, so
        // nothing of the message is stored.
        assertEquals(RestResult.INVALID_NOTHING, adjust.processMeas(RestRequestSimple.of(RestMethod.POST,
                Adjust.AdjustMeas.newBuilder().addVoltageFactors(2f).addVoltageFactors(2f).build())).getResult());
        // After the rejected write the lists keep their fixed lengths: three voltage factors and
        // twelve current factors.
        assertEquals(3, adjust.processMeas(RestRequestSimple.of(RestMethod.GET)).getData().getVoltageFactorsCount());
        assertEquals(12, adjust.processMeas(RestRequestSimple.of(RestMethod.GET)).getData().getCurrentFactorsCount());
    }

    @Test
    public void infoModulesMustBeNumberedFromOne() {
        final IInfoProvider info = DataProviders.getInfo();
        // Device numbers 1 and 3 leave a gap, so that list is refused; 1 and 2 run from one
        // without a gap and are accepted.
        assertEquals(RestResult.INVALID_NOTHING, info.processModules(RestRequestSimple.of(RestMethod.POST, Info.InfoModules.newBuilder()
                .addModules(Info.InfoDevice.newBuilder().setDeviceNo(1)).addModules(Info.InfoDevice.newBuilder().setDeviceNo(3)).build())).getResult());
        assertEquals(RestResult.DONE, info.processModules(RestRequestSimple.of(RestMethod.POST, Info.InfoModules.newBuilder()
                .addModules(Info.InfoDevice.newBuilder().setDeviceNo(1)).addModules(Info.InfoDevice.newBuilder().setDeviceNo(2)).build())).getResult());
        assertEquals(2, info.processModules(RestRequestSimple.of(RestMethod.GET)).getData().getModulesCount());
    }

    @Test
    public void infoModulesDeleteClearsSetModules() {
        final IInfoProvider info = DataProviders.getInfo();
        assertEquals(RestResult.DONE, info.processModules(RestRequestSimple.of(RestMethod.PUT, Info.InfoModules.newBuilder()
                .addModules(Info.InfoDevice.newBuilder().setDeviceNo(1)).build())).getResult());
        // DELETE after PUT removes the modules just set, so GET returns an empty list.
        assertEquals(RestResult.DONE, info.processModules(RestRequestSimple.of(RestMethod.DELETE)).getResult());
        assertEquals(0, info.processModules(RestRequestSimple.of(RestMethod.GET)).getData().getModulesCount());
    }

    @Test
    public void configMeasHasFixedShapeAndRejectsWrongLengths() {
        final IConfigProvider config = DataProviders.getConfig();
        final Config.ConfigMeas meas = config.processMeas(RestRequestSimple.of(RestMethod.GET)).getData();
        assertEquals(3, meas.getVoltageTransCount());
        assertEquals(12, meas.getCurrentTransCount());
        assertEquals(5, meas.getModulesCount());
        // The fifth module, at index 4, carries device number 5 and eight current transformers,
        // unlike the twelve at the top level.
        assertEquals(5, meas.getModules(4).getDeviceNo());
        assertEquals(8, meas.getModules(4).getCurrentTransCount());

        final Config.ConfigMeas.Transformer trans = Config.ConfigMeas.Transformer.newBuilder().setPrim(400f).setSec(100f).build();
        // A single voltage transformer where three are required is refused, while the valid
        // averaging time is taken, so the result is INVALID_PARTIAL.
        assertEquals(RestResult.INVALID_PARTIAL, config.processMeas(RestRequestSimple.of(RestMethod.POST, Config.ConfigMeas.newBuilder()
                .addVoltageTrans(trans).setAvgTimePower(6).build())).getResult());
        final Config.ConfigMeas after = config.processMeas(RestRequestSimple.of(RestMethod.GET)).getData();
        assertEquals(6, after.getAvgTimePower());
        // The refused list keeps its three entries.
        assertEquals(3, after.getVoltageTransCount());
    }

    @Test
    public void externalIpWriteIsRefused() {
        // Writing an address to the IP configuration is refused as NOT_IMPLEMENTED rather than
        // validated.
        assertEquals(RestResult.NOT_IMPLEMENTED, DataProviders.getConfig().processIp(RestRequestSimple.of(RestMethod.POST,
                Config.ConfigIp.newBuilder().setAddr(1L).build())).getResult());
    }
}
