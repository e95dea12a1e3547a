package de.telranix.pasw.project.ui.device.ui.list;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.explorer.view.OutlineView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * The device list stores its column layout when it is shown again and restores it onto the
 * property columns of the devices' "DevDetail" set. The restored columns are matched to the tree
 * column and the properties by their headers, so the tree column's label and the properties'
 * display names are each a text of their own; the list shown a second time keeps every column.
 */
public class DeviceListPanelLayoutTest {

    private static Object answering(Class<?> type, Lookup lookup) {
        return Proxy.newProxyInstance(DeviceListPanelLayoutTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Class<?> ret = method.getReturnType();
                    if (ret == String.class) {
                        return "UMG 96RM";
                    } else if (ret == boolean.class) {
                        return false;
                    } else if (ret == int.class || ret == long.class) {
                        return ret == int.class ? (Object) 0 : (Object) 0L;
                    } else if (Collection.class.isAssignableFrom(ret)) {
                        return ret.isAssignableFrom(List.class) ? List.of() : Set.of();
                    } else if (ret == Optional.class) {
                        return Optional.empty();
                    } else if (ret == Lookup.class) {
                        return lookup;
                    } else if (ret == ImageIcon.class) {
                        return new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
                    } else if (ret.isInterface()) {
                        return answering(ret, lookup);
                    }
                    return null;
                });
    }

    @Test
    public void storedLayoutIsRestoredOntoThePropertyColumns() throws Exception {
        NbPreferences.forModule(DeviceListPanel.class).clear();
        FileObject folder = FileUtil.createMemoryFileSystem().getRoot();
        Project project = (Project) answering(Project.class, Lookups.fixed(new ServerData(0, "local", null, "localhost")));
        IDevice device = (IDevice) answering(IDevice.class, Lookups.fixed(project));
        for (String name : new String[]{"1.device", "2.device"}) {
            FileObject deviceFile = folder.createData(name);
            deviceFile.setAttribute("DeviceInformation", new DeviceInformation() {
                @Override
                public IDevice getDevice() {
                    return device;
                }
            });
            deviceFile.setAttribute("Project", project);
        }
        DeviceListPanel[] panel = new DeviceListPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new DeviceListPanel();
            panel[0].updateOverview(project, folder);
            // shown again: the layout of the first list is stored and restored
            panel[0].updateOverview(project, folder);
        });
        // the tree column and one column for each of the seven properties, each with its own name
        Set<String> names = new HashSet<>();
        for (Component child : panel[0].getComponents()) {
            if (child instanceof OutlineView) {
                TableModel model = ((OutlineView) child).getOutline().getModel();
                for (int i = 0; i < model.getColumnCount(); i++) {
                    names.add(model.getColumnName(i));
                }
            }
        }
        assertEquals(names.toString(), 8, names.size());
    }
}
