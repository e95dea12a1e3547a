package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientRecordingConfiguration;

import java.util.List;

/**
 * Base implementation of the {@link ITransientRecordingConfiguration} Interface.
 * 
 */
public abstract class BaseTransientRecording extends AbstractConfigurationItem implements
        ITransientRecordingConfiguration {

    /** This field contains the selected settings for the transient */
    private final Element<Integer> m_TransientPre;

    /** This field contains the selected settings for the transient */
    private final Element<Integer> m_TransientPost;

    /** This field contains the selected settings for the mode */
    private final Element<TransientRecordingTypes> m_TransientMode;

    /**
     * Creates a new instance of the {@link BaseTransientRecording} class.
     * 
     * @param allowMode {@code true} when the recording device supports several modes, otherwise {@code false}
     */
    public BaseTransientRecording(boolean allowMode) {
        m_TransientPre = new Element<Integer>("TRANSIENT_REC_PRE");//$NON-NLS-1$;
        putElement(m_TransientPre);

        m_TransientPost = new Element<Integer>("TRANSIENT_REC_POST");//$NON-NLS-1$
        putElement(m_TransientPost);
        
        // Without mode support, the mode element is never registered and getTransientMode returns
        // null.
        if (allowMode) {
            m_TransientMode = new Element<TransientRecordingTypes>("TRANSIENT_REC_MODE");//$NON-NLS-1$
            putElement(m_TransientMode);
        } else {
            // The field is final, so it must be assigned on both branches.
            m_TransientMode = null;
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_TransientRecording();
    }

    @Override
    public Element<Integer> getTransientPre() {
        return m_TransientPre;
    }

    @Override
    public Element<Integer> getTransientPost() {
        return m_TransientPost;
    }

    @Override
    public Element<TransientRecordingTypes> getTransientMode() {
        return m_TransientMode;
    }

    /**
     * add into the config file. Overwrite if necessary.
     */
    @Override
    public String getSaveID() {
        // Pre, post and mode are all stored under this ID. Changing it leaves entries saved under
        // the old ID unread.
        return "Device_TransientRecording"; //$NON-NLS-1$
    }

    /**
     * load the setup from a configuration file.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadIntegerElement(getSaveID(), getTransientPre());
        reader.loadIntegerElement(getSaveID(), getTransientPost());
        // When the item was built with allowMode false, this passes a null element to the reader,
        // and saveConfig passes one to the writer.
        reader.loadEnumElement(getSaveID(), getTransientMode(), TransientRecordingTypes.class);
    }

    /**
     * save the setup in a configuration file.
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        // Same order and ID as loadConfig.
        writer.saveIntegerElement(getSaveID(), getTransientPre());
        writer.saveIntegerElement(getSaveID(), getTransientPost());
        writer.saveEnumElement(getSaveID(), getTransientMode());
    }

}
