package de.telranix.pasw.reporting.core.api;

import java.util.Map;

/**
 * A wizard which edits a map of parameters.
 */
public interface IWizard {

	Map<String, Object> getParameter();

	void setParameter(Map<String, Object> parameter);

	/**
	 * Shows the dialog that edits the map set through setParameter.
	 */
	boolean show();
}
