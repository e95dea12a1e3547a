package de.telranix.pasw.configurationui;

import com.google.common.base.Function;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.simplelistviewedit.ISelectionComponentWrapper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Eine SimpleListView, welche statt Listen Set's für die Selectables und Selections Elemente verwendet.
 */
public class SimpleListViewElementEditor<T> extends JPanel
{
	private static final long serialVersionUID = 1l;
	private static final String WARNRES_EDT = "Must be in EDT";

	/**
	 * Auswahlmodus des {@link SimpleListViewElementEditor}.
	 */
	public static enum ESelectionMode
	{
		/** Es muss ein Element selektiert werden */
		SINGLE_SELECTION,
		/** Es können mehre Elemente selektiert werden */
		MULTI_SELECTION
	}

	/** Set von Elementen im Konfigurationsbaum */
	private Element<Set<T>> m_Element = null;
	/** Liste aller Elemente zur Selektion */
	private Set<T> m_Selectables = null;
	/** Map der Edit-Zugriffselemente für die Selections */
	private final Map<T, ISelectionComponentWrapper<T>> m_EditMap;
	/** Auswahlmodus der View */
	private ESelectionMode m_SelectionMode = ESelectionMode.MULTI_SELECTION;

	/** Creates new form SimpleListViewElementEditor */
	public SimpleListViewElementEditor()
	{
		initComponents();

		m_EditMap = new HashMap<T, ISelectionComponentWrapper<T>>();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabled( final boolean enabled )
	{
		// The assertion only fires when assertions are enabled.
		assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
		super.setEnabled( enabled );
		// fuer alle Edit-Elemente enable/disable setzen
		for ( ISelectionComponentWrapper<T> editWrapper : m_EditMap.values() )
		{
			editWrapper.enableComponent( enabled );
		}
	}

	/**
	 * Setzt die Konfiguration für den Editor.
	 * 
	 * @param configEle Element, das in der View dargestellt werden soll.
	 * @param selectables List aller Elemente, welche ausgewählt werden können.
	 */
	public void setConfiguration( final Element<Set<T>> configEle, final Set<T> selectables )
	{
		// Old editors are always removed first, so null arguments leave the view empty rather than
		// stale.
		closeIntern();

		if ( ( configEle == null ) || ( selectables == null ) )
		{
			return;
		}
		// Copying into a LinkedHashSet keeps the caller's order and isolates the view from later
		// changes to the caller's set.
		m_Element = configEle;
		// die Selectables sollen angeordnet sein
		m_Selectables = new LinkedHashSet<T>( selectables );

		initGUI();
	}

	/**
	 * Setzt den Auswahltyp für den Editor. Bei einer Umstellung wird der komplette GUI neu aufgebaut. Bei beibehaltung
	 * des Modes wird nichts unternommen. Bei Veränderungen wird mittels {@link #removeEditors()} der Editor geleert.
	 * Danach wird anschließend mit {@link #initGUI()} neu aufgebaut
	 * 
	 * @param selMode Auswahlmodus für die editierbaren Elemente
	 */
	public void setSelectionMode( final ESelectionMode selMode )
	{
		// Objects.equals tolerates null. A null mode is not SINGLE_SELECTION and therefore builds
		// checkboxes.
		if ( !Objects.equals( m_SelectionMode, selMode ) )
		{
			m_SelectionMode = selMode;
			// The old components must go before initGUI adds new ones. Off the EDT, both runnables
			// are queued in this order.
			removeEditors();
			initGUI();
		}
	}

	/** Stellt die GUI aus den vorliegenden Parametern zusammen */
	private void initGUI()
	{

		Runnable runner = new Runnable() {
			@Override
			public void run()
			{
				// Rechecked inside the runnable because a deferred run may come after close has
				// cleared these fields.
				if ( ( m_Element != null ) && ( m_Selectables != null ) )
				{
					initEditMap();
					// m_EditMap is a HashMap, so elements are bound in no particular order.
					// Component order comes from initEditMap.
					for ( Map.Entry<T, ISelectionComponentWrapper<T>> entry : m_EditMap.entrySet() )
					{
						final ISelectionComponentWrapper<T> editWrapper = entry.getValue();
						editWrapper.setElement( m_Element );
					}
				}
			}
		};
		runInEDT( runner );
	}

	/** Konfiguriert die GUI und initialisiert die Vorbereitungen */
	private void initEditMap()
	{
		assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;

		final Set<ISelectionComponentWrapper<T>> editWrappers = createSelectionWrapper();

		for ( ISelectionComponentWrapper<T> editWrapper : editWrappers )
		{
			// 1.) dem Editor die Kompponente fuer den Zugriff besorgen
			final JComponent editor = editWrapper.getEditComponent( true );
			// 2.) Edit-Komponente dem Editor hinzufügen
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weightx = 1;
			gbc.insets = new Insets( 2, 4, 2, 4 );
			add( editor, gbc );
		}

		// Am Schluss den Editor mit einem Fuell-Panel auffuellen
		final JPanel fillPanel = new JPanel();
		fillPanel.setName( "pnlFill" );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weighty = 1;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		add( fillPanel, gbc );
	}

	/**
	 * Erzeugt den SelektionsWrapper für alle Elemente und registriert sie in der Edit-Map.
	 * 
	 * @return Set der Wrapper für die Auswahlkomponente
	 */
	private Set<ISelectionComponentWrapper<T>> createSelectionWrapper()
	{
		// die zu verwendene Erzeugungsfuktion
		final Function<T, ISelectionComponentWrapper<T>> creatorFunction;

		// A new ButtonGroup for each rebuild, shared by all radio wrappers, so only one item can
		// be selected.
		if ( ESelectionMode.SINGLE_SELECTION.equals( m_SelectionMode ) )
		{
			// eine gemeinsame ButtonGroup fuer alle ElemtEditor-Wrapper
			creatorFunction = new SetRadioEditorCreator<T>( new ButtonGroup() );
		}
		else
		{
			// alle ElemtEditor-Wrapper sollen Checkboxen bauen
			creatorFunction = new SetBooleanEditorCreator<T>();
		}

		// A LinkedHashSet so the wrappers, and the components added from them, follow the order of
		// m_Selectables.
		final Set<ISelectionComponentWrapper<T>> editWrappers = new LinkedHashSet<ISelectionComponentWrapper<T>>(
				m_Selectables.size() );
		for ( T item : m_Selectables )
		{
			// Wrapper direkt aufbauen
			final ISelectionComponentWrapper<T> editWrapper = creatorFunction.apply( item );
			// Each wrapper is also registered per item so setEnabled and removeEditors can reach
			// it later.
			editWrappers.add( editWrapper );
			// je Item eine Eindeutige Edit-Komponente, aber dennocht registriert
			m_EditMap.put( item, editWrapper );
		}

		return editWrappers;
	}

	/**
	 * Schließt den Editor und löst die Verbindung mit der GUI und dem Element.
	 */
	public void close()
	{
		closeIntern();
	}

	private void closeIntern()
	{
		// Inhalt des Editors leeren
		removeEditors();

		m_Element = null;
		m_Selectables = null;
	}

	/** Leert den Editor komplett */
	private void removeEditors()
	{
		// m_EditMap is read and cleared only in the EDT, so a deferred run comes after any initGUI
		// queued before it has filled the map.
		Runnable runner = new Runnable() {
			public void run()
			{
				// alte Edit-Komponenten sammeln
				final Collection<JComponent> oldComponents = new HashSet<JComponent>( m_EditMap.size() );
				// Passing false avoids creating an editor only to remove it.
				for ( ISelectionComponentWrapper<T> editWrapper : m_EditMap.values() )
				{
					// Edit-Komponente darf nicht erzeugen werden
					final JComponent editor = editWrapper.getEditComponent( false );
					if ( editor != null )
					{
						oldComponents.add( editor );
					}
					// Den Wrapper ruecksetzen
					editWrapper.clearEditor();
				}

				for ( Component comp : oldComponents )
				{
					remove( comp );
				}

				// Liste der alten Editor-Komponenten löschen
				m_EditMap.clear();
			}
		};
		runInEDT( runner );
	}

	/**
	 * Fuehrt ein GUI-Runnable in der EDT aus.
	 * 
	 * @param runner ausfuerender {@link Runnable}
	 */
	private void runInEDT( final Runnable runner )
	{
		// On the EDT the work runs immediately; otherwise it is queued and the caller returns
		// before it is done.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			runner.run();
		}
		else
		{
			// Aufbau im EDT durchfuehren
			SwingUtilities.invokeLater( runner );
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
	 * content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
	}// </editor-fold>//GEN-END:initComponents
}
