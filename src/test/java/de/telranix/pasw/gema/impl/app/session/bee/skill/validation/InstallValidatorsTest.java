/*
 * Loads every validator registered in the layer folder Gema/InstallMode, in layer order, by its
 * instanceClass attribute. It runs them all on one device and two apps, then compares the sorted
 * messages. The state describes a device with 3 program slots, one of them in use, and the two
 * apps to install. A second test runs only ValidatorFirmware on an app whose minimum firmware the
 * device exceeds. Devices are proxies built by fake(), and every call on one returns a fixed
 * answer.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.gema.core.app.api.model.SlotMode;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableAppDetails;
import de.telranix.pasw.gema.impl.app.model.ImmutableAppInfoList;
import de.telranix.pasw.gema.impl.app.model.ImmutableCompDeviceInfo;
import de.telranix.pasw.gema.impl.app.model.ImmutableDeviceInfo;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableSlot;
import de.telranix.pasw.gema.impl.app.model.ImmutableSlotsInfo;
import de.telranix.pasw.gema.impl.app.model.Mode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.TreeSet;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;

/**
 * The install-mode checks as SkillCheckDevice runs them: every validator of the layer folder
 * Gema/InstallMode looks at the apps to install on one device.
 */
public class InstallValidatorsTest {

    /**
     * Used as the map key in the state and, cast to int, as the device id, so validators can match
     * the two.
     */
    private static final long DEVICE = 7L;

    @Test
    public void slotsAndStandaloneRulesRejectTheSecondApp() throws Exception {
        // The layer is read from the test class path; a missing resource would make getResource
        // return null.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        List<IValidator> validators = new ArrayList<>();
        // getOrder sorts the entries by their position attributes; true asks it to log ordering
        // conflicts.
        for (FileObject fo : FileUtil.getOrder(Arrays.asList(layer.findResource("Gema/InstallMode").getChildren()), true)) {
            // Each entry needs an instanceClass attribute naming a class with a no-argument
            // constructor.
            validators.add((IValidator) Class.forName((String) fo.getAttribute("instanceClass")).getDeclaredConstructor().newInstance());
        }
        // Pins the number of registered validators, so adding or removing one in the layer changes
        // this test.
        assertEquals(10, validators.size());

        // 3 program slots, one taken by the user program; app a needs 1 slot, the standalone app b 2
        IGemaState state = ImmutableGemaState.builder()
                .selectedProject("Plant")
                .selectedMode(Mode.INSTALL)
                .putDeviceInfo(DEVICE, ImmutableDeviceInfo.builder().name("Hall 1").ipAddress("").macAddress("").modbusSlaveAddr("")
                        .type("UMG96RM").firmware("2.0").pro(Optional.of(true)).maxNrProgramSlots(3).completelyFetched(true).build())
                .putSlotUsage(DEVICE, ImmutableSlotsInfo.builder().maxRecords(100).maxGraphRecords(100).maxHistoricalRecords(100)
                        .addSlots(ImmutableSlot.builder().slotNr(1).slotUsage(SlotMode.USED_BY_USERPROG).historicalRecords(0).records(0)
                                .graphRecords(0).status(0).build())
                        .build())
                .putAppsOnDevice(DEVICE, ImmutableAppInfoList.builder().build())
                .putAppDetails("a", app("a", 1, false))
                .putAppDetails("b", app("b", 2, true))
                .build();

        // Without this id the validators could not tie devInfo to the entries of DEVICE in the
        // state.
        DeviceInformation devInfo = umg96rm();
        devInfo.setDeviceId((int) DEVICE);

        // Sorted and free of duplicates, so the result does not depend on validator order, and a
        // message reported twice appears once.
        TreeSet<String> messages = new TreeSet<>();
        for (IValidator validator : validators) {
            for (DeviceMessages.Message m : validator.validate(state, devInfo, Arrays.asList("a", "b"))) {
                // Messages without an app id are shown with "-".
                messages.add(m.appId().orElse("-") + ": " + m.message() + " - " + m.toolTip());
            }
        }
        // Apps a and b need 1 + 2 = 3 slots while only 3 - 1 = 2 are free; the expected result
        // flags only b, both for slots and for being standalone.
        assertEquals("[b: Not enough program slots - The device has not enough free program slots for this app., "
                + "b: Standalone app - A standalone app cannot be installed together with other apps.]", messages.toString());
    }

    @Test
    public void firmwareNewerThanTheAppsMinimumPasses() {
        // Requires at least firmware 1.0 on a UMG96RM, and umg96rm() reports 2.0.
        AppDetails app = ImmutableAppDetails.builder().from(app("a", 1, false))
                .addDevices(ImmutableCompDeviceInfo.builder().type("UMG96RM").minFirmware("1.0").build()).build();
        IGemaState state = ImmutableGemaState.builder().selectedProject("Plant").selectedMode(Mode.INSTALL)
                .putAppDetails("a", app).build();
        // The state holds only the app details, since this check gets device type and firmware
        // from devInfo.
        assertEquals(0, new ValidatorFirmware().validate(state, umg96rm(), Arrays.asList("a")).size());
    }

    /**
     * Sets every attribute the builder needs; only id, slot count and standalone flag vary.
     */
    private static AppDetails app(String id, int slots, boolean standalone) {
        return ImmutableAppDetails.builder().id(id).name(id).articleNumber("").shortDescription("").description("").version("1.0")
                .slotsUsed(slots).standalone(standalone).company("").companyId("").installable(true).feeBased(false)
                .encoded(false).icon("").preview("").build();
    }

    /**
     * A UMG96RM with firmware 2.0.
     */
    private static DeviceInformation umg96rm() {
        // Every method of both fakes answers with the same string: "2.0" for the system info
        // service, "UMG96RM" for the device information.
        ISystemInfoService info = fake(ISystemInfoService.class, "2.0");
        IDeviceInformation type = fake(IDeviceInformation.class, "UMG96RM");
        // getService returns the info service whatever service type is asked for; any other method
        // returns the device information.
        IDevice device = (IDevice) Proxy.newProxyInstance(IDevice.class.getClassLoader(), new Class<?>[]{IDevice.class},
                (proxy, method, args) -> "getService".equals(method.getName()) ? info : type);
        return new DeviceInformation() {
            @Override
            public IDevice getDevice() {
                return device;
            }
        };
    }

    /**
     * Every method, including equals, hashCode and toString, returns answer; a method whose return
     * type can't hold it fails with a ClassCastException.
     */
    private static <T> T fake(Class<T> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answer));
    }
}
