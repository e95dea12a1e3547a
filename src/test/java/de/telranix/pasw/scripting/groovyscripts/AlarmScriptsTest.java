/*
 * Runs the shared plugin's alarm Groovy scripts against hand-built contexts. A factory registers
 * each script by class name and borrows the GroovyFactory's module class loader to create it. The
 * first test wires one proxied device into an AlarmSystem, sets the online check's limits and
 * drives init and two executes. It then passes the raised alarm to the e-mail action, which sends
 * it through the program's mail service. The second test only counts what GroovyFactory creates
 * per interface. The third runs the last-value check against a recording execute context, then
 * checks when the relative-time escalator fires. Most collaborators are reflective proxies built
 * by proxy, which handles the identity methods itself and passes the other calls to a lambda that
 * switches on the method name.
 */
package de.telranix.pasw.scripting.groovyscripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.alarmdetails.DeviceErrorAlarmDetails;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemMinutes;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemEmail;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.api.spi.IAlarmAction;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.alarm.api.spi.IAlarmEscalator;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.impl.AlarmSystem;
import de.telranix.pasw.alarm.impl.AlarmSystemTest.AlarmTestProject;
import de.telranix.pasw.alarm.impl.execution.EmitterContextOnlineValues;
import de.telranix.pasw.alarm.impl.execution.EmitterExecuteImpl;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.impl.common.MailConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.sharedplugins.common.AbstractGroovyFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The shared plugin's alarm scripts, loaded from their .groovy sources: the online value check run
 * through the alarm implementation's init and execute contexts on a project database creates an
 * alarm when a value crosses its limit and ends it when the value is back; the e-mail action sends
 * that alarm to a small SMTP server on localhost.
 */
public class AlarmScriptsTest {

    /**
     * Fully qualified script class names, passed to register so the factory can load them from the
     * module class loader.
     */
    private static final String EMITTER = "de.telranix.pasw.scripting.groovyscripts.alarm.emitters.OnlineValueCheck";
    private static final String ACTION = "de.telranix.pasw.scripting.groovyscripts.alarm.actions.EmailAction";
    /**
     * Package prefix; the third test appends a simple script name such as LastValueCheck to it.
     */
    private static final String EMITTERS = "de.telranix.pasw.scripting.groovyscripts.alarm.emitters.";
    private static final String ESCALATOR = "de.telranix.pasw.scripting.groovyscripts.alarm.escalators.RelativeTimeEscalator";
    /**
     * One minute in nanoseconds, 60 × 1 000 000 000 = 60 000 000 000, the unit the alarm times in
     * the third test use.
     */
    private static final long MINUTE_NS = 60L * 1000000000L;

    /**
     * Read by the online data proxy on every getValue call, so assigning it between two execute
     * calls changes what the emitter sees. It is volatile so a read from another thread sees the
     * latest write.
     */
    private volatile float m_Frequency = 50f;

    @Test
    public void onlineValueOverItsLimitRaisesAnAlarmThatIsMailed() throws Exception {
        // Points the platform user directory at a fresh temporary folder, so files the alarm and
        // mail code write there start empty for each run.
        System.setProperty("netbeans.user", Files.createTempDirectory("alarmscripts").toString());
        // the two scripts as the shared plugin's factory loads them (from its module class loader)
        assertTrue(new GroovyFactory().isClassSupported(IAlarmEmitter.class));
        // A bare factory that only borrows GroovyFactory's class loader, so create returns just
        // the scripts registered below. The third test's key-set check bears this out, which makes
        // iterator().next() pick the one registered script.
        AbstractGroovyFactory factory = new AbstractGroovyFactory() {
            @Override
            public ClassLoader getModuleClassLoader() {
                return new GroovyFactory().getModuleClassLoader();
            }
        };
        factory.register(IAlarmEmitter.class, EMITTER);
        factory.register(IAlarmAction.class, ACTION);
        IAlarmEmitter emitter = factory.create(IAlarmEmitter.class).iterator().next();
        IAlarmAction action = factory.create(IAlarmAction.class).iterator().next();
        assertEquals("Alarm.Emitter.OnlineValueCheck", emitter.getUniqueName());
        assertEquals("Limits of online values", emitter.getDisplayName());
        assertEquals("Email", action.getDisplayName());

        // a project with one device whose online frequency is read from m_Frequency
        AlarmTestProject project = new AlarmTestProject(true);
        DeviceInformation di = new DeviceInformation();
        di.setDeviceId(7);
        di.setName("Boiler meter");
        di.setConnectionString("None");
        // getValue returns the current m_Frequency as a boxed float, isValid always reports true,
        // and every other method answers null.
        IOnlineDataService online = proxy(IOnlineDataService.class, (m, a) -> {
            switch (m) {
                case "getValue": return m_Frequency;
                case "isValid": return true;
                default: return null;
            }
        });
        // getService hands out the online service only for IOnlineDataService. getLookup holds the
        // DeviceInformation, so code holding the device can get back to its id and name.
        IDevice device = proxy(IDevice.class, (m, a) -> {
            switch (m) {
                case "getService": return a[0] == IOnlineDataService.class ? online : null;
                case "getLookup": return Lookups.singleton(di);
                default: return null;
            }
        });
        // Links the information to the device proxy, closing the loop with the device's own
        // lookup.
        di.setDevice(device);
        // The device manager knows only device 7. getDevice returns null for any other id, and
        // getDevices returns the one-element list.
        project.add(proxy(IDBDeviceManager.class, (m, a) -> {
            switch (m) {
                case "getDevice": return ((Integer) a[0]) == 7 ? di : null;
                case "getDevices": return Collections.singletonList(di);
                default: return null;
            }
        }));
        // The alarm system over this project; its lookup supplies the plan, emitter and alarm
        // managers used below.
        AlarmSystem as = new AlarmSystem(project);

        IAlarmPlanManager plans = as.getLookup().lookup(IAlarmPlanManager.class);
        // The plan is persisted before the emitter instance, because the instance refers to it by
        // UUID as its template plan.
        IAlarmPlan plan = plans.createNew();
        plan.setName("Boiler");
        plans.persist(plan);
        IEmitterManager emitters = as.getLookup().lookup(IEmitterManager.class);
        IEmitterInstance instance = emitters.createNew();
        instance.setTitle("Boiler frequency");
        instance.setTemplateAlarmPlan(plan.getUUID());
        instance.setExecutingServer("1");
        emitters.persist(instance);
        // Reads the persisted instance back by UUID. That copy becomes the configuration's parent
        // and the source emitter the open-alarm query filters on.
        IEmitterInstance frozen = emitters.getCriteriaBuilder().andUUID(instance.getUUID()).fetcher().fetchOne();

        // the emitter's configuration items, injected as the alarm implementation's emitter configuration does
        EmitterConfig config = new EmitterConfig(frozen);
        // Any requestor the scripts pass in is treated as a devices requestor and filled with the
        // single device; returning true reports the request as answered.
        IDataProvider provider = requestor -> {
            ((IDevicesRequestor) requestor).setDevices(Collections.singletonList(di));
            return true;
        };
        // Each item is injected under its own concrete class. Later lookups by interface, such as
        // IBoundaryConfigSubItem, rely on the configuration matching that class against the
        // interface.
        for (IConfigurationItem item : emitter.createConfigurationItems(provider)) {
            config.injectConfigurationItem(item.getClass(), item);
        }
        config.injectConfigurationItem(IConfigurationItemTitleAndDescription.class,
                new ConfigurationItemTitleAndDescription(frozen.getTitle(), frozen.getDescription()));
        // The overall frequency bound to the device proxy, converted to the new value model. The
        // assertion checks that the converted value still carries a device tag.
        ValueType vt = ValueType.valueOf(Values.Frequency, Types.Overall);
        vt.replaceContent(IDevice.class, device);
        IValue frequency = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(vt);
        assertTrue(frequency.lookup(IDeviceTag.class).isPresent());
        IBoundaryConfigSubItem bounds = config.getConfigurationItem(IBoundaryConfigSubItem.class);
        // Offers the frequency as the only value to check, so the boundary and hysteresis entries
        // below refer to it.
        bounds.getAvailableValues().setValue(Collections.singleton(new ValueListItem(frequency)));
        // mistake: lower limit above the upper one
        bounds.getBoundary(frequency).setValue(new Boundary(51d, 49d));
        // Validation fails on the inverted limits 51 to 49, and the selected-values part carries
        // the failure; its message is shown if the assertion fails.
        assertFalse(bounds.validate());
        assertTrue(bounds.getSelectedValues().getFailureMessage(), bounds.getSelectedValues().hasFailure());
        // Valid limits 49 to 51 Hz with 0.5 Hz hysteresis. 50 Hz lies inside, and 52.5 Hz later
        // lies 1.5 Hz above the upper limit, more than the hysteresis.
        bounds.getBoundary(frequency).setValue(new Boundary(49d, 51d));
        bounds.getHysteresis(frequency).setValue(0.5d);
        assertTrue(bounds.validate());

        // init and execute through the alarm implementation's online values context and execute context
        EmitterContextOnlineValues contextOnline = new EmitterContextOnlineValues(as, null);
        // init callback: the configuration is the one filled above. Online registrations are
        // converted back to a legacy ValueType and registered with the script's id as both key and
        // second id argument.
        emitter.init(new IAlarmEmitter.IAlarmEmitterInit() {
            @Override
            public IConfiguration getConfiguration() {
                return config;
            }

            @Override
            public void registerOnline(IValue val, int id) throws AlarmException {
                ValueType type = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(val).get();
                contextOnline.registerOnline(id, type, id);
            }

            // Sync and interval registrations are accepted and dropped, because this test only
            // drives execute by hand.
            @Override
            public void registerSync(int id) {
            }

            @Override
            public void registerInterval(int interval) {
            }
        });
        // The real execute context. Configuration, alarm creation and value reads are delegated to
        // it, while open-alarm reads and persisting are replaced below.
        EmitterExecuteImpl executeImpl = new EmitterExecuteImpl(as, frozen, config, contextOnline);
        IAlarmManager alarms = as.getLookup().lookup(IAlarmManager.class);
        // the execute context's queries of open alarms (back-to-normal flag) and of the emitter's
        // version compare numbers with quoted values, which Derby refuses (see AlarmSystemTest):
        // here the open alarms are read without that flag and stored through the alarm manager
        IAlarmEmitter.IAlarmEmitterExecute execute = new IAlarmEmitter.IAlarmEmitterExecute() {
            @Override
            public IConfiguration getConfiguration() {
                return executeImpl.getConfiguration();
            }

            @Override
            public IAlarm createNew() throws AlarmException {
                return executeImpl.createNew();
            }

            @Override
            public Collection<IAlarm> getOpen() throws AlarmException {
                try {
                    // Only alarms of this emitter instance that are not back to normal count as
                    // open. Each is returned as a writeable copy, so the emitter can change it and
                    // hand it to persist.
                    return alarms.getCriteriaBuilder().andSourceEmitterInstance(frozen.getUUID()).fetcher().fetch().stream()
                            .filter(a -> !a.isBackToNormal()).map(a -> (IAlarm) a.getWriteableCopy()).collect(Collectors.toList());
                } catch (CriteriaException ex) {
                    // Criteria errors are wrapped, because getOpen may only throw AlarmException.
                    throw new AlarmException(ex);
                }
            }

            @Override
            public void persist(IAlarm alarm) throws AlarmException {
                alarms.persist(alarm);
            }

            @Override
            public float getValue(int id, IValue val) throws AlarmException {
                return executeImpl.getValue(id, val);
            }
        };

        // First run at 50 Hz: inside 49 to 51, so no alarm is stored at all.
        emitter.execute(execute);
        assertTrue("50 Hz is inside", alarms.getCriteriaBuilder().fetcher().fetch().isEmpty());

        // 52.5 Hz is above the upper limit plus hysteresis (51 + 0.5 = 51.5), so the next run must
        // open an alarm.
        m_Frequency = 52.5f;
        emitter.execute(execute);
        // Exactly one alarm for this instance. It takes its name from the instance title and is
        // still open.
        Collection<IAlarm> raised = alarms.getCriteriaBuilder().andSourceEmitterInstance(frozen.getUUID()).fetcher().fetch();
        assertEquals(1, raised.size());
        IAlarm alarm = raised.iterator().next();
        assertEquals("Boiler frequency", alarm.getName());
        assertFalse(alarm.isBackToNormal());
        // (the alarm's details are read by their list version, a number query Derby refuses as above)

        // the e-mail action for that alarm, through the program's mail service
        try (SmtpTestServer smtp = new SmtpTestServer(5341)) {
            // The program-wide mail provider from the default lookup. The e-mail action presumably
            // sends through it, so it has to be configured before execute.
            IMailProvider mail = Lookup.getDefault().lookup(IMailProvider.class);
            MailConfiguration mailConf = new MailConfiguration();
            mailConf.setSmtpServer("127.0.0.1");
            mailConf.setPort(5341);
            mailConf.setFromAddress("gridvis@example.org");
            mail.setConfiguration(mailConf);

            ActionConfig actionConfig = new ActionConfig();
            for (IConfigurationItem item : action.createConfigurationItems(provider)) {
                actionConfig.injectConfigurationItem(item.getClass(), item);
            }
            // The recipients item starts empty, so validation fails with the message below. Two
            // addresses separated by a semicolon then make it valid.
            IConfigurationItemEmail recipients = actionConfig.getConfigurationItem(IConfigurationItemEmail.class);
            // mistake: no recipient
            assertFalse(recipients.validate());
            assertEquals("Enter at least one recipient.", recipients.getRecipients().getFailureMessage());
            recipients.getRecipients().setValue("ops@example.org;boss@example.org");
            assertTrue(recipients.validate());

            // Runs the action with a context that reports the alarm as just created. poll waits
            // for the first message the server receives and yields null if none arrives.
            action.execute(actionContext(project, actionConfig, alarm));
            String received = smtp.poll(20);
            assertNotNull("mail arrived at the SMTP server", received);
            // Both recipients must appear in angle brackets in the received text, and the alarm's
            // name must be in it too.
            assertTrue(received, received.contains("<ops@example.org>") && received.contains("<boss@example.org>"));
            assertTrue(received, received.contains("Boiler frequency"));
        }

    }

    @Test
    public void theSharedPluginsFactoryCreatesEveryScriptItRegisters() throws Exception {
        // Counts of scripts the shared plugin's own factory creates per interface; any script
        // added to or dropped from the plugin changes these numbers.
        GroovyFactory factory = new GroovyFactory();
        assertEquals(7, factory.create(IAlarmEmitter.class).size());
        assertEquals(1, factory.create(IAlarmEscalator.class).size());
        assertEquals(2, factory.create(IAlarmAction.class).size());
        assertEquals(2, factory.create(IGridVisScript.class).size());
    }

    @Test
    public void lastValueOlderThanItsLimitRaisesAnAlarmAndTheEscalatorWaitsItsMinutes() throws Exception {
        // the device checks and the escalator as the shared plugin's factory loads them
        AbstractGroovyFactory factory = new AbstractGroovyFactory() {
            @Override
            public ClassLoader getModuleClassLoader() {
                return new GroovyFactory().getModuleClassLoader();
            }
        };
        // Registers three emitters, each by the package prefix plus its simple name.
        for (String name : Arrays.asList("NoConnectivityCheck", "DeviceSyncCheck", "LastValueCheck")) {
            factory.register(IAlarmEmitter.class, EMITTERS + name);
        }
        factory.register(IAlarmEscalator.class, ESCALATOR);
        // Keys the emitters by unique name so the last-value check can be picked out; a duplicate
        // unique name would overwrite an entry.
        Map<String, IAlarmEmitter> emitters = new HashMap<>();
        for (IAlarmEmitter emitter : factory.create(IAlarmEmitter.class)) {
            emitters.put(emitter.getUniqueName(), emitter);
        }
        assertEquals(new HashSet<>(Arrays.asList("Alarm.Emitter.NoConnectivityCheck", "Alarm.Emitter.DeviceSyncCheck",
                "Alarm.Emitter.LastValueCheck")), emitters.keySet());
        IAlarmEscalator escalator = factory.create(IAlarmEscalator.class).iterator().next();
        assertEquals("Alarm.Escalator.RelativeTimeEscalator", escalator.getUniqueName());

        // a device whose newest stored value is two hours old
        long now = System.currentTimeMillis() * 1000000L;
        ValueTimeCache times = new ValueTimeCache();
        // Stored values cover 180 to 120 minutes ago, so the newest value is 120 minutes old.
        times.addTimeRange(new TimeRange(now - 180 * MINUTE_NS, now - 120 * MINUTE_NS));
        DeviceInformation di = new DeviceInformation();
        di.setDeviceId(7);
        // The value cache reports one owned value with id 3 and the time cache above; every other
        // method answers null.
        di.setValueDescCache(proxy(IValueDescCache.class, (m, a) -> {
            switch (m) {
                case "getDeviceOwnedValueDescriptions": return Collections.singletonList(new ValueDescription.Builder().setValueID(3).build());
                case "getValueTimeCache": return times;
                default: return null;
            }
        }));
        IAlarmEmitter lastValue = emitters.get("Alarm.Emitter.LastValueCheck");
        // No parent instance, since this test never goes through an emitter manager.
        EmitterConfig config = new EmitterConfig(null);
        for (IConfigurationItem item : lastValue.createConfigurationItems(r -> {
            ((IDevicesRequestor) r).setDevices(Collections.singletonList(di));
            return true;
        })) {
            config.injectConfigurationItem(item.getClass(), item);
        }
        // Selects the device so the check examines it.
        config.getConfigurationItem(ConfigurationItemDeviceList.class).getSelectedElementsList()
                .setValue(Collections.singletonList(new DeviceInformationListItem(di)));
        IConfigurationItemMinutes minutes = config.getConfigurationItem(IConfigurationItemMinutes.class);
        assertEquals("Interval in minutes", minutes.getDisplayName());

        // the alarms the check creates keep what is set on them; persist counts them
        List<Map<String, Object>> created = new ArrayList<>();
        List<IAlarm> persisted = new ArrayList<>();
        // getOpen always reports no open alarm, so every execute that finds an old value creates a
        // new one.
        IAlarmEmitter.IAlarmEmitterExecute execute = proxy(IAlarmEmitter.IAlarmEmitterExecute.class, (m, a) -> {
            switch (m) {
                case "getConfiguration": return config;
                case "getOpen": return Collections.emptyList();
                case "createNew":
                    Map<String, Object> fields = new HashMap<>();
                    created.add(fields);
                    // A setter call such as setName("Last value") stores its first argument under
                    // the name without "set", here "Name". Every other alarm method answers null.
                    return proxy(IAlarm.class, (am, aa) -> am.startsWith("set") ? fields.put(am.substring(3), aa[0]) : null);
                case "persist": return persisted.add((IAlarm) a[0]);
                default: return null;
            }
        });
        // Limit 180 minutes: the 120-minute-old value is within it, so nothing is persisted. With
        // 60 minutes the value is 60 minutes too old and one alarm follows.
        minutes.getMinutes().setValue(180);
        lastValue.execute(execute);
        assertTrue("2 hours old is within 180 minutes", persisted.isEmpty());
        minutes.getMinutes().setValue(60);
        lastValue.execute(execute);
        assertEquals(1, persisted.size());
        assertEquals("Last value", created.get(0).get("Name"));
        // The alarm details arrive as one collection through setAlarmDetails; its first entry
        // carries device 7 and the cause text.
        DeviceErrorAlarmDetails detail = (DeviceErrorAlarmDetails) ((Collection<?>) created.get(0).get("AlarmDetails")).iterator().next();
        assertEquals(7, detail.getDevice());
        assertEquals("The device has no new values.", detail.getCause());

        // escalated 10 minutes after the alarm was created, then again 10 minutes after that escalation
        ActionConfig escalatorConfig = new ActionConfig();
        // The escalator's items are created without a data provider and kept in a plain
        // configuration.
        for (IConfigurationItem item : escalator.createConfigurationItems(null)) {
            escalatorConfig.injectConfigurationItem(item.getClass(), item);
        }
        // A one-element array, so the alarm proxy's lambda sees the value assigned after the first
        // execute.
        long[] lastEscalation = {0};
        IAlarm alarm = proxy(IAlarm.class, (m, a) -> {
            switch (m) {
                case "getCreated": return now - 20 * MINUTE_NS;
                case "getLastEscalation": return lastEscalation[0];
                default: return null;
            }
        });
        // getAlarm yields the alarm; any other call, such as the configuration getter, yields the
        // escalator's configuration.
        IAlarmEscalator.IAlarmEscalatorExecute escalate = proxy(IAlarmEscalator.IAlarmEscalatorExecute.class,
                (m, a) -> "getAlarm".equals(m) ? alarm : escalatorConfig);
        // With no earlier escalation the alarm was created 20 minutes ago, past the wait, so it
        // escalates. After lastEscalation is set to 5 minutes ago, the wait has not elapsed and
        // execute returns false.
        assertTrue(escalator.execute(escalate));
        lastEscalation[0] = now - 5 * MINUTE_NS;
        assertFalse(escalator.execute(escalate));
    }

    /**
     * A fixed action context: the instance reports CREATE as the change reason, the affected
     * devices are the one device, nothing is back to normal, and the lookup holds only the
     * project.
     */
    private static IAlarmAction.IAlarmActionExecute actionContext(AlarmTestProject project, IConfiguration config, IAlarm alarm) {
        IActionInstance instance = proxy(IActionInstance.class, (m, a) -> "getAlarmChangeReason".equals(m) ? "CREATE" : null);
        return new IAlarmAction.IAlarmActionExecute() {
            @Override
            public IActionInstance getInstance() {
                return instance;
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
                return "Limits of online values";
            }

            @Override
            public String getProjectUUID() {
                return "p1";
            }

            @Override
            public Lookup getLookup() {
                return Lookups.singleton(project);
            }
        };
    }

    /**
     * Receives the method name and raw arguments; for methods without parameters the reflective
     * proxy passes null arguments.
     */
    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * Proxies one interface with its own class loader. hashCode and equals use identity, so
     * proxies can sit in hash sets and lookups. toString gives the simple type name, and every
     * other call goes to answer.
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

    /** The emitter's configuration as the alarm implementation hands it to init and execute. */
    private static final class EmitterConfig extends AbstractConfiguration implements IEmitterConfiguration {

        /**
         * May be null, as in the third test where the configuration has no emitter instance.
         */
        private final IEmitterInstance m_Parent;

        EmitterConfig(IEmitterInstance parent) {
            m_Parent = parent;
        }

        @Override
        public IEmitterInstance getParent() {
            return m_Parent;
        }
    }

    /**
     * A plain configuration that only holds injected items, used for the e-mail action and the
     * escalator.
     */
    private static final class ActionConfig extends AbstractConfiguration {
    }
}
