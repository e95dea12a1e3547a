/*
 * A state action with a localized display name, an empty description, no keys and no values.
 */
package de.telranix.pasw.project.base.state.config;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;
import java.util.Collections;

class IRecheckStateAction implements IStateAction {

    public IRecheckStateAction() {
    }

    @Override
    public String getDisplayName() {
        return Bundle.IRecheckStateAction_DisplayName();
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public Collection<String> getKeys() {
        return Collections.emptySet();
    }

    @Override
    public Object getValue(String key) {
        return null;
    }

    /**
     * Returns TRUE at once and does nothing else, so running the action only reports success.
     */
    @Override
    public Boolean call() throws Exception {
        return Boolean.TRUE;
    }

}
