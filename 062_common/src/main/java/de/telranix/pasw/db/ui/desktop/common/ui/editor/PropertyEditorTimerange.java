/*
 * Provides a property editor for a deletion time range, taking the deletion mode, the simple
 * barrier config and the advanced timerange config from one IDeletionInformation. The value is
 * never parsed from text. Edits happen in a TimeRangeDeletionPanel, built on first use, that works
 * directly on those shared config objects. The displayed text depends on the current deletion
 * mode. Once attached to a property environment, the editor vetoes an OK close when the config of
 * the active mode fails validation, and after an accepted close it passes the deletion information
 * to setValue so the change gets fired.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.editor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItemToStringProvider;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.db.core.spi.IDeletionInformation;
import de.telranix.pasw.db.core.spi.configitem.DeletionMode;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * A PropertyEditor that combines multiple Element-Lookups.
 */
public class PropertyEditorTimerange extends PropertyEditorSupport implements ExPropertyEditor
{
    //=== DATA
	private final IConfigurationItemBarrier<DateScaleEnum> m_ConfigSimple;
	private final IConfigSubItemTimerange m_ConfigAdvanced;
	private final Element<DeletionMode> m_DeletionMode;
	private final IDeletionInformation m_DeletionInformation;
	/**
	 * Set in attachEnv and null until the property sheet attaches an environment.
	 */
	private PropertyEnv m_Env;
	/**
	 * Built on the first getCustomEditor call and reused afterwards. The listener in attachEnv
	 * calls setValue only when this is non-null, that is, only after the custom editor was opened.
	 */
	private TimeRangeDeletionPanel m_Panel;

	//=== PUBLIC
	public PropertyEditorTimerange (Object source, IDeletionInformation deletionInformation)
	{
		super(source);
		this.m_DeletionInformation = deletionInformation;
		// The three parts are read once here and then shared with the panel, so edits made in the
		// panel change these same objects.
		this.m_ConfigSimple = deletionInformation.getConfigSimple();
		this.m_ConfigAdvanced = deletionInformation.getConfigAdvanced();
		this.m_DeletionMode = deletionInformation.getDeletionMode();
	} 
	
	/** 
	 * Creates the tabbed time range panel on first use.
	 * 
	 * @return the custom editor panel
	 */
	@Override
	public Component getCustomEditor()
	{
	    // Lazy creation returns the same panel, with its current tab, each time the sheet asks for
	    // the custom editor.
	    if (m_Panel == null)
	    {
	        m_Panel = new TimeRangeDeletionPanel(m_ConfigSimple, m_ConfigAdvanced, m_DeletionMode);
	    }
	    return m_Panel;
	}
	
	/**
	 * Always supports editor (yes it does!).
	 * @return true
	 */
	@Override
	public boolean supportsCustomEditor ()
	{
		return true;
	}
	
	@Override
	public String getAsText()
	{
	    assert SwingUtilities.isEventDispatchThread() : "EDT needed";
	    // Any mode value other than Simple, including null, falls to the advanced text.
	    return m_DeletionMode.getValue() == DeletionMode.Simple ? simpleConfigAsText() : advancedConfigAsText();
	}
	
	private String simpleConfigAsText()
	{
	    // The text comes from the IConfigurationItemToStringProvider in the config item's lookup
	    // and is wrapped by the localized SimpleTimespan message.
	    IConfigurationItemToStringProvider prov = m_ConfigSimple.getLookup().lookup(IConfigurationItemToStringProvider.class);
	    return Bundle.SimpleTimespan(prov.getAsText());
	}
	
	private String advancedConfigAsText()
	{
	    IConfigurationItemToStringProvider prov = m_ConfigAdvanced.getLookup().lookup(IConfigurationItemToStringProvider.class);
	    // Unlike the simple case, the provider text is shown as it is, without a surrounding
	    // message.
	    return prov.getAsText();
	}
	
	/** 
	 * dummy implementation, the value of this editor is set via the Elements 
	 */
	@Override
    public void setAsText(String s)
	{
	}
	
    @Override
    public void attachEnv(PropertyEnv env)
    {
        this.m_Env = env;
        // Requesting validation routes the change to STATE_VALID through the vetoable listener
        // below, where throwing PropertyVetoException rejects it.
        m_Env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
        m_Env.addVetoableChangeListener((PropertyChangeEvent t) -> 
        {
            //STATE_VALID is sent when the custom editor is closed by the ok-button,
            //STATE_INVALID is sent when the custom editor is closed by the undo-button
            if ("state".equals(t.getPropertyName()) 
                    && t.getNewValue() == PropertyEnv.STATE_VALID)
            {
                // Only the config of the active mode is validated. For example, with mode Simple
                // an invalid advanced config does not block OK. A null config for the active mode
                // is accepted, and any other mode value is rejected.
                DeletionMode deletionMode = m_DeletionMode.getValue();
                switch(deletionMode)
                {
                    case Simple:
                        if (m_ConfigSimple != null && !m_ConfigSimple.validate())
                            throw new PropertyVetoException("Input not valid", t);
                        break;
                    case Advanced:
                        if (m_ConfigAdvanced != null && !m_ConfigAdvanced.validate())
                            throw new PropertyVetoException("Input not valid", t);
                        break;
                    default:
                        throw new PropertyVetoException("Input not valid", t);
                }
            }
        });
        // This listener reacts only to a state change that has passed the vetoable listener. The
        // m_Panel check limits it to closes of the custom editor.
        m_Env.addPropertyChangeListener((PropertyChangeEvent evt) ->
        {
            if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == PropertyEnv.STATE_VALID 
                    && m_Panel != null)
            {
                //a new value must be set to inform NBs design about the change
                setValue(m_DeletionInformation);
            }
        });
    }
}
