package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientMode;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of the {@link ITransientConfiguration} Interface. <br>
 * Defines the Transients based on the {@link ITransientIdentifier}s returned by
 * {@link #getTransientIdentifiers()}.
 * 
 */
public abstract class BaseTransient extends AbstractConfigurationItem implements ITransientConfiguration {

    /**
     * Keyed by getHashString, the names of value, transient type and input joined without a
     * separator. Holds one entry per identifier from getTransientIdentifiers.
     */
    private final Map<String, Element<Integer>> m_TransientsPercent;

    private final Map<String, Element<TransientMode>> m_TransientsMode;

    /**
     * Creates and initializes the elements.
     */
    public BaseTransient() {
        // createElements runs from this constructor, so getTransientIdentifiers and any override
        // of createElements run before the subclass's own fields are initialized. They must not
        // depend on subclass instance state.
        this(true);
    }

    /**
     * Optionally creates and initializes the elements.
     * 
     * @param createElements
     *            whether to create the elements for this configuration item
     */
    public BaseTransient(boolean createElements) {
        // Both maps must exist before createElements runs, because it fills them. The capacity is
        // only a sizing hint.
        m_TransientsMode = new HashMap<>(14);
        m_TransientsPercent = new HashMap<>(14);

        // With false, both maps stay empty and the getters return null until a subclass calls
        // createElements itself.
        if (createElements) {
            createElements();
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Transient();
    }

    /**
     * The same text is built as propSuffix in createElements. For names A, B and C, the key is
     * "ABC" and the mode element is named "TRANSIENT_MODEABC".
     */
    private static String getHashString(Values value, TransientType transType, Input input) {
        return value.name() + transType.name() + input.name();
    }

    @Override
    public Element<TransientMode> getTransientMode(Values value, TransientType trnsType, Input input) {
        // Returns null for a triple that no identifier created, or when the elements were never
        // created.
        return m_TransientsMode.get(getHashString(value, trnsType, input));
    }

    @Override
    public Element<Integer> getTransientPercent(Values value, TransientType trnsType, Input input) {
        return m_TransientsPercent.get(getHashString(value, trnsType, input));
    }

    /**
     * Creates element instances used to represent this configuration item's state. Overwrite this
     * method if special settings for the elements are required.
     */
    protected void createElements() {
        // Each identifier yields one mode and one percent element. A repeated triple replaces the
        // earlier map entry.
        for (ITransientIdentifier identifier : getTransientIdentifiers()) {
            Values value = identifier.value();
            Input input = identifier.input();
            TransientType transientType = identifier.transientType();

            String propSuffix = value.name() + transientType.name() + input.name();

            Element<TransientMode> eleMode = new Element<TransientMode>(
                    "TRANSIENT_MODE" + propSuffix, getPropertyChangeSupport());
            String hash = getHashString(value, transientType, input);
            m_TransientsMode.put(hash, eleMode);
            putElement(eleMode);
            Element<Integer> elePercent = new Element<>("TRANSIENT_PERCENT"
                    + propSuffix, getPropertyChangeSupport());
            m_TransientsPercent.put(hash, elePercent);
            putElement(elePercent);

            // One listener is shared by both elements of an identifier. A change to either one
            // revalidates mode and percent together.
            BaseTransientValidationListener validationListener = new BaseTransientValidationListener(identifier);
            eleMode.addPropertyChangeListener(validationListener);
            elePercent.addPropertyChangeListener(validationListener);
        }
    }

    /**
     * add into the config file. Overwrite if necessary.
     */
    @Override
    public String getSaveID() {
        // All elements are loaded and saved under this ID. Changing it leaves entries saved under
        // the old ID unread.
        return "Device_Transient";//$NON-NLS-1$
    }

    /**
     * load the setup from a configuration file.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // This iterates getTransientValues, getTransientTypes and getInputs rather than the
        // identifiers. Every combination produced here must have been created in createElements,
        // or the getters hand null to the reader.
        for (Values value : getTransientValues()) {
            for (TransientType transType : getTransientTypes(value)) {
                for (Input inp : getInputs()) {
                    reader.loadEnumElement(getSaveID(), getTransientMode(value, transType, inp), TransientMode.class);
                    reader.loadIntegerElement(getSaveID(), getTransientPercent(value, transType, inp));
                }
            }
        }
    }

    /**
     * save the setup in a configuration file.
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Values value : getTransientValues()) {
            for (TransientType transType : getTransientTypes(value)) {
                for (Input inp : getInputs()) {
                    // Mode and percent are written in the same order and under the same ID that
                    // loadConfig reads them.
                    writer.saveEnumElement(getSaveID(), getTransientMode(value, transType, inp));
                    writer.saveIntegerElement(getSaveID(), getTransientPercent(value, transType, inp));
                }
            }
        }
    }

    /**
     * Validates the currently set values by means of the given {@link ITransientIdentifier}.
     * 
     * @param identifier
     *            the transient identifier to validate by
     * @return validity
     */
    protected abstract boolean validate(ITransientIdentifier identifier);

    /**
     * Validation listener that calls {@link BaseTransient#validate(ITransientIdentifier)} on value
     * changes.
     */
    protected class BaseTransientValidationListener extends AbstractValueChangeListener {

        private final ITransientIdentifier m_Identifier;

        /**
         * Create a new listener instance. Used by
         * {@link BaseTransient#createElements()}.
         * 
         * @param identifier the identifier for which this listener manages its events
         */
        public BaseTransientValidationListener(ITransientIdentifier identifier) {
            m_Identifier = identifier;
        }

        /**
         * {@inheritDoc}
         * 
         * @param evt {@inheritDoc}
         */
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // The outer instance is validated for the identifier fixed at construction, whichever
            // of its two elements changed.
            BaseTransient.this.validate(m_Identifier);
        }
    }
}
