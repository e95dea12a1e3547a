/*
 * Undo step for configuration changes; its two strings are passed straight to
 * ProgConfigTools.insertProgText, which clears the entire program first. They must therefore hold
 * full program texts, not just one part's configuration string.
 */
package de.telranix.pasw.programming.undo;

import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.util.Optional;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo-Mechanismus für Konfigurationsänderungen
 */
public class UndoableConfigurationEdit extends AbstractUndoableEdit {

    private final ProgramGraphScene m_Scene;
    private final Optional<ProgChangeNotificationSupport> m_ProgChgNotifySupport;
    private final String m_OldConfig;
    private final String m_NewConfig;

    /**
     * With this constructor no notifier is stored, so undo and redo only rebuild the scene.
     */
    public UndoableConfigurationEdit(ProgramGraphScene scene, String oldConfig, String newConfig) {
        this(scene, null, oldConfig, newConfig);
    }
    
    public UndoableConfigurationEdit(ProgramGraphScene scene, ProgChangeNotificationSupport progChgNotifySupport, String oldConfig, String newConfig) {
        m_Scene = scene;
        m_OldConfig = oldConfig;
        m_NewConfig = newConfig;
        // A null notifier becomes an empty Optional, so the ifPresent calls below skip the
        // notification.
        m_ProgChgNotifySupport = Optional.ofNullable(progChgNotifySupport);
    }

    @Override
    public void redo() throws CannotRedoException {
        super.redo();

        ProgConfigTools.insertProgText(m_Scene, m_NewConfig);
        m_ProgChgNotifySupport.ifPresent(ProgChangeNotificationSupport::notifyProgChange);
    }

    @Override
    public void undo() throws CannotUndoException {
        // As in the other undo steps, the base check runs before the scene is replaced by the old
        // text.
        super.undo();

        ProgConfigTools.insertProgText(m_Scene, m_OldConfig);
        m_ProgChgNotifySupport.ifPresent(ProgChangeNotificationSupport::notifyProgChange);
    }
}
