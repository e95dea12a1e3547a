/*
 * Shows a preview of a dragged program part while a drag passes over the scene, and inserts a new
 * part on drop. isAcceptable creates the preview on the first event of a drag and moves it on
 * later events. When the part is not licensed or not compatible, it shows a red warning label
 * instead. The three fields track which transferable, widget and part belong to the current
 * preview. accept and dragExit both discard the preview, and accept then creates a fresh part from
 * the transferred template.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartTransferable;
import de.telranix.pasw.programming.UnsupportedLanguageException;
import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.netbeans.api.visual.action.AcceptProvider;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;

/**
 * Dieser kann DragNDrop Ereignisse bearbeiten
 * 
 */
public class PartAcceptProvider implements AcceptProvider {

    /**
     * Transferable that the current preview belongs to; a different one means a new drag has
     * started.
     */
    private Transferable m_Transferable = null;
    private Widget m_Widget = null;
    /**
     * Preview part; it stays null while the widget is a warning label, which is how later calls
     * tell the two apart.
     */
    private IProgramPart m_Part = null;
    private final ProgramGraphScene m_Scene;

    /**
     * Konstruktor
     */
    public PartAcceptProvider(final ProgramGraphScene scene) {
        this.m_Scene = scene;
    }

    /**
     * prüfen ob ein Objekt beim Drag Event akzeptiert werden soll
     * 
     * @param widget Widget
     * @param point drag position
     * @param transferable transferable object
     * @return Zustand der Annahme
     */
    @Override
    public ConnectorState isAcceptable(final Widget widget, final Point point, final Transferable transferable) {
        ConnectorState result = ConnectorState.REJECT;
        try {
            // A leftover preview from another drag is removed before anything else.
            if ((m_Transferable != transferable) && (m_Widget != null)) {
                removeTempWidget();
            }

            // The template is read and a part created only when no preview exists, so each drag
            // builds its preview once.
            if ((m_Widget == null) && (transferable.isDataFlavorSupported(PartTransferable.DATA_FLAVOR))) {
                final IProgramPart part = (IProgramPart) transferable.getTransferData(PartTransferable.DATA_FLAVOR);
                m_Part = this.m_Scene.getProgramm().createNewPart(part);
                m_Widget = m_Scene.preaddProgrammPart(m_Part);
                m_Widget.setPreferredLocation(point);
                result = ConnectorState.ACCEPT;

                m_Transferable = transferable;
            } else if (m_Widget != null) {
                // Later events of the same drag only move the widget; a warning label with a null
                // m_Part answers REJECT_AND_STOP, which PartAcceptAction consumes and rejects.
                m_Widget.setPreferredLocation(point);
                if (m_Part == null) {
                    result = ConnectorState.REJECT_AND_STOP;
                } else {
                    result = ConnectorState.ACCEPT;
                }
            }
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
            result = ConnectorState.REJECT;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            result = ConnectorState.REJECT;
        } catch (NotLicensedException nle) {
            // A bold 16-point red label replaces the preview at the pointer; remembering the
            // transferable stops the next events of this drag from trying the creation again.
            m_Widget = new LabelWidget(m_Scene, ResourceTool.getResource("Programming.NotLicensed"));
            m_Widget.setFont(m_Scene.getFont().deriveFont(16f).deriveFont(Font.BOLD));
            m_Widget.setForeground(Color.red);
            m_Widget.setPreferredLocation(point);
            m_Scene.addChild(m_Widget);
            m_Transferable = transferable;
            result = ConnectorState.REJECT;
        } catch (UnsupportedLanguageException usle) {
            m_Widget = new LabelWidget(m_Scene, ResourceTool.getResource("Programming.NotCompatible"));
            m_Widget.setFont(m_Scene.getFont().deriveFont(16f).deriveFont(Font.BOLD));
            m_Widget.setForeground(Color.red);
            m_Widget.setPreferredLocation(point);
            m_Scene.addChild(m_Widget);
            m_Transferable = transferable;
            result = ConnectorState.REJECT;
        }
        return result;
    }

    /**
     * Akzeptiert das Objekt, fuegt es hinzu und entfernt das Widget
     * 
     * @param widget params
     * @param point params
     * @param transferable params
     */
    @Override
    public void accept(final Widget widget, final Point point, final Transferable transferable) {
        try {
            // PartAcceptAction calls accept only after isAcceptable answered ACCEPT, so a preview
            // exists here; it is discarded and a new part is created from the template instead of
            // reusing the preview.
            removeTempWidget();
            final IProgramPart part = (IProgramPart) transferable.getTransferData(PartTransferable.DATA_FLAVOR);

            final IProgram programm = this.m_Scene.getProgramm();

            final IProgramPart newPart = programm.createNewPart(part);

            this.m_Scene.addNewProgrammPart(newPart, point);
        } catch (NotLicensedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (UnsupportedFlavorException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch(Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Droparea verlassen
     * 
     * @param widget Widget
     */
    public void dragExit(final Widget widget) {
        // Removes any preview or label and resets all three fields so the next drag starts from
        // nothing.
        if (m_Widget != null) {
            removeTempWidget();
        }
        m_Transferable = null;
        m_Part = null;
        m_Widget = null;
    }

    /**
     * Entfernt Widget
     */
    private void removeTempWidget() {
        // A warning label has no part, so removeNode is needed only for a real preview.
        if (m_Part != null) {
            m_Scene.removeNode(m_Part);
        }
        // Expects m_Widget to be set; each caller either checks it or follows an ACCEPT.
        m_Widget.removeFromParent();
        m_Scene.validate();
        m_Transferable = null;
        m_Part = null;
        m_Widget = null;
    }
}
