package de.telranix.pasw.embedded.swk105.data.protobuf;

import com.google.protobuf.Message;

import de.telranix.pasw.embedded.swk105.shared.beans.IPropertyChangeProvider;
import de.telranix.pasw.embedded.swk105.shared.beans.UnsupportedPropertyException;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixIOException;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixStateException;
import de.telranix.pasw.embedded.swk105.shared.files.FileBackupUtil;
import de.telranix.pasw.embedded.swk105.shared.files.FileException;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.rest.RestMethod;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResult;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;

/**
 * Abstract base implementation of an interface for REST data providers
 * handling a hierarchical Google Protobuf data structure which can be accessed, loaded,
 * and stored by a REST HTTP protocol like interface definition using
 * HTTP equivalent request methods and responses.
 * This provides some common functionality for handling changes
 * of properties and REST requests / access.
 *
 * @param <M> Type of top-level message
 * @param <B> Type of top-level message's builder
 */
public abstract class AbstractSerializableProtobufRestDataProvider<M extends Message, B extends Message.Builder>
        implements
        ISerializableProtobufRestDataProvider<M>,
        IPropertyChangeProvider {

    /** Instance of logger */
    private static final Logger LOGGER = Logging.getInstance().getLogger();

    /** Instance of validator */
    private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);

    /** Set of top-level REST properties */
    private static final Set<String> TOP_PROPERTIES = new HashSet<>();

    /** Set of top-level Protobuf properties */
    private static final Set<String> TOP_PROTOBUF_PROPERTIES = new HashSet<>();

    /** Name of character set used for any text based serialization stuff */
    public static final String CHARSET_NAME = "UTF-8"; //$NON-NLS-1$

    /** Instance of property change support */
    private final PropertyChangeSupport m_Pcs = new PropertyChangeSupport(this);

    /**
     * State of data provider
     */
    private final AtomicReference<State> m_State = new AtomicReference<>(State.INIT);

    /** Creator for top-level message's builder */
    private final BuilderCreator<B> m_topBuilderCreator;

    /** Map of store formats and corresponding file to use */
    private final Map<ProtobufFormat, File> m_storeFormatsAndFiles;

    /** Format to load with */
    private final ProtobufFormat m_loadFormat;

    /** File to load */
    private final File m_loadFile;

    /** Set of supported non-Protobuf properties */
    private final Set<String> m_Properties;

    /** Set of supported Protobuf properties */
    private final Set<String> m_ProtobufProperties;

    /** Maximal number of times to try loading */
    private final int m_MaxTryLoad;

    static {
        // Always "state" and the base ones
        TOP_PROPERTIES.add("state");
        TOP_PROPERTIES.add("stored");
        TOP_PROPERTIES.add("top");

        TOP_PROTOBUF_PROPERTIES.add("top");
    }

    /**
     * Instantiates a Protobuf data provider.
     * <p>
     * A load file and a format must be given both or NOT at all.
     *
     * @param builderCreator Creator to create builder for top-level message
     * @param loadFormat Format to load with or NULL to unset
     * @param loadFile File to load with or NULL to unset
     * @param storeFormatsAndFiles Formats and files to store Protobuf structure to
     *        MUST NOT contain NULL values!
     * @param subProperties Set of supported sub-properties as Non-Protobuf form
     * @param protobufSubProperties Set of supported sub-properties as Protobuf form
     * @param maxTryLoad Maximal number of times to try loading
     */
    protected AbstractSerializableProtobufRestDataProvider(
            final BuilderCreator<B> builderCreator,
            final ProtobufFormat loadFormat,
            final File loadFile,
            final Map<ProtobufFormat, File> storeFormatsAndFiles,
            final Set<String> subProperties,
            final Set<String> protobufSubProperties,
            final int maxTryLoad) {
        super();
        VALIDATE.notNull(builderCreator, "The builder creator must NOT be NULL!"); //$NON-NLS-1$
        m_topBuilderCreator = builderCreator;

        VALIDATE.notEmpty(storeFormatsAndFiles, "At least one store format/file map entry must be given!"); //$NON-NLS-1$
        VALIDATE.noNullValues(storeFormatsAndFiles, "The store format/file map must NOT contain NULL values!"); //$NON-NLS-1$
        // This is an unmodifiable view, not a copy: later changes to the caller's map remain
        // visible here.
        m_storeFormatsAndFiles = Collections.unmodifiableMap(storeFormatsAndFiles);

        // A load format and a load file come as a pair. load() only reads a file when both are
        // set, and otherwise starts from an empty structure.
        VALIDATE.isTrue((loadFormat == null) == (loadFile == null), false, "Both load format and load file must be either NULL or NOT NULL!"); //$NON-NLS-1$
        m_loadFormat = loadFormat;
        m_loadFile = loadFile;

        // Overall properties
        VALIDATE.notNull(subProperties, "The property sub-set must NOT be NULL!"); //$NON-NLS-1$
        VALIDATE.notContainsAll(subProperties, TOP_PROPERTIES, "The property sub-set must NOT contain following entries: {0}", TOP_PROPERTIES); //$NON-NLS-1$
        // The sub-properties are copied and merged with the core ones, so later changes to the
        // caller's set have no effect.
        final Set<String> props = new HashSet<>();
        props.addAll(TOP_PROPERTIES);
        props.addAll(subProperties);
        m_Properties = Collections.unmodifiableSet(props);

        // Protobuf properties
        VALIDATE.notNull(protobufSubProperties, "The Protobuf property sub-set must NOT be NULL!"); //$NON-NLS-1$
        VALIDATE.notContainsAll(protobufSubProperties, TOP_PROTOBUF_PROPERTIES, "The Protobuf property sub-set must NOT contain following entries: {0}", TOP_PROTOBUF_PROPERTIES); //$NON-NLS-1$
        // Every Protobuf property must also be a plain property. getProtobufProperty reads its
        // value through getProperty, which rejects any name not in m_Properties.
        VALIDATE.isSubCollection(protobufSubProperties, subProperties, "The Protobuf enabled property sub-set must be a sub-set of property sub-set!"); //$NON-NLS-1$
        final Set<String> protobufProps = new HashSet<>();
        protobufProps.addAll(TOP_PROTOBUF_PROPERTIES);
        protobufProps.addAll(protobufSubProperties);
        m_ProtobufProperties = Collections.unmodifiableSet(protobufProps);

        // A value of at least 1 guarantees at least one retry with backup after a failed first
        // load attempt.
        VALIDATE.isTrue(maxTryLoad > 0, maxTryLoad, "The maximal number of times to try loading must be greater than 0!"); //$NON-NLS-1$
        m_MaxTryLoad = maxTryLoad;
    }

    public final Set<String> getProperties() {
        return m_Properties;
    }

    public final synchronized Object getProperty(
            final String propertyName) throws UnsupportedPropertyException {
        return getProperty(propertyName, false);
    }

    /**
     * Forward data to core properties. Abstract for supported sub-properties.
     *
     * @param propertyName Property to get
     * @param internal Flag whether to be internal call
     * @return Property value or NULL
     * @throws UnsupportedPropertyException For unsupported properties.
     */
    protected Object getProperty(
            final String propertyName,
            final boolean internal) throws UnsupportedPropertyException {
        // Core
        if (TOP_PROPERTIES.contains(propertyName)) {
            switch (propertyName) {
                case "state":
                    return getState();

                case "top":
                    // A read through this method is passed on with the caller's internal flag. The
                    // public getProperty passes false.
                    return Optional.ofNullable(processTop(RestRequestSimple.of(RestMethod.GET), internal).getData()).orElse(null);

                case "stored":
                    // "stored" has no readable value. It exists only as an event, fired after each
                    // successful store with the stored message.
                    return null;

                default:
                    throw new TelranixStateException(MessageFormat.format("Unhandled core property {0}!", propertyName), LOGGER);
            }
        } else if (m_Properties.contains(propertyName)) {
            return getSubProperty(propertyName, internal);
        } else {
            throw new UnsupportedPropertyException(propertyName, LOGGER);
        }
    }

    /**
     * Gets the value of a supported sub-property.
     *
     * @param propertyName Property to get
     * @param internal Flag whether to be internal call
     * @return Property value or NULL
     * @throws UnsupportedPropertyException For unsupported properties.
     */
    protected abstract Object getSubProperty(
            final String propertyName, final boolean internal);

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #getProtobufProperties()
     */
    @Override
    public final Set<String> getProtobufProperties() {
        return m_ProtobufProperties;
    }

    /**
     * Ensure property which is listed at Protobuf properties.
     *
     * @param protobufPropertyName Property to check
     * @throws UnsupportedPropertyException Iff property is not listed Protobuf properties
     */
    private void ensureProtobufPropertyWithException(
            final String protobufPropertyName) throws UnsupportedPropertyException {
        if (!m_ProtobufProperties.contains(protobufPropertyName)) {
            throw new UnsupportedPropertyException(protobufPropertyName, LOGGER);
        }
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #getProtobufProperty(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final synchronized Message getProtobufProperty(
            final String protobufPropertyName) throws UnsupportedPropertyException {
        ensureProtobufPropertyWithException(protobufPropertyName);
        // Outside READY, callers get null instead of an exception.
        if (!ensureStateReadyForDataAccessSilent()) {
            return null;
        }

        // The cast needs the value of a Protobuf property to be a Message, or null.
        return (Message) getProperty(protobufPropertyName);
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #processProtobufProperty(java.lang.String, de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple)
     */
    @Override
    public final synchronized RestResponseSimple<? extends Message> processProtobufProperty(
            final String protobufPropertyName,
            final RestRequestSimple<? extends Message> request) throws UnsupportedPropertyException {
        ensureProtobufPropertyWithException(protobufPropertyName);
        // Outside READY, a request is answered with NOT_AVAILABLE and is not processed.
        if (!ensureStateReadyForDataAccessSilent()) {
            return RestResponseSimple.of(RestResult.NOT_AVAILABLE);
        }

        try {
            if (TOP_PROTOBUF_PROPERTIES.contains(protobufPropertyName)) {
                // Core
                switch (protobufPropertyName) {
                    case "top":
                        // This cast is unchecked and is not verified at runtime. A data object of
                        // the wrong type only fails once processTop uses it, and the resulting
                        // ClassCastException is caught below.
                        return processTop((RestRequestSimple<M>) request);

                    default:
                        throw new TelranixStateException(MessageFormat.format("Unhandled Protobuf core property {0}!", protobufPropertyName), LOGGER);
                }
            } else if (m_ProtobufProperties.contains(protobufPropertyName)) {
                return processProtobufSubProperty(protobufPropertyName, request);
            } else {
                throw new UnsupportedPropertyException(protobufPropertyName, LOGGER);
            }
        } catch (final ClassCastException ex) {
            LOGGER.error(MessageFormat.format("Failed to cast request instance {1} of Protobuf property {0}", protobufPropertyName, request), ex); //$NON-NLS-1$
            return RestResponseSimple.of(RestResult.INVALID_NOTHING);
        }
    }

    /**
     * Forward data to core Protobuf properties. Abstract for supported
     * sub-properties.
     *
     * @param protobufPropertyName Protobuf property to process
     * @param request Request with data or NULL
     * @return Response for the request
     * @throws ClassCastException Iff request data could not be cast to needed type
     * @throws UnsupportedPropertyException For unsupported properties.
     */
    protected abstract RestResponseSimple<? extends Message> processProtobufSubProperty(
            final String protobufPropertyName,
            final RestRequestSimple<? extends Message> request) throws ClassCastException;

    public final void addPropertyChangeListener(
            final PropertyChangeListener listener,
            final boolean fireInitially) throws UnsupportedOperationException {
        VALIDATE.notNull(listener, "Property change listener to add must NOT be NULL!"); //$NON-NLS-1$

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Request register PCL: all"); //$NON-NLS-1$
        }

        // Initial events have a null old value. They carry the current value only in READY state,
        // and null in any other state.
        if (fireInitially) {
            final boolean started = State.READY.equals(m_State.get());
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("Fire PCL initially: all, state: " + m_State.get()); //$NON-NLS-1$
            }

            // Each property is read here, including "top", which issues a GET through processTop.
            // If one read throws, the listener is never registered.
            m_Properties.stream().forEach(propertyName -> {
                listener.propertyChange(new PropertyChangeEvent(this, propertyName, null, started ? getProperty(propertyName) : null));
            });
        }

        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace("Register PCL: all"); //$NON-NLS-1$
        }

        // The listener is registered only after the initial events, so it does not receive them
        // twice.
        m_Pcs.addPropertyChangeListener(listener);
    }

    public final void removePropertyChangeListener(
            final PropertyChangeListener listener) {
        m_Pcs.removePropertyChangeListener(listener);
    }

    public final void addPropertyChangeListener(
            final String propertyName,
            final PropertyChangeListener listener,
            final boolean fireInitially) throws UnsupportedOperationException {
        VALIDATE.notNull(listener, "Property change listener to add must NOT be NULL!"); //$NON-NLS-1$
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Request register PCL: " + propertyName); //$NON-NLS-1$
        }

        // Unknown names are rejected before any initial event is sent or the listener is
        // registered.
        if (!m_Properties.contains(propertyName)) {
            throw new UnsupportedPropertyException(propertyName, LOGGER);
        }

        if (fireInitially) {
            final boolean started = State.READY.equals(m_State.get());
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("Fire PCL initially: " + propertyName + ", state: " + m_State.get()); //$NON-NLS-1$
            }

            listener.propertyChange(new PropertyChangeEvent(this, propertyName, null, started ? getProperty(propertyName) : null));
        }

        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace("Register PCL: " + propertyName); //$NON-NLS-1$
        }

        m_Pcs.addPropertyChangeListener(propertyName, listener);
    }

    public final void removePropertyChangeListener(
            final String propertyName,
            final PropertyChangeListener listener) {
        // Unlike the removal without a name, an unknown name throws here instead of being ignored.
        if (!m_Properties.contains(propertyName)) {
            throw new UnsupportedPropertyException(propertyName, LOGGER);
        }

        m_Pcs.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * @return Top-level builder creator
     */
    protected final BuilderCreator<B> getTopBuilderCreator() {
        return m_topBuilderCreator;
    }

    /**
     * Does a firing of the property change for given property.
     * Does a check for registration and logs an error if
     * property is not listed and does NOT forward it to {@link PropertyChangeSupport}.
     */
    protected final void firePropertyChange(
            final String propertyName,
            final Object oldValue,
            final Object newValue) {
        // Events for unknown names are logged and dropped, never thrown, so a typo does not break
        // load or store.
        if (m_Properties.contains(propertyName)) {
            try {
                m_Pcs.firePropertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
            } catch (final RuntimeException ex) {
                LOGGER.error(MessageFormat.format("Uncaught runtime exception during firing of event for property {0}!", propertyName), ex); //$NON-NLS-1$
            }
        } else {
            LOGGER.error(MessageFormat.format("Tried to fire event on unknown property {0}!", propertyName)); //$NON-NLS-1$
        }
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #getLoadFormat()
     */
    @Override
    public ProtobufFormat getLoadFormat() {
        return m_loadFormat;
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #getLoadFile()
     */
    @Override
    public File getLoadFile() {
        return m_loadFile;
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #getStoreFormatsAndFiles()
     */
    @Override
    public Map<ProtobufFormat, File> getStoreFormatsAndFiles() {
        return m_storeFormatsAndFiles;
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider#getState()
     */
    @Override
    public final State getState() {
        return m_State.get();
    }

    /**
     * Sets provider's internal state.
     * Fires change of <code>state</code> property on success.
     *
     * @param state New state
     * @param precondition State to make precondition to switch to new state; may be NULL to skip
     *        check
     * @return Switched or not
     */
    protected final boolean setState(
            final State state,
            final State precondition) {
        if (precondition != null) {
            // The compare-and-set switches only while the current state equals precondition, and
            // the change is fired only when the switch succeeds. This keeps concurrent callers
            // from both seeing the same transition.
            if (m_State.compareAndSet(precondition, state)) {
                firePropertyChange("state", precondition, state);
                return true;
            } else {
                return false;
            }
        } else {
            // The event carries the real previous state. PropertyChangeSupport does not fire when
            // the old and new values are equal and non-null, so re-setting the same state notifies
            // nobody.
            firePropertyChange("state", m_State.getAndSet(state), state);
            return true;
        }
    }

    /**
     * Loads serialized data and sets provider into {@link State#READY}
     * state.
     * In case of an error while loading or anywhere it puts provider into
     * {@link State#ERROR} state.
     * When there is no serialized data found it switched to {@link State#READY}
     * too.
     * <p>
     * All attached listeners will get notified.
     */
    @Override
    public final synchronized void load() {
        // Only the INIT to LOADING transition lets loading proceed. Once the state is LOADING,
        // READY or ERROR, a later call logs and returns, so load runs at most once per instance.
        if (!setState(State.LOADING, State.INIT)) {
            LOGGER.warn("Already loaded. Skipping another try to load."); //$NON-NLS-1$
            return;
        }

        if ((m_loadFormat != null) && (m_loadFile != null)) {
            try {
                // Attempt i=0 reads the file as it is; each later attempt first backs it up.
                // Because the loop stops only once i exceeds m_MaxTryLoad, there are m_MaxTryLoad
                // + 1 attempts in all. For example, m_MaxTryLoad = 2 runs i = 0, 1 and 2, then
                // throws at i = 3, which ends in ERROR.
                for (int i = 0;; i++) {
                    if (i > m_MaxTryLoad) {
                        throw new TelranixIOException(MessageFormat.format("Already tried {0} times to load serialized file!", m_MaxTryLoad), LOGGER); //$NON-NLS-1$
                    }

                    final boolean recreateWithBackup = i > 0;
                    if (recreateWithBackup) {
                        if (LOGGER.isInfoEnabled()) {
                            LOGGER.info("Backing up serialized file and creating new one."); //$NON-NLS-1$
                        }

                        try {
                            FileBackupUtil.backupFileWithTimestampIfExists(m_loadFile, true);
                        } catch (final FileException ex) {
                            throw new TelranixIOException(MessageFormat.format("Failed to do backup for file {0}!", m_loadFile.getAbsolutePath()), ex, LOGGER); //$NON-NLS-1$
                        }
                    }

                    // After a backup, this check decides again whether a file is still there to
                    // read. If none is found, the else branch builds an empty structure.
                    if (m_loadFile.exists() && m_loadFile.isFile()) {
                        final B builder = m_topBuilderCreator.createValid();

                        switch (m_loadFormat) {
                            case OCTET_STREAM:
                                try (FileInputStream fis = new FileInputStream(m_loadFile)) {
                                    builder.mergeFrom(fis);
                                } catch (final IOException ex) {
                                    throw new TelranixIOException(MessageFormat.format("Failed to serialize file {0}!", m_loadFile.getAbsolutePath()), ex, LOGGER); //$NON-NLS-1$
                                }
                                break;

                            case XML:
                                try {
                                    ProtobufFormatUtil.deserializeXml(m_loadFile, CHARSET_NAME, builder);
                                } catch (final ProtobufFormatException ex) {
                                    // Skip this try completely
                                    LOGGER.error(MessageFormat.format("Failed to deserialize file {0}! Next try with recreation and backup of old file.", //$NON-NLS-1$
                                            m_loadFile.getAbsolutePath()));
                                    // A malformed XML file is retried: the next iteration backs it
                                    // up first. A read failure in OCTET_STREAM format throws
                                    // instead and goes straight to ERROR without a retry.
                                    continue;
                                }
                                break;

                            default:
                                throw new TelranixStateException(MessageFormat.format("Unhandled Protobuf format {0}!", m_loadFormat), LOGGER); //$NON-NLS-1$
                        }

                        final RestResult result = processTop(
                                RestRequestSimple.of(RestMethod.PUT, (M) builder.build()),
                                true).getResult();
                        switch (result) {
                            case DONE:
                            case NOTHING:
                                break;

                            case INVALID_NOTHING:
                            case INVALID_PARTIAL: {
                                LOGGER.warn(MessageFormat
                                        .format("Protobuf structure was loaded, but some fields seemed either to have been missing or to have had wrong values and may be reset!", m_loadFile
                                                .getAbsolutePath()));

                                // This stores the loaded and possibly corrected data right away.
                                // The state check is skipped because the state is still LOADING. A
                                // TelranixIOException from here ends loading in ERROR rather than
                                // starting another attempt.
                                store(true);
                                // Be nice: Send warning but with success
                                break;
                            }

                            // Any other PUT result discards this attempt. The next iteration backs
                            // up the file, until the attempt limit is reached.
                            default:
                                // Skip this try completely
                                LOGGER.error(MessageFormat.format("Failed to deserialize file {0}! PUT of read data returned {1}. Next try with recreation and backup of old file.", //$NON-NLS-1$
                                        m_loadFile.getAbsolutePath(),
                                        result));
                                continue;
                        }
                    } else {
                        // The missing-file warning is logged only on the first attempt. On later
                        // attempts the absence can follow from the backup step.
                        if (!recreateWithBackup) {
                            LOGGER.warn(MessageFormat.format("Serialized file {0} does not exist! Creating new one.", //$NON-NLS-1$
                                    m_loadFile.getAbsolutePath()));
                        }

                        // DELETE rebuilds the default top-level structure. Only DONE counts as
                        // success; any other result retries with a backup.
                        if (processTop(RestRequestSimple.of(RestMethod.DELETE), true).getResult() != RestResult.DONE) {
                            LOGGER.error("Failed to build up empty Protobuf structure!"); //$NON-NLS-1$
                            // Skip this try completely
                            continue;
                        }

                        store(true);
                    }

                    break;
                }

                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info(MessageFormat.format("Loaded serialized file {0}", m_loadFile.getAbsolutePath())); //$NON-NLS-1$
                }

                setState(State.READY, null);
            } catch (final TelranixIOException ex) {
                LOGGER.error(MessageFormat.format("Failed to load file {0}! Giving up.", m_loadFile.getAbsolutePath()), ex); //$NON-NLS-1$
                setState(State.ERROR, null);
            }
        } else {
            try {
                // Without a load file, a failed DELETE is only logged. The structure is still
                // stored and the state still becomes READY.
                if (processTop(RestRequestSimple.of(RestMethod.DELETE), true).getResult() != RestResult.DONE) {
                    LOGGER.error("Failed to build up empty data!"); //$NON-NLS-1$
                }

                store(true);

                setState(State.READY, null);
            } catch (final TelranixIOException ex) {
                LOGGER.error("Failed to store new data files.", ex); //$NON-NLS-1$
                setState(State.ERROR, null);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #store()
     */
    @Override
    public final synchronized boolean store() throws TelranixIOException {
        // An external store is refused outside READY state.
        return store(false);
    }

    /**
     * Store all data with the formats derived within interface implementation.
     *
     * @param top Read top-level message
     * @throws TelranixIOException Iff serialization failed
     */
    protected abstract void storeSpecific(M top) throws TelranixIOException;

    /**
     * Store all data with the formats specified at class'
     * creation.
     *
     * @param skipStateCheck Flag to simply skip any checking and go on
     * @return Stored or not
     * @throws TelranixIOException Iff serialization failed
     */
    protected final boolean store(final boolean skipStateCheck) throws TelranixIOException {
        // Internal callers such as load() pass true because they run before the state is READY.
        if (!skipStateCheck) {
            final State curState = m_State.get();
            if (!ensureStateReadyForDataAccessSilent()) {
                LOGGER.warn(MessageFormat.format("Skipping storage. May be stored in {0} state only! Currently in {1}.", //$NON-NLS-1$
                        State.READY,
                        curState));
                return false;
            }
        }

        final RestResponseSimple<M> topResponse = processTop(RestRequestSimple.of(RestMethod.GET), true);
        // Only DONE leads to writing files. Any other result aborts with false and fires no
        // "stored" event.
        switch (topResponse.getResult()) {
            case DONE:
                VALIDATE.notNull(topResponse.getData(), "The Top message must NOT be NULL!"); //$NON-NLS-1$

                // A failure for one format throws at once. Formats not yet written and
                // storeSpecific are then skipped, and "stored" is not fired.
                for (final Map.Entry<ProtobufFormat, File> entry : m_storeFormatsAndFiles.entrySet()) {
                    if (LOGGER.isInfoEnabled()) {
                        LOGGER.info(MessageFormat.format("Storing as {0} to file {1}", //$NON-NLS-1$
                                entry.getKey(),
                                entry.getValue().getAbsolutePath()));
                    }

                    final File parentDir = entry.getValue().getAbsoluteFile().getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    switch (entry.getKey()) {
                        case OCTET_STREAM: {
                            // The append flag is false, so an existing file is truncated and
                            // overwritten.
                            try (FileOutputStream fos = new FileOutputStream(entry.getValue(), false)) {
                                topResponse.getData().writeTo(fos);
                            } catch (final IOException ex) {
                                throw new TelranixIOException(MessageFormat.format("Failed to serialize file {0}!", entry.getValue().getAbsolutePath()), ex, LOGGER); //$NON-NLS-1$
                            }
                            break;
                        }

                        case XML:
                            try {
                                ProtobufFormatUtil.serializeXml(entry.getValue(), topResponse.getData(), true);
                            } catch (final ProtobufFormatException ex) {
                                throw new TelranixIOException(MessageFormat.format("Failed to serialize as {0} to file {1}!", //$NON-NLS-1$
                                        entry.getKey(),
                                        entry.getValue().getAbsolutePath()), ex, LOGGER);
                            }
                            break;

                        default:
                            throw new TelranixStateException(MessageFormat.format("Unhandled Protobuf format {0}!", entry.getKey()), LOGGER); //$NON-NLS-1$
                    }
                }

                storeSpecific(topResponse.getData());

                // Now the storage happened, so fire that event
                firePropertyChange("stored", null, topResponse.getData());

                return true;

            default:
                LOGGER.error(MessageFormat.format("Aborting storage. Retrieval of data notified {0}!", topResponse.getResult())); //$NON-NLS-1$
                return false;
        }
    }

    /**
     * Ensure valid state to allow data access.
     * Does NOT log messages with stacktrace traces.
     *
     * @return TRUE for valid, FALSE otherwise.
     */
    protected final boolean ensureStateReadyForDataAccessSilent() {
        final State curState = m_State.get();
        // Every state other than READY is refused, including LOADING while load() is still
        // running.
        if (curState != State.READY) {
            LOGGER.error(MessageFormat.format("Skipping access of data. May be accessed in {0} state only! Currently in {1}.", //$NON-NLS-1$
                    State.READY,
                    curState));

            return false;
        }

        return true;
    }

    /**
     * Ensure message valid for any further action.
     * This is a NULL and and initialized check.
     *
     * @param message Message to check
     * @return TRUE for valid, FALSE otherwise.
     */
    protected final boolean ensureMessageNotNullAndInitializedForDataAccess(
            final Message message) {
        if (message == null) {
            LOGGER.warn("Given message is NULL. Skipping any further action."); //$NON-NLS-1$
            return false;
        }

        // This relies on Protobuf's isInitialized check, which fails while any required field is
        // unset.
        if (!message.isInitialized()) {
            LOGGER.warn(MessageFormat.format("Given message {0} is not correctly initialized. Skipping any further action.", message)); //$NON-NLS-1$
            return false;
        }

        return true;
    }

    /**
     * Process data external (= via REST request) or internal
     * at top-level (root of all Protobuf data).
     * An internal usage has to be marked as the top-level
     * usually differs from the other sub-data in handling
     * and reactions on external requests.
     *
     * @param request Request with data
     * @param internal Flag whether to be internal call, e.g. NOT cause storage
     * @return Response with data for supported REST methods
     */
    protected abstract RestResponseSimple<M> processTop(
            final RestRequestSimple<M> request,
            final boolean internal);

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.embedded.swk105.data.protobuf.ISerializableProtobufRestDataProvider
     * #processTop(de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple)
     */
    @Override
    public final synchronized RestResponseSimple<M> processTop(
            final RestRequestSimple<M> request) {
        // External entry point: internal is false, so implementations may trigger storage from
        // here.
        return processTop(request, false);
    }

    /**
     * Helper to do storing.
     *
     * @param result Result to handle
     * @param internal Flag for internal call
     * @param builder Concrete builder whose message type is logged on failure
     * @param request Request instance
     * @param logger Logger to log errors to
     */
    @SuppressWarnings("boxing")
    protected final void storeHelper(
            final RestResult result,
            final boolean internal,
            final Message.Builder builder,
            final RestRequestSimple<?> request,
            final Logger logger) {
        // Only external requests are persisted. This goes through store(), which stores only in
        // READY state, and a storage failure is logged rather than passed on to the caller.
        if (!internal) {
            try {
                store();
            } catch (final TelranixIOException ex) {
                logger.error(MessageFormat.format("Failed to store {0} data after external {1}!", builder.getDefaultInstanceForType().getClass(), request.getMethod()), ex); //$NON-NLS-1$
            }
        }
    }
}
