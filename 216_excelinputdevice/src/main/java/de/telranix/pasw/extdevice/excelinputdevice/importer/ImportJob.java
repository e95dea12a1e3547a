/*
 * Imports one sheet from its import file when that file changed since the last recorded import.
 * `execute` takes the device and sheet UUID from the parameter map under the `ReloadHandler` keys.
 * It loads the device's Excel content again and picks the sheet by UUID. If `shouldImport` agrees,
 * a `CsvImporter` runs on the project's completable-future executor, and `execute` returns without
 * waiting for it. A missing import file marks the sheet's status `FAILED`, while a sheet that is
 * no longer present is only logged.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.excelinputdevice.ReloadHandler;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ImportJob implements IGridVisJob{

    @Override
    public void execute(Map<String, Object> map, IContainer lookup) {

        Object devObj = map.get(ReloadHandler.DEVICE_KEY);
        // Both casts expect the map built by `ReloadHandler`; entries of other types fail here
        // with `ClassCastException`.
        IDevice device = (IDevice) devObj;

        Object uuidObj = map.get(ReloadHandler.SHEET_UUID_KEY);
        String uuid = (String) uuidObj;

        IExcelFileContentService service = device.getLookup().lookup(IExcelFileContentService.class);
        IExcelFileContent content = service.load();

        // The first sheet whose UUID equals the requested one is used; content is loaded fresh, so
        // a sheet removed since scheduling is not found.
        Optional<ISheetInfo> sheetInfoOpt = content.getSheets().stream().filter(sheet -> Objects.equals(sheet.getUUID(), uuid)).findFirst();

        if (sheetInfoOpt.isPresent()) {
            ISheetInfo sheetInfo = sheetInfoOpt.get();

            try {
                if (shouldImport(sheetInfo)) {
                    IProject project = device.getLookup().lookup(IProject.class);
                    IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);

                    /* CHECKSTYLE:OFF */
                    IProjectCompletableFutureExecutorService completableFutureExecutor = pool.getCompletableFutureExecutor(MiImportActionExecutorPool.getPoolName());
                    /* CHECKSTYLE:ON */
                    CsvImporter csvImporter = new CsvImporter(service, content);
                    // The import runs asynchronously, so failures inside `doImport` do not reach
                    // the catch block below.
                    completableFutureExecutor.runAsync(() -> {
                        csvImporter.doImport(sheetInfo);
                    });
                }
            } catch (FileNotFoundException ex) {
                // Reached only when `shouldImport` finds no import file; the status is written
                // only if the sheet exposes a writable status.
                Logger.getLogger(ImportJob.class.getName()).log(Level.FINE, "Failed to open input file", ex);
                sheetInfo.getImportStatusWritable().ifPresent(s -> {
                    s.setStatus(IImportStatus.Status.FAILED);
                    s.setTime(Calendar.getInstance().getTime());
                    s.setMessage(Bundle.MI_ImportJob_NoImportFileAvailable_ErrMsg());
                });
            }
        } else {
            Logger.getLogger(ImportJob.class.getName()).log(Level.WARNING, "Sheet not found with UUID {0} - obviously, it was deleted", uuid);
        }
    }

    /**
     * No import file throws `FileNotFoundException`. A file whose last change time is unknown
     * gives false. A sheet with no recorded last import change gives true. Otherwise the new time
     * must be strictly greater than the recorded one: for example, 2000 against 1500 imports,
     * while 1500 against 1500 does not.
     */
    private boolean shouldImport(ISheetInfo sheet) throws FileNotFoundException {
        boolean shouldImport = false;
        ImportFileManager importFileManager = new ImportFileManager(sheet);
        Optional<File> importFile = importFileManager.getImportFile();

        if (importFile.isPresent()) {
            File file = importFile.get();
            Optional<Long> lastModNew = importFileManager.getLastChangedOf(file);

            if (lastModNew.isPresent()) {
                Optional<Long> lastModOld = sheet.getImportConfig().get().getLastImportFileChange();

                if (lastModOld.isPresent()) {
                    if (lastModNew.get() > lastModOld.get()) {
                        /* -> We have something new to import! */
                        shouldImport = true;
                    }
                } else {
                    shouldImport = true;
                }
            }

            return shouldImport;
        } else {
            throw new FileNotFoundException();
        }
    }
}
