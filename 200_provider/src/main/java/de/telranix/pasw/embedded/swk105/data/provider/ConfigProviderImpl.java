/*
 * Serves the device configuration as one ConfigAll message split into the sections meas, ip, time,
 * vpn, tls, push and reboot, each handled through REST-style GET, POST, PUT and DELETE requests.
 * Writes edit one shared ConfigAll builder through its nested section builders. The check methods
 * repair missing fields to defaults and the merge methods copy only the fields a request sets.
 * Each changed section is built, cached in an atomic reference, announced with a property-change
 * event, stored through storeHelper and passed to a ConfigUtil handler, in that order. GETs for
 * ip, time and vpn rebuild their section from live system state without events, while meas, tls
 * and push GETs return the cached message. processTop fans a whole-config request out to the
 * sections with internal set, lets only internal callers write ip, vpn and tls, and rebuilds the
 * top message once at the end.
 */
package de.telranix.pasw.embedded.swk105.data.provider;

import com.google.protobuf.Message;

import de.telranix.pasw.embedded.swk105.data.protobuf.AbstractSerializableProtobufRestDataProvider;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigAll;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigIp;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigMeas;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigPush;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigReboot;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigTime;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigTls;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config.ConfigVpn;
import de.telranix.pasw.embedded.swk105.data.protobuf.ProtobufFormat;
import de.telranix.pasw.embedded.swk105.shared.beans.UnsupportedPropertyException;
import de.telranix.pasw.embedded.swk105.shared.collections.MapUtil;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixIOException;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixStateException;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.rest.RestMethod;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;

/**
 * Singleton provider whose top message is ConfigAll. The base constructor receives a factory for
 * its own ConfigAll builders, the load format and file, the store format files, both property-name
 * sets and the load attempt count. This class supplies the per-section request handling on top of
 * that.
 */
final class ConfigProviderImpl extends AbstractSerializableProtobufRestDataProvider<ConfigAll, ConfigAll.Builder>
        implements IConfigProvider {

    private static final Logger LOGGER = Logging.getInstance().getLogger();

    private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);

    /**
     * Section names handed to the base as plain and protobuf property names. The static block
     * fills both sets with the same seven names, and each name matches one case in getSubProperty
     * and processProtobufSubProperty.
     */
    private static final Set<String> THIS_PROPERTIES = new HashSet<>();
    private static final Set<String> THIS_PROTOBUF_PROPERTIES = new HashSet<>();

    static {
        THIS_PROPERTIES.add("meas");
        THIS_PROPERTIES.add("ip");
        THIS_PROPERTIES.add("time");
        THIS_PROPERTIES.add("vpn");
        THIS_PROPERTIES.add("tls");
        THIS_PROPERTIES.add("push");
        THIS_PROPERTIES.add("reboot");
        THIS_PROTOBUF_PROPERTIES.addAll(THIS_PROPERTIES);
    }

    /**
     * Resolved once at class load from the config.dir system property, falling back to the fixed
     * directory, so setting the property after this class is loaded has no effect on where files
     * are read or written.
     */
    private static final File CONFIG_DIR = new File(System.getProperty("config.dir", "/var/gridvis/config"));
    private static final File FILE_PB = new File(CONFIG_DIR, "config.pb");
    private static final File FILE_XML = new File(CONFIG_DIR, "config.xml");
    /**
     * Store targets per format, one binary file and one XML file in the same directory. The map is
     * unmodifiable, so formats cannot be added at run time.
     */
    private static final Map<ProtobufFormat, File> STORE_FORMAT_FILES = MapUtil.newUnmodifiableEnumMapOf(
            ProtobufFormat.class,
            MapUtil.newMapEntry(ProtobufFormat.OCTET_STREAM, FILE_PB),
            MapUtil.newMapEntry(ProtobufFormat.XML, FILE_XML));
    /**
     * Loading uses only the binary format. LOAD_FILE is looked up in the same map, so the load
     * file and the binary store file are always the same path.
     */
    private static final ProtobufFormat LOAD_FORMAT = ProtobufFormat.OCTET_STREAM;
    private static final File LOAD_FILE = STORE_FORMAT_FILES.get(LOAD_FORMAT);
    private static final int MAX_TRY_LOAD = 2;

    private static final ConfigProviderImpl INSTANCE;

    static {
        // Static initializers run in textual order, so this block has to stay below the constants.
        // The constructor passes LOAD_FORMAT, LOAD_FILE, STORE_FORMAT_FILES and both property sets
        // to the base, and if the block were moved above them those fields would still be null
        // when it runs.
        INSTANCE = new ConfigProviderImpl();
    }

    public static ConfigProviderImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the whole configuration being edited and is shared by all section handlers. Each
     * processX method takes its section through the nested getXBuilder accessor, which marks the
     * section as set in this builder. Edits on that nested builder appear in m_TopBuilder.build()
     * without being copied back, which is why setTop can rebuild from here after any section
     * change.
     */
    private final ConfigAll.Builder m_TopBuilder;
    /**
     * Hold the last messages built from m_TopBuilder, one for the whole config and one per
     * stateful section. The setters swap in new values with getAndSet, so the previous value is
     * available for the change event. Reboot has no reference because it keeps no state here.
     */
    private final AtomicReference<ConfigAll> m_Top;
    private final AtomicReference<ConfigMeas> m_Meas;
    private final AtomicReference<ConfigIp> m_Ip;
    private final AtomicReference<ConfigTime> m_Time;
    private final AtomicReference<ConfigVpn> m_Vpn;
    private final AtomicReference<ConfigTls> m_Tls;
    private final AtomicReference<ConfigPush> m_Push;

    /**
     * The base builds its own ConfigAll builders from the passed factory, while m_TopBuilder is a
     * separate builder owned by this class. Every cache starts at null, so GETs for meas, tls and
     * push return no data until a write sets them. The ip, time and vpn GETs fill their caches on
     * first use.
     */
    private ConfigProviderImpl() {
        super(ConfigAll::newBuilder, LOAD_FORMAT, LOAD_FILE, STORE_FORMAT_FILES, THIS_PROPERTIES,
                THIS_PROTOBUF_PROPERTIES, MAX_TRY_LOAD);

        m_TopBuilder = ConfigAll.newBuilder();
        m_Top = new AtomicReference<>(null);
        m_Meas = new AtomicReference<>(null);
        m_Ip = new AtomicReference<>(null);
        m_Time = new AtomicReference<>(null);
        m_Vpn = new AtomicReference<>(null);
        m_Tls = new AtomicReference<>(null);
        m_Push = new AtomicReference<>(null);
    }

    /**
     * Reads one section by name through a GET carrying the given internal flag. Returns null when
     * the section has no data, for example meas before its first write. Names must match
     * THIS_PROPERTIES; any other name throws TelranixStateException.
     */
    protected Object getSubProperty(final String propertyName, final boolean internal) {
        switch (propertyName) {
            case "meas":
                return Optional.ofNullable(processMeas(RestRequestSimple.of(RestMethod.GET), internal).getData())
                        .orElse(null);
            case "ip":
                // For ip, time and vpn, the GET underneath also reads system state into the shared
                // builder and rebuilds the cached section and top messages. Reading these
                // properties therefore has that side effect, even though no events fire.
                return Optional.ofNullable(processIp(RestRequestSimple.of(RestMethod.GET), internal).getData())
                        .orElse(null);
            case "time":
                return Optional.ofNullable(processTime(RestRequestSimple.of(RestMethod.GET), internal).getData())
                        .orElse(null);
            case "vpn":
                return Optional.ofNullable(processVpn(RestRequestSimple.of(RestMethod.GET), internal).getData())
                        .orElse(null);
            case "tls":
                return Optional.ofNullable(processTls(RestRequestSimple.of(RestMethod.GET), internal).getData())
                        .orElse(null);
            case "push":
                return Optional.ofNullable(processPush(RestRequestSimple.of(RestMethod.GET), internal).getData())
                        .orElse(null);
            case "reboot":
                return Optional.ofNullable(processReboot(RestRequestSimple.of(RestMethod.GET), internal).getData())
                        .orElse(null);
            default:
                throw new TelranixStateException(MessageFormat.format("Unhandled sub property {0}!", propertyName),
                        LOGGER);
        }
    }

    @Override
    protected void storeSpecific(ConfigAll message) throws TelranixIOException {
        // do nothing here
    }

    /**
     * Unlike the section switches, this also accepts "top" for the whole ConfigAll. A null name is
     * refused before the switch, where a string switch would throw NullPointerException. Read
     * errors are wrapped in TelranixIOException.
     */
    public Message parseProtobufProperty(final String protobufPropertyName, final InputStream inputStream)
            throws TelranixIOException, UnsupportedPropertyException {
        if (protobufPropertyName == null) {
            throw new IllegalArgumentException();
        }
        try {
            switch (protobufPropertyName) {
                case "top":
                    return ConfigAll.parseFrom(inputStream);
                case "meas":
                    return ConfigMeas.parseFrom(inputStream);
                case "ip":
                    return ConfigIp.parseFrom(inputStream);
                case "time":
                    return ConfigTime.parseFrom(inputStream);
                case "vpn":
                    return ConfigVpn.parseFrom(inputStream);
                case "tls":
                    return ConfigTls.parseFrom(inputStream);
                case "push":
                    return ConfigPush.parseFrom(inputStream);
                case "reboot":
                    return ConfigReboot.parseFrom(inputStream);
                default:
                    // Any other name, including one that matches no section, throws
                    // UnsupportedPropertyException directly. Only IOException from parseFrom is
                    // caught and wrapped below.
                    throw new UnsupportedPropertyException(protobufPropertyName, LOGGER);
            }
        }
        catch (IOException ex) {
            throw new TelranixIOException(
                    MessageFormat.format("Failed to parse Protobuf message from input stream for property {0}!",
                            protobufPropertyName),
                    ex, LOGGER);
        }
    }

    protected RestResponseSimple<? extends Message> processProtobufSubProperty(final String protobufPropertyName,
            final RestRequestSimple<? extends Message> request) throws ClassCastException {
        // The casts are unchecked because of erasure. A request whose payload is the wrong message
        // type is not rejected here, and the ClassCastException only surfaces when the section
        // method uses getData() as its own type. Each case goes through the public synchronized
        // overload, so internal is false. The name "top" is not a case here and throws
        // UnsupportedPropertyException.
        switch (protobufPropertyName) {
            case "meas":
                return processMeas((RestRequestSimple<ConfigMeas>) request);
            case "ip":
                return processIp((RestRequestSimple<ConfigIp>) request);
            case "time":
                return processTime((RestRequestSimple<ConfigTime>) request);
            case "vpn":
                return processVpn((RestRequestSimple<ConfigVpn>) request);
            case "tls":
                return processTls((RestRequestSimple<ConfigTls>) request);
            case "push":
                return processPush((RestRequestSimple<ConfigPush>) request);
            case "reboot":
                return processReboot((RestRequestSimple<ConfigReboot>) request);
            default:
                throw new UnsupportedPropertyException(protobufPropertyName, LOGGER);
        }
    }

    protected RestResponseSimple<ConfigAll> processTop(final RestRequestSimple<ConfigAll> request, final boolean internal) {
        // Whole-config entry point that splits the request into one call per section. The
        // readiness check is done once here, and each section call then passes internal=true so
        // that it neither repeats the check nor rebuilds top itself.
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        // Internal callers skip the readiness check. External callers get NOT_AVAILABLE when the
        // base reports the provider is not ready for data access.
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        // The same shared builder that every section method edits through its nested accessor.
        // Clearing or merging it here therefore affects what those calls see.
        final ConfigAll.Builder builder = m_TopBuilder;
        switch (request.getMethod()) {
            case GET: {
                // The result starts at DONE and each section's outcome is merged in, so a problem
                // in any one GET shows in the combined result, for example SERVER_ERROR when the
                // interfaces file cannot be read. Meas, tls, push and reboot only read their cache
                // here. Ip, time and vpn rebuild their section and m_Top from the system.
                RestResult result = RestResult.DONE;
                result = RestResult.merge(result, processMeas(RestRequestSimple.of(RestMethod.GET, null), true).getResult());
                result = RestResult.merge(result, processIp(RestRequestSimple.of(RestMethod.GET, null), true).getResult());
                result = RestResult.merge(result, processTime(RestRequestSimple.of(RestMethod.GET, null), true).getResult());
                result = RestResult.merge(result, processVpn(RestRequestSimple.of(RestMethod.GET, null), true).getResult());
                result = RestResult.merge(result, processTls(RestRequestSimple.of(RestMethod.GET, null), true).getResult());
                result = RestResult.merge(result, processPush(RestRequestSimple.of(RestMethod.GET, null), true).getResult());
                result = RestResult.merge(result, processReboot(RestRequestSimple.of(RestMethod.GET, null), true).getResult());
                // Returns m_Top, the top message last built by a setter. Because the ip, time and
                // vpn GETs above have just rebuilt it, it carries their fresh values alongside the
                // builder's other sections. It stays null only if none of those GETs reached their
                // setter.
                return RestResponseSimple.of(result, m_Top.get());
            }
            case POST:
                // Rejects a null or uninitialized ConfigAll before anything in the builder
                // changes, so an invalid request leaves the stored config untouched.
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                // The result starts at NOTHING, so the outcome reflects only what the section
                // merges report. If no section changes anything, nothing is rebuilt or stored.
                RestResult result = RestResult.NOTHING;
                result = RestResult.merge(result, mergeTopFlatSafe(builder, request.getData()));
                // Protobuf section getters return the section's default instance when the request
                // leaves it unset, so each section call still gets a message. With no fields set,
                // the section merge adds nothing beyond repairing its own defaults. internal=true
                // makes the setter skip its own top rebuild.
                result = RestResult.merge(result,
                        processMeas(RestRequestSimple.of(RestMethod.POST, request.getData().getMeas()), true).getResult());
                // Ip, vpn and tls are only forwarded for internal callers. An external top POST
                // leaves them untouched without reporting it, whereas the section endpoints answer
                // NOT_IMPLEMENTED for the same attempt.
                if (internal) {
                    result = RestResult.merge(result,
                            processIp(RestRequestSimple.of(RestMethod.POST, request.getData().getIp()), true).getResult());
                }
                result = RestResult.merge(result,
                        processTime(RestRequestSimple.of(RestMethod.POST, request.getData().getTime()), true).getResult());
                if (internal) {
                    result = RestResult.merge(result,
                            processVpn(RestRequestSimple.of(RestMethod.POST, request.getData().getVpn()), true).getResult());
                    result = RestResult.merge(result,
                            processTls(RestRequestSimple.of(RestMethod.POST, request.getData().getTls()), true).getResult());
                }
                result = RestResult.merge(result,
                        processPush(RestRequestSimple.of(RestMethod.POST, request.getData().getPush()), true).getResult());
                result = RestResult.merge(result,
                        processReboot(RestRequestSimple.of(RestMethod.POST, request.getData().getReboot()), true).getResult());
                // After all sections are merged, top is built once, announced with a "top" event
                // and stored using the caller's own internal flag. Each section that changed has
                // already called storeHelper for itself with internal=true.
                if (result.isImpliesChanges()) {
                    setTop(builder.build(), true);
                    storeHelper(result, internal, builder, request, LOGGER);
                }
                return RestResponseSimple.of(result);
            case PUT:
                // Same validation as POST. An invalid payload returns before clearTopBuilder runs,
                // so a rejected PUT does not wipe the existing config.
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                result = RestResult.NOTHING;
                // PUT replaces rather than merges. Clearing first means fields absent from the
                // request fall back to defaults when each section repairs itself. For external
                // callers clearTopBuilder keeps ip, vpn and tls, because the calls below do not
                // forward them.
                clearTopBuilder(builder, internal);
                result = RestResult.merge(result, mergeTopFlatSafe(builder, request.getData()));
                result = RestResult.merge(result,
                        processMeas(RestRequestSimple.of(RestMethod.PUT, request.getData().getMeas()), true).getResult());
                if (internal) {
                    result = RestResult.merge(result,
                            processIp(RestRequestSimple.of(RestMethod.PUT, request.getData().getIp()), true).getResult());
                }
                result = RestResult.merge(result,
                        processTime(RestRequestSimple.of(RestMethod.PUT, request.getData().getTime()), true).getResult());
                if (internal) {
                    result = RestResult.merge(result,
                            processVpn(RestRequestSimple.of(RestMethod.PUT, request.getData().getVpn()), true).getResult());
                    result = RestResult.merge(result,
                            processTls(RestRequestSimple.of(RestMethod.PUT, request.getData().getTls()), true).getResult());
                }
                result = RestResult.merge(result,
                        processPush(RestRequestSimple.of(RestMethod.PUT, request.getData().getPush()), true).getResult());
                // note: REBOOT ignored in PUT
                if (result.isImpliesChanges()) {
                    setTop(builder.build(), true);
                    storeHelper(result, internal, builder, request, LOGGER);
                }
                return RestResponseSimple.of(result);
            case DELETE:
                // DELETE carries no data. It clears the builder and resets each forwarded section
                // to its defaults through that section's DELETE, with ip, vpn and tls included
                // only for internal callers. Reboot is not forwarded.
                result = RestResult.NOTHING;
                clearTopBuilder(builder, internal);
                result = RestResult.merge(result, mergeTopFlatSafe(builder, null));
                result = RestResult.merge(result, processMeas(RestRequestSimple.of(RestMethod.DELETE), true).getResult());
                if (internal) {
                    result = RestResult.merge(result, processIp(RestRequestSimple.of(RestMethod.DELETE), true).getResult());
                }
                result = RestResult.merge(result, processTime(RestRequestSimple.of(RestMethod.DELETE), true).getResult());
                if (internal) {
                    result = RestResult.merge(result, processVpn(RestRequestSimple.of(RestMethod.DELETE), true).getResult());
                    result = RestResult.merge(result, processTls(RestRequestSimple.of(RestMethod.DELETE), true).getResult());
                }
                result = RestResult.merge(result, processPush(RestRequestSimple.of(RestMethod.DELETE), true).getResult());
                // note: REBOOT ignore in DELETE
                if (result.isImpliesChanges()) {
                    setTop(builder.build(), true);
                    storeHelper(result, internal, builder, request, LOGGER);
                }
                return RestResponseSimple.of(result);
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    /**
     * An internal caller gets a full clear. Otherwise only ip, vpn and tls survive, copied from a
     * snapshot taken before the clear. buildPartial is used because it skips the required-field
     * check that build would apply to a half-edited builder.
     */
    private static void clearTopBuilder(final ConfigAll.Builder builder, final boolean internal) {
        if (internal) {
            builder.clear();
            return;
        }
        // IP, VPN and TLS settings can only be changed internally, so keep them
        final ConfigAll kept = builder.buildPartial();
        builder.clear();
        if (kept.hasIp()) {
            builder.setIp(kept.getIp());
        }
        if (kept.hasVpn()) {
            builder.setVpn(kept.getVpn());
        }
        if (kept.hasTls()) {
            builder.setTls(kept.getTls());
        }
    }

    private RestResult mergeTopFlatSafe(final ConfigAll.Builder builder, final ConfigAll message) {
        RestResult result = RestResult.NOTHING;
        // do nothing here
        return result;
    }

    /**
     * Caches the whole-config message and, when asked, fires "top" with the previous and new
     * values. It is called after section changes, so the message must come from m_TopBuilder to
     * reflect them.
     */
    private void setTop(final ConfigAll message, final boolean fireEvent) {
        final ConfigAll oldMessage = m_Top.getAndSet(message);
        if (fireEvent) {
            firePropertyChange("top", oldMessage, message);
        }
    }

    /**
     * skipTopUpdate is the caller's internal flag. Public writes rebuild and announce top right
     * after the section event, while processTop passes true so top is rebuilt once after all
     * sections. fireEvents also controls whether that rebuilt top is announced.
     */
    private void setMeas(final ConfigMeas message, final boolean fireEvents, final boolean skipTopUpdate) {
        final ConfigMeas oldMessage = m_Meas.getAndSet(message);
        if (fireEvents) {
            firePropertyChange("meas", oldMessage, message);
        }
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build(), fireEvents);
        }
    }

    /**
     * Besides writes, the ip GET calls this with fireEvents false and skipTopUpdate false. A GET
     * therefore refreshes both the ip and top caches without notifying listeners.
     */
    private void setIp(final ConfigIp message, final boolean fireEvents, final boolean skipTopUpdate) {
        final ConfigIp oldMessage = m_Ip.getAndSet(message);
        if (fireEvents) {
            firePropertyChange("ip", oldMessage, message);
        }
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build(), fireEvents);
        }
    }

    /**
     * Also called by the time GET with events off, so each time read updates the cached timestamp
     * and the top message without a change event.
     */
    private void setTime(final ConfigTime message, final boolean fireEvents, final boolean skipTopUpdate) {
        final ConfigTime oldMessage = m_Time.getAndSet(message);
        if (fireEvents) {
            firePropertyChange("time", oldMessage, message);
        }
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build(), fireEvents);
        }
    }

    /**
     * Also called by the vpn GET with events off, so values read from the VPN client files reach
     * the caches without listeners being told.
     */
    private void setVpn(final ConfigVpn message, final boolean fireEvents, final boolean skipTopUpdate) {
        final ConfigVpn oldMessage = m_Vpn.getAndSet(message);
        if (fireEvents) {
            firePropertyChange("vpn", oldMessage, message);
        }
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build(), fireEvents);
        }
    }

    /**
     * Only write paths call this, always with fireEvents true. The tls GET reads the cache and
     * does not come through here.
     */
    private void setTls(final ConfigTls message, final boolean fireEvents, final boolean skipTopUpdate) {
        final ConfigTls oldMessage = m_Tls.getAndSet(message);
        if (fireEvents) {
            firePropertyChange("tls", oldMessage, message);
        }
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build(), fireEvents);
        }
    }

    /**
     * Only write paths call this, always with fireEvents true. The push GET returns the cached
     * value directly.
     */
    private void setPush(final ConfigPush message, final boolean fireEvents, final boolean skipTopUpdate) {
        final ConfigPush oldMessage = m_Push.getAndSet(message);
        if (fireEvents) {
            firePropertyChange("push", oldMessage, message);
        }
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build(), fireEvents);
        }
    }

    /**
     * Meas can be written by internal and external callers alike. GET is served from the cache,
     * and every write goes through mergeMeasSafe before anything is built.
     */
    private RestResponseSimple<ConfigMeas> processMeas(final RestRequestSimple<ConfigMeas> request, final boolean internal) {
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        // The nested accessor returns the meas part of the shared top builder. Clearing it below
        // empties only the meas section, not the other sections.
        final ConfigMeas.Builder builder = m_TopBuilder.getMeasBuilder();
        switch (request.getMethod()) {
            case GET:
                // Returns the cached message, which is null until a meas write has happened.
                // Nothing is read from the builder here.
                return RestResponseSimple.of(RestResult.DONE, m_Meas.get());
            case POST:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                // POST merges into the current values, so fields and lists the request does not
                // set keep their stored contents. A list with the wrong length is skipped and
                // reported as INVALID_PARTIAL.
                RestResult result = mergeMeasSafe(builder, request.getData());
                if (result.isImpliesChanges()) {
                    final ConfigMeas meas = builder.build();
                    // The order is event, then storage, then ConfigUtil.handleMeasChange.
                    // Listeners therefore see the new value before it is stored and before the
                    // handler acts on it, and the handler's outcome is merged into the reply.
                    setMeas(meas, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handleMeasChange(meas));
                }
                return RestResponseSimple.of(result);
            case PUT:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                // Clearing first empties all three lists and the average times. checkMeas inside
                // the merge then rebuilds them from defaults and reports DONE before the request's
                // fields are laid on top, so anything the request omits ends up at its default.
                builder.clear();
                result = mergeMeasSafe(builder, request.getData());
                if (result.isImpliesChanges()) {
                    final ConfigMeas meas = builder.build();
                    setMeas(meas, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handleMeasChange(meas));
                }
                return RestResponseSimple.of(result);
            case DELETE:
                // Clear followed by a merge with no message resets meas to the defaults produced
                // by checkMeas. That repair reports DONE, so the reset section is stored and
                // handled like any other change.
                builder.clear();
                result = mergeMeasSafe(builder, null);
                if (result.isImpliesChanges()) {
                    final ConfigMeas meas = builder.build();
                    setMeas(meas, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handleMeasChange(meas));
                }
                return RestResponseSimple.of(result);
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<ConfigMeas> processMeas(final RestRequestSimple<ConfigMeas> request) {
        return processMeas(request, false);
    }

    /**
     * First repairs the builder to a valid shape and then copies only what the message provides.
     * Any repair or copied field merges DONE, and any rejected part merges INVALID_PARTIAL, so one
     * request can report both.
     */
    private RestResult mergeMeasSafe(final ConfigMeas.Builder builder, final ConfigMeas message) {
        RestResult result = RestResult.NOTHING;
        // ensure builder is valid
        if (!checkMeas(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
            LOGGER.debug("Reset some fields of Meas builder to defaults before merge.");
        }
        // for each simple field, if it's specified in merge message, copy it;
        // alternatively fill missing parts with values from defaults
        if (message != null) {
            // A count of zero means the list was not sent, and only an exact count replaces the
            // whole list. For example, 3 voltage transformers replace the stored three, while 2
            // leave the stored list as it is and add INVALID_PARTIAL.
            if (message.getVoltageTransCount() > 0) {
                if (message.getVoltageTransCount() == 3) {
                    builder.clearVoltageTrans();
                    builder.addAllVoltageTrans(message.getVoltageTransList());
                    result = RestResult.merge(result, RestResult.DONE);
                }
                else {
                    LOGGER.warn(MessageFormat.format(
                            "Cannot merge voltage transformers (base) into meas config, because length is {0} instead of {1}!",
                            message.getVoltageTransCount(), 3));
                    result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                }
            }
            if (message.getCurrentTransCount() > 0) {
                if (message.getCurrentTransCount() == 12) {
                    builder.clearCurrentTrans();
                    builder.addAllCurrentTrans(message.getCurrentTransList());
                    result = RestResult.merge(result, RestResult.DONE);
                }
                else {
                    LOGGER.warn(MessageFormat.format(
                            "Cannot merge current transformers (base) into meas config, because length is {0} instead of {1}!",
                            message.getCurrentTransCount(), 12));
                    result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                }
            }
            // Modules are accepted only as a full set of five. The set is then checked module by
            // module, so one bad module does not block the others. For example, five modules whose
            // index 2 has device number 4 merge indices 0, 1, 3 and 4 and report INVALID_PARTIAL
            // for index 2.
            if (message.getModulesCount() > 0) {
                if (message.getModulesCount() == 5) {
                    for (int i = 0; i < 5; i++) {
                        final ConfigMeas.Module moduleMessage = message.getModules(i);
                        // Device numbers must run 1 to 5 in list order, which is the same layout
                        // checkMeas builds.
                        if (moduleMessage.getDeviceNo() == (i + 1)) {
                            if (moduleMessage.getCurrentTransCount() > 0) {
                                if (moduleMessage.getCurrentTransCount() == 8) {
                                    // Only a module's current transformers are copied, and only
                                    // when there are exactly 8. Other fields of the incoming
                                    // module are not merged. A module with no transformers leaves
                                    // the stored ones unchanged.
                                    final ConfigMeas.Module.Builder moduleBuilder = builder.getModulesBuilder(i);
                                    moduleBuilder.clearCurrentTrans();
                                    moduleBuilder.addAllCurrentTrans(moduleMessage.getCurrentTransList());
                                    result = RestResult.merge(result, RestResult.DONE);
                                }
                                else {
                                    LOGGER.error(MessageFormat.format(
                                            "Cannot merge current transformers (module no. {2}) into meas config, because length is {0} instead of {1}!",
                                            moduleMessage.getCurrentTransCount(), 8, moduleMessage.getDeviceNo()));
                                    result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                                }
                            }
                        }
                        else {
                            LOGGER.warn(MessageFormat.format(
                                    "Cannot merge module (index {2}) into meas config, because its device no. is {0} instead of {1}!",
                                    moduleMessage.getDeviceNo(), (i + 1), i));
                            result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                        }
                    }
                }
                else {
                    LOGGER.warn(MessageFormat.format(
                            "Cannot merge modules into meas config, because length is {0} instead of {1}!",
                            message.getModulesCount(), 5));
                    result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                }
            }
            // Scalar fields are copied only when set in the message, so an explicit zero still
            // overwrites while an absent field keeps the stored value.
            if (message.hasAvgTimeVoltage()) {
                builder.setAvgTimeVoltage(message.getAvgTimeVoltage());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasAvgTimeCurrent()) {
                builder.setAvgTimeCurrent(message.getAvgTimeCurrent());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasAvgTimePower()) {
                builder.setAvgTimePower(message.getAvgTimePower());
                result = RestResult.merge(result, RestResult.DONE);
            }
            // check result
            if (!checkMeas(builder)) {
                // failed to repair, this is an implementation error
                LOGGER.error("Invalid Meas builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Returns true only when no repair was needed. Each repair rebuilds a whole list or field from
     * defaults and returns false: 3 base voltage transformers, 12 base current transformers, 5
     * modules numbered 1 to 5, 8 current transformers per module and the three average times.
     */
    private boolean checkMeas(final ConfigMeas.Builder builder) {
        boolean result = true;
        if (builder.getVoltageTransCount() != 3) {
            LOGGER.debug(MessageFormat.format(
                    "Voltage transformers (base) in meas config have an count of {0} instead of {1}! Reset to defaults.",
                    builder.getVoltageTransCount(), 3));
            builder.clearVoltageTrans();
            for (int i = 0; i < 3; i++) {
                builder.addVoltageTrans(newDefaultTransformerBuilder());
            }
            result = false;
        }
        if (builder.getCurrentTransCount() != 12) {
            LOGGER.debug(MessageFormat.format(
                    "Current transformers (base) in meas config have an count of {0} instead of {1}! Reset to defaults.",
                    builder.getCurrentTransCount(), 12));
            builder.clearCurrentTrans();
            for (int i = 0; i < 12; i++) {
                builder.addCurrentTrans(newDefaultTransformerBuilder());
            }
            result = false;
        }
        if (builder.getModulesCount() != 5) {
            LOGGER.debug(MessageFormat.format(
                    "Modules in meas config have an count of {0} instead of {1}! Reset to defaults.",
                    builder.getModulesCount(), 5));
            // A wrong module count replaces all modules, dropping their contents. The per-module
            // loop further down then gives each new module its 8 default transformers.
            builder.clearModules();
            for (int i = 0; i < 5; i++) {
                builder.addModules(ConfigMeas.Module.newBuilder().setDeviceNo(i + 1));
            }
            result = false;
        }
        for (int i = 0; i < builder.getModulesCount(); i++) {
            final ConfigMeas.Module.Builder moduleBuilder = builder.getModulesBuilder(i);
            // A module at index i must have device number i+1. On mismatch the module is cleared,
            // which drops its transformers, so the per-module loop below refills 8 defaults and
            // reports the repair. For example, device number 3 at index 1 becomes device number 2
            // with default transformers.
            if (moduleBuilder.getDeviceNo() != (i + 1)) {
                LOGGER.debug(MessageFormat.format(
                        "Module with index {2} in meas config has an device no of {0} instead of {1}! Reset to defaults.",
                        moduleBuilder.getDeviceNo(), (i + 1), i));
                moduleBuilder.clear();
                moduleBuilder.setDeviceNo(i + 1);
            }
        }
        if (builder.getModulesCount() != 5) {
            LOGGER.debug(MessageFormat.format(
                    "Modules in meas config have an count of {0} instead of {1}! Reset to defaults.",
                    builder.getModulesCount(), 5));
            builder.clearModules();
            for (int i = 0; i < 5; i++) {
                builder.addModules(ConfigMeas.Module.newBuilder().setDeviceNo(i + 1));
            }
            result = false;
        }
        for (final ConfigMeas.Module.Builder moduleBuilder : builder.getModulesBuilderList()) {
            if (moduleBuilder.getCurrentTransCount() != 8) {
                LOGGER.debug(MessageFormat.format(
                        "Current transformers (module no {2}) in meas config have an count of {0} instead of {1}! Reset to defaults.",
                        moduleBuilder.getCurrentTransCount(), 8, moduleBuilder.getDeviceNo()));
                moduleBuilder.clearCurrentTrans();
                for (int i = 0; i < 8; i++) {
                    moduleBuilder.addCurrentTrans(newDefaultTransformerBuilder());
                }
                result = false;
            }
        }
        // Missing average times are filled from the message's default instance. The explicit set
        // marks each one as present, so later has-checks succeed.
        if (!builder.hasAvgTimeVoltage()) {
            builder.setAvgTimeVoltage(builder.getDefaultInstanceForType().getAvgTimeVoltage());
            result = false;
        }
        if (!builder.hasAvgTimeCurrent()) {
            builder.setAvgTimeCurrent(builder.getDefaultInstanceForType().getAvgTimeCurrent());
            result = false;
        }
        if (!builder.hasAvgTimePower()) {
            builder.setAvgTimePower(builder.getDefaultInstanceForType().getAvgTimePower());
            result = false;
        }
        return result;
    }

    /**
     * prim and sec are set explicitly, even to their default values, so both are marked present in
     * the built transformer rather than left unset.
     */
    private ConfigMeas.Transformer.Builder newDefaultTransformerBuilder() {
        return ConfigMeas.Transformer.newBuilder()
                .setPrim(ConfigMeas.Transformer.getDefaultInstance().getPrim())
                .setSec(ConfigMeas.Transformer.getDefaultInstance().getSec());
    }

    /**
     * Ip writes are limited to internal callers. GET reads the live network configuration rather
     * than the cache, and writes the result into the shared builder and caches.
     */
    private RestResponseSimple<ConfigIp> processIp(final RestRequestSimple<ConfigIp> request, final boolean internal) {
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        final ConfigIp.Builder builder = m_TopBuilder.getIpBuilder();
        switch (request.getMethod()) {
            case GET: {
                RestResult result = RestResult.DONE;
                // initialize dynamic values with defaults
                final ConfigIp.Builder transBuilder = getTopBuilderCreator().createValid().getIpBuilder();
                transBuilder.setOption(ConfigIp.Option.OPT_STATIC);
                transBuilder.setAddr(0L);
                transBuilder.setSubnet(0L);
                transBuilder.setGateway(0L);
                transBuilder.setDns1(0L);
                transBuilder.setDns2(0L);
                // try to determine option (static or dhcp)
                try (final BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/network/interfaces")))) {
                    // Stops at the first line for eth0's inet method. A "dhcp" or "static" line
                    // sets the option; any other method, such as "manual", leaves it unset, and so
                    // does a file with no matching line. Either case adds INVALID_PARTIAL and
                    // keeps the static default.
                    ConfigIp.Option option = null;
                    while (br.ready()) {
                        final String line = br.readLine();
                        if (line.startsWith("iface eth0 inet")) {
                            if (line.equals("iface eth0 inet dhcp")) {
                                option = ConfigIp.Option.OPT_DHCP;
                            }
                            else if (line.equals("iface eth0 inet static")) {
                                option = ConfigIp.Option.OPT_STATIC;
                            }
                            break;
                        }
                    }
                    if (option != null) {
                        transBuilder.setOption(option);
                    }
                    else {
                        // did not find line
                        result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                    }
                }
                catch (IOException ex) {
                    LOGGER.error("Failed to read network interfaces config file!", ex);
                    result = RestResult.merge(result, RestResult.SERVER_ERROR);
                }
                // try to obtain IPv4 address and subnet from system
                try {
                    boolean found = false;
                    final Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
                    // Only the interface named eth0 is considered, compared without case. Other
                    // interfaces are ignored, and their addresses are never reported.
                    for (final NetworkInterface netInt : Collections.list(nets)) {
                        if (netInt.getName().equalsIgnoreCase("eth0")) {
                            final List<InterfaceAddress> intAddrs = netInt.getInterfaceAddresses();
                            InterfaceAddress intAddr = null;
                            for (final InterfaceAddress candidate : intAddrs) {
                                if (candidate.getAddress() instanceof Inet4Address) {
                                    intAddr = candidate;
                                    break;
                                }
                            }
                            // Only the first IPv4 address of eth0 is used. The subnet mask below is all
                            // ones shifted left by 32 minus the prefix length, then cut to 32
                            // bits; the shift binds tighter than &. Example: prefix 24 gives
                            // 0xFFFFFF00, prefix 0 gives 0, and prefix 32 gives 0xFFFFFFFF.
                            if (intAddr != null) {
                                final InetAddress netAddr = intAddr.getAddress();
                                if (netAddr != null) {
                                    // ConfigUtil.parseIp4 signals a failed parse with -1, which is
                                    // why that value is tested before storing. An address that
                                    // fails to parse leaves the address at 0.
                                    final long ip4 = ConfigUtil.parseIp4(netAddr.getHostAddress());
                                    if (ip4 != -1L) {
                                        transBuilder.setAddr(ip4);
                                    }
                                    else {
                                        // failed to parse IP, unlikely
                                        result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                                    }
                                }
                                else {
                                    // did not get a IP address
                                    result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                                }
                                // subnet mask from network prefix length
                                transBuilder.setSubnet(0x00000000FFFFFFFFL << (32 - intAddr.getNetworkPrefixLength()) & 0x00000000FFFFFFFFL);
                            }
                            else {
                                // did not get an interface address
                                result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                            }
                            // found is set even when eth0 has no IPv4 address. That case has
                            // already added INVALID_PARTIAL, and this check stops it being
                            // reported a second time as a missing interface.
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // did not find interface
                        result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                    }
                }
                catch (SocketException ex) {
                    LOGGER.error("Failed to obtain local IP config from system!", ex);
                    result = RestResult.merge(result, RestResult.SERVER_ERROR);
                }
                // try to determine gateway with shell command
                try {
                    // run through a shell so the pipes are evaluated
                    final Process proc = Runtime.getRuntime().exec(
                            new String[] {"sh", "-c", "route -n | grep 'UG[ \t]' | awk '{print $2}'"});
                    // Waits up to 1000 ms for the pipeline to finish. If it has not finished by
                    // then, the gateway stays 0 and the reply carries SERVER_ERROR.
                    if (!proc.waitFor(1000L, TimeUnit.MILLISECONDS)) {
                        result = RestResult.merge(result, RestResult.SERVER_ERROR);
                        LOGGER.error(MessageFormat.format(
                                "Timeout during execution of gateway retrieval command! Not finished within {0}ms!",
                                1000));
                    }
                    else {
                        try (final BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()))) {
                            // Only the first output line is parsed, so with several default routes
                            // the first one printed wins. Output that is not ready leaves the
                            // gateway at 0 without an error.
                            if (br.ready()) {
                                try {
                                    final long gwIp4 = ConfigUtil.parseIp4(br.readLine());
                                    if (gwIp4 != -1L) {
                                        transBuilder.setGateway(gwIp4);
                                    }
                                    else {
                                        result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                                    }
                                }
                                catch (NumberFormatException ex) {
                                    result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                                    LOGGER.error("Failed to parse determined gateway string!", ex);
                                }
                            }
                            else {
                                // no gateway determined
                                transBuilder.setGateway(0L);
                            }
                        }
                    }
                }
                catch (IOException ex) {
                    result = RestResult.merge(result, RestResult.SERVER_ERROR);
                    LOGGER.error("I/O failure during execution of gateway retrieval command!", ex);
                }
                catch (InterruptedException ex) {
                    result = RestResult.merge(result, RestResult.SERVER_ERROR);
                    LOGGER.error("Interrupted during execution of gateway retrieval command!", ex);
                    // Restores the interrupt flag cleared by the caught exception, so code further
                    // up the call stack can still see the interrupt.
                    Thread.currentThread().interrupt();
                }
                // try to determine DNS servers
                try (final BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/resolv.conf")))) {
                    final List<String> dnsList = new ArrayList<>(2);
                    while (br.ready()) {
                        // Each line is split at its first space only. For "nameserver A" the value
                        // is "A", while a line with more words after the key keeps all of them in
                        // the value and so fails to parse later. Keys are matched by prefix.
                        final String[] keyVal = br.readLine().split(" ", 2);
                        if ((keyVal.length == 2) && keyVal[0].startsWith("nameserver")) {
                            dnsList.add(keyVal[1]);
                        }
                        if (dnsList.size() >= 2) {
                            // DNS 1 and DNS 2 known, so the file is not needed any more (we can stop reading it)
                            break;
                        }
                    }
                    // DNS servers are taken in file order: the first becomes dns1 and the second
                    // dns2. A missing entry leaves that field at 0 without marking the result
                    // partial.
                    if (dnsList.size() >= 1) {
                        final long dns1Ip4 = ConfigUtil.parseIp4(dnsList.get(0));
                        if (dns1Ip4 != -1L) {
                            transBuilder.setDns1(dns1Ip4);
                        }
                        else {
                            // failed to parse DNS1
                            result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                        }
                    }
                    if (dnsList.size() >= 2) {
                        final long dns2Ip4 = ConfigUtil.parseIp4(dnsList.get(1));
                        if (dns2Ip4 != -1L) {
                            transBuilder.setDns2(dns2Ip4);
                        }
                        else {
                            // failed to parse DNS2
                            result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                        }
                    }
                }
                catch (IOException ex) {
                    LOGGER.error("Failed to read resolv.conf file!", ex);
                    result = RestResult.merge(result, RestResult.SERVER_ERROR);
                }
                // All six ip fields are present in the transient message, so the merge overwrites
                // every stored ip value with what was just read from the system. The resulting
                // section is then cached without events.
                result = RestResult.merge(result, mergeIpSafe(builder, transBuilder.build()));
                setIp(builder.build(), false, false);
                return RestResponseSimple.of(result, builder.build());
            }
            case POST:
                // The data check runs before the internal check. An external POST with a null or
                // invalid payload therefore gets INVALID_NOTHING, while one with a valid payload
                // gets NOT_IMPLEMENTED.
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                RestResult result;
                if (internal) {
                    result = mergeIpSafe(builder, request.getData());
                    if (result.isImpliesChanges()) {
                        final ConfigIp ip = builder.build();
                        // Internal writes reach here only from processTop, so skipTopUpdate is
                        // true and top is rebuilt there. handleIpChange is applied after the event
                        // and storage, and its result is merged into the reply.
                        setIp(ip, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleIpChange(ip));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            case PUT:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                if (internal) {
                    builder.clear();
                    result = mergeIpSafe(builder, request.getData());
                    if (result.isImpliesChanges()) {
                        final ConfigIp ip = builder.build();
                        setIp(ip, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleIpChange(ip));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            case DELETE:
                // DELETE needs no payload. Internal callers reset ip to default-instance values,
                // while external callers get NOT_IMPLEMENTED and the builder is left untouched.
                if (internal) {
                    builder.clear();
                    result = mergeIpSafe(builder, null);
                    if (result.isImpliesChanges()) {
                        final ConfigIp ip = builder.build();
                        setIp(ip, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleIpChange(ip));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<ConfigIp> processIp(final RestRequestSimple<ConfigIp> request) {
        return processIp(request, false);
    }

    /**
     * Same pattern as the other merges: repair first, then copy fields the message sets, each copy
     * merging DONE. A complete builder merged with a message that sets nothing returns NOTHING, so
     * the caller neither builds nor stores.
     */
    private RestResult mergeIpSafe(final ConfigIp.Builder builder, final ConfigIp message) {
        RestResult result = RestResult.NOTHING;
        // ensure builder is valid
        if (!checkIp(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
        }
        // for each simple field, if it's specified in merge message, copy it;
        // alternatively fill missing parts with values from defaults
        if (message != null) {
            if (message.hasOption()) {
                builder.setOption(message.getOption());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasAddr()) {
                builder.setAddr(message.getAddr());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasSubnet()) {
                builder.setSubnet(message.getSubnet());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasGateway()) {
                builder.setGateway(message.getGateway());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasDns1()) {
                builder.setDns1(message.getDns1());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasDns2()) {
                builder.setDns2(message.getDns2());
                result = RestResult.merge(result, RestResult.DONE);
            }
            // check result
            if (!checkIp(builder)) {
                // failed to repair, this is an implementation error
                LOGGER.error("Invalid IP builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Fills each unset ip field with the default instance's value and marks it present. Returns
     * false if any field needed filling, which the merge turns into DONE.
     */
    private boolean checkIp(final ConfigIp.Builder builder) {
        boolean result = true;
        if (!builder.hasOption()) {
            builder.setOption(builder.getDefaultInstanceForType().getOption());
            result = false;
        }
        if (!builder.hasAddr()) {
            builder.setAddr(builder.getDefaultInstanceForType().getAddr());
            result = false;
        }
        if (!builder.hasSubnet()) {
            builder.setSubnet(builder.getDefaultInstanceForType().getSubnet());
            result = false;
        }
        if (!builder.hasGateway()) {
            builder.setGateway(builder.getDefaultInstanceForType().getGateway());
            result = false;
        }
        if (!builder.hasDns1()) {
            builder.setDns1(builder.getDefaultInstanceForType().getDns1());
            result = false;
        }
        if (!builder.hasDns2()) {
            builder.setDns2(builder.getDefaultInstanceForType().getDns2());
            result = false;
        }
        return result;
    }

    /**
     * Time can be written by any caller. GET stamps the current clock into the shared builder and
     * returns the result.
     */
    private RestResponseSimple<ConfigTime> processTime(final RestRequestSimple<ConfigTime> request, final boolean internal) {
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        final ConfigTime.Builder builder = m_TopBuilder.getTimeBuilder();
        switch (request.getMethod()) {
            case GET: {
                RestResult result = RestResult.DONE;
                // initialize dynamic values with defaults
                final ConfigTime.Builder transBuilder = getTopBuilderCreator().createValid().getTimeBuilder();
                // Seconds since the epoch, using integer division, so 5500 ms becomes 5 s.
                transBuilder.setUnixTimestamp(System.currentTimeMillis() / 1000L);
                // mergeTimeSafe copies only fields present in the transient message. The fresh
                // timestamp therefore always replaces the stored one, while other time fields
                // change only if the creator's builder has them set.
                result = RestResult.merge(result, mergeTimeSafe(builder, transBuilder.build()));
                setTime(builder.build(), false, false);
                return RestResponseSimple.of(result, builder.build());
            }
            case POST:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                // A POST may carry unixTimestamp. It is stored like any field and passed to
                // handleTimeChange, but the next GET overwrites it with the current clock.
                RestResult result = mergeTimeSafe(builder, request.getData());
                if (result.isImpliesChanges()) {
                    final ConfigTime time = builder.build();
                    setTime(time, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handleTimeChange(time));
                }
                return RestResponseSimple.of(result);
            case PUT:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                // Clearing first makes the repair fill every time field from defaults, so a PUT
                // that sets only the option also resets the NTP hosts.
                builder.clear();
                result = mergeTimeSafe(builder, request.getData());
                if (result.isImpliesChanges()) {
                    final ConfigTime time = builder.build();
                    setTime(time, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handleTimeChange(time));
                }
                return RestResponseSimple.of(result);
            case DELETE:
                // Resets all time fields to default-instance values and passes that result to
                // handleTimeChange like any other change.
                builder.clear();
                result = mergeTimeSafe(builder, null);
                if (result.isImpliesChanges()) {
                    final ConfigTime time = builder.build();
                    setTime(time, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handleTimeChange(time));
                }
                return RestResponseSimple.of(result);
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<ConfigTime> processTime(final RestRequestSimple<ConfigTime> request) {
        return processTime(request, false);
    }

    /**
     * Copies option, timestamp and the three NTP hosts when set. The repair beforehand guarantees
     * the builder has all five fields before the merge.
     */
    private RestResult mergeTimeSafe(final ConfigTime.Builder builder, final ConfigTime message) {
        RestResult result = RestResult.NOTHING;
        // ensure builder is valid
        if (!checkTime(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
        }
        // for each simple field, if it's specified in merge message, copy it;
        // alternatively fill missing parts with values from defaults
        if (message != null) {
            if (message.hasOption()) {
                builder.setOption(message.getOption());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasUnixTimestamp()) {
                builder.setUnixTimestamp(message.getUnixTimestamp());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasNtp1Host()) {
                builder.setNtp1Host(message.getNtp1Host());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasNtp2Host()) {
                builder.setNtp2Host(message.getNtp2Host());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasNtp3Host()) {
                builder.setNtp3Host(message.getNtp3Host());
                result = RestResult.merge(result, RestResult.DONE);
            }
            // check result
            if (!checkTime(builder)) {
                // failed to repair, this is an implementation error
                LOGGER.error("Invalid Time builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Fills unset time fields from the default instance and marks them present, returning false if
     * anything was filled.
     */
    private boolean checkTime(final ConfigTime.Builder builder) {
        boolean result = true;
        if (!builder.hasOption()) {
            builder.setOption(builder.getDefaultInstanceForType().getOption());
            result = false;
        }
        if (!builder.hasUnixTimestamp()) {
            builder.setUnixTimestamp(builder.getDefaultInstanceForType().getUnixTimestamp());
            result = false;
        }
        if (!builder.hasNtp1Host()) {
            builder.setNtp1Host(builder.getDefaultInstanceForType().getNtp1Host());
            result = false;
        }
        if (!builder.hasNtp2Host()) {
            builder.setNtp2Host(builder.getDefaultInstanceForType().getNtp2Host());
            result = false;
        }
        if (!builder.hasNtp3Host()) {
            builder.setNtp3Host(builder.getDefaultInstanceForType().getNtp3Host());
            result = false;
        }
        return result;
    }

    /**
     * VPN writes are limited to internal callers. GET rebuilds the section from the VPN client
     * config files and writes it into the shared builder and caches.
     */
    private RestResponseSimple<ConfigVpn> processVpn(final RestRequestSimple<ConfigVpn> request, final boolean internal) {
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        final ConfigVpn.Builder builder = m_TopBuilder.getVpnBuilder();
        switch (request.getMethod()) {
            case GET: {
                RestResult result = RestResult.DONE;
                // initialize dynamic values with defaults
                final ConfigVpn.Builder transBuilder = getTopBuilderCreator().createValid().getVpnBuilder();
                // Certificate authentication is assumed unless the client config file is missing,
                // in which case the option becomes disabled. Any other read error keeps this
                // option and reports SERVER_ERROR.
                transBuilder.setOption(ConfigVpn.Option.OPT_AUTH_CRT);
                // try to read and parse VPN config from file
                final Map<String, String> configs = new HashMap<>();
                try (final BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/openvpn/client.conf")))) {
                    while (br.ready()) {
                        // Each line becomes one map entry split at its first space, and a line
                        // with no space becomes a key with an empty value. A key that appears
                        // twice keeps its last value.
                        final String[] keyVal = br.readLine().split(" ", 2);
                        if (keyVal.length == 2) {
                            configs.put(keyVal[0], keyVal[1]);
                        }
                        else if (keyVal.length == 1) {
                            configs.put(keyVal[0], "");
                        }
                    }
                }
                catch (FileNotFoundException ex) {
                    // no client config file: VPN is disabled
                    transBuilder.setOption(ConfigVpn.Option.OPT_DISABLED);
                }
                catch (IOException ex) {
                    LOGGER.error("Failed to read openVPN config file!", ex);
                    result = RestResult.merge(result, RestResult.SERVER_ERROR);
                }
                // TCP is chosen only for the exact value "tcp". Anything else, including no proto
                // entry, gives UDP.
                if ("tcp".equals(configs.get("proto"))) {
                    transBuilder.setProtocol(ConfigVpn.Protocol.PROTO_TCP);
                }
                else {
                    transBuilder.setProtocol(ConfigVpn.Protocol.PROTO_UDP);
                }
                if (configs.containsKey("remote")) {
                    final String[] remoteSplit = configs.get("remote").split(" ");
                    // The remote value is split on single spaces. "host" gives port 1194 and "host
                    // 443" gives port 443. "host 443 tcp", or two spaces between host and port,
                    // yields three parts, so the host is emptied, the port set to 0 and the result
                    // marked partial.
                    switch (remoteSplit.length) {
                        case 1:
                            transBuilder.setServerHost(remoteSplit[0]);
                            transBuilder.setServerPort(1194);
                            break;
                        case 2:
                            transBuilder.setServerHost(remoteSplit[0]);
                            try {
                                transBuilder.setServerPort(Integer.parseInt(remoteSplit[1]));
                            }
                            catch (NumberFormatException ex) {
                                LOGGER.error("Cannot parse openVPN server port!");
                                transBuilder.setServerPort(0);
                                result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                            }
                            break;
                        default:
                            transBuilder.setServerHost("");
                            transBuilder.setServerPort(0);
                            result = RestResult.merge(result, RestResult.INVALID_PARTIAL);
                            break;
                    }
                }
                else {
                    transBuilder.setServerHost("");
                    transBuilder.setServerPort(0);
                }
                // CA and certificate are not read from the files and are always reported as empty
                // strings by this GET.
                transBuilder.setServerCa("");
                transBuilder.setAuthCrt("");
                // With auth-user-pass, user and password are the first two lines of the file named
                // by the auth-user-pass entry under /etc/openvpn/. If the entry names no file, the
                // path is the directory itself and reading it fails.
                if (configs.containsKey("auth-user-pass")) {
                    // we want to parse auth user and auth pass
                    try (final BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/openvpn/" + configs.get("auth-user-pass"))))) {
                        transBuilder.setAuthUser(br.readLine());
                        transBuilder.setAuthPasswd(br.readLine());
                    }
                    catch (IOException ex) {
                        LOGGER.error("Failed to read openVPN config file!", ex);
                        transBuilder.setAuthUser("");
                        transBuilder.setAuthPasswd("");
                        result = RestResult.merge(result, RestResult.SERVER_ERROR);
                    }
                }
                else {
                    // we dont specify user and password
                    transBuilder.setAuthUser("");
                    transBuilder.setAuthPasswd("");
                }
                // Every field of the transient message has been set above, so the merge overwrites
                // all stored vpn fields with what was read. The section is then cached without
                // firing events.
                result = RestResult.merge(result, mergeVpnSafe(builder, transBuilder.build()));
                setVpn(builder.build(), false, false);
                return RestResponseSimple.of(result, builder.build());
            }
            case POST:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                RestResult result;
                // Only internal callers, in practice processTop, may change vpn. External POST,
                // PUT and DELETE answer NOT_IMPLEMENTED after the payload check.
                if (internal) {
                    result = mergeVpnSafe(builder, request.getData());
                    if (result.isImpliesChanges()) {
                        final ConfigVpn vpn = builder.build();
                        setVpn(vpn, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleVpnChange(vpn));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            case PUT:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                if (internal) {
                    builder.clear();
                    result = mergeVpnSafe(builder, request.getData());
                    if (result.isImpliesChanges()) {
                        final ConfigVpn vpn = builder.build();
                        setVpn(vpn, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleVpnChange(vpn));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            case DELETE:
                if (internal) {
                    builder.clear();
                    result = mergeVpnSafe(builder, null);
                    if (result.isImpliesChanges()) {
                        final ConfigVpn vpn = builder.build();
                        setVpn(vpn, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleVpnChange(vpn));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<ConfigVpn> processVpn(final RestRequestSimple<ConfigVpn> request) {
        return processVpn(request, false);
    }

    /**
     * Copies each of the eight vpn fields when the message sets it, after repairing the builder so
     * every field is present. Each copy or repair merges DONE.
     */
    private RestResult mergeVpnSafe(final ConfigVpn.Builder builder, final ConfigVpn message) {
        RestResult result = RestResult.NOTHING;
        // ensure builder is valid
        if (!checkVpn(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
        }
        // for each simple field, if it's specified in merge message, copy it;
        // alternatively fill missing parts with values from defaults
        if (message != null) {
            if (message.hasOption()) {
                builder.setOption(message.getOption());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasProtocol()) {
                builder.setProtocol(message.getProtocol());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasServerHost()) {
                builder.setServerHost(message.getServerHost());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasServerPort()) {
                builder.setServerPort(message.getServerPort());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasServerCa()) {
                builder.setServerCa(message.getServerCa());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasAuthCrt()) {
                builder.setAuthCrt(message.getAuthCrt());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasAuthUser()) {
                builder.setAuthUser(message.getAuthUser());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasAuthPasswd()) {
                builder.setAuthPasswd(message.getAuthPasswd());
                result = RestResult.merge(result, RestResult.DONE);
            }
            // check result
            if (!checkVpn(builder)) {
                // failed to repair, this is an implementation error
                LOGGER.error("Invalid VPN builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Fills unset vpn fields, including the credentials and certificate strings, from the default
     * instance. Returns false if any were unset.
     */
    private boolean checkVpn(final ConfigVpn.Builder builder) {
        boolean result = true;
        if (!builder.hasOption()) {
            builder.setOption(builder.getDefaultInstanceForType().getOption());
            result = false;
        }
        if (!builder.hasProtocol()) {
            builder.setProtocol(builder.getDefaultInstanceForType().getProtocol());
            result = false;
        }
        if (!builder.hasServerHost()) {
            builder.setServerHost(builder.getDefaultInstanceForType().getServerHost());
            result = false;
        }
        if (!builder.hasServerPort()) {
            builder.setServerPort(builder.getDefaultInstanceForType().getServerPort());
            result = false;
        }
        if (!builder.hasServerCa()) {
            builder.setServerCa(builder.getDefaultInstanceForType().getServerCa());
            result = false;
        }
        if (!builder.hasAuthCrt()) {
            builder.setAuthCrt(builder.getDefaultInstanceForType().getAuthCrt());
            result = false;
        }
        if (!builder.hasAuthUser()) {
            builder.setAuthUser(builder.getDefaultInstanceForType().getAuthUser());
            result = false;
        }
        if (!builder.hasAuthPasswd()) {
            builder.setAuthPasswd(builder.getDefaultInstanceForType().getAuthPasswd());
            result = false;
        }
        return result;
    }

    /**
     * TLS reads come from the cache, which is null until an internal write. All writes are limited
     * to internal callers, with the payload checked first.
     */
    private RestResponseSimple<ConfigTls> processTls(final RestRequestSimple<ConfigTls> request, final boolean internal) {
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        final ConfigTls.Builder builder = m_TopBuilder.getTlsBuilder();
        switch (request.getMethod()) {
            case GET:
                return RestResponseSimple.of(RestResult.DONE, m_Tls.get());
            case POST:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                RestResult result;
                if (internal) {
                    result = mergeTlsSafe(builder, request.getData());
                    if (result.isImpliesChanges()) {
                        final ConfigTls tls = builder.build();
                        setTls(tls, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleTlsChange(tls));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            case PUT:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                if (internal) {
                    builder.clear();
                    result = mergeTlsSafe(builder, request.getData());
                    if (result.isImpliesChanges()) {
                        final ConfigTls tls = builder.build();
                        setTls(tls, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleTlsChange(tls));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            case DELETE:
                if (internal) {
                    builder.clear();
                    result = mergeTlsSafe(builder, null);
                    if (result.isImpliesChanges()) {
                        final ConfigTls tls = builder.build();
                        setTls(tls, true, internal);
                        storeHelper(result, internal, builder, request, LOGGER);
                        result = RestResult.merge(result, ConfigUtil.handleTlsChange(tls));
                    }
                }
                else {
                    result = RestResult.NOT_IMPLEMENTED;
                }
                return RestResponseSimple.of(result);
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<ConfigTls> processTls(final RestRequestSimple<ConfigTls> request) {
        return processTls(request, false);
    }

    /**
     * Copies option, key and certificate when set, after repairing missing fields from defaults.
     */
    private RestResult mergeTlsSafe(final ConfigTls.Builder builder, final ConfigTls message) {
        RestResult result = RestResult.NOTHING;
        // ensure builder is valid
        if (!checkTls(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
        }
        // for each simple field, if it's specified in merge message, copy it;
        // alternatively fill missing parts with values from defaults
        if (message != null) {
            if (message.hasOption()) {
                builder.setOption(message.getOption());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasKey()) {
                builder.setKey(message.getKey());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasCrt()) {
                builder.setCrt(message.getCrt());
                result = RestResult.merge(result, RestResult.DONE);
            }
            // check result
            if (!checkTls(builder)) {
                // failed to repair, this is an implementation error
                LOGGER.error("Invalid TLS builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Fills unset tls fields from the default instance and returns false if any were unset.
     */
    private boolean checkTls(final ConfigTls.Builder builder) {
        boolean result = true;
        if (!builder.hasOption()) {
            builder.setOption(builder.getDefaultInstanceForType().getOption());
            result = false;
        }
        if (!builder.hasKey()) {
            builder.setKey(builder.getDefaultInstanceForType().getKey());
            result = false;
        }
        if (!builder.hasCrt()) {
            builder.setCrt(builder.getDefaultInstanceForType().getCrt());
            result = false;
        }
        return result;
    }

    /**
     * Push is open to external callers for every method. Writes go through mergePushSafe, and the
     * built section is handed to handlePushChange after the event and storage.
     */
    private RestResponseSimple<ConfigPush> processPush(final RestRequestSimple<ConfigPush> request, final boolean internal) {
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        final ConfigPush.Builder builder = m_TopBuilder.getPushBuilder();
        switch (request.getMethod()) {
            case GET:
                return RestResponseSimple.of(RestResult.DONE, m_Push.get());
            case POST:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                RestResult result = mergePushSafe(builder, request.getData());
                if (result.isImpliesChanges()) {
                    final ConfigPush push = builder.build();
                    setPush(push, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handlePushChange(push));
                }
                return RestResponseSimple.of(result);
            case PUT:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                // Clearing first means the repair restores the checked push fields to defaults, so
                // a PUT that sets only some fields resets the rest.
                builder.clear();
                result = mergePushSafe(builder, request.getData());
                if (result.isImpliesChanges()) {
                    final ConfigPush push = builder.build();
                    setPush(push, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handlePushChange(push));
                }
                return RestResponseSimple.of(result);
            case DELETE:
                builder.clear();
                result = mergePushSafe(builder, null);
                if (result.isImpliesChanges()) {
                    final ConfigPush push = builder.build();
                    setPush(push, true, internal);
                    storeHelper(result, internal, builder, request, LOGGER);
                    result = RestResult.merge(result, ConfigUtil.handlePushChange(push));
                }
                return RestResponseSimple.of(result);
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<ConfigPush> processPush(final RestRequestSimple<ConfigPush> request) {
        return processPush(request, false);
    }

    /**
     * Copies seven push fields when set. timeout is copied when the message sets it, but the
     * repair step does not fill it in, so it can stay unset after a PUT or DELETE.
     */
    private RestResult mergePushSafe(final ConfigPush.Builder builder, final ConfigPush message) {
        RestResult result = RestResult.NOTHING;
        // ensure builder is valid
        if (!checkPush(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
        }
        // for each simple field, if it's specified in merge message, copy it;
        // alternatively fill missing parts with values from defaults
        if (message != null) {
            if (message.hasOption()) {
                builder.setOption(message.getOption());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasTimeSlot()) {
                builder.setTimeSlot(message.getTimeSlot());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasServerProtocol()) {
                builder.setServerProtocol(message.getServerProtocol());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasServerSecurity()) {
                builder.setServerSecurity(message.getServerSecurity());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasServerHost()) {
                builder.setServerHost(message.getServerHost());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasServerPort()) {
                builder.setServerPort(message.getServerPort());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasTimeout()) {
                builder.setTimeout(message.getTimeout());
                result = RestResult.merge(result, RestResult.DONE);
            }
            // check result
            if (!checkPush(builder)) {
                // failed to repair, this is an implementation error
                LOGGER.error("Invalid Push builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Covers option, time slot, protocol, security, host and port, filling each from the default
     * instance when unset.
     */
    private boolean checkPush(final ConfigPush.Builder builder) {
        boolean result = true;
        if (!builder.hasOption()) {
            builder.setOption(builder.getDefaultInstanceForType().getOption());
            result = false;
        }
        if (!builder.hasTimeSlot()) {
            builder.setTimeSlot(builder.getDefaultInstanceForType().getTimeSlot());
            result = false;
        }
        if (!builder.hasServerProtocol()) {
            builder.setServerProtocol(builder.getDefaultInstanceForType().getServerProtocol());
            result = false;
        }
        if (!builder.hasServerSecurity()) {
            builder.setServerSecurity(builder.getDefaultInstanceForType().getServerSecurity());
            result = false;
        }
        if (!builder.hasServerHost()) {
            builder.setServerHost(builder.getDefaultInstanceForType().getServerHost());
            result = false;
        }
        if (!builder.hasServerPort()) {
            builder.setServerPort(builder.getDefaultInstanceForType().getServerPort());
            result = false;
        }
        return result;
    }

    /**
     * Reboot keeps no state. It has no builder, cache or storage, and its requests either report a
     * fixed result or pass the command to the handler.
     */
    private RestResponseSimple<ConfigReboot> processReboot(final RestRequestSimple<ConfigReboot> request, final boolean internal) {
        VALIDATE.notNull(request, "The request must NOT be NULL!");
        if ((!internal) && (!ensureStateReadyForDataAccessSilent())) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }
        switch (request.getMethod()) {
            case GET:
                // There is no stored reboot state to return, so GET replies with the default
                // instance.
                return RestResponseSimple.of(RestResult.DONE, ConfigReboot.getDefaultInstance());
            case POST:
                if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                    return RestResponseSimple.of(RestResult.INVALID_NOTHING);
                }
                // The "reboot" event fires only for a set command other than CMD_NOTHING. Its old
                // value is null, so each such request is announced as a change.
                if (request.getData().hasCommand() && !ConfigReboot.Command.CMD_NOTHING.equals(request.getData().getCommand())) {
                    firePropertyChange("reboot", null,
                                       ConfigReboot.newBuilder().setCommand(request.getData().getCommand()).build());
                }
                // handleRebootChange is called for every valid POST, including one whose command
                // is unset or CMD_NOTHING, and its result is the reply.
                return RestResponseSimple.of(ConfigUtil.handleRebootChange(request.getData()));
            case PUT:
                // PUT and DELETE do nothing for internal callers and report DONE, which lets
                // processTop-style callers treat reboot like other sections. External callers get
                // NOT_IMPLEMENTED.
                if (internal) {
                    // ignore
                    return RestResponseSimple.of(RestResult.DONE);
                }
                else {
                    return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
                }
            case DELETE:
                if (internal) {
                    // ignore
                    return RestResponseSimple.of(RestResult.DONE);
                }
                else {
                    return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
                }
            default:
                return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<ConfigReboot> processReboot(final RestRequestSimple<ConfigReboot> request) {
        return processReboot(request, false);
    }

}
