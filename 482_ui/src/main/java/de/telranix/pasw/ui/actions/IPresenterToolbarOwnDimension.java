package de.telranix.pasw.ui.actions;

/**
 * Marks a {@link org.openide.util.actions.Presenter.Toolbar} whose toolbar presenter keeps its own
 * dimension (for example a pagination panel).
 */
public interface IPresenterToolbarOwnDimension {
}
