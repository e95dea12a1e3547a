/*
 * Binds one selectable item to a set-valued configuration element through a radio-button editor.
 * The editor is built lazily, and its button joins a ButtonGroup supplied by the caller, so
 * selecting one button deselects the others in that group. Name, label and enabled state are
 * applied through runInEDT.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.simplelistviewedit.BaseSelectionCompWrapper;

import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public class SetRadioElementWrapper<T> extends BaseSelectionCompWrapper<T>
{
	private SetRadioElementEditor<T> m_SREEdit = null;
	private final ButtonGroup m_BtnGroup;

	public SetRadioElementWrapper( T item, ButtonGroup btnGroup )
	{
		super( item );
		m_BtnGroup = btnGroup;
	}

	/** Erzeugt den Editor bei Bedarf und registriert dessen Button in der ButtonGroup */
	private void createComponent()
	{
		// The null check keeps the button from joining the group twice.
		if ( m_SREEdit == null )
		{
			m_SREEdit = new SetRadioElementEditor<T>();
			m_BtnGroup.add( m_SREEdit.getButton() );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JComponent getEditComponent( final boolean createIfNull )
	{
		// With false, this returns null until an editor exists.
		if ( createIfNull )
		{
			createComponent();
		}
		return m_SREEdit;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setElement( final Element<Set<T>> setEle )
	{
		// This creates the editor itself, so it may run before getEditComponent.
		createComponent();
		m_SREEdit.setElement( setEle, getItem() );
		Runnable guiRunner = new Runnable() {
			@Override
			public void run()
			{
				m_SREEdit.setName( String.format( "sree_%s_%s", setEle.getName(), getNameExtension() ) );
				m_SREEdit.setLabel( getDisplayString() );
			}
		};
		runInEDT( guiRunner );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enableComponent( final boolean enabled )
	{
		Runnable guiRunner = new Runnable() {
			@Override
			public void run()
			{
				// If no editor exists yet, this call does nothing.
				if ( m_SREEdit != null )
				{
					m_SREEdit.setEnabled( enabled );
				}
			}
		};
		runInEDT( guiRunner );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clearEditor()
	{
		// Set Editor vom Element lösen
		if ( m_SREEdit != null )
		{
			// The editor stays in its group and is reused by a later setElement.
			m_SREEdit.setElement( null, null );
		}
	}
}
