/*
 * Loads three alarm emitter scripts and one action script through an AbstractGroovyFactory that
 * uses GroovyFactory's module class loader, then runs one emitter and the action end to end. The
 * historical limits emitter gets one device whose value fetcher yields a single stored frequency
 * value above its upper bound; executing it must create and persist one alarm with a matching
 * detail. The program action is then set up to run a shell command that writes into a temporary
 * directory. After placeholder replacement, the output file must hold the alarm name and the
 * affected devices.
 */
package de.telranix.pasw.scripting.groovyscripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.alarmdetails.ValueDescriptionAlarmDetails;
import de.telranix.pasw.alarm.api.configuration.IAlarmConfiguration;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemCommandLineWorkingDir;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.api.spi.IAlarmAction;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.sharedplugins.common.AbstractGroovyFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The shared plugin's further alarm scripts, loaded from their .groovy sources as the plugin's
 * factory does: the historical limits check raises an alarm for a stored value over its limit, and
 * the program action starts a shell that writes the alarm's name into a file.
 */
public class AlarmScriptsHistProgramTest {

    /**
     * The class name prefix shared by the emitter scripts; each script's simple name is appended
     * to it when it is registered.
     */
    private static final String EMITTERS = "de.telranix.pasw.scripting.groovyscripts.alarm.emitters.";

    @Test
    public void histValueOverItsLimitRaisesAnAlarmAndTheProgramRuns() throws Exception {
        // Points the netbeans.user system property at a new temporary directory before any script
        // is loaded.
        System.setProperty("netbeans.user", Files.createTempDirectory("alarmscripts").toString());
        // Only the class loader is overridden, taken from a new GroovyFactory, so the scripts
        // resolve their classes through the plugin's module loader.
        AbstractGroovyFactory factory = new AbstractGroovyFactory() {
            @Override
            public ClassLoader getModuleClassLoader() {
                return new GroovyFactory().getModuleClassLoader();
            }
        };
        // All three emitters are registered and created, but only HistBoundaryCheck is executed;
        // the other two are checked only by unique name.
        for (String name : new String[]{"HistBoundaryCheck", "HistConsumptionCheck", "DeviceTransientEventCheck"}) {
            factory.register(IAlarmEmitter.class, EMITTERS + name);
        }
        factory.register(IAlarmAction.class, "de.telranix.pasw.scripting.groovyscripts.alarm.actions.ProgramExecution");
        Collection<? extends IAlarmEmitter> emitters = factory.create(IAlarmEmitter.class);
        // Collecting into a TreeSet sorts the names, so the expected string does not depend on the
        // order in which the factory creates the emitters.
        assertEquals("[Alarm.Emitter.DeviceTransientEventCheck, Alarm.Emitter.HistBoundaryCheck, Alarm.Emitter.HistConsumptionCheck]",
                emitters.stream().map(IAlarmEmitter::getUniqueName).collect(Collectors.toCollection(TreeSet::new)).toString());
        IAlarmEmitter emitter = emitters.stream().filter(e -> e.getUniqueName().endsWith("HistBoundaryCheck")).findFirst().get();
        // Only one action class is registered, so the first created action is the program
        // execution.
        IAlarmAction action = factory.create(IAlarmAction.class).iterator().next();
        assertEquals("Limits of historical values", emitter.getDisplayName());
        assertEquals("Program execution", action.getDisplayName());

        // a device whose stored frequency (time base 900) has one value with a maximum of 52.5 Hz
        Value stored = new Value();
        // The value runs from 1000 to 2000 with a minimum of 49.8, an average of 50.1 and a
        // maximum of 52.5. Against the bounds 49 to 51 set below, only the maximum lies outside,
        // above the upper limit, which is why the detail reports 52.5 and the upper-limit cause.
        stored.setStartDate(1000L);
        stored.setEndDate(2000L);
        stored.setMin(49.8f);
        stored.setAvg(50.1f);
        stored.setMax(52.5f);
        IValueList list = proxy(IValueList.class, (m, a) -> "iterator".equals(m) ? Collections.singletonList(stored).iterator() : null);
        // getValues answers only when its second argument is 900, the time base of the value
        // description below; any other time base gets null.
        IValueFetcher fetcher = proxy(IValueFetcher.class, (m, a) -> "getValues".equals(m) && ((Integer) a[1]) == 900 ? list : null);
        DeviceInformation di = new DeviceInformation();
        di.setDeviceId(7);
        di.setName("Boiler meter");
        di.setConnectionString("None");
        // The device's lookup holds the DeviceInformation and the fetcher, and this lookup is the
        // only place the fetcher is reachable.
        IDevice device = proxy(IDevice.class, (m, a) -> "getLookup".equals(m) ? Lookups.fixed(di, fetcher) : null);
        di.setDevice(device);

        EmitterConfig config = new EmitterConfig();
        // Any requestor is cast to IDevicesRequestor, given the one device, and reported as
        // served. A requestor of another type would fail the cast.
        IDataProvider provider = requestor -> {
            ((IDevicesRequestor) requestor).setDevices(Collections.singletonList(di));
            return true;
        };
        // Each item the emitter creates is injected under its own runtime class.
        for (IConfigurationItem item : emitter.createConfigurationItems(provider)) {
            config.injectConfigurationItem(item.getClass(), item);
        }
        // Selecting the device is what triggers loading its available values, which happens in the
        // background.
        config.getConfigurationItem(ConfigurationItemDeviceList.class).getSelectedElementsList()
                .setValue(Collections.singletonList(new DeviceInformationListItem(di)));
        IBoundaryConfigSubItem bounds = config.getConfigurationItem(IBoundaryConfigSubItem.class);
        // the device's values are loaded in the background: wait for that, then offer the frequency
        for (int i = 0; i < 100 && bounds.getAvailableValues().getValue() == null; i++) {
            // Polls up to 100 times at 100 ms, about ten seconds. If the values are still missing
            // after that, the test goes on and fails at a later assertion.
            Thread.sleep(100);
        }
        // An overall frequency value with time base 900 that is not online, which is the time base
        // the fetcher answers for.
        ValueDescription vd = new ValueDescription.Builder().setValueType(ValueType.valueOf(Values.Frequency, Types.Overall))
                .setTimebase(900).setOnline(false).build();
        IValue frequency = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class).convert(vd, Optional.empty());
        // The available values are replaced by the frequency alone, and its boundary is then set
        // to 49 to 51.
        bounds.getAvailableValues().setValue(Collections.singleton(new ValueListItem(frequency)));
        bounds.getBoundary(frequency).setValue(new Boundary(49d, 51d));
        assertTrue(bounds.validate());

        List<IAlarmDetailObject> details = new ArrayList<>();
        List<String> persisted = new ArrayList<>();
        // The alarm records the details it is given and answers fixed values for its getters, with
        // boxed zeros and false for the primitive ones, because the local proxy gives no defaults.
        IAlarm alarm = proxy(IAlarm.class, (m, a) -> {
            switch (m) {
                case "setAlarmDetails": details.addAll((Collection<IAlarmDetailObject>) a[0]); return null;
                case "getName": return "Boiler frequency";
                case "getCreated": case "getUpdated": case "getLastEscalation": return 0L;
                case "getEscalationLevel": return 0;
                case "isBackToNormal": case "isAcknowledge": return false;
                default: return null;
            }
        });
        // getOpen is empty, so the emitter has no open alarm to update and uses createNew. persist
        // counts the saves, and getValue answers NaN for every id and value.
        emitter.execute(new IAlarmEmitter.IAlarmEmitterExecute() {
            @Override
            public IConfiguration getConfiguration() {
                return config;
            }

            @Override
            public IAlarm createNew() {
                return alarm;
            }

            @Override
            public Collection<IAlarm> getOpen() {
                return Collections.emptyList();
            }

            @Override
            public void persist(IAlarm a) {
                persisted.add("persisted");
            }

            @Override
            public float getValue(int id, IValue val) {
                return Float.NaN;
            }
        });
        // Exactly one alarm is persisted and exactly one detail is attached to it.
        assertEquals(1, persisted.size());
        assertEquals(1, details.size());
        ValueDescriptionAlarmDetails detail = (ValueDescriptionAlarmDetails) details.get(0);
        assertEquals("The value exceeds the upper limit.", detail.getCause());
        assertEquals(52.5f, detail.getActual(), 0f);
        assertEquals(7, detail.getDevice());
        assertEquals(900, detail.getTimeBase());
        // The detail's start is the stored value's start date, 1000.
        assertEquals(1000L, detail.getStart());

        // the program action for that alarm
        ActionConfig actionConfig = new ActionConfig();
        for (IConfigurationItem item : action.createConfigurationItems(provider)) {
            actionConfig.injectConfigurationItem(item.getClass(), item);
        }
        IConfigurationItemCommandLineWorkingDir program = actionConfig.getConfigurationItem(IConfigurationItemCommandLineWorkingDir.class);
        // The replacement map offers the ${alarm.name} placeholder with the value "Alarm".
        assertEquals("Alarm", program.getReplacementMap().get("${alarm.name}"));
        // mistake: no program
        assertFalse(program.validate());
        assertEquals("The command line is invalid.", program.getCommandLine().getFailureMessage());
        // Only the file's parent directory is handed to the action as the working directory. The
        // shell's relative "> alarm.txt" therefore writes this file.
        File out = new File(Files.createTempDirectory("programexecution").toFile(), "alarm.txt");
        program.getCommandLine().setValue("/bin/sh");
        // The parameter holds two lines, "-c" and the shell command. The expected output shows
        // ${alarm.name} replaced by the alarm's name and ${devices} by the latest affected
        // devices.
        program.getParameter().setValue("-c\necho \"${alarm.name} on ${devices}\" > alarm.txt");
        program.getWorkingDir().setValue(out.getParent());
        assertTrue(program.validate());
        action.execute(actionContext(actionConfig, alarm));
        // The file is polled for up to about ten seconds until it exists and is non-empty, since
        // the program may finish after execute returns.
        for (int i = 0; i < 100 && !(out.exists() && out.length() > 0); i++) {
            Thread.sleep(100);
        }
        // echo ends its output with a newline, hence the trailing "\n".
        assertEquals("Boiler frequency on Boiler meter\n", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Gives the action fixed answers. The affected devices "Boiler meter" are what ${devices}
     * becomes in the written file, and there is no action instance and an empty lookup.
     */
    private static IAlarmAction.IAlarmActionExecute actionContext(IConfiguration config, IAlarm alarm) {
        return new IAlarmAction.IAlarmActionExecute() {
            @Override
            public IActionInstance getInstance() {
                return null;
            }

            @Override
            public IConfiguration getConfiguration() {
                return config;
            }

            @Override
            public IAlarm getAlarm() {
                return alarm;
            }

            @Override
            public String getLatestAffectedDevices() {
                return "Boiler meter";
            }

            @Override
            public String getLatestAffectedDevicesBackToNormal() {
                return "";
            }

            @Override
            public String getTypeDisplayName() {
                return "Limits of historical values";
            }

            @Override
            public String getProjectUUID() {
                return "p1";
            }

            @Override
            public Lookup getLookup() {
                return Lookup.EMPTY;
            }
        };
    }

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * Unlike SchedulingStubs.proxy, this answers hashCode, equals and toString itself and passes
     * every other method to the answer with no primitive defaults. The answer must therefore
     * return a boxed value for any primitive method that gets called, as the alarm proxy does.
     */
    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "toString": return type.getSimpleName();
                default: return answer.answer(m.getName(), a);
            }
        }));
    }

    /**
     * An emitter configuration with no parent instance, holding the items the emitter creates.
     */
    private static final class EmitterConfig extends AbstractConfiguration implements IEmitterConfiguration {

        @Override
        public IEmitterInstance getParent() {
            return null;
        }
    }

    /**
     * A plain configuration that holds the items the program action creates.
     */
    private static final class ActionConfig extends AbstractConfiguration {
    }
}
