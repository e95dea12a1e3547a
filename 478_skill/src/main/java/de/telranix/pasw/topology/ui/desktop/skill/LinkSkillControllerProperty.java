/*
 * Builds the link section for an ILinkSkillController with a single row holding its
 * ILinkConfiguration. The row reads and writes the configuration directly on the controller and
 * offers a LinkEditor whose custom panel is refreshed from the controller each time the editor is
 * requested. One editor is kept per factory instance and shared by every set that create builds.
 * The nested provider puts a new factory for the controller from a given lookup into a fixed
 * lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.ui.desktop.skill.editor.LinkEditor;
import de.telranix.pasw.topology.ui.desktop.skill.editor.panel.LinkProviderSelectionPanel;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class LinkSkillControllerProperty
	implements ISkillPropertiesFactory {

    /**
     * Holds the lazily made editor; it starts empty and is filled by the first getPropertyEditor
     * call.
     */
    private final AtomicReference< LinkEditor > m_LinkEditor =
	    new AtomicReference<>( null );
    private final ILinkSkillController m_Skill;

    LinkSkillControllerProperty( final ILinkSkillController skill ) {

	m_Skill = skill;
    }

    @Override
    public int getPosition() {

	return 0X124F80;
    }

    @Override
    public Sheet.Set create() {

	final Sheet.Set set = Sheet.createPropertiesSet();
	set.setDisplayName( Bundle.SheetDisplayNameLink() );
	set.setShortDescription( Bundle.SheetDisplay_DescriptionLink() );

	Node.Property p = new PropertySupport.ReadWrite<ILinkConfiguration>(
		"linkAction",
		ILinkConfiguration.class,
		Bundle.PropDisplayNameAction(),
		Bundle.PropShortDescAction() ) {

	    @Override
	    public PropertyEditor getPropertyEditor() {

		// the editor is created once and reused
		LinkEditor editor = m_LinkEditor.get();
		if( editor == null ) {
		    editor = new LinkEditor( m_Skill );
		    m_LinkEditor.set( editor );
		}

		// The custom editor has to be a LinkProviderSelectionPanel, or this cast throws
		// ClassCastException.
		LinkProviderSelectionPanel linkPnl =
			(LinkProviderSelectionPanel) editor.getCustomEditor();
		// This runs on every request, not only when the editor is created, so a reused editor
		// shows the controller's current configuration.
		linkPnl.setConfiguration( m_Skill );

		return editor;
	    }

	    @Override
	    public ILinkConfiguration getValue()
		    throws IllegalAccessException, InvocationTargetException {

		return m_Skill.getConfig();
	    }

	    @Override
	    public void setValue( final ILinkConfiguration cfg )
		    throws IllegalAccessException,
			   IllegalArgumentException,
			   InvocationTargetException {

		m_Skill.setConfig( cfg );
	    }
	};
	// The node property is named config, which replaces the linkAction name given to the
	// constructor.
	p.setName( "config" );
	// Turns off inline text editing, which leaves the custom editor as the way to change the
	// value.
	p.setValue( "canEditAsText", false );
	set.put( p );

	return set;
    }

    public static class LinkSkillPropertiesFactoryToLookup
	    implements ITopologyLookupProvider {

	@Override
	public Lookup createAdditionalLookup( final Lookup lkp ) {

	    return Lookups.fixed( new LinkSkillControllerProperty(
		    lkp.lookup( ILinkSkillController.class ) ) );
	}
    }
}
