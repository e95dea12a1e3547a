/*
 * Reads the application's name, title, version and build from the resource bundle once per
 * instance and returns them through IApplicationNameService. The ServiceProvider annotation
 * registers it so other modules can look it up.
 */
package de.telranix.pasw.tools.appname;

import de.telranix.pasw.tools.IApplicationNameService;

import org.openide.util.lookup.ServiceProvider;

/**
 * Provides name and version of the Application for the needs of other modules via the API
 */
@ServiceProvider(service = IApplicationNameService.class)
public class AppNameProvider implements IApplicationNameService {

    private final String APP_NAME = Bundle.TXT_AppName();
    private final String APP_TITLE = Bundle.TXT_AppTitle();
    private final String APP_VERSION = Bundle.TXT_AppVersion();
    private final String APP_BUILD = Bundle.TXT_AppBuild();
    /**
     * Depends on the three fields above, which are initialized first because they are declared
     * earlier. For example, name X, version 1.2 and build 7 give "X 1.2(7)", with no space before
     * the parenthesis.
     */
    private final String FULL_NAME = String.format("%s %s(%s)", APP_NAME, APP_VERSION,APP_BUILD);
    
    @Override
    public String getApplicationName() {
        return APP_NAME;
    }

    @Override
    public String getApplicationVersion() {
        return APP_VERSION;
    }

    @Override
    public String getApplicationBuild() {
        return APP_BUILD;
    }
    
    @Override
    public String getApplicationFullName() {
        return FULL_NAME;
    }
    @Override
    public String getApplicationTitle() {
        return APP_TITLE;
    }
    
}
