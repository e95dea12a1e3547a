package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfigurationV2;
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
 * Base implementation of the {@link ITransientConfigurationV2} Interface. Defines the Transients
 * based on the {@link ITransientIdentifier}s returned by {@link #getTransientIdentifiers()}.
 * 
 */
public abstract class BaseTransientV2 extends AbstractConfigurationItem implements ITransientConfigurationV2 {

    /**
     * Percent values are DoubleElements, so fractional percentages can be stored, unlike the
     * Integer elements of BaseTransient. Keys come from getHashString.
     */
    private final Map<String, DoubleElement> m_TransientsPercent;

    private final Map<String, Element<TransientMode>> m_TransientsMode;

    /**
     * Creates and initializes the elements.
     */
    public BaseTransientV2() {
        // createElements runs from this constructor, so getTransientIdentifiers and any override
        // run before subclass fields are initialized.
        this(true);
    }

    /**
     * Optionally creates and initializes the elements.
     * 
     * @param createElements
     *            whether to create the elements for this configuration item
     */
    public BaseTransientV2(boolean createElements) {
        // The maps must exist before createElements fills them. The capacity is only a sizing
        // hint.
        m_TransientsMode = new HashMap<>(14);
        m_TransientsPercent = new HashMap<>(14);

        // With false, the maps stay empty and the getters return null until a subclass calls
        // createElements.
        if (createElements) {
            createElements();
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_TransientV2();
    }

    /**
     * The three enum names are joined without a separator, identical to propSuffix in
     * createElements. For names A, B and C, the key is "ABC".
     */
    private static String getHashString(Values value, TransientType transType, Input input) {
        return value.name() + transType.name() + input.name();
    }

    @Override
    public Element<TransientMode> getTransientMode(Values value, TransientType trnsType, Input input) {
        // Returns null for a triple that no identifier created.
        return m_TransientsMode.get(getHashString(value, trnsType, input));
    }

    @Override
    public DoubleElement getTransientPercent(Values value, TransientType trnsType, Input input) {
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
                    "TRANSIENT_MODE" + propSuffix, getPropertyChangeSupport());//$NON-NLS-1$;
            String hash = getHashString(value, transientType, input);
            m_TransientsMode.put(hash, eleMode);
            putElement(eleMode);

            DoubleElement elePercent = new DoubleElement("TRANSIENT_PERCENT"
                    + propSuffix, getPropertyChangeSupport(), 2);
            m_TransientsPercent.put(hash, elePercent);
            putElement(elePercent);

            // One shared listener per identifier, so a change to mode or percent revalidates both
            // together.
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
        // Differs from the BaseTransient ID, so the two items do not read each other's saved
        // entries. Changing it leaves old entries unread.
        return "Device_TransientV2"; //$NON-NLS-1$
    }

    /**
     * load the setup from a configuration file.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Every combination iterated here must have been created from the identifiers, or null
        // elements reach the reader.
        for (Values value : getTransientValues()) {
            for (TransientType transType : getTransientTypes(value)) {
                for (Input inp : getInputs()) {
                    reader.loadEnumElement(getSaveID(), getTransientMode(value, transType, inp), TransientMode.class);
                    // Percent is read as a double, matching saveDoubleElement in saveConfig.
                    reader.loadDoubleElement(getSaveID(), getTransientPercent(value, transType, inp));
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
                    writer.saveEnumElement(getSaveID(), getTransientMode(value, transType, inp));
                    writer.saveDoubleElement(getSaveID(), getTransientPercent(value, transType, inp));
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
     * Validation listener that calls {@link BaseTransientV2#validate(ITransientIdentifier)} on value
     * changes.
     */
    protected class BaseTransientValidationListener extends AbstractValueChangeListener {

        private final ITransientIdentifier m_Identifier;

        /**
         * Create a new listener instance. Used by
         * {@link BaseTransientV2#createElements()}.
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
            // The outer instance is validated for the identifier fixed at construction.
            BaseTransientV2.this.validate(m_Identifier);
        }
    }
}
