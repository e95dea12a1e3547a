/*
 * Runs one online value alarm on a JanDB project database, from raising it to deleting it. Dynamic
 * proxies answer for the device, its online data, the project and the project's managers, while
 * the project lookup carries the database, server data and per-project services that AlarmSystem
 * needs. The test builds an alarm plan with an e-mail action and an emitter instance, and
 * configures the Groovy OnlineValueCheck with a 49 to 51 Hz band. It then steps
 * TimePeriodBasedExecutor by hand while changing m_Frequency. Assertions follow the alarm through
 * the alarm list, the SMTP test server, acknowledge, return to normal and delete in that order,
 * since each step reads the state the step before it left.
 */
package de.telranix.pasw.alarm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.alarm.api.IActionInstanceManager;
import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.configuration.IActionConfiguration;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemEmail;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.api.spi.IAlarmAction;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.impl.execution.EmitterContextOnlineValues;
import de.telranix.pasw.alarm.impl.execution.EmitterExecuteImpl;
import de.telranix.pasw.alarm.impl.execution.TimePeriodBasedExecutor;
import de.telranix.pasw.alarm.impl.spi.AlarmEmitterProvider;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.configurationitems.ConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.configurationitems.spi.boundary.IBoundaryConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.impl.common.MailConfiguration;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.tools.ProjectExecutorPoolImpl;
import de.telranix.pasw.rest.alarm.list.AlarmProvider;
import de.telranix.pasw.rest.alarm.list.model.Alarm;
import de.telranix.pasw.rest.alarm.list.model.AlarmDetail;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.scripting.groovyscripts.GroovyFactory;
import de.telranix.pasw.scripting.groovyscripts.SmtpTestServer;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.common.AbstractGroovyFactory;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * The alarm chain just behind the licence on a JanDB project database: the shared plugin's online
 * value check (from its .groovy) run through the alarm implementation's execute context raises an
 * alarm, which the alarm list finds by its state with its details; it is acknowledged, the plan's
 * e-mail action reaches an SMTP server on localhost, the value back inside ends the alarm and the
 * overview's delete removes it.
 */
public class AlarmChainJanDbTest {

    /**
     * The online data proxy reads this on each getValue; it is volatile so that a write made
     * between executions is visible to whichever thread the executor reads it on.
     */
    private volatile float m_Frequency = 50f;

    @Test
    public void onlineValueAlarmOnAJanDbProjectIsListedAcknowledgedMailedEndedAndDeleted() throws Exception {
        // Points the platform user directory at a fresh temporary folder before any module code
        // runs, so the run starts from an empty folder.
        System.setProperty("netbeans.user", Files.createTempDirectory("alarmchain").toString());
        // The factory loads its scripts through the module class loader of GroovyFactory, so the
        // registered class names resolve against the classes that loader sees.
        AbstractGroovyFactory factory = new AbstractGroovyFactory() {
            @Override
            public ClassLoader getModuleClassLoader() {
                return new GroovyFactory().getModuleClassLoader();
            }
        };
        factory.register(IAlarmEmitter.class, "de.telranix.pasw.scripting.groovyscripts.alarm.emitters.OnlineValueCheck");
        factory.register(IAlarmAction.class, "de.telranix.pasw.scripting.groovyscripts.alarm.actions.EmailAction");
        // create returns the registered implementations of the interface; only one class is
        // registered for each interface, so the first element is that class's instance.
        IAlarmEmitter emitter = factory.create(IAlarmEmitter.class).iterator().next();
        IAlarmAction action = factory.create(IAlarmAction.class).iterator().next();

        // one device whose online frequency is read from m_Frequency
        DeviceInformation di = new DeviceInformation();
        di.setDeviceId(7);
        di.setName("Boiler meter");
        di.setConnectionString("None");
        // getValue boxes the current m_Frequency on each call, so a later write changes what the
        // next execution reads; isValid is always true, and every other method answers null.
        IOnlineDataService online = proxy(IOnlineDataService.class, (m, a) -> "getValue".equals(m) ? (Object) m_Frequency : "isValid".equals(m) ? true : null);
        // The device hands out the online data service only when asked for IOnlineDataService, and
        // its lookup holds the DeviceInformation; setDevice below closes the link in the other
        // direction.
        IDevice device = proxy(IDevice.class, (m, a) -> "getService".equals(m) && a[0] == IOnlineDataService.class ? online
                : "getLookup".equals(m) ? Lookups.singleton(di) : null);
        di.setDevice(device);

        // a project on a JanDB database (as the desktop's projects), server 1
        InstanceContent content = new InstanceContent();
        Lookup projectLookup = new AbstractLookup(content);
        // An in-memory file system gives the project a directory without touching the disk.
        FileObject projectDir = FileUtil.createMemoryFileSystem().getRoot().createFolder("p1");
        IProject project = proxy(IProject.class, (m, a) -> "getLookup".equals(m) ? projectLookup : "getProjectDirectory".equals(m) ? projectDir : null);
        Database db = new Database(Lookups.fixed(project));
        Map<ConfigurationItems, String> cfg = Collections.singletonMap(ConfigurationItems.ProjectDir, Files.createTempDirectory("alarmchaindb").toString());
        // The database files go to a fresh temporary directory under the ProjectDir key, and
        // createDatabase and setConfiguration both receive the same map.
        db.createDatabase(cfg);
        db.setConfiguration(cfg);
        // Server id 1 matches the executing server "1" that is given to the emitter instance
        // further down.
        content.add(new ServerData(1, "srv", ServerTypeEnum.GridVisService, "localhost"));
        content.add(proxy(IDatabaseManager.class, (m, a) -> "getLookup".equals(m) ? Lookups.fixed(db) : null));
        // getDevice answers the DeviceInformation only for id 7, the id set on it above; any other
        // id gives null.
        content.add(proxy(IDBDeviceManager.class, (m, a) -> "getDevice".equals(m) ? (((Integer) a[0]) == 7 ? di : null)
                : "getDevices".equals(m) ? Collections.singletonList(di) : null));
        // The shared plugin lookup holds the emitter and action objects created above, so the
        // alarm system works with these script instances.
        content.add(proxy(ISharedPluginManager.class, (m, a) -> "getLookup".equals(m) ? Lookups.fixed(emitter, action) : null));
        content.add(ProjectExecutorPoolImpl.oneInstancePerProject(project));
        content.add(new PropertiesWrapper(new PropertiesConfiguration()));
        content.add(MasterDataProvider.oneInstancePerProject(project));
        content.add(AlarmEmitterProvider.oneInstancePerProject(project));
        content.add(Lookup.getDefault().lookup(IValueNameFormatterFactory.class));
        // the project's number format: the program's default
        content.add(Lookup.getDefault().lookup(IValueFormatContextProvider.class));
        // The alarm system is built only after every service is in the project lookup, and the
        // next line asserts that it finds alarm persistence in the JanDB database.
        AlarmSystem as = new AlarmSystem(project);
        assertTrue(as.isPersistenceAvailable());
        // the alarm system start's log writer and action executor
        as.getLookup().lookup(LogWriter.class).start();
        // Both workers are started before the first execution; the e-mail assertion further down
        // depends on the action executor running.
        as.getLookup().lookup(ActionExecutor.class).start();

        // plan with the e-mail action on a new alarm, configured as the action wizard stores it
        IAlarmPlanManager plans = as.getLookup().lookup(IAlarmPlanManager.class);
        IAlarmPlan plan = plans.createNew();
        plan.setName("Boiler");
        IActionInstance mailAction = as.getLookup().lookup(IActionInstanceManager.class).createNew();
        // The CREATE change reason ties the action to new alarms, so the first out-of-band
        // execution is what sends the mail.
        mailAction.setAlarmChangeReason("CREATE");
        IActionConfiguration actionConfig = (IActionConfiguration) mailAction.getConfiguration(as);
        IConfigurationSetItem<IAlarmAction> select = actionConfig.getConfigurationItem(IConfigurationSetItem.class);
        select.getElement().setValue(select.getElements().iterator().next());
        actionConfig.getConfigurationItem(IConfigurationItemTitleAndDescription.class).getTitle().setValue("Mail the boiler team");
        IConfigurationItemEmail recipients = actionConfig.getConfigurationItem(IConfigurationItemEmail.class);
        // mistake: no recipient
        assertFalse(actionConfig.validate());
        assertEquals("Enter at least one recipient.", recipients.getRecipients().getFailureMessage());
        // Two addresses separated by a semicolon; the received mail must later name each of them
        // in angle brackets.
        recipients.getRecipients().setValue("ops@example.org;boss@example.org");
        assertTrue(actionConfig.validate());
        // The configuration is stored on the action only after validate has passed.
        mailAction.setConfiguration(actionConfig);
        plan.setActions(Collections.singletonList(mailAction));
        // The plan is persisted before the emitter instance refers to its UUID.
        plans.persist(plan);

        IEmitterManager emitters = as.getLookup().lookup(IEmitterManager.class);
        IEmitterInstance instance = emitters.createNew();
        instance.setTitle("Boiler frequency");
        instance.setTemplateAlarmPlan(plan.getUUID());
        instance.setExecutingServer("1");
        emitters.persist(instance);
        // The instance is read back from the store, and this stored copy, not the one just built,
        // is what the configuration and the execute context receive.
        IEmitterInstance frozen = emitters.getCriteriaBuilder().andUUID(instance.getUUID()).fetcher().fetchOne();

        // the emitter's items with the frequency between 49 and 51 Hz
        EmitterConfig config = new EmitterConfig(frozen);
        // The data provider fills any request by casting it to IDevicesRequestor and giving it the
        // single device, so the emitter's device list offers only device 7.
        IDataProvider provider = r -> {
            ((IDevicesRequestor) r).setDevices(Collections.singletonList(di));
            return true;
        };
        for (IConfigurationItem item : emitter.createConfigurationItems(provider)) {
            config.injectConfigurationItem(item.getClass(), item);
        }
        config.injectConfigurationItem(IConfigurationItemTitleAndDescription.class, new ConfigurationItemTitleAndDescription(frozen.getTitle(), ""));
        ValueType vt = ValueType.valueOfNonCaching(Values.Frequency, Types.Overall);
        vt.replaceContent(IDevice.class, device);
        // A frequency value type for the overall channel, bound to the device and bridged to the
        // IValue form that the boundary item keys its settings by.
        IValue frequency = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(vt);
        IBoundaryConfigSubItem bounds = config.getConfigurationItem(IBoundaryConfigSubItem.class);
        bounds.getAvailableValues().setValue(Collections.singleton(new ValueListItem(frequency)));
        // Worked example: 52.5 Hz lies above 51 and raises the alarm, and 50 Hz lies below 51
        // minus the 0.5 hysteresis, which is 50.5, and ends it.
        bounds.getBoundary(frequency).setValue(new Boundary(49d, 51d));
        bounds.getHysteresis(frequency).setValue(0.5d);
        assertTrue(bounds.validate());

        // init (the running emitter's online registration) and the execution of its trigger
        EmitterContextOnlineValues contextOnline = new EmitterContextOnlineValues(as, null);
        emitter.init(new IAlarmEmitter.IAlarmEmitterInit() {
            @Override
            public IConfiguration getConfiguration() {
                return config;
            }

            @Override
            public void registerOnline(IValue val, int id) throws AlarmException {
                // Converts the IValue back to its legacy value type and registers it, using the
                // given id for both id arguments.
                contextOnline.registerOnline(id, Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(val).get(), id);
            }

            @Override
            public void registerSync(int id) {
            }

            @Override
            public void registerInterval(int interval) {
            }
        });
        TimePeriodBasedExecutor run = new TimePeriodBasedExecutor(emitter, new EmitterExecuteImpl(as, frozen, config, contextOnline));
        IAlarmManager alarms = as.getLookup().lookup(IAlarmManager.class);
        String uuid;
        // The SMTP test server listens on port 5381 and closes at the end of the block, after the
        // mail has been polled.
        try (SmtpTestServer smtp = new SmtpTestServer(5381)) {
            MailConfiguration mailConf = new MailConfiguration();
            mailConf.setSmtpServer("127.0.0.1");
            mailConf.setPort(5381);
            mailConf.setFromAddress("gridvis@example.org");
            // The mail provider comes from the default lookup, so this configuration applies
            // program-wide and not only to the project.
            Lookup.getDefault().lookup(IMailProvider.class).setConfiguration(mailConf);

            // At 50 Hz, inside the band, the first execution succeeds and no alarm exists yet.
            assertTrue(run.execute());
            assertTrue("50 Hz is inside", alarms.getCriteriaBuilder().fetcher().fetch().isEmpty());
            m_Frequency = 52.5f;
            // Now 52.5 Hz is above 51, so this execution raises the alarm.
            assertTrue(run.execute());

            // the alarm list: open alarms of the emitter, with their details
            Collection<IAlarmEntity> open = AlarmProvider.getPMAlarmFromProject(project).getCriteriaBuilder()
                    .andSourceEmitterInstance(frozen.getUUID()).andAcknowledge(false).rangedFetcher().get().fetch(0, 1000);
            // Open means not acknowledged; the ranged fetch of rows 0 to 1000 must hold only the
            // one alarm of this emitter.
            assertEquals(1, open.size());
            uuid = open.iterator().next().getUUID();
            // The list's view of the alarm is built for the project name "p1"; its name is the
            // emitter instance's title.
            Alarm listed = AlarmProvider.createAlarm(open.iterator().next(), "p1", project);
            assertEquals("Boiler frequency", listed.getName());
            assertFalse(listed.isBackToNormal());
            assertEquals(1, listed.getAlarmDetails().size());
            Map.Entry<String, List<AlarmDetail>> detail = listed.getAlarmDetails().entrySet().iterator().next();
            // The detail key is passed as the failure message, so a mismatch shows the whole text.
            assertTrue(detail.getKey(), detail.getKey().endsWith("The online value exceeds the upper limit."));
            assertEquals("Boiler meter", detail.getValue().get(0).getTrigger());

            // the plan's action mailed the new alarm to both recipients
            String received = smtp.poll(20);
            assertNotNull("mail arrived at the SMTP server", received);
            assertTrue(received, received.contains("<ops@example.org>") && received.contains("<boss@example.org>"));
            assertTrue(received, received.contains("Boiler frequency"));
        }

        // acknowledged: the list's acknowledged filter finds it
        IAlarm ack = alarms.getCriteriaBuilder().andUUID(uuid).fetcher().fetchOne().getWriteableCopy();
        ack.setAcknowledge(true);
        ack.setAcknowledgeUser("operator");
        alarms.persist(ack);
        IAlarmEntity acknowledged = AlarmProvider.getPMAlarmFromProject(project).getCriteriaBuilder()
                .andSourceEmitterInstance(frozen.getUUID()).andAcknowledge(true).fetcher().fetchOne();
        // The acknowledged filter now finds the alarm, and the list view reports the user set
        // above.
        assertEquals("operator", AlarmProvider.createAlarm(acknowledged, "p1", project).getAcknowlegdeUser());

        // the value back inside the limit less the hysteresis: the alarm is back to normal
        m_Frequency = 50f;
        assertTrue(run.execute());
        // The alarm is still found by its UUID after it returns to normal, so ending an alarm does
        // not delete it.
        assertTrue(AlarmProvider.createAlarm(AlarmProvider.getPMAlarmFromProject(project).getCriteriaBuilder()
                .andUUID(uuid).fetcher().fetchOne(), "p1", project).isBackToNormal());

        // deleted as the overview's delete does
        alarms.getCriteriaBuilder().andUUID(uuid).deleter().delete();
        // After the emitter's single alarm is deleted, a fetch without criteria finds nothing in
        // the project.
        assertTrue(AlarmProvider.getPMAlarmFromProject(project).getCriteriaBuilder().fetcher().fetch().isEmpty());
    }

    /**
     * Answers a proxied call by method name and arguments.
     */
    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * hashCode and equals are answered by identity and toString by the type name, so the proxies
     * can sit in lookups; every other call goes to answer.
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
         * The stored emitter instance this configuration belongs to, returned by getParent.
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
}
