package de.telranix.pasw.project.spi.state;

/**
 * A state sequence switcher decides which next state actions are executed.
 */
public interface IStateSequenceSwitcher {}
