/*
 * Supplies the desktop HTML WAR, located among the installed files at "war/desktop-html.war",
 * together with its path "/desktophtml".
 */
package de.telranix.pasw.webembed.impl.providers;

import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class DesktopHtmlEmbedWarProvider implements IWebEmbedWarProvider
{

	@Override
	public File getWarFile()
	{
		final InstalledFileLocator locator = InstalledFileLocator.getDefault();

		File result = locator.locate("war/desktop-html.war", "", false);

		return result;
	}

	@Override
	public String getPath()
	{
		return "/desktophtml";
	}

}
