/*
 * Runs after a project import and rewrites the stored program source of every device in the
 * project that is a Device from this package. For each such device it reads the source from the
 * VirtualValuesConfigItem and builds the program in an offscreen ProgramGraphScene. Each program
 * part that offers an IVirtualDevIdConverter can then remap device ids using the given map. The
 * regenerated code is written back and saved to the device configuration. A compile failure or a
 * missing configuration for one device is printed, and the loop goes on with the next device.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDevIdConverter;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.extdevice.virtualcommon.config.VirtualValuesConfigItem;
import de.telranix.pasw.extdevice.virtualcommon.exceptions.CompileFailed;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.virtual.VirtualProgram;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.undo.UndoManager;

import org.netbeans.api.project.Project;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDevIdConverter.class)
public class DevIdConverter implements IDevIdConverter {

    @Override
    public void finishImport(Project project, Map<Integer, Integer> devIds) {
        // The project lookup must supply an IDBDeviceManager, because the loop dereferences it
        // without a check.
        final IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
        for (de.telranix.pasw.database.DeviceInformation devInfo : devMan.getDevices()) {
            IDevice device = devInfo.getDevice();
            //search for VirtualDevice
            if (device instanceof Device) {
                IConfigurationService cfgService = device.getService(IConfigurationService.class);
                try {
                    // A NoConfigurationFoundException thrown here skips only this device, and
                    // devices already handled keep their saved changes.
                    IConfiguration cfg = cfgService.getConfiguration();
                    VirtualValuesConfigItem vvci = cfg.getConfigurationItem(VirtualValuesConfigItem.class);
                    Element<String> sourceCode = vvci.getSourceCode();
                    ProgramGraphScene pgs = new ProgramGraphScene(new UndoManager());
                    // The scene view is given a fixed 100x100 size, is shown and is validated
                    // before any program is attached to it.
                    JComponent view = pgs.createView();
                    view.setSize(100, 100);
                    view.setVisible(true);
                    view.validate();
                    // The scene gets a provider that returns an empty popup menu for every widget.
                    pgs.setPopupMenuProvider(new PopupMenuProvider() {
                        @Override
                        public JPopupMenu getPopupMenu(Widget widget, Point localLocation) {
                            return new JPopupMenu();
                        }
                    });
                    // The program is bound to the device and filled from the stored source, and
                    // only then attached to the scene.
                    VirtualProgram vp = new VirtualProgram(device);
                    vp.setCode(sourceCode.getValue());
                    pgs.setProgramm(vp);
                    // The scene is validated against graphics from an offscreen 100x100 ABGR
                    // image, and the graphics are disposed at once so no native resources stay
                    // open.
                    BufferedImage buffer = new BufferedImage(100, 100, BufferedImage.TYPE_4BYTE_ABGR);
                    Graphics2D graphics = buffer.createGraphics();
                    pgs.validate(graphics);
                    graphics.dispose();
                    //convert ids
                    for (IProgramPart ip : vp.getParts()) {
                        IVirtualDevIdConverter vDevIdConv
                                = ip.getLookup().lookup(IVirtualDevIdConverter.class);
                        // Parts with no converter in their lookup are left unchanged.
                        if (vDevIdConv != null) {
                            vDevIdConv.convertDeviceId(devIds);
                        }
                    }
                    // The regenerated code must go into the source element before save runs,
                    // because save persists the configuration object that holds that element.
                    sourceCode.setValue(vp.getProgramCode());
                    VirtualValuesConfigItem.save(cfg, device);
                } catch (CompileFailed | NoConfigurationFoundException ex) {
                    Exceptions.printStackTrace(ex);
                }

            }

        }

    }

    /**
     * Program parts can expose this interface in their lookup to take part in remapping; they
     * receive the same map that was passed to finishImport.
     */
    public interface IVirtualDevIdConverter {

        void convertDeviceId(Map<Integer, Integer> devIds);
    }
}
