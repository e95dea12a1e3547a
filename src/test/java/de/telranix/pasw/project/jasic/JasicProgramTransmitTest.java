/*
 * Builds an in-memory project holding one device file, whose DeviceInformation returns a
 * dynamic-proxy device, and creates Jasic program files beside it that are resolved through
 * DataObject.find. The device's basic service records each setProgramm call in m_Slots by slot
 * number, or throws m_TransmitFailure when that field is set. The tests read m_Slots afterwards to
 * see what reached the device. Transmission is started on the event thread and then polled for up
 * to 300 × 50 ms = 15 s. JUnit 4 creates a new instance for each test method, so the slots and the
 * failure never carry over between tests.
 */
package de.telranix.pasw.project.jasic;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.jasic.cookies.JasicSaveCookie;
import de.telranix.pasw.project.jasic.transmit.wizard.TransmissionStatus;
import de.telranix.pasw.project.jasic.transmit.wizard.TransmitInfoHolder;
import de.telranix.pasw.project.jasic.transmit.wizard.TransmitJasicPanel;
import de.telranix.pasw.project.ui.device.ui.overview.JasicOverviewPane;

import java.awt.Dialog;
import java.awt.Window;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A Jasic program file of a device is loaded by the data loader the module registers for ".jas"
 * files and offers the transmit action; its graph (two constants added by a math part, stored as
 * "rem" header lines) is compiled to Jasic code and transmitted into the program slot chosen for
 * the device, in the device's charset, through the device's basic service.
 */
public class JasicProgramTransmitTest {

    /**
     * Parts id0000 and id0001 hold the constants 2.5 and 4.0 between asterisks. The two C lines
     * feed their result outputs into inputs a and b of id0002, the add part. The text is pure
     * ASCII, so writing it as UTF-8 gives the same bytes that ISO-8859-1 would.
     */
    private static final String PROGRAM = "rem N Sum\n"
            + "rem P id0000|null|programmingbase.DoubleValueConst|10:10:80:40*2.5*\n"
            + "rem P id0001|null|programmingbase.DoubleValueConst|10:100:80:40*4.0*\n"
            + "rem P id0002|null|programmingbase.AddPart|200:50:80:60\n"
            + "rem C id0000:result|id0002:a\n"
            + "rem C id0001:result|id0002:b\n";

    /** Program slot -> transmitted bytes of the device's basic service. */
    private final Map<Integer, byte[]> m_Slots = new ConcurrentHashMap<>();

    /** Thrown by the device's basic service instead of storing a program, when set. */
    private RuntimeException m_TransmitFailure;

    /**
     * Dispatches on the method name alone, so the argument types of setProgramm are taken on
     * trust: args[0] is the slot and args[1] is the program buffer. The transmit code sees the
     * charset ISO-8859-1 and a limit of seven programs.
     */
    private IDevice device(Lookup lookup) {
        IBasicService basic = (IBasicService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IBasicService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setProgramm":
                            if (m_TransmitFailure != null) {
                                // An unchecked exception thrown by an invocation handler reaches
                                // the caller unchanged, so the transmit code sees the
                                // IllegalStateException itself.
                                throw m_TransmitFailure;
                            }
                            ByteBuffer prog = (ByteBuffer) args[1];
                            // Copies only the bytes between position and limit, not the backing
                            // array, so a buffer with an offset or spare capacity still yields
                            // just the program text; this advances the caller's buffer to its
                            // limit.
                            byte[] bytes = new byte[prog.remaining()];
                            prog.get(bytes);
                            // A second transmit to the same slot replaces the earlier bytes.
                            m_Slots.put((Integer) args[0], bytes);
                            return null;
                        case "getProgrammCharset":
                            return StandardCharsets.ISO_8859_1;
                        case "getMaxProgrammsCount":
                            return 7;
                        default:
                            // Every other method gets null, which only works for void or reference
                            // returns; a method with a primitive return would fail at the proxy
                            // with a NullPointerException.
                            return null;
                    }
                });
        // Wrapping the service lets the device answer getService(IBasicService.class) with it,
        // while all other device calls get neutral defaults.
        return (IDevice) answering(IDevice.class, basic, lookup);
    }

    /**
     * A stand-in of a device interface: the basic service for IBasicService, for other interfaces
     * again such a stand-in, the given lookup, "<html>UMG 605" for texts, empty collections,
     * default values.
     */
    private static Object answering(Class<?> type, IBasicService basic, Lookup lookup) {
        // The name checks run before the return-type checks, so getService and hasService are
        // answered by class even though they return objects. Interface returns build a new proxy
        // on every call, so two calls never give the same instance.
        return Proxy.newProxyInstance(JasicProgramTransmitTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Class<?> ret = method.getReturnType();
                    if ("getService".equals(method.getName())) {
                        // Any other service class comes back as null, so the code under test finds
                        // only the basic service.
                        return args[0] == IBasicService.class ? basic : null;
                    } else if ("hasService".equals(method.getName())) {
                        return args[0] == IBasicService.class;
                    } else if (ret == String.class) {
                        return "<html>UMG 605";
                    } else if (ret == boolean.class) {
                        return false;
                    } else if (ret == int.class || ret == long.class || ret == short.class) {
                        // Each primitive type must be boxed to its own wrapper (0, 0L or (short)
                        // 0); other primitive returns such as double fall through to null.
                        return ret == int.class ? (Object) 0 : ret == long.class ? (Object) 0L : (Object) (short) 0;
                    } else if (Collection.class.isAssignableFrom(ret)) {
                        // A List or Collection return gets an empty immutable List; any other
                        // Collection subtype gets an empty Set.
                        return ret.isAssignableFrom(List.class) ? List.of() : Set.of();
                    } else if (ret == Optional.class) {
                        return Optional.empty();
                    } else if (ret == ImageIcon.class) {
                        return new ImageIcon();
                    } else if (ret.isInterface() && ret != Lookup.class) {
                        return answering(ret, basic, lookup);
                    } else if (ret == Lookup.class) {
                        return lookup;
                    }
                    return null;
                });
    }

    @Test
    public void graphProgramIsCompiledAndTransmittedToTheChosenSlot() throws Exception {
        FileObject deviceFile = deviceFile();
        DeviceInformation devInfo = (DeviceInformation) deviceFile.getAttribute("DeviceInformation");
        DataObject dob = deviceProgram(deviceFile);
        // The class name is the failure message, so a failure shows which loader claimed the
        // ".jas" file.
        assertTrue(dob.getClass().getName(), dob instanceof JasicDataObject);
        JasicDataObject jasic = (JasicDataObject) dob;
        assertTrue(jasic.isGraphical());
        List<Object> actionNames = new ArrayList<>();
        for (Action action : jasic.getNodeDelegate().getActions(false)) {
            actionNames.add(action.getValue(Action.NAME));
        }
        assertTrue(actionNames.toString(), actionNames.contains("Transmit to Device..."));
        // Slot 2 is the key this test expects in m_Slots.
        TransmitInfoHolder holder = new TransmitInfoHolder(devInfo, 2);
        TransmitJasicPanel[] panel = new TransmitJasicPanel[1];
        // The panel is built and started on the event thread. invokeAndWait returns once process()
        // has returned, but the transmission finishes later, so readiness is polled below.
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new TransmitJasicPanel(jasic, List.of(holder));
            panel[0].process();
        });
        // Waits up to 15 s and stops early once the panel is ready; a panel that never gets ready
        // is caught by the status assertion.
        for (int i = 0; i < 300 && !panel[0].isReady(); i++) {
            Thread.sleep(50);
        }
        assertEquals(TransmissionStatus.SUCCESS, holder.getTransmissionStatus());
        // Exactly one slot may be written; the key set is the message, so a write to the wrong
        // slot shows where it went.
        assertEquals(m_Slots.keySet().toString(), 1, m_Slots.size());
        // Decoded in the charset the basic service reported, matching how the transmitter had to
        // encode it.
        String sent = new String(m_Slots.get(2), StandardCharsets.ISO_8859_1);
        assertTrue(sent, sent.startsWith("rem N Sum\nrem P id0000|null|programmingbase.DoubleValueConst|"));
        assertTrue(sent, sent.contains("rem C id0000:result|id0002:a\n"));
        // (?s) lets .* cross newlines. The compiled statement must stand on a line of its own,
        // with a jsv_ variable of four hex digits and each constant printed with six decimals,
        // e.g. 2.5 as 2.500000.
        assertTrue(sent, sent.matches("(?s).*\njsv_\\p{XDigit}{4} = 2\\.500000 \\+ 4\\.000000\n.*"));
    }

    /** The device file "1.device" of a device "UMG 605" with the basic service, in a new project folder. */
    private FileObject deviceFile() throws Exception {
        // A memory filesystem keeps everything off disk, and each call gets a fresh root.
        FileObject root = FileUtil.createMemoryFileSystem().getRoot();
        // The project proxy answers getProjectDirectory with the root and getLookup with a local
        // server entry; every other call returns null.
        Project project = (Project) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Project.class},
                (proxy, method, args) -> "getProjectDirectory".equals(method.getName()) ? root
                        : "getLookup".equals(method.getName()) ? Lookups.fixed(new ServerData(0, "local", null, "localhost")) : null);
        // The device's Lookup returns this project, so code that starts from the device can reach
        // it.
        IDevice device = device(Lookups.fixed(project));
        FileObject deviceFile = root.createData("1.device");
        deviceFile.setAttribute("DeviceInformation", new DeviceInformation() {
            @Override
            public IDevice getDevice() {
                return device;
            }

            @Override
            public String getDisplayName() {
                return "UMG 605";
            }
        });
        // Both attributes are read back by deviceProgram and by the device data object found for
        // this file.
        deviceFile.setAttribute("Project", project);
        return deviceFile;
    }

    /** The Jasic program file "prg3.jas" of the device of the given device file, beside it. */
    private static DataObject deviceProgram(FileObject deviceFile) throws Exception {
        FileObject file = deviceFile.getParent().createData("prg3.jas");
        // Closing the stream commits the content before DataObject.find reads the file.
        try (OutputStream out = file.getOutputStream()) {
            out.write(PROGRAM.getBytes(StandardCharsets.UTF_8));
        }
        // These attributes tie the program file to its device: its data object and its
        // DeviceInformation.
        file.setAttribute("DeviceDataObject", DataObject.find(deviceFile));
        file.setAttribute("Device", deviceFile.getAttribute("DeviceInformation"));
        // The loader is chosen by the ".jas" extension, which is what the first test checks.
        return DataObject.find(file);
    }

    @Test
    public void transmissionFailingWithoutMessageIsAnError() throws Exception {
        // An exception without a message, so the error path cannot rely on getMessage() having
        // text.
        m_TransmitFailure = new IllegalStateException();
        FileObject deviceFile = deviceFile();
        JasicDataObject jasic = (JasicDataObject) deviceProgram(deviceFile);
        TransmitInfoHolder holder = new TransmitInfoHolder((DeviceInformation) deviceFile.getAttribute("DeviceInformation"), 2);
        SwingUtilities.invokeAndWait(() -> new TransmitJasicPanel(jasic, List.of(holder)).process());
        // Polls the holder rather than the panel, stopping at the first final status or after 15
        // s.
        for (int i = 0; i < 300 && holder.getTransmissionStatus() != TransmissionStatus.SUCCESS
                && holder.getTransmissionStatus() != TransmissionStatus.ERROR; i++) {
            Thread.sleep(50);
        }
        // Read before the dialogs are disposed, so closing them cannot change what is asserted.
        TransmissionStatus status = holder.getTransmissionStatus();
        // the error dialog of a failed transmission is closed
        SwingUtilities.invokeLater(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing()) {
                    window.dispose();
                }
            }
        });
        assertEquals(TransmissionStatus.ERROR, status);
    }

    @Test
    public void failedSaveKeepsTheProgramModified() throws Exception {
        JasicDataObject jasic = (JasicDataObject) deviceProgram(deviceFile());
        // Differs from the file's content, so a save would have something new to write.
        jasic.setSourceText(PROGRAM + "rem changed\n");
        jasic.setChanged();
        // the locked file cannot be written
        FileLock lock = jasic.getPrimaryFile().lock();
        try {
            jasic.getLookup().lookup(JasicSaveCookie.class).save();
            // An empty task run through invokeAndWait lets events the save queued on the event
            // thread run before the check.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(jasic.isModified());
        } finally {
            // Released in finally so the lock never outlives the test, whatever the assertion
            // does.
            lock.releaseLock();
        }
    }

    /**
     * A program edited from the device overview is written back in the device's charset, so its
     * umlauts reach the program slot unchanged.
     */
    @Test
    public void programSavedFromTheOverviewKeepsItsCharacters() throws Exception {
        // The data object of the device file, which the overview pane is built on.
        DeviceDataObject data = (DeviceDataObject) DataObject.find(deviceFile());
        JasicOverviewPane[] pane = new JasicOverviewPane[1];
        SwingUtilities.invokeAndWait(() -> pane[0] = new JasicOverviewPane(data));
        // The editor's stream for program slot 1; the editor writes the text in the device's charset.
        Constructor<?> stream = Class.forName(JasicOverviewPane.class.getName() + "$ClosePushOutputStream")
                .getDeclaredConstructor(JasicOverviewPane.class, int.class);
        stream.setAccessible(true);
        // The slot is 1. The assertion comes after try-with-resources has closed the stream, since
        // closing is what pushes the text to the device.
        try (OutputStream out = (OutputStream) stream.newInstance(pane[0], 1)) {
            // In ISO-8859-1, ä is the single byte 0xE4, so the slot must hold those exact bytes
            // for the text to decode back unchanged.
            out.write("rem Zähler\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        assertEquals("rem Zähler\n", new String(m_Slots.get(1), StandardCharsets.ISO_8859_1));
    }
}
