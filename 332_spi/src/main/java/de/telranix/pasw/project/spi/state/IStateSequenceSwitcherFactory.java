package de.telranix.pasw.project.spi.state;

import de.telranix.pasw.project.api.state.IProjectStateHandler;

/**
 * Each call should yield a fresh switcher bound to the given handler.
 */
public interface IStateSequenceSwitcherFactory {
    /**
     * Return a new {@link IStateSequenceSwitcher} instance.
     * @param pro This object holds a reference to the current context.
     * @return The new {@link IStateSequenceSwitcher} instance.
     */
    public IStateSequenceSwitcher create(IProjectStateHandler pro);
}
