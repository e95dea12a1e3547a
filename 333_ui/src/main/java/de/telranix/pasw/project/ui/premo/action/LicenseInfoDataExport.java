/*
 * Exports license and per-project item usage to a PDF report. actionPerformed opens a save dialog
 * limited to pdf files, and when a file is chosen, processSelection creates a
 * LicenseInfoDataExportReport for that path with FileAction.AppendDate. It runs that report on
 * data gathered from the current license and from every project returned by the
 * IProjectListProvider. The most recently created report is kept in a static field.
 */
package de.telranix.pasw.project.ui.premo.action;

import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.api.EPremoItemType;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IProjectPremoItemsProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

public class LicenseInfoDataExport implements ActionListener {

    /**
     * Replaced on each export, so it holds only the latest report.
     */
    private static LicenseInfoDataExportReport report;
    
    private static Collection<IProject> getProjects() {
        return Lookup.getDefault().lookup(IProjectListProvider.class).getAllProjects();
    }
    
    private static LicenseInfoDataHolder getLicenseInfoDataHolder() {
        ILicense license =  LicenseManager.getDefault().getLicense();
        String licenseId = license.getLicenseId();
        String licenseSee = license.getLicensee();
        Edition edition = license.getEdition();
        // A license without an edition is shown as "-".
        String editionName = edition == null ? "-" : edition.name();
        int daysLeft = getLicenseLeftdays(license);
        String activatedVersion = license.getActivatedVersion().getText();
        LicenseInfoDataHolder licenseInfoDataHolder = new LicenseInfoDataHolder(licenseId, licenseSee, editionName, daysLeft, activatedVersion);
        // For each project, the items provider and premo manager come from the project's lookup;
        // devices and data imports are filtered out of all items, while user items come from a
        // separate provider call.
        getProjects().forEach(p-> {
            String projectName = ProjectUtils.getInformation(p).getName();
            IProjectPremoItemsProvider prov = p.getLookup().lookup(IProjectPremoItemsProvider.class);
            IProjectPremoManager premoManager = p.getLookup().lookup(IProjectPremoManager.class);
            EPremoEdition premoEdition = premoManager.getEdition();
            licenseInfoDataHolder.addProjekt(projectName, getPremoItemsByType(prov, EPremoItemType.DEVICE), prov.getUserPremoItemsForInstance(), getPremoItemsByType(prov, EPremoItemType.DATA_IMPORT), premoEdition.getDisplayName());
        });
        return licenseInfoDataHolder;
    }
    
    private static List<IPremoItem> getPremoItemsByType(IProjectPremoItemsProvider prov, EPremoItemType type) {
        // Keeps only the items whose type equals the given one, returning a new list on each call.
        return prov.getPremoItems().stream().filter(item -> item.getType().equals(type)).collect(Collectors.toList());
    }
    
    private static int getLicenseLeftdays(ILicense license) {
        Date endDate = new Date(license.getEndDate());
        // Divides by 86,400,000 ms per day, and integer division truncates toward zero: an end
        // date 36 hours away gives 1 day.
        long daysLong = (endDate.getTime() - new Date().getTime()) / (1000 * 60 * 60 * 24);
        // Expired licenses give 0 rather than a negative count.
        return Math.max((int)daysLong, 0);
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
        // The event is not used, and the dialog starts with no preselected file.
        LicenseExporFileSaver cfs = new LicenseExporFileSaver(DefaultFileChooser.DialogModeEnum.SAVE, null);
        cfs.startFileSelection("", null);
    }
    
    class LicenseExporFileSaver extends FileNameChooserByFileChooser {

        LicenseExporFileSaver(DefaultFileChooser.DialogModeEnum dialogMode, File startFile) {
            super(dialogMode, startFile);
            // Only the pdf filter is registered, and it is selected first.
            addFileExtensionFilter("pdf", new String[]{"pdf"});
            setFirstFileFilterSelected();
        }

        @Override
        public void processSelection(File selectedFile) {
            String fileName = selectedFile.getName();
            // The target is rebuilt from the dialog's current directory and the chosen name, not
            // taken from selectedFile's own path.
            File file = new File(getCurrentDirectory(), fileName);
            FileAction fileAction = FileAction.AppendDate;
            report = new LicenseInfoDataExportReport(file.getPath(), fileAction);
            try {
                report.execute(getLicenseInfoDataHolder());
            } catch (Exception ex) {
                // Errors while gathering the data or writing the report are logged at WARNING and
                // not propagated.
                Logger.getLogger(LicenseInfoDataExport.class.getName()).log(Level.WARNING, "Error creating LicenseInfoDataExport", ex);
            }
        }

        @Override
        public String getPropertyKey() {
            return "DeviceConfigImportExport.LastDir";
        }
    }

}
