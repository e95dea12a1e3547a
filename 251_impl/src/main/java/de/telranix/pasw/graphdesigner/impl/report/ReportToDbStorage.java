/*
 * Stores report configurations and generated report documents for a project, and mails finished
 * reports. The config methods forward to the inherited implementation, adding the Report item type
 * where the superclass takes one. uploadDocument checks the file size and copies the file under a
 * time-stamped PDF name next to the original. It uploads that copy, then stamps the matching
 * report config with a last-execution time and invalidates its cached metadata. sendMail and
 * getDeleter look up their collaborators in the default Lookup on every call.
 */
package de.telranix.pasw.graphdesigner.impl.report;

import com.google.common.collect.Lists;

import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.impl.common.DocumentUploader;
import de.telranix.pasw.graphdesigner.spi.report.IReportFromDbDeleter;
import de.telranix.pasw.graphdesigner.spi.report.IReportToDbStorage;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentConfiguration;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentProvider;
import de.telranix.pasw.mailing.core.api.attachment.factory.IMailAttachmentConfigurationFactory;
import de.telranix.pasw.mailing.core.api.attachment.factory.IMailAttachmentFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Facade for storing Report Configurations and Report Documents; config storage delegates to the Superclass implementation
 */
public class ReportToDbStorage extends ReportFromDbFetcher implements IReportToDbStorage {

    private static final Logger LOGGER = Logger.getLogger(ReportToDbStorage.class.getName());


    /**
     * Tags the config as a Report item before passing it to the shared superclass logic;
     * writeConfigFsEntry below does the same for the file-system entry.
     */
    public void saveConfigToDatabase(IProject p, String dashboardTemplateUuid, String configUuid, String config) throws IOException {
        super.saveConfigToDatabase(p, dashboardTemplateUuid, configUuid, config, GraphDesignerItemType.Report);
    }

    public void writeConfigFsEntry(IProject p, String dashboardTemplateUuid, String configUuid, String config) throws IOException {
        super.writeConfigFsEntry(p, dashboardTemplateUuid, configUuid, config, GraphDesignerItemType.Report);
    }

    /**
     * Unlike the two config methods, no item type is passed here; the fingerprint goes to the
     * superclass unchanged.
     */
    @Override
    public void writeFingerprintFsEntry(IProject p, String dashboardTemplateUuid, String configUuid, String fingerprint) throws IOException {
        super.writeFingerprintFsEntry(p, dashboardTemplateUuid, configUuid, fingerprint);
    }


    /**
     * Returns the path of the renamed copy, built as the original's parent folder plus separator
     * plus the upload file name, not the original path.
     */
    public String uploadDocument(IProject p, String documentNamespace, String configNamespace, String creatorUUID, File file,
                                 ExecutionMode execMode, String stateInfo, String reportName) throws IOException {

        DocumentUploader documentUploader = new DocumentUploader();


        long fileSizeInBytes = file.length();
        if (fileSizeInBytes > documentUploader.getMaxUploadSizeInBytes()) {
            // Whole mebibytes by integer division by 1048576 (1024 × 1024), so 5,500,000 bytes is
            // reported as 5 Mb.
            String fileSizeInMb = String.format("%d Mb", fileSizeInBytes / 1048576L);
            throw new IOException(String.format("Can not upload file %s from Report %s to database, because it's too big: %s! Max. file size allowed is %s", file.getName(), creatorUUID, fileSizeInMb, documentUploader.getMaxUploadSizeInMbAsString()));
        }

        // The upload file name is made distinct by the current date-time, with ':' replaced to be valid in file names
        LocalDateTime now = LocalDateTime.now(ZoneId.systemDefault()).withNano(0);
        // With nanos set to zero, LocalDateTime.toString prints HH:mm:ss, or only HH:mm when the
        // seconds are zero, so the name length can vary; 10:05:30 becomes 10-05-30 in the name.
        String dateTimeString = now.toString();
        String dateTimeForFileName = dateTimeString.replaceAll(":", "-");
        String uploadFileName = String.format("%s_%s.%s", reportName, dateTimeForFileName, "pdf");

        Path originalPath = file.toPath();
        String copyPath = String.format("%s%s%s", file.getParent(), File.separator, uploadFileName);
        Path copied = Paths.get(copyPath);

        LOGGER.log(Level.FINE, "Source exists: {0} => {1}", new Object[] {originalPath, originalPath.toFile().exists()});
        // With REPLACE_EXISTING, a second upload of the same report name within the same second
        // overwrites the earlier copy instead of failing.
        Files.copy(originalPath, copied, StandardCopyOption.REPLACE_EXISTING);
        LOGGER.log(Level.FINE, "Target exists: {0} => {1}", new Object[] {copied, copied.toFile().exists()});


        // The copy is uploaded, so the stored document carries the time-stamped name; a null
        // stateInfo becomes an empty Optional.
        documentUploader.uploadDocumentRaw(p, documentNamespace, creatorUUID, copied.toFile(), execMode, Optional.ofNullable(stateInfo));

        // Update Last Execution attr and invalidate Caches
        Optional<FileObject> reportConfig = this.getConfigFileObject(p, configNamespace, creatorUUID);
        // Without a config for creatorUUID in configNamespace, the document stays uploaded, but no
        // timestamp is written and nothing is invalidated.
        if (reportConfig.isPresent()) {
            FileObject fo = reportConfig.get();
            long lastExec = Instant.now().toEpochMilli();
            fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_LAST_EXECUTION, String.valueOf(lastExec));
            super.invalidateMetasOnly(p, configNamespace, creatorUUID);
        }
        return copyPath;
    }



    /**
     * Sends nothing when no recipients are given or no IMailAttachmentProvider is registered. The
     * attachment description is "title (file name)", and the subject comes from the bundle message
     * built from the application title and that description.
     */
    public void sendMail(String title, String filename, String... mails) throws Exception {

        IMailAttachmentProvider mailAttachmentProvider = Lookup.getDefault().lookup(IMailAttachmentProvider.class);

        if (mails != null && mails.length > 0 && mailAttachmentProvider != null) {
            File file = new File(filename);
            String desc = String.format("%s (%s)", title, file.getName());

            IMailAttachmentFactory facAttachment = Lookup.getDefault().lookup(IMailAttachmentFactory.class);
            IMailAttachmentConfigurationFactory facAttachmentConfig = Lookup.getDefault().lookup(IMailAttachmentConfigurationFactory.class);
            IMailAttachment attach = facAttachment.createAttachment(file, desc);
            IApplicationNameService appNameService = Lookup.getDefault().lookup(IApplicationNameService.class);
            String appNameCamelCase = appNameService.getApplicationTitle();

            IMailAttachmentConfiguration mailCfg = facAttachmentConfig.createConfig(Lists.newArrayList(attach), Bundle.Mail_Subject(appNameCamelCase, desc), mails);
            mailAttachmentProvider.send(mailCfg);
        }
    }

    public IReportFromDbDeleter getDeleter() {

        // Lookup.lookup returns null when no IReportFromDbDeleter is registered.
        return Lookup.getDefault().lookup(IReportFromDbDeleter.class);
    }
}
