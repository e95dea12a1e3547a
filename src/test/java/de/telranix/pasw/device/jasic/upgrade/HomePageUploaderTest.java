/*
 * Checks the homepage step of a firmware upgrade, using a zip built in a temporary folder and a
 * device whose file service is a recording proxy. createUpgradeFile writes the zip, createDevice
 * swaps in the proxy, and upload runs HomePageUploader with or without app management. Every file
 * operation lands in m_Operations, which the test compares as a whole list, so both the order and
 * the absence of operations count.
 */
package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.JasicTestDevice;
import de.telranix.pasw.device.jasic.httpconnection.AbstractConnectionTypeHTTP;
import de.telranix.pasw.device.jasic.upgrade.declarations.DirTypes;
import de.telranix.pasw.device.jasic.upgrade.infocache.UpgradeFileInfo;
import de.telranix.pasw.device.jasic.upgrade.tools.UpgradeLog;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

/**
 * The homepage step of a Jasic firmware upgrade: the homepage folder of the upgrade file is chosen
 * (html3 before html; html4 when the app management is activated), the files of the new homepage
 * are deleted on the device, its folders created and its files sent to /html; an egg.js that the
 * device already holds is kept.
 */
public class HomePageUploaderTest {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    /**
     * Operations of the proxy file service as text: delete <path>, mkdir <parent> <name>, put
     * <dir> <name> <- <content>.
     */
    private final List<String> m_Operations = new ArrayList<>();

    /**
     * Entries ending in / are directories and get no data. Every file holds its own entry name, so
     * a recorded put shows which folder of the zip its content came from.
     */
    private File createUpgradeFile() throws Exception {
        File file = m_Folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : List.of("html/old.htm", "html3/", "html3/img/", "html3/index.htm", "html3/img/a.png",
                    "html3/egg.js", "html4/index.htm", "sys/system.bin")) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    zip.write(name.getBytes(StandardCharsets.ISO_8859_1));
                }
                zip.closeEntry();
            }
        }
        return file;
    }

    private IDevice createDevice() {
        // HTTP connection that registers no extra services; its file service is replaced below.
        IDevice device = new JasicTestDevice(new AbstractConnectionTypeHTTP() {
            @Override
            protected void registerAdditionalServices(IDevice dev) {
                // nothing beyond the Jasic services
            }
        });
        // Records deletes, directory creations and uploads instead of reaching a device.
        IFileService files = (IFileService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFileService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "deleteFile":
                            m_Operations.add("delete " + args[0]);
                            return null;
                        case "createDirectory":
                            m_Operations.add("mkdir " + args[0] + " " + args[1]);
                            return null;
                        case "putFileStream":
                            // The stream is read in full here, so the recorded content is exactly
                            // what the uploader sent.
                            m_Operations.add("put " + args[0] + " " + args[1] + " <- "
                                    + new String(((InputStream) args[2]).readAllBytes(), StandardCharsets.ISO_8859_1));
                            return null;
                        case "getFileInformation":
                            // Only /html/egg.js exists on the device, with 5 bytes; every other
                            // path reports no file.
                            return "/html/egg.js".equals(args[0]) ? new FileInformation((IFileService) proxy, null, "egg.js", false, 5, 0) : null;
                        case "isValid":
                        case "openService":
                            return true;
                        // hashCode and equals get identity answers because a null result for a
                        // method returning int or boolean would throw NullPointerException from
                        // the proxy.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
        // Replaces the connection's own file service, so the uploader reaches the proxy through
        // the device.
        device.injectService(IFileService.class, files);
        return device;
    }

    private void upload(boolean withAppManagement) throws Exception {
        File upgradeFile = createUpgradeFile();
        UpgradeFileInfo info = new UpgradeFileInfo(upgradeFile.getPath(), "upgrade.zip", "JasicTest");
        // All three homepage folders are declared, which leaves the choice between them to the
        // uploader.
        info.addHomePageDir(DirTypes.DIR_HTML);
        info.addHomePageDir(DirTypes.DIR_HTML3);
        info.addHomePageDir(DirTypes.DIR_HTML4);
        new HomePageUploader(createDevice(), upgradeFile, new UploadFilesTool(upgradeFile, Optional.of(info)),
                new UpgradeLog("JasicTest"), withAppManagement).uploadHomepage(new Task("upgrade", null));
    }

    @Test
    public void homepageOfTheUpgradeFileReplacesTheDevicesOne() throws Exception {
        // Without app management html3 is taken over html, so html/old.htm is never touched.
        // egg.js already exists on the device and is neither deleted nor sent. The zip entries
        // html3/ and html3/img/ become the two mkdir calls.
        upload(false);
        assertEquals(List.of("delete /html/index.htm", "delete /html/img/a.png",
                "mkdir / html/", "mkdir / html/img/",
                "put / html/index.htm <- html3/index.htm", "put / html/img/a.png <- html3/img/a.png"), m_Operations);

        m_Operations.clear();
        // With app management html4 is taken. The zip has no directory entries under html4/, so no
        // mkdir is expected.
        upload(true);
        assertEquals(List.of("delete /html/index.htm", "put / html/index.htm <- html4/index.htm"), m_Operations);
    }
}
