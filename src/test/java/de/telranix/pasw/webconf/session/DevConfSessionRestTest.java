/*
 * Builds project "Plant" from JDK dynamic proxies and registers it with TestServerBindings. Device
 * 5 answers with a configuration service whose configuration holds the single MeterConfig g_Item,
 * and the project executor runs each task on the caller's thread, so every REST call has done its
 * work by the time it returns. The tests open sessions through DevConfSessionRest, read the "base"
 * segment built from MeterConfig and the "core" segment of the session's own entries, send updates
 * keyed like "Meter.Interval", and get back, per segment, the entries changed since the
 * transaction count the client reports.
 */
package de.telranix.pasw.webconf.session;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ExtractMethod;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.energy.common.TestServerBindings;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.webconf.loading.DevConfLoadingResult;
import de.telranix.pasw.webconf.request.SessionRequest;
import de.telranix.pasw.webconf.request.SingleValueElementUpdate;
import de.telranix.pasw.webconf.request.StateUpdateRequest;
import de.telranix.pasw.webconf.sync.IElementEntryTransport;
import de.telranix.pasw.webconf.sync.IMethodTransport;
import de.telranix.pasw.webconf.sync.ISyncable;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A web configuration session as the web page runs it through the REST resource: open it for a
 * device of a project, read the elements, selection sources and methods of its configuration,
 * change values, select an entry and call a method.
 */
public class DevConfSessionRestTest {

    /**
     * Both tests' sessions work on this one instance; the first test changes its values, and they
     * stay changed.
     */
    private static MeterConfig g_Item;
    /**
     * Counts resetToDefaults calls on the configuration proxy; nothing on g_Item is reset by them.
     */
    private static int g_Defaults;

    @BeforeClass
    public static void projectWithDevice() throws Exception {
        TestServerBindings.permitAll();
        g_Item = new MeterConfig();
        // The configuration offers only MeterConfig, with no modules; hasChanged asks g_Item.
        IConfiguration config = proxy(IConfiguration.class, (name, args) -> {
            switch (name) {
                case "getConfigurationItems":
                    return Collections.singleton(MeterConfig.class);
                case "getConfigurationItem":
                    return args[0] == MeterConfig.class ? g_Item : null;
                case "hasConfigurationItem":
                    return args[0] == MeterConfig.class;
                case "getModules":
                    return Collections.emptyList();
                case "hasChanged":
                    return g_Item.hasChanged();
                case "resetToDefaults":
                    g_Defaults++;
                    return null;
                default:
                    return null;
            }
        });
        IConfigurationService configService = proxy(IConfigurationService.class, (name, args) -> "getConfiguration".equals(name) ? config : null);
        // Connection type None, never connectable.
        IConnectionType none = proxy(IConnectionType.class, (name, args) -> "getConnectionType".equals(name) ? ConnectionTypes.None : "isConnectable".equals(name) ? false : null);
        // Every other method of the device type answers false.
        IDeviceInformation type = proxy(IDeviceInformation.class, (name, args) -> {
            switch (name) {
                case "getDisplayName":
                    return "Test Meter";
                case "getUniqueName":
                    return "TESTMETER";
                case "getArticleNumber":
                    return "52.00.001";
                default:
                    return false;
            }
        });
        FileObject projectDir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Plant");
        DeviceInformation devInfo = new DeviceInformation();
        // The device's lookup returns the project and the project's lookup returns the device
        // manager that returns the device, so the project's lookup is filled in later through this
        // holder.
        Object[] lookupHolder = new Object[1];
        IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? lookupHolder[0] : "getProjectDirectory".equals(name) ? projectDir : null);
        IDevice device = proxy(IDevice.class, (name, args) -> {
            switch (name) {
                case "getLookup":
                    return Lookups.fixed(devInfo, project);
                case "getService":
                    return args[0] == IConfigurationService.class ? configService : null;
                case "hasService":
                    return args[0] == IConfigurationService.class;
                case "getConnectionType":
                    return none;
                case "getConnectionTypes":
                case "getDependingDevices":
                    return Collections.emptyList();
                case "getDeviceInformation":
                    return type;
                default:
                    return null;
            }
        });
        // Id 5 matches the SessionRequest, and the name "Meter 5" is what
        // DeviceInfoDetails.deviceName reports.
        devInfo.setDeviceId(5);
        devInfo.setName("Meter 5");
        devInfo.setConnectionString("None");
        devInfo.setDevice(device);
        // Runs every submitted Runnable at once on the calling thread and returns an already
        // completed future.
        IProjectExecutorService inline = proxy(IProjectExecutorService.class, (name, args) -> {
            ((Runnable) args[0]).run();
            return CompletableFuture.completedFuture(null);
        });
        lookupHolder[0] = Lookups.fixed(
                proxy(IDBDeviceManager.class, (name, args) -> "getDevice".equals(name) && (int) args[0] == 5 ? devInfo : null),
                proxy(IProjectExecutorPool.class, (name, args) -> inline),
                proxy(IProjectSecurityBinding.class, (name, args) -> "getState".equals(name) ? EnumSet.of(IProjectSecurityBinding.State.NOT_BOUND) : null));
        TestServerBindings.addProject("Plant", project);
    }

    @Test
    public void sessionShowsAndChangesTheConfiguration() throws Exception {
        DevConfSessionRest rest = new DevConfSessionRest();
        Response created = rest.createSession(new SessionRequest("Plant", 5));
        assertEquals(200, created.getStatus());
        DevConfLoadingResult result = (DevConfLoadingResult) created.getEntity();
        UUID sessionId = result.getSessionId();
        // Element keys are the item's save id, a dot and the element name, as they appear in the
        // JSON.
        assertTrue(new ObjectMapper().writeValueAsString(result).contains("\"Meter.Interval\""));

        Map<String, ISyncable> base = result.getSegments().get("base").getConfig();
        IElementEntryTransport interval = (IElementEntryTransport) base.get("Meter.Interval");
        assertEquals(900, interval.value());
        assertEquals(Integer.class.getName(), interval.type());
        IElementEntryTransport mode = (IElementEntryTransport) base.get("Meter.Mode");
        // The key of Mode's selection source is the element key plus "-ElementSelectionSource";
        // its value lists the two modes getModes returns.
        assertEquals("Meter.Mode-ElementSelectionSource", mode.selectionSourceKey());
        assertEquals(2, ((List<?>) ((IElementEntryTransport) base.get("Meter.Mode-ElementSelectionSource")).value()).size());
        // getFactor is called once for each channel from getChannels, 1 and 2, so two keys
        // "Meter.Factor1" and "Meter.Factor2" appear.
        assertNotNull("iterated element", base.get("Meter.Factor1"));
        assertNotNull("iterated element", base.get("Meter.Factor2"));
        // The @ExtractMethod method appears under its name followed by "()" as a method transport
        // rather than an element.
        assertTrue(base.get("Meter.resetCounters()") instanceof IMethodTransport);
        assertEquals("Meter 5", ((IElementEntryTransport) base.get("DeviceInfoDetails.deviceName")).value());
        Map<String, ISyncable> core = result.getSegments().get("core").getConfig();
        // None of these come from MeterConfig; the session itself adds them to the core segment.
        assertTrue(core.keySet().containsAll(Arrays.asList("Config.transferToDevice()", "Config.setDefaults()", "TransmitToMany.transmit()",
                "ChangeMonitor.HAS_DEV_CONFIG_CHANGED", "PermissionManager.PERMISSIONS", "triggerSaveToFileDesktop()")));
        assertEquals(1, result.getModules().size());

        Map<String, SingleValueElementUpdate> baseUpdates = new HashMap<>();
        baseUpdates.put("Meter.Interval", new SingleValueElementUpdate("60"));
        // A selection is sent as a map whose "id" matches Mode.getIDString, here "FAST".
        baseUpdates.put("Meter.Mode", new SingleValueElementUpdate(Collections.singletonMap("id", "FAST")));
        // An update with a null value on a method key calls the method: resetCounters raises
        // m_Resets to 1, and Config.setDefaults() reaches resetToDefaults, raising g_Defaults to
        // 1.
        baseUpdates.put("Meter.resetCounters()", new SingleValueElementUpdate(null));
        Map<String, Map<String, SingleValueElementUpdate>> updates = new HashMap<>();
        updates.put("base", baseUpdates);
        updates.put("core", Collections.singletonMap("Config.setDefaults()", new SingleValueElementUpdate(null)));
        Map<String, Long> seen = new HashMap<>();
        // The client reports having seen transaction 1 of both segments; the answer holds only
        // entries changed after that.
        seen.put("base", 1L);
        seen.put("core", 1L);
        Response answer = rest.updateState(new StateUpdateRequest(sessionId, seen, updates));
        Map<String, ISyncable> changed = ((UpdateResult) answer.getEntity()).getValidationResult().getSegments().get("base");
        assertEquals(60, g_Item.getInterval().getValue().intValue());
        assertEquals(Mode.FAST, g_Item.getMode().getValue());
        assertEquals(1, g_Item.m_Resets);
        assertEquals(1, g_Defaults);
        assertEquals(60, ((IElementEntryTransport) changed.get("Meter.Interval")).value());
        assertTrue(((IElementEntryTransport) changed.get("Meter.Interval")).hasChanged());
        assertFalse("unchanged elements are not sent again", changed.containsKey("Meter.Factor1"));
        Map<String, ISyncable> changedCore = ((UpdateResult) answer.getEntity()).getValidationResult().getSegments().get("core");
        // The core change monitor reports true once g_Item has changed.
        assertEquals(true, ((IElementEntryTransport) changedCore.get("ChangeMonitor.HAS_DEV_CONFIG_CHANGED")).value());

        // text that is no number: the element keeps no value and reports the failure
        baseUpdates.clear();
        baseUpdates.put("Meter.Interval", new SingleValueElementUpdate("sixty"));
        // After the first update the client reports transaction 2 for base.
        seen.put("base", 2L);
        answer = rest.updateState(new StateUpdateRequest(sessionId, seen, Collections.singletonMap("base", baseUpdates)));
        IElementEntryTransport failed = (IElementEntryTransport) ((UpdateResult) answer.getEntity()).getValidationResult().getSegments().get("base").get("Meter.Interval");
        assertTrue(failed.hasFailure());
        assertEquals("Please enter a number.", failed.failureMessage());

        assertEquals(200, rest.getState(sessionId).getStatus());
        // A session id that was never created answers 400.
        assertEquals(400, rest.getState(UUID.randomUUID()).getStatus());
    }

    @Test
    public void countsForSomeModulesOnlyReportThoseModules() throws Exception {
        DevConfSessionRest rest = new DevConfSessionRest();
        UUID sessionId = ((DevConfLoadingResult) rest.createSession(new SessionRequest("Plant", 5)).getEntity()).getSessionId();
        // Only "base" is listed, with count 0, and there are no updates: base returns its entries,
        // core, not listed, is left out.
        Response answer = rest.updateState(new StateUpdateRequest(sessionId, Collections.singletonMap("base", 0L), Collections.emptyMap()));
        Map<String, Map<String, ISyncable>> changed = ((UpdateResult) answer.getEntity()).getValidationResult().getSegments();
        assertTrue(changed.get("base").containsKey("Meter.Interval"));
        assertFalse(changed.containsKey("core"));
    }

    /** Selectable modes of the test configuration. */
    public enum Mode implements IElementContentDisplayer {
        /**
         * FAST has id "FAST" and is shown as "fast".
         */
        SLOW, FAST;

        @Override
        public String getIDString() {
            return name();
        }

        @Override
        public String getDisplayString() {
            return name().toLowerCase();
        }
    }

    /** A configuration item with a number, a selection, per-channel elements and a method. */
    public static class MeterConfig extends AbstractConfigurationItem {

        private final Element<Integer> m_Interval = new Element<>("Interval");
        private final Element<Mode> m_Mode = new Element<>("Mode");
        /**
         * One factor per channel, filled in the constructor from getChannels; getFactor returns
         * null for any other channel.
         */
        private final Map<Integer, Element<Double>> m_Factors = new HashMap<>();
        /**
         * Raised by each resetCounters call; the first test expects 1 after one update.
         */
        int m_Resets;

        /**
         * Initial values are 900, SLOW and 1.0 for each factor; putElement registers each element
         * with the item.
         */
        MeterConfig() {
            m_Interval.setInitialValue(900);
            m_Mode.setInitialValue(Mode.SLOW);
            putElement(m_Interval);
            putElement(m_Mode);
            for (int channel : getChannels()) {
                Element<Double> factor = new Element<>("Factor" + channel);
                factor.setInitialValue(1.0);
                m_Factors.put(channel, factor);
                putElement(factor);
            }
        }

        public Element<Integer> getInterval() {
            return m_Interval;
        }

        /**
         * The source method is named by string, so getModes must keep that name.
         */
        @ElementSelectionSource(method = "getModes")
        public Element<Mode> getMode() {
            return m_Mode;
        }

        public Set<Mode> getModes() {
            return EnumSet.allOf(Mode.class);
        }

        public List<Integer> getChannels() {
            return Arrays.asList(1, 2);
        }

        /**
         * getFactor is called once for each value getChannels returns, again named by string.
         */
        @ElementIteratedBy(method = "getChannels")
        public Element<Double> getFactor(Integer channel) {
            return m_Factors.get(channel);
        }

        @ExtractMethod
        public void resetCounters() {
            m_Resets++;
        }

        @Override
        public String getSaveID() {
            return "Meter";
        }

        @Override
        public String getDisplayName() {
            return "Meter";
        }

        /**
         * Always valid; saveConfig and loadConfig do nothing, so the item lives in memory only.
         */
        @Override
        public boolean validate() {
            return true;
        }

        @Override
        public void saveConfig(IConfigWriter configWriter) {
        }

        @Override
        public void loadConfig(IConfigReader configReader, List<Message> errList) {
        }
    }

    /**
     * Methods declared by Object are answered here: equals by identity, hashCode by identity hash,
     * and toString by the interface's simple name. Every other method goes to the handler by name
     * alone, with args null for methods that take no parameters.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(DevConfSessionRestTest.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? p == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(p) : type.getSimpleName();
                    }
                    return handler.call(method.getName(), args);
                });
    }

    private interface Handler {

        Object call(String name, Object[] args) throws Exception;
    }
}
