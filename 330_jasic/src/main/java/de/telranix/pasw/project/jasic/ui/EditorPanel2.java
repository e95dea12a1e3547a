/*
 * Shows a Jasic program's source text in the platform editor as one multiview tab and copies the
 * text in both directions. Each time the tab is shown, updateBasic2Editor replaces the document
 * contents with the data object's source text. A document listener sends user edits back through
 * updateProgram. The m_CurrentlySettingText flag and the m_LastBasic cache keep the editor's own
 * reload from counting as a user change.
 */
package de.telranix.pasw.project.jasic.ui;

import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.cookies.JasicEditorSupport;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.awt.UndoRedo;
import org.openide.text.CloneableEditor;
import org.openide.text.NbDocument;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Text editor element of the Jasic multiview; keeps the editor document and
 * the source text of the Jasic data object in sync.
 */
public class EditorPanel2 extends CloneableEditor implements MultiViewElement {
	private static final long serialVersionUID = 1L;
	public static final String PROP_CHGFROMEDITOR = "change from editor";
    private final ActionFolderToolbar actionFolderToolbar1 = new ActionFolderToolbar();
    private final MyDocumentListener m_DocLstnr = new MyDocumentListener();


    /**
     * True only while updateBasic2Editor rewrites the document, so the listener ignores the remove
     * and insert events that rewrite causes.
     */
    boolean                     m_CurrentlySettingText = false;
    private final JasicDataObject           m_JasicDO;
    private final JasicEditorSupport        m_JasicEditorSupport;
    private final Lookup                    m_Lkp;


	/**
	 * Last source text passed in either direction; updateProgram compares the editor text against
	 * it to skip events that bring no new text.
	 */
	private  String             m_LastBasic;



    
    public EditorPanel2(JasicEditorSupport ed)
	{
        super(ed);
		m_JasicEditorSupport = ed;
		m_JasicDO = (JasicDataObject)ed.getDataObject();

		// Joins the data object's own lookup with the data object and its node, so
		// context-sensitive actions on this tab can find both.
		m_Lkp = new ProxyLookup( m_JasicDO.getLookup(), 
				Lookups.fixed(m_JasicDO,m_JasicDO.getNodeDelegate()));

		associateLookup(m_Lkp);

		setActivatedNodes(m_JasicDO.getActivatedNodesInt());
	}

    public JComponent getVisualRepresentation() {
        return this;
    }

    public JComponent getToolbarRepresentation() {
        return actionFolderToolbar1;
    }

	@Override
	public Action[] getActions() {
		return super.getActions();
	}

	@Override
	public void componentOpened() {
		super.componentOpened();
		try {
			// Loads the document so the next step has a document to register the listener on.
			m_JasicEditorSupport.openDocument();
		} catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}
		m_JasicEditorSupport.getDocument().addDocumentListener(m_DocLstnr);

	}

	@Override
	public void componentClosed() {
		super.componentClosed();

		// Guards a close where the support or its document is absent.
		if( (m_JasicEditorSupport != null) && (m_JasicEditorSupport.getDocument() != null) ){
			m_JasicEditorSupport.getDocument().removeDocumentListener(m_DocLstnr);
		}

		// Releases the toolbar folder registration made by setFolder in componentActivated.
		actionFolderToolbar1.unregister();


	}

	@Override
	public void componentShowing() {
		super.componentShowing();
		// Graphical programs are read-only in this text view, and the text is reloaded from the
		// data object on every showing.
		getEditorPane().setEditable(!m_JasicDO.isGraphical());
		updateBasic2Editor();
	}

	@Override
	public void componentHidden() {
		super.componentHidden();
	}

	@Override
	public void componentActivated() {
		super.componentActivated();
		actionFolderToolbar1.setFolder("TCToolbars/Jasic");
	}

	@Override
	public void componentDeactivated() {
		super.componentDeactivated();
	}



	public void updateBasic2Editor()
	{
		assert SwingUtilities.isEventDispatchThread();

		try {
			StyledDocument doc = m_JasicEditorSupport.getDocument();

			// If no document is loaded yet, openDocument loads it, so this method also works
			// before componentOpened has run.
			final StyledDocument document = (doc==null)?m_JasicEditorSupport.openDocument():doc;

			// The remove and insert run under the document's write lock, so no other writer can
			// interleave between them.
			NbDocument.runAtomic(document, new Runnable(){
				@Override
				public void run()
				{
					m_CurrentlySettingText = true;
					try
					{
						m_LastBasic = m_JasicDO.getSourceText();
						Logger.getLogger(EditorPanel2.class.getName()).log(
								Level.SEVERE,"JASIC_DO: {0}",m_JasicDO);

						int len = document.getLength();
						// The whole text is removed and then inserted again. For an empty source
						// only the removal runs, which leaves the document empty.
						document.remove(0, len );
						if( !m_LastBasic.isEmpty()){
							document.insertString(0, m_LastBasic, null);

							if( getEditorPane() != null ){
								assert (document == getEditorPane().getDocument()) : "Document does not match!";
								Logger.getLogger(EditorPanel2.class.getName()).log(
										Level.SEVERE,"len = {0} len basic {1}",new Object[]{len,m_LastBasic.length()});

								Logger.getLogger(EditorPanel2.class.getName()).log(
										Level.SEVERE,"Edt-Txt: {0}",getEditorPane().getText());
							}
						}

					} catch (BadLocationException ex) {
						Exceptions.printStackTrace(ex);
					}
					finally{
						// Reset in finally so that a BadLocationException cannot leave the
						// listener muted.
						m_CurrentlySettingText = false;
					}
				}
			});
		} catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}
	}


	private class MyDocumentListener implements DocumentListener
	{
		@Override
		public void insertUpdate(DocumentEvent evt) {
			notifyJdoAboutUpdate();
		}

		@Override
		public void removeUpdate(DocumentEvent evt) {
			notifyJdoAboutUpdate();
		}

		@Override
		public void changedUpdate(DocumentEvent evt) {
			notifyJdoAboutUpdate();
		}

		private void notifyJdoAboutUpdate()
		{
			// All three event kinds arrive here; while the document is being reloaded from the
			// data object, they are dropped.
			if( !m_CurrentlySettingText ){
				updateProgram();
			}
		}
	}

	private void updateProgram()
	{
		assert SwingUtilities.isEventDispatchThread();

		// The full editor text is read on every event. For example, typing X after A gives AX,
		// which differs from m_LastBasic A, so AX is stored and the object is marked changed.
		String progTxt = getEditorPane().getText();
		if( progTxt.equals(m_LastBasic) == false ){
			m_JasicDO.setSourceText(progTxt);
			m_LastBasic = progTxt;

			// Marks the data object modified only after the new text is stored; identical text
			// skips both steps.
			m_JasicDO.setChanged();
		}
	}

    @Override
	public CloseOperationState canCloseElement() 
    {
        return MultiViewFactory.createUnsafeCloseState("nope", null, null);
    }

	@Override
	public UndoRedo getUndoRedo() {
		return UndoRedo.NONE;
	}

	@Override
	public void setMultiViewCallback(MultiViewElementCallback callback) {

	}
}
