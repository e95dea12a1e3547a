package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;
import java.util.Collections;

import javax.swing.Action;

import org.openide.filesystems.FileUtil;

/**
 * Displays Action to get into security overview.
 * @see IStateAction
 */
public class ShowRealmOverviewAction implements IStateAction {

    private final Action m_Action;

    public ShowRealmOverviewAction() {
        // Looked up once at construction; the same instance is invoked on every call.
        m_Action = FileUtil.getConfigObject("Actions/Window/de-telranix-pasw-securityui-overview-SecurityOverviewTopComponent.instance", Action.class);
    }

    /**
     * @return Actions name.
     */
    @Override
    public String getDisplayName() {
        // The display name uses the description text as well.
        return Bundle.ShowRealmOverviewAction_Description();
    }

    public String getDescription() {
        return Bundle.ShowRealmOverviewAction_Description();
    }

    /**
     *
     * @return Empty Set.
     */
    @Override
    public Collection<String> getKeys() {
        return Collections.EMPTY_SET;
    }

    /**
     *
     * @param key
     * @return null.
     */
    @Override
    public Object getValue(String key) {
        return null;
    }

    /**
     * Opens security overview.
     *
     * @return false.
     * @throws Exception
     */
    @Override
    public Boolean call() throws Exception {
        m_Action.actionPerformed(null);
        return false;
    }

}
