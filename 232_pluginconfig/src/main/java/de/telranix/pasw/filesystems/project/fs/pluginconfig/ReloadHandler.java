/*
 * Periodic reload hook, one instance per project, that refreshes each plugin configuration file
 * system put into the package-visible MAP. The map holds its keys weakly, so entries vanish once a
 * file system is no longer referenced elsewhere, and its values are never read here. Each refresh
 * catches its own exception, so one failing file system is logged as a warning and the rest are
 * still refreshed.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class ReloadHandler implements IReloadHandler {

    static final ConcurrentMap<PluginConfigurationFS, String> MAP = new MapMaker().weakKeys().makeMap();
    private static final One2OneInstanceHelper<Project, ReloadHandler> HELPER = new One2OneInstanceHelper<>();

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ReloadHandler oneInstancePerProject( final Project project ) {
        return HELPER.get( project, () -> {
            return new ReloadHandler();
        } );
    }

    private ReloadHandler() {
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        MAP.keySet().stream().forEach( this::refresh );
    }

    private void refresh( final PluginConfigurationFS pcfs ) {
        try {
            // The supplier builds the message only when FINE logging is enabled.
            logFine( () -> {
                return "refreshing ... " + pcfs.getPluginConfigName();
            } );
            pcfs.refresh( true );
        } catch( Exception ex ) {
            Logger.getLogger( ReloadHandler.class.getName() ).log( Level.WARNING, "Could not refresh PluginConfiguration FileSystem " + pcfs.getPluginConfigName(), ex );
        }
    }

    private void logFine( final Supplier<String> supplier ) {
        Logger.getLogger( ReloadHandler.class.getName() ).log( Level.FINE, supplier );
    }

    @Override
    public int getPosition() {
        return 100000;
    }

}
