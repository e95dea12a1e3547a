/*
 * Supplies the server a help-content WAR found among the installed module files, served under
 * /help, hidden, and used without extraction.
 */
package de.telranix.pasw.energy.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class WarProvider implements IWarProvider {

	@Override
	public File getWarFile() {
		InstalledFileLocator locator = InstalledFileLocator.getDefault();
		// The locator returns null if no installed file matches this relative path.
		File result = locator.locate("war/help-content.war", "", false);
		return result;
	}

	@Override
	public String getPath() {
		return "/help";
	}

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean doesNeedWarExtract() {
        return false;
    }

}
