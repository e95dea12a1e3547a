/*
 * Builds a Wicket panel that takes a user through license activation. One form lets them download
 * a license request for a host name, and a multipart form accepts an uploaded license file. The
 * request form is pre-filled with the host name from LicenseHelper and passes the submitted text
 * to LicenseManager, then streams the result back as an attachment. Each upload is written to a
 * newly named file in the configured folder and loaded through the default license manager, and it
 * is stored and made current only if it validates. Failures become error feedback on the panel,
 * while a valid license redirects to the page class given at construction.
 */
package de.telranix.pasw.license.uiweb.base;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;
import de.telranix.pasw.license.core.api.exception.LicenseFileNotFoundException;
import de.telranix.pasw.license.core.api.exception.LicenseFileNotReadableException;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;
import de.telranix.pasw.license.impl.base.LicenseHelper;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.request.component.IRequestablePage;
import org.apache.wicket.request.handler.resource.ResourceStreamRequestHandler;
import org.apache.wicket.request.resource.ContentDisposition;
import org.apache.wicket.request.resource.PackageResourceReference;
import org.apache.wicket.util.file.File;
import org.apache.wicket.util.file.Files;
import org.apache.wicket.util.file.Folder;
import org.apache.wicket.util.lang.Bytes;
import org.apache.wicket.util.resource.StringResourceStream;

/**
 * C is the page shown after a valid upload; it is held as a class and passed to setResponsePage,
 * so Wicket builds the page itself.
 */
public class ActivationSteps<C extends IRequestablePage> extends Panel {

    /**
     * Shared by the text field and the request button, so the button reads the submitted text, not
     * the pre-filled host name.
     */
    private Model<String> m_CustomText = Model.of();
    private final Class<C> m_UploadFormResponseClass;

    /**
     * Target folder for uploaded files; each is named after the client file name plus a random
     * number.
     */
    private final Folder m_UploadFolder;

    public ActivationSteps(String id, Class<C> uploadFormResponseClass, Folder uploadFolder) {
        super(id);
        this.m_UploadFormResponseClass = uploadFormResponseClass;
        this.m_UploadFolder = uploadFolder;
        setupStep1();
        LicenseHelper.getLicenseServer().toExternalForm();
        add(new Image("icon-save", new PackageResourceReference(ActivationSteps.class, "floppy_disk.png")));
        add(new Image(
                "icon-link", new PackageResourceReference(ActivationSteps.class, "earth_link.png")));
        add(new Image("icon-upload", new PackageResourceReference(ActivationSteps.class, "upload.png")));
        setupStep3();
    }

    private void setupStep1() {
        Form form = new Form("formReq");
        add(form);
        String serverName = LicenseHelper.queryHostname();
        m_CustomText.setObject(serverName);
        // Not required, so a blank field still submits and its value goes straight to
        // createLicenseRequest.
        form.add(new TextField("customText", m_CustomText).setRequired(false).setMarkupId("customText-input").setOutputMarkupId(true));

        form.add(new Button("requestLicFile") {

            public void onSubmit() {
                final String serverName = m_CustomText.getObject();
                // The request content is sent as a generic binary type but encoded as UTF-8.
                StringResourceStream stream = new StringResourceStream(LicenseManager.getDefault().createLicenseRequest(serverName), "application/octet-stream");
                stream.setCharset(Charset.forName("UTF-8"));
                // Scheduling the handler after the current one makes the browser receive a
                // download named request.gridvisreq instead of a re-rendered page.
                getRequestCycle().scheduleRequestHandlerAfterCurrent(new ResourceStreamRequestHandler(stream).setFileName("request.gridvisreq").setContentDisposition(ContentDisposition.ATTACHMENT));
            }
        });
    }

    private void setupStep3() {
        Form formUpload = new UploadForm("formUpload");
        add(formUpload);
    }

    private class UploadForm extends Form<Void> {

        FileUploadField fileUploadField;

        UploadForm(final String id) {
            super(id);
            // Multipart is needed for the browser to send file contents; the form rejects requests
            // above 100 KB.
            setMultiPart(true);
            add(fileUploadField = new FileUploadField("fileInput"));
            fileUploadField.setRequired(true);
            setMaxSize(Bytes.kilobytes(100));
        }

        public UploadForm(String id, IModel<Void> model) {
            super(id, model);
        }

        @Override
        protected void onSubmit() {
            // The field is required, so an empty selection fails validation before onSubmit runs;
            // the null check still guards the list.
            final List<FileUpload> uploads = fileUploadField.getFileUploads();
            if (uploads != null) {
                for (FileUpload upload : uploads) {
                    // Create a new file
                    File actFileInTemp = new File(getUploadFolder(), lastPathComponent(upload.getClientFileName()) + Math.abs(new Random().nextLong()));
                    // The random suffix separates uploads with the same client name; a leftover
                    // file at that path is removed, and if removal fails the IllegalStateException
                    // escapes onSubmit because this call sits outside the try.
                    checkFileExists(actFileInTemp);
                    // Save to new file

                    try {
                        // An IOException from creating or writing the file is reported with the IO
                        // error message.
                        actFileInTemp.createNewFile();
                        upload.writeTo(actFileInTemp);
                        ILicense license = importLicense(actFileInTemp);
                        // A valid upload sets the response page; an invalid one adds its
                        // validation messages as errors and leaves the user on the form.
                        if (license.isValid()) {
                            getSession().info(getString("UploadLicenseSuccess"));
                            setResponsePage(m_UploadFormResponseClass);
                        } else {
                            invalidLicenseValidationMessages(license);
                        }
                    } catch (IOException e) {
                        invalidLicenseMessage("UploadLicense.IO.Error", upload.getClientFileName(), e, "Uploading a new license failed. Writing the license file resulted in an error!");
                    } catch (LicenseFileNotFoundException | LicenseFileNotReadableException e) {
                        invalidLicenseMessage("UploadLicense.License.Read.Error", upload.getClientFileName(), e, "Uploading a new license failed. The license file was not found or readable!");
                    } catch (InvalidLicenseException e) {
                        invalidLicenseMessage("UploadLicense.License.Error", upload.getClientFileName(), e, "Uploading a new license failed. The license is invalid!");
                    } catch (Exception ex) {
                        // Any other exception is only logged, so the user sees no error message
                        // for it.
                        Logger.getLogger(ActivationSteps.class.getName()).log(Level.SEVERE, "Error saving file upload to file on server", ex);
                    }
                }
            }
        }

        /**
         * Resolves the message against the outer panel with parameter 0 as the client file name
         * and 1 as the exception's localized message, shows it as an error on the panel and logs
         * the full exception at WARNING.
         */
        private void invalidLicenseMessage(String resourceKey, String clientFile, Exception e, String logMessage) {
            StringResourceModel strResModel = new StringResourceModel(resourceKey, ActivationSteps.this).setModel(null)
                    .setParameters(new Object[]{clientFile, e.getLocalizedMessage()});
            ActivationSteps.this.error(strResModel.getString());
            getLog().log(Level.WARNING, logMessage, e);
        }

        private Logger getLog() {
            return Logger.getLogger(UploadForm.class.getName());
        }

        /**
         * Only a valid license is persisted with storeLicense and then made current with
         * setLicense. An invalid one is returned unchanged so the caller can list its messages.
         */
        private ILicense importLicense(File actFile) throws InvalidLicenseException, IOException {
            ILicenseManager lManager = LicenseManager.getDefault();
            ILicense license = lManager.loadLicense(actFile);
            if (license.isValid()) {
                lManager.storeLicense(actFile);
                lManager.setLicense(license);
            }
            return license;
        }

        /**
         * Adds one heading error, then one error per validation message, each formatted as " - "
         * followed by the message.
         */
        private void invalidLicenseValidationMessages(final ILicense license) {
            ActivationSteps.this.error(ActivationSteps.this.getString("UploadLicense.License.Invalid"));
            license.getValidationResult().getMessages().stream().forEach((IValidationMessage message) -> {
                ActivationSteps.this.error(String.format(" - %s", message.getMessage()));
            });
        }

    }

    /**
     * Deletes a file already at this path; a path with no file is left alone.
     */
    private void checkFileExists(File newFile) {
        if (newFile.exists()) {
            // Try to delete it
            if (!Files.remove(newFile)) {
                throw new IllegalStateException("Unable to overwrite " +
                        newFile.getAbsolutePath());
            }
        }
    }

    private Folder getUploadFolder() {
        return m_UploadFolder;
    }

    /**
     * Handles both separators: "C:\lic\a.lic" has no slash and is cut after the last backslash,
     * and "x/a.lic" is cut after the slash, so both give "a.lic"; null gives an empty string.
     */
    private static String lastPathComponent(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        return name.substring(name.lastIndexOf('\\') + 1);
    }
}
