/*
 * Feeds the NetBeans quick search with devices from the open projects. For each open project whose
 * state handler reports Ready, it reads the device list from the project's lookup, drops deleted
 * devices and keeps those whose name, description or connection string contains the typed text.
 * Each hit becomes a result with an HTML label that shows the project name and the text in bold.
 * It also carries a runnable that selects the device's file node in the project view when the user
 * picks it.
 */
package de.telranix.pasw.device.ui.search;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.quicksearch.SearchProvider;
import org.netbeans.spi.quicksearch.SearchRequest;
import org.netbeans.spi.quicksearch.SearchResponse;
import org.openide.awt.Actions;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * iterates over all projects and their devices to find entries in quick search result
 */
public class DevicesSearchProvider implements SearchProvider{

    @Override
    public void evaluate(SearchRequest req, SearchResponse res) {
        final String text = req.getText();
        // The project from each open project's own lookup may be null, and such projects are
        // skipped before their state is read.
        Stream.of(OpenProjects.getDefault().getOpenProjects())
              .map(p -> p.getLookup().lookup(Project.class))
              .filter(p -> {
                   if(p == null) return false;
                   IProjectStateHandler state = p.getLookup().lookup(IProjectStateHandler.class);
                   return BaseProjectState.Ready.equals(state.getState());
               })
              .forEach(p -> handleDevices(p, text, res));
    }

    private void handleDevices(Project p, String text, SearchResponse res) {
        Lookup pl = p.getLookup();
        IDBDeviceManager devMan = pl.lookup(IDBDeviceManager.class);
        IProjectDeviceManager projDevMan = pl.lookup(IProjectDeviceManager.class);
        // The device manager from the same lookup supplies the devices, and the project device
        // manager is passed on so the chosen result can find the device files.
        devMan.getDevices().stream()
            .filter(dev -> !dev.isDeleted())
            .filter(searchPredicate(text))
            .forEach(di -> res.addResult(selectDeviceInProject(di, projDevMan), createHtmlDisplayName(p, di, text)));
    }

    /**
     * The test is a case-insensitive substring match on three fields, and one match is enough. For
     * example, "pump" matches a device named "Water Pump". Empty text is contained in every
     * string, so it matches every non-deleted device.
     */
    private static Predicate<? super DeviceInformation> searchPredicate(String text) {
        return di -> {
            String searchText = text.toLowerCase();
            String name = di.getDisplayName().toLowerCase();
            String desc = di.getDescription().toLowerCase();
            String addr = di.getConnectionString().toLowerCase();
            return name.contains(searchText) || desc.contains(searchText) || addr.contains(searchText);
        };
    }

    /**
     * Selects the device's file node in the project view.
     *
     * unfortunately, openide api does not provide an possibility to programatically select a file node in a project
     * this code is a workaround
     */
    private Runnable selectDeviceInProject(DeviceInformation di, IProjectDeviceManager projDevMan) {
        // The work runs only when the user picks the result, so the file lookups and the
        // reflective call happen then and not during the search.
        return () -> {
            String devType = di.getDevice().getDeviceInformation().getDisplayName();
            FileObject byType = projDevMan.getFileSystem().findResource("devices/by-type");
            FileObject fo = byType.getFileObject(devType);

            // The device file is found at devices/by-type/<type name>/<id>.device, where the type
            // name is the display name of the device's own device information. For example, id 42
            // gives "42.device".
            String devFileName = String.format("%d.device", di.getDeviceId());
            FileObject fileObject = fo.getFileObject(devFileName);

            // The select-in-projects action is found by its ID, and its non-public
            // actionPerformed(Lookup) is called with a lookup that holds only the device file. If
            // any reflection step fails, a warning is logged and nothing is selected.
            Action forID = Actions.forID("Window/SelectDocumentNode", "org.netbeans.modules.project.ui.SelectInProjects");
            Method declaredMethod;
            try {
                declaredMethod = forID.getClass().getDeclaredMethod("actionPerformed", new Class[]{Lookup.class});
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(forID, Lookups.fixed(fileObject));
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                Logger.getLogger(DevicesSearchProvider.class.getName()).log(Level.WARNING, "Invoking actionPerformed failed", ex);
            }
        };
    }

    private String createHtmlDisplayName(Project p, DeviceInformation di, String searchText) {
        // Pattern.quote makes regex characters in the search text match literally, and $1 keeps
        // the original case. For example, "ab" turns "Xab AB" into "X<b>ab</b> <b>AB</b>".
        Pattern compile = Pattern.compile("(" + Pattern.quote(searchText) + ")", Pattern.CASE_INSENSITIVE);
        String boldedName = compile.matcher(di.getDisplayName()).replaceAll("<b>$1</b>");
        String boldedDescTemp = compile.matcher(di.getDescription()).replaceAll("<b>$1</b>");
        // The grey italic description in brackets is appended only when the description is
        // non-empty.
        String boldedDesc = boldedDescTemp.isEmpty() ? "" : String.format(" <font color=#aaaaaa><i>(%s)</i></font>", boldedDescTemp);
        return String.format("<html><font color=#aaaaaa>[%s]</font> %s%s",
                             ProjectUtils.getInformation(p).getDisplayName(),
                             boldedName,
                             boldedDesc);
    }
}
