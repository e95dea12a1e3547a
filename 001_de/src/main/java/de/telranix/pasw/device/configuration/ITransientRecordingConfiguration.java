/*
 * Declares a configuration item for transient recording: pre and post values, a recording mode
 * chosen from getTransientModes, and the sample rate used while recording. The nested
 * TransientRecordingTypes enum implements IElementContentDisplayer, giving each constant a
 * locale-independent ID string and a translated display string.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface ITransientRecordingConfiguration extends IConfigurationItem
{
    public static final String PROPERTY_TRANSIENT_PRE                      = "TRANSIENT_REC_PRE";
    public static final String PROPERTY_TRANSIENT_POST                     = "TRANSIENT_REC_POST";
    public static final String PROPERTY_TRANSIENT_MODE                     = "TRANSIENT_REC_MODE";

    public Element<Integer> getTransientPre();

    public Element<Integer> getTransientPost();

    public Element<TransientRecordingTypes> getTransientMode();

    public Set<TransientRecordingTypes> getTransientModes();

    /**
     * Returns the samplerate used during transient recording
     * @return Samplerate
     */
    public float getSampleRate();

    /**
     * The transient recording modes
     */
    public enum TransientRecordingTypes implements IElementContentDisplayer
    {
        JustValue,
        JustPhase,
        AllInValue,
        All;

        public String getTranslation()
        {
            // This bundle key differs from the ID string, so JustPhase is looked up as
            // TransientRecordingType.JustPhase.
            String keyI18N = "TransientRecordingType." + name() ;
            String retI18N;
            try
            {
                retI18N = NbBundle.getMessage( ITransientRecordingConfiguration.class, keyI18N);
            }
            catch (MissingResourceException ex)
            {
                // A missing translation is logged as a warning and replaced by the key, so the
                // lookup does not throw.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", ex ); // NOI18N
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }

        @Override
        public String getIDString()
        {
            // Built from the simple class name and constant name rather than the translation, so
            // JustPhase yields TransientRecordingTypes_JustPhase in every locale.
            return String.format( "%s_%s", TransientRecordingTypes.class.getSimpleName(), name() );
        }

        @Override
        public String getDisplayString()
        {
            return getTranslation();
        }
    }
}
