package de.telranix.pasw.webembed.core.webembed.api;

import javax.swing.JComponent;

/**
 * This interface with its methods defines the api of a web embed.
 */
public interface IWebEmbed {

	/**
	 * Creates a new web embed instance. The returned <code>IWebEmbedInstance</code> can later be used to pass
	 * information to the frontend or to get information from the frontend.
	 * 
	 * @return the created web embed instance
	 */
	public IWebEmbedInstance create(IWebEmbedParams webEmbedParams);

	/**
	 * Takes an instance already returned by create and gives back a Swing component for it.
	 */
	public JComponent wrapSwing(IWebEmbedInstance webEmbedInstance);

	public void openJDialogAndWaitUntilClosed(IWebEmbedDialogParams webEmbedDialogParams);

	/**
	 * Unlike openJDialogAndWaitUntilClosed, this returns the instance to the caller.
	 */
	public IWebEmbedInstance createJDialog(IWebEmbedDialogParams webEmbedDialogParams);
}
