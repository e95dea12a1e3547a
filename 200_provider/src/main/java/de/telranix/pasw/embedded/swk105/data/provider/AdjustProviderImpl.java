/*
 * Keeps the device's adjustment data (a device part and a measurement part, both protobuf
 * messages) in memory and exposes it through REST-style GET, POST, PUT and DELETE requests. All
 * changes go through one shared top-level builder whose nested device and measurement builders are
 * edited in place. After each change, immutable snapshots are built, published in atomic
 * references and announced through property-change events. Storage and loading are handed to the
 * serializable protobuf base class. On each store, the two MAC addresses are also written to
 * separate plain-text files.
 */
package de.telranix.pasw.embedded.swk105.data.provider;

import com.google.protobuf.Message;

import de.telranix.pasw.embedded.swk105.data.protobuf.AbstractSerializableProtobufRestDataProvider;
import de.telranix.pasw.embedded.swk105.data.protobuf.Adjust;
import de.telranix.pasw.embedded.swk105.data.protobuf.Adjust.AdjustAll;
import de.telranix.pasw.embedded.swk105.data.protobuf.Adjust.AdjustDevice;
import de.telranix.pasw.embedded.swk105.data.protobuf.Adjust.AdjustMeas;
import de.telranix.pasw.embedded.swk105.data.protobuf.ProtobufFormat;
import de.telranix.pasw.embedded.swk105.shared.beans.UnsupportedPropertyException;
import de.telranix.pasw.embedded.swk105.shared.collections.MapUtil;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixIOException;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixStateException;
import de.telranix.pasw.embedded.swk105.shared.format.FormatUtil;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.rest.RestMethod;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;

/**
 * General System adjustage provider.
 */
final class AdjustProviderImpl extends AbstractSerializableProtobufRestDataProvider<Adjust.AdjustAll, Adjust.AdjustAll.Builder> implements IAdjustProvider {
    private static final Logger LOGGER = Logging.getInstance().getLogger();
    /**
     * Names accepted as sub-properties by the base class; the static block below fills both sets
     * with the same two names.
     */
    private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);

    /**
     * The entries must match the cases in getSubProperty and processProtobufSubProperty. An
     * unlisted name reaching those switches raises TelranixStateException.
     */
    private static final Set<String> THIS_PROPERTIES = new HashSet<>();
    private static final Set<String> THIS_PROTOBUF_PROPERTIES = new HashSet<>();
    static {
        THIS_PROPERTIES.add("device");
        THIS_PROPERTIES.add("meas");
        THIS_PROTOBUF_PROPERTIES.addAll(THIS_PROPERTIES);
    }

    /**
     * Fill values used by checkMeas when a factor list is reset to its expected length.
     */
    private static final float VALUE_DEFAULT_VOLTAGE_FACTORS = (float) 1.0;
    private static final float VALUE_DEFAULT_CURRENT_FACTORS = (float) 1.0;

    /**
     * The directory comes from the system property adjust.dir when it is set, otherwise from the
     * built-in default; every file below is resolved inside it.
     */
    private static final File ADJUST_DIR = new File(System.getProperty("adjust.dir", "/var/adjust/"));
    private static final File FILE_PB = new File(ADJUST_DIR, "adjust.pb");
    private static final File FILE_XML = new File(ADJUST_DIR, "adjust.xml");
    /**
     * Derived plain-text files that storeSpecific overwrites with the formatted external and
     * internal MAC addresses.
     */
    private static final File FILE_MAC_EXT = new File(ADJUST_DIR, "eth0");
    private static final File FILE_MAC_INT = new File(ADJUST_DIR, "eth1");

    private static final Map<ProtobufFormat, File> STORE_FORMAT_FILES;
    static {
        // Maps each store format to its target file: binary protobuf to the .pb file and XML to
        // the .xml file.
        STORE_FORMAT_FILES = MapUtil.newUnmodifiableEnumMapOf(ProtobufFormat.class, new MapUtil.MapEntry[] {MapUtil.<ProtobufFormat, File>newMapEntry(ProtobufFormat.OCTET_STREAM, FILE_PB), MapUtil.<ProtobufFormat, File>newMapEntry(ProtobufFormat.XML, FILE_XML)});
    }
    private static final ProtobufFormat LOAD_FORMAT = ProtobufFormat.OCTET_STREAM;
    /**
     * Loading uses only the binary format, so this resolves to FILE_PB.
     */
    private static final File LOAD_FILE = STORE_FORMAT_FILES.get(LOAD_FORMAT);

    private static final int MAX_TRY_LOAD = 2;

    /**
     * Must stay below all the static fields the constructor reads, because static initializers run
     * in textual order and earlier placement would pass nulls to the base constructor.
     */
    private static final AdjustProviderImpl INSTANCE = new AdjustProviderImpl();

    public static AdjustProviderImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Single mutable builder shared by all request handlers; the device and meas handlers edit its
     * nested builders, so their changes also show up in this builder.
     */
    private final AdjustAll.Builder m_TopBuilder = AdjustAll.newBuilder();
    /**
     * Last built immutable snapshots returned by GET; each holds null until its setter runs for
     * the first time.
     */
    private final AtomicReference<AdjustAll> m_Top = new AtomicReference<>(null);
    private final AtomicReference<AdjustDevice> m_Device = new AtomicReference<>(null);
    private final AtomicReference<AdjustMeas> m_Meas = new AtomicReference<>(null);

    private AdjustProviderImpl() {
        super(Adjust.AdjustAll::newBuilder, LOAD_FORMAT, LOAD_FILE, STORE_FORMAT_FILES, THIS_PROPERTIES, THIS_PROTOBUF_PROPERTIES, MAX_TRY_LOAD);
    }

    /**{@inheritDoc} */
    @Override
    protected Object getSubProperty(String propertyName, boolean internal) {
        // Reads go through the internal GET path, so the readiness check in processDevice and
        // processMeas is skipped and the current snapshot (possibly null) is returned.
        switch (propertyName) {
        case "device":
            return Optional.ofNullable(processDevice(RestRequestSimple.of(RestMethod.GET), internal).getData()).orElse(null);
        case "meas":
            return Optional.ofNullable(processMeas(RestRequestSimple.of(RestMethod.GET), internal).getData()).orElse(null);
        default:
            throw new TelranixStateException(MessageFormat.format("Unhandled sub property {0}!", propertyName), LOGGER);
        }
    }

    /**{@inheritDoc} */
    @Override
    protected void storeSpecific(Adjust.AdjustAll message) throws TelranixIOException {
        // The mkdirs result is not checked. If creation fails, the FileWriter below throws and
        // this is reported as TelranixIOException.
        if (!FILE_MAC_EXT.getParentFile().exists()) {
            // The device MAC files are written in a fixed order, external first; if that write
            // fails, the exception ends the method before the internal file is touched.
            FILE_MAC_EXT.getParentFile().mkdirs();
        }
        // Opening with append set to false replaces the previous file content instead of adding to
        // it.
        try (final FileWriter fw = new FileWriter(FILE_MAC_EXT, false)) {
            fw.append(FormatUtil.formatMac(message.getDevice().getMacExtern()));

        } catch (IOException ex) {
            throw new TelranixIOException(MessageFormat.format("Failed to write file derived file {0}!", FILE_MAC_EXT), ex, LOGGER);
        }

        if (!FILE_MAC_INT.getParentFile().exists()) {
            FILE_MAC_INT.getParentFile().mkdirs();
        }
        try (final FileWriter fw = new FileWriter(FILE_MAC_INT, false)) {
            fw.append(FormatUtil.formatMac(message.getDevice().getMacIntern()));

        } catch (IOException ex) {
            throw new TelranixIOException(MessageFormat.format("Failed to write file derived file {0}!", FILE_MAC_INT), ex, LOGGER);
        }
    }

    @Override
    public Message parseProtobufProperty(String protobufPropertyName, InputStream inputStream) throws TelranixIOException, UnsupportedPropertyException {
        // A null name is rejected up front because switching on a null String would throw a
        // NullPointerException.
        if (protobufPropertyName == null) throw new IllegalArgumentException();

        try {
            switch (protobufPropertyName) {
            // Besides the two sub-property names, "top" parses a whole AdjustAll message.
            case "top":
                    return Adjust.AdjustAll.parseFrom(inputStream);
            case "device":
                return Adjust.AdjustDevice.parseFrom(inputStream);
            case "meas":
                return Adjust.AdjustMeas.parseFrom(inputStream);
            default:
                throw new UnsupportedPropertyException(protobufPropertyName, LOGGER);
            }
        } catch (IOException ex) {
            // IOExceptions from the protobuf parser, such as malformed input, are wrapped with the
            // property name for context.
            throw new TelranixIOException(MessageFormat.format("Failed to parse Protobuf message from input stream for property {0}!", protobufPropertyName), ex, LOGGER);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected RestResponseSimple<? extends Message> processProtobufSubProperty(String protobufPropertyName, RestRequestSimple<? extends Message> request) throws ClassCastException {
        // The unchecked casts assume the request carries the message type for that name; a
        // mismatch surfaces as ClassCastException.
        switch (protobufPropertyName) {
        case "device":
            return processDevice((RestRequestSimple<Adjust.AdjustDevice>) request);
        case "meas":
            return processMeas((RestRequestSimple<Adjust.AdjustMeas>) request);
        default:
            throw new TelranixStateException(MessageFormat.format("Unhandled Protobuf sub-property {0}!", protobufPropertyName), LOGGER);
        }
    }

    /**
     * Handles the whole adjustment message by driving the device and meas handlers with internal
     * set to true. Because of that flag, they skip their own top rebuild, and this method builds
     * and publishes the top snapshot once, after both parts are merged.
     */
    protected RestResponseSimple<Adjust.AdjustAll> processTop(RestRequestSimple<Adjust.AdjustAll> request, boolean internal) {
        RestResult result;

        VALIDATE.notNull(request, "The method must NOT be NULL!", new Object[] {});

        // External callers get NOT_AVAILABLE while the base class reports the data as not ready;
        // internal calls skip this check.
        if (!internal && !ensureStateReadyForDataAccessSilent()) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }

        final AdjustAll.Builder builder = m_TopBuilder;
        switch (request.getMethod()) {
        case GET:
            return RestResponseSimple.of(RestResult.DONE, m_Top.get());

        case POST:
            if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                return RestResponseSimple.of(RestResult.INVALID_NOTHING);
            }
            // Results of the top merge and of both sub-handlers are combined with
            // RestResult.merge, so a change in either part leads to the rebuild and store below.
            result = RestResult.NOTHING;
            result = RestResult.merge(result, mergeTopFlatSafe(builder, request.getData()));
            result = RestResult.merge(result, processDevice(RestRequestSimple.<AdjustDevice>of(RestMethod.POST, request.getData().getDevice()), true).getResult());
            result = RestResult.merge(result, processMeas(RestRequestSimple.<AdjustMeas>of(RestMethod.POST, request.getData().getMeas()), true).getResult());
            if (result.isImpliesChanges()) {
                setTop(builder.build());
                storeHelper(result, internal, builder, request, LOGGER);
            }
            return RestResponseSimple.of(result);

        case PUT:
            if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                return RestResponseSimple.of(RestResult.INVALID_NOTHING);
            }
            // We prevent errors because of missing nested sub groups by deleting all
            result = RestResult.NOTHING;
            // Clearing the top builder also clears the nested device and meas builders, so the
            // sub-handlers start from an empty base; their check methods then refill every field
            // with defaults.
            builder.clear();
            result = RestResult.merge(result, mergeTopFlatSafe(builder, request.getData()));
            result = RestResult.merge(result, processDevice(RestRequestSimple.<AdjustDevice>of(RestMethod.PUT, request.getData().getDevice()), true).getResult());
            result = RestResult.merge(result, processMeas(RestRequestSimple.<AdjustMeas>of(RestMethod.PUT, request.getData().getMeas()), true).getResult());
            if (result.isImpliesChanges()) {
                setTop(builder.build());
                storeHelper(result, internal, builder, request, LOGGER);
            }
            return RestResponseSimple.of(result);

        case DELETE:
            result = RestResult.NOTHING;
            builder.clear();
            // Passing null merges nothing, so only the base checks inside the sub-handlers restore
            // default device and meas contents.
            result = RestResult.merge(result, mergeTopFlatSafe(builder, null));
            result = RestResult.merge(result, processDevice(RestRequestSimple.<AdjustDevice>of(RestMethod.DELETE), true).getResult());
            result = RestResult.merge(result, processMeas(RestRequestSimple.<AdjustMeas>of(RestMethod.DELETE), true).getResult());
            if (result.isImpliesChanges()) {
                setTop(builder.build());
                storeHelper(result, internal, builder, request, LOGGER);
            }
            return RestResponseSimple.of(result);

        default:
            return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    /**
     * Has no top-level fields to merge and always reports NOTHING; the device and meas parts are
     * handled separately by the callers.
     */
    private RestResult mergeTopFlatSafe(Adjust.AdjustAll.Builder builder, AdjustAll message) {
        // Nothing

        return RestResult.NOTHING;
    }

    private void setTop(AdjustAll message) {
        // getAndSet publishes the new snapshot atomically and hands the previous one to the change
        // event as its old value.
        firePropertyChange("top", m_Top.getAndSet(message), message);
    }

    private void setDevice(AdjustDevice message, boolean skipTopUpdate) {
        firePropertyChange("device", m_Device.getAndSet(message), message);
        // Called with the caller's internal flag; external device requests rebuild the top
        // snapshot from the shared builder here, while processTop skips it and rebuilds once
        // itself.
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build());
        }
    }

    private void setMeas(AdjustMeas message, boolean skipTopUpdate) {
        firePropertyChange("meas", m_Meas.getAndSet(message), message);
        if (!skipTopUpdate) {
            setTop(m_TopBuilder.build());
        }
    }

    private RestResponseSimple<AdjustDevice> processDevice(RestRequestSimple<AdjustDevice> request, boolean internal) {
        RestResult result;

        VALIDATE.notNull(request, "The request must NOT be NULL!", new Object[] {});

        if (!internal && !ensureStateReadyForDataAccessSilent()) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }

        // This nested builder belongs to m_TopBuilder, so clearing or setting it here changes the
        // top builder as well.
        final AdjustDevice.Builder builder = m_TopBuilder.getDeviceBuilder();
        switch (request.getMethod()) {
        case GET:
            return RestResponseSimple.of(RestResult.DONE, m_Device.get());

        case POST:
            // POST and PUT need a non-null, initialized message; otherwise INVALID_NOTHING is
            // returned and the builder is left untouched.
            if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                return RestResponseSimple.of(RestResult.INVALID_NOTHING);
            }
            // POST overwrites only the fields the message has set and keeps the other current
            // values.
            result = mergeDeviceSafe(builder, request.getData());
            if (result.isImpliesChanges()) {
                final AdjustDevice device = builder.build();
                // The snapshot is published before it is stored and before
                // AdjustUtil.handleDeviceChange runs, whose result is merged into the response.
                setDevice(device, internal);
                storeHelper(result, internal, builder, request, LOGGER);
                result = RestResult.merge(result, AdjustUtil.handleDeviceChange(device));
            }
            return RestResponseSimple.of(result);

        case PUT:
            if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                return RestResponseSimple.of(RestResult.INVALID_NOTHING);
            }
            // PUT first drops all current values. The base check in mergeDeviceSafe then refills
            // all five fields and reports DONE, so a PUT always counts as a change even if the
            // message sets nothing.
            builder.clear();
            result = mergeDeviceSafe(builder, request.getData());
            if (result.isImpliesChanges()) {
                final AdjustDevice device = builder.build();
                setDevice(device, internal);
                storeHelper(result, internal, builder, request, LOGGER);
                result = RestResult.merge(result, AdjustUtil.handleDeviceChange(device));
            }
            return RestResponseSimple.of(result);

        case DELETE:
            // DELETE resets the part to the message type's defaults: after clear, mergeDeviceSafe
            // with null only runs the base check, which reports DONE.
            builder.clear();
            result = mergeDeviceSafe(builder, null);
            if (result.isImpliesChanges()) {
                final AdjustDevice device = builder.build();
                setDevice(device, internal);
                storeHelper(result, internal, builder, request, LOGGER);
                result = RestResult.merge(result, AdjustUtil.handleDeviceChange(device));
            }
            return RestResponseSimple.of(result);

        default:
            return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<AdjustDevice> processDevice(RestRequestSimple<AdjustDevice> request) {
        return processDevice(request, false);
    }

    private RestResult mergeDeviceSafe(AdjustDevice.Builder builder, AdjustDevice message) {
        // Result is DONE when either the base check had to fill in defaults or the message sets at
        // least one field; otherwise it stays NOTHING.
        RestResult result = RestResult.NOTHING;

        // Ensure coherent base
        if (!checkDevice(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
        }
        if (message != null) {
            // Each field is copied only when the message has it set, so an absent field never
            // overwrites a stored value with its default.
            if (message.hasDeviceId()) {
                builder.setDeviceId(message.getDeviceId());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasSerialNo()) {
                builder.setSerialNo(message.getSerialNo());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasHwVersion()) {
                builder.setHwVersion(message.getHwVersion());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasMacExtern()) {
                builder.setMacExtern(message.getMacExtern());
                result = RestResult.merge(result, RestResult.DONE);
            }
            if (message.hasMacIntern()) {
                builder.setMacIntern(message.getMacIntern());
                result = RestResult.merge(result, RestResult.DONE);
            }
            // Ensure coherent result of merge
            if (!checkDevice(builder)) {
                LOGGER.error("Invalid Device builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Sets each of the five fields that is missing to the message type's default value and returns
     * false if at least one was missing. This way every built device message has all fields set.
     */
    private boolean checkDevice(AdjustDevice.Builder builder) {
        boolean result = true;
        if (!builder.hasDeviceId()) {
            builder.setDeviceId(builder.getDefaultInstanceForType().getDeviceId());
            result = false;
        }
        if (!builder.hasSerialNo()) {
            builder.setSerialNo(builder.getDefaultInstanceForType().getSerialNo());
            result = false;
        }
        if (!builder.hasHwVersion()) {
            builder.setHwVersion(builder.getDefaultInstanceForType().getHwVersion());
            result = false;
        }
        if (!builder.hasMacExtern()) {
            builder.setMacExtern(builder.getDefaultInstanceForType().getMacExtern());
            result = false;
        }
        if (!builder.hasMacIntern()) {
            builder.setMacIntern(builder.getDefaultInstanceForType().getMacIntern());
            result = false;
        }
        return result;
    }

    private RestResponseSimple<AdjustMeas> processMeas(RestRequestSimple<AdjustMeas> request, boolean internal) {
        RestResult result;

        VALIDATE.notNull(request, "The request must NOT be NULL!", new Object[] {});

        if (!internal && !ensureStateReadyForDataAccessSilent()) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }

        // Nested measurement builder of m_TopBuilder; edits here also change the top builder's
        // meas field.
        final AdjustMeas.Builder builder = m_TopBuilder.getMeasBuilder();
        switch (request.getMethod()) {
        case GET:
            return RestResponseSimple.of(RestResult.DONE, m_Meas.get());

        case POST:
            if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                return RestResponseSimple.of(RestResult.INVALID_NOTHING);
            }
            result = mergeMeasSafe(builder, request.getData());
            if (result.isImpliesChanges()) {
                final AdjustMeas meas = builder.build();
                setMeas(meas, internal);
                storeHelper(result, internal, builder, request, LOGGER);
                result = RestResult.merge(result, AdjustUtil.handleMeasChange(meas));
            }
            return RestResponseSimple.of(result);

        case PUT:
            if (!ensureMessageNotNullAndInitializedForDataAccess(request.getData())) {
                return RestResponseSimple.of(RestResult.INVALID_NOTHING);
            }
            // After clear, both factor lists are empty, so checkMeas refills them with defaults
            // and reports DONE before the message's lists are applied.
            builder.clear();
            result = mergeMeasSafe(builder, request.getData());
            if (result.isImpliesChanges()) {
                final AdjustMeas meas = builder.build();
                setMeas(meas, internal);
                storeHelper(result, internal, builder, request, LOGGER);
                result = RestResult.merge(result, AdjustUtil.handleMeasChange(meas));
            }
            return RestResponseSimple.of(result);

        case DELETE:
            builder.clear();
            result = mergeMeasSafe(builder, null);
            if (result.isImpliesChanges()) {
                final AdjustMeas meas = builder.build();
                setMeas(meas, internal);
                storeHelper(result, internal, builder, request, LOGGER);
                result = RestResult.merge(result, AdjustUtil.handleMeasChange(meas));
            }
            return RestResponseSimple.of(result);

        default:
            return RestResponseSimple.of(RestResult.NOT_IMPLEMENTED);
        }
    }

    @Override
    public synchronized RestResponseSimple<AdjustMeas> processMeas(RestRequestSimple<AdjustMeas> request) {
        return processMeas(request, false);
    }

    private RestResult mergeMeasSafe(AdjustMeas.Builder builder, AdjustMeas message) {
        // Example: a message with 3 voltage factors and 5 current factors replaces the voltage
        // list and merges DONE, then logs a warning for the current list, leaves it unchanged and
        // merges INVALID_NOTHING.
        RestResult result = RestResult.NOTHING;

        // Ensure coherent base
        if (!checkMeas(builder)) {
            result = RestResult.merge(result, RestResult.DONE);
        }
        if (message != null) {
            // An empty list in the message means "leave as is"; only a list of exactly 3 voltage
            // factors replaces the stored one as a whole.
            if (message.getVoltageFactorsCount() > 0) {
                if (message.getVoltageFactorsCount() == 3) {
                    builder.clearVoltageFactors();
                    builder.addAllVoltageFactors(message.getVoltageFactorsList());
                    result = RestResult.merge(result, RestResult.DONE);
                } else {
                    LOGGER.warn(MessageFormat.format("Cannot merge voltage factors into meas adjustage, because length is {0} instead of {1}!", message.getVoltageFactorsCount(), 3));
                    result = RestResult.merge(result, RestResult.INVALID_NOTHING);
                }
            }
            // Current factors follow the same rule, with an expected length of 12.
            if (message.getCurrentFactorsCount() > 0) {
                if (message.getCurrentFactorsCount() == 12) {
                    builder.clearCurrentFactors();
                    builder.addAllCurrentFactors(message.getCurrentFactorsList());
                    result = RestResult.merge(result, RestResult.DONE);
                } else {
                    LOGGER.warn(MessageFormat.format("Cannot merge current factors into meas adjustage, because length is {0} instead of {1}!", message.getCurrentFactorsCount(), 12));
                    result = RestResult.merge(result, RestResult.INVALID_NOTHING);
                }
            }
            // Ensure coherent result of merge
            if (!checkMeas(builder)) {
                LOGGER.error("Invalid Meas builder detected after message merge!");
            }
        }
        return result;
    }

    /**
     * Resets a factor list to 1.0 values whenever its length differs from the expected count. For
     * example, an empty voltage list becomes three 1.0 entries and the method returns false, which
     * callers treat as a change.
     */
    private boolean checkMeas(AdjustMeas.Builder builder) {
        boolean result = true;
        // Ensure expected voltage factor count
        if (builder.getVoltageFactorsCount() != 3) {
            LOGGER.debug(MessageFormat.format("Voltage factors in meas adjustage have an count of {0} instead of {1}! Reset to defaults.", builder.getVoltageFactorsCount(), 3));
            builder.clearVoltageFactors();
            for (int i = 0; i < 3; i++) {
                builder.addVoltageFactors(VALUE_DEFAULT_VOLTAGE_FACTORS);
            }
            result = false;
        }
        // Ensure expected current factor count
        if (builder.getCurrentFactorsCount() != 12) {
            LOGGER.debug(MessageFormat.format("Current factors in meas adjustage have an count of {0} instead of {1}! Reset to defaults.", builder.getCurrentFactorsCount(), 12));
            builder.clearCurrentFactors();
            for (int i = 0; i < 12; i++) {
                builder.addCurrentFactors(VALUE_DEFAULT_CURRENT_FACTORS);
            }
            result = false;
        }
        return result;
    }
}
