/*
 * Stores report configs and generated report documents in the database and mails finished reports.
 * Config writes go through inherited generic methods tagged with the Report item type. A document
 * upload rejects oversized files, copies the file beside itself under a timestamped PDF name,
 * uploads that copy, then stamps the config's last execution time. sendMail resolves its mail
 * services through the default Lookup.
 */
package de.telranix.pasw.exports.project.impl.db.save.report.editor;

import com.google.common.collect.Lists;

import de.telranix.pasw.exports.project.api.ExecutionMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.exports.project.impl.db.graphdesigner.GraphDesignerItemType;
import de.telranix.pasw.exports.project.impl.db.save.helpers.DocumentUploader;
import de.telranix.pasw.exports.project.impl.db.save.helpers.FileObjectFinder;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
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

public class ReportToDbStorage extends ReportFromDbFetcher implements IReportToDbStorage {

    private static final Logger LOGGER = Logger.getLogger(ReportToDbStorage.class.getName());

    /**
     * Passes GraphDesignerItemType.Report so the generic base method handles the content as a
     * report config.
     */
    @Override
    public void saveReportConfigToDatabase(IProject project, String namespace, String uuid, String content) throws IOException {
        saveConfigToDatabase(project, namespace, uuid, content, GraphDesignerItemType.Report);
    }

    @Override
    public void writeReportConfigFsEntry(IProject project, String namespace, String uuid, String content) throws IOException {
        writeConfigFsEntry(project, namespace, uuid, content, GraphDesignerItemType.Report);
    }

    @Override
    public void writeFingerprintFsEntry(IProject project, String namespace, String configName, String content) throws IOException {
        super.writeFingerprintFsEntry(project, namespace, configName, content);
    }

    @Override
    public String uploadReportDocument(IProject project,
            String documentNamespace,
            String configNamespace,
            String creatorUUID,
            File file,
            ExecutionMode execMode,
            String stateInfo,
            String reportName) throws IOException {

        // The size limit is checked before any copy or upload, so an oversized file leaves nothing
        // behind. The megabyte figure uses integer division: 5,767,168 bytes gives 5767168 /
        // 1048576 = 5, shown as "5 Mb", and anything under 1 MiB shows as "0 Mb".
        final long fileSizeInBytes = file.length();
        if (fileSizeInBytes > DocumentUploader.getMaxUploadSizeInBytes()) {
            final String fileSizeInMb = String.format("%d Mb", fileSizeInBytes / (1024 * 1024));
            throw new IOException(String.format(
                    "Can not upload file %s from DataExport %s to database, because it's too big: %s! Max. file size allowed is %s",
                    file.getName(),
                    creatorUUID,
                    fileSizeInMb,
                    DocumentUploader.getMaxUploadSizeInMbAsString()
            ));
        }

        // Nanoseconds are zeroed so the ISO text ends at seconds, such as T14:05:30; when the
        // seconds are zero LocalDateTime.toString omits them and prints just T14:05.
        final LocalDateTime now = LocalDateTime.now(ZoneId.systemDefault()).withNano(0);
        final String dateTimeString = now.toString();
        // Colons are replaced because many file systems reject them in names: T14:05:30 becomes
        // T14-05-30.
        final String dateTimeForFileName = dateTimeString.replaceAll(":", "-");

        // The extension is always pdf, whatever the type of the source file.
        final String uploadFileName = String.format("%s_%s.%s", reportName, dateTimeForFileName, "pdf");
        final Path originalPath = file.toPath();
        final String copyPath = String.format("%s%s%s", file.getParent(), File.separator, uploadFileName);
        final Path copied = Paths.get(copyPath);

        // copy the report next to the original under a timestamped PDF file name
        LOGGER.log(Level.FINE, "Source exists: {0} => {1}", new Object[]{originalPath, originalPath.toFile().exists()});
        // REPLACE_EXISTING means two uploads of the same report name within one second overwrite
        // the earlier copy instead of failing.
        Files.copy(originalPath, copied, StandardCopyOption.REPLACE_EXISTING);
        LOGGER.log(Level.FINE, "Target exists: {0} => {1}", new Object[]{copied, copied.toFile().exists()});

        final PluginConfigurationFS fs = FileObjectFinder.getFS(project, documentNamespace);
        // The copy is uploaded, not the original, and a null stateInfo becomes an empty Optional.
        DocumentUploader.uploadDocumentRaw(project, fs, creatorUUID, copied.toFile(), execMode, Optional.ofNullable(stateInfo));

        // The config is looked up in configNamespace, which may differ from the document
        // namespace; if it is absent the document stays uploaded and only the timestamp is
        // skipped.
        final Optional<FileObject> dataExportConfig = getConfigFileObject(project, configNamespace, creatorUUID);
        if (dataExportConfig.isPresent()) {
            final FileObject fo = dataExportConfig.get();
            final long lastExec = Instant.now().toEpochMilli();
            fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_LAST_EXECUTION, String.valueOf(lastExec));
        }
        // Returns the path of the timestamped copy, which is left on disk.
        return copyPath;
    }

    /**
     * Sends a mail with the given file to the given recipients.
     *
     * @param reportName name of Report used in subject
     * @param filename name of File
     * @param mails a list of recipients
     * @throws Exception if creating or sending the mail fails
     *
     */
    public void sendMail(String reportName, String filename, String... mails) throws Exception {
        // Nothing is sent and no error is raised when there are no recipients or no attachment
        // provider is registered.
        IMailAttachmentProvider mailAttachmentProvider = Lookup.getDefault().lookup(IMailAttachmentProvider.class);
        if ((mails != null) && (mails.length > 0)) {
            if (mailAttachmentProvider != null) {
                File file = new File(filename);
                // The description labels the attachment and forms part of the subject: report
                // "Sales" with file "Sales_x.pdf" gives "Sales (Sales_x.pdf)".
                final String desc = String.format("%s (%s)", reportName, file.getName());
                IMailAttachmentFactory facAttachment = Lookup.getDefault().lookup(IMailAttachmentFactory.class);
                IMailAttachmentConfigurationFactory facAttachmentConfig = Lookup.getDefault().lookup(IMailAttachmentConfigurationFactory.class);

                IMailAttachment attach = facAttachment.createAttachment(file, desc);
                IApplicationNameService appNameService = Lookup.getDefault().lookup(IApplicationNameService.class);
                String appNameCamelCase = appNameService.getApplicationTitle();
                // The subject comes from the Mail.Subject bundle message, filled with the
                // application title and the description.
                IMailAttachmentConfiguration mailCfg = facAttachmentConfig.createConfig(Lists.newArrayList(attach),
                        Bundle.Mail_Subject(appNameCamelCase, desc), mails);

                mailAttachmentProvider.send(mailCfg);
            }
        }
    }

}
