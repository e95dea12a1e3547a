/*
 * Wicket panel that walks a user through license activation. Step one downloads a license request
 * built for an editable server name. A link then points to the license server. Step three uploads
 * the returned license file, writes it into the upload folder, checks that it is valid, stores it
 * and makes it the active license. The request button and the text field share one model.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;
import de.telranix.pasw.license.impl.base.LicenseHelper;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.license.impl.base.serialization.LicenseRequestFactory;
import de.telranix.pasw.server.wars.LicensePage;
import de.telranix.pasw.server.wars.WicketApplication;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.handler.resource.ResourceStreamRequestHandler;
import org.apache.wicket.request.resource.ContentDisposition;
import org.apache.wicket.util.file.File;
import org.apache.wicket.util.file.Files;
import org.apache.wicket.util.file.Folder;
import org.apache.wicket.util.lang.Bytes;
import org.apache.wicket.util.resource.StringResourceStream;

public class ActivationSteps extends Panel {
    /**
     * Shared by the text field and the request button; the button reads whatever the user left in
     * the field.
     */
    private Model<String> m_CustomText = Model.of();

    public ActivationSteps(String id) {
       super(id);
        setupStep1();
        // The license server URL is used both as the link target and as its visible text.
        String url = LicenseHelper.getLicenseServer().toExternalForm();
        add(new ExternalLink("licenselink",url).add(new Label("licenselinkText", url)));
        setupStep3();
    }
    
    private void setupStep1() {
        Form form = new Form("formReq");
        add(form);
        String serverName = LicenseHelper.queryHostname();
        // Prefilled with the host name so the user can accept it or type another name.
        m_CustomText.setObject(serverName);
        form.add(new FormComponentFeedbackBorder("border-customText")
                .add(new TextField("customText", m_CustomText).setRequired(false).setMarkupId("customText-input").setOutputMarkupId(true)));
        
        form.add(new Button("requestLicFile") {    
            @Override
            public void onSubmit() {
               // Read at submit time; because the field is not required, a cleared field can give
               // null here, and that reaches createSerialized as is.
               String serverName = m_CustomText.getObject();
               final StringResourceStream stream = new StringResourceStream(LicenseRequestFactory.getDefault().createSerialized(serverName), 
                       "application/octet-stream");
               stream.setCharset(Charset.forName("UTF-8"));

               // Scheduled after the current handler so the browser gets the request as an
               // attachment download under a fixed file name instead of a re-rendered page.
               getRequestCycle().scheduleRequestHandlerAfterCurrent(new ResourceStreamRequestHandler(stream)
                    .setFileName("request.gridvisreq")
                    .setContentDisposition(ContentDisposition.ATTACHMENT));
            }
        });
    }

    private void setupStep3() {
        Form formUpload = new UploadForm("formUpload");
        add(formUpload);
    }
    
    /**
     * Removes an existing file at the target path so createNewFile starts from an empty file; if
     * removal fails the upload stops with an IllegalStateException.
     */
    private void checkFileExists(File newFile) {
        if (newFile.exists()) {
            // Try to delete the file
            if (!Files.remove(newFile)) {
                throw new IllegalStateException("Unable to overwrite " + newFile.getAbsolutePath());
            }
        }
    }

    private Folder getUploadFolder() {
        return ((WicketApplication)Application.get()).getUploadFolder();
    }


    private class UploadForm extends Form<Void> {

        /**
         * Created and marked required in the first constructor; onSubmit reads the uploads from
         * it.
         */
        FileUploadField fileUploadField;

        UploadForm(String id) {
            super(id);

            // Multipart encoding is required for the browser to send file contents.
            setMultiPart(true);
    
            add(new FormComponentFeedbackBorder("border-fileInput").add(fileUploadField = new FileUploadField("fileInput")));

            fileUploadField.setRequired(true);
            
            // Uploads larger than 100 KB are rejected during form processing, before onSubmit
            // runs.
            setMaxSize(Bytes.kilobytes(100));
        }

        public UploadForm(String id, IModel<Void> model) {
            super(id, model);
        }

        @Override
        protected void onSubmit() {
            List<FileUpload> uploads = fileUploadField.getFileUploads();
            if (uploads != null) {
                for (FileUpload upload : uploads) {
                    // Uses the client file name without its path, plus a random non-negative
                    // number, so two uploads with the same name rarely meet the same path.
                    File actFileInTemp = new File(getUploadFolder(), baseName(upload.getClientFileName()) + Math.abs(new Random().nextLong()));
                    checkFileExists(actFileInTemp);
                    try {
                        actFileInTemp.createNewFile();
                        upload.writeTo(actFileInTemp);
                        // The file is written before it is imported. The success message goes to
                        // the session so it survives the switch to LicensePage.
                        importLicense(actFileInTemp);
                        getSession().info(getString("UploadLicenseSuccess"));
                        setResponsePage(LicensePage.class);
                    } catch (Exception e) {
                        String failedMessage = getString("UploadLicenseFailed") + upload.getClientFileName() + " Exception:" + e.getLocalizedMessage();
                        ActivationSteps.this.error(failedMessage);
                        Logger.getLogger(UploadForm.class.getName()).log(Level.WARNING, "Upload of license failed", e);
                    }
                }
            }
        }

        private String baseName(String clientFileName) {
            if (clientFileName == null) {
                return null;
            }
            // Handles both separator styles, since some browsers send a full path. "C:\x\lic.dat"
            // gives idx 4 and "lic.dat"; a name without a separator gives idx -1 and is kept
            // whole.
            int idx = Math.max(clientFileName.lastIndexOf('/'), clientFileName.lastIndexOf('\\'));
            return clientFileName.substring(idx + 1);
        }

        private void importLicense(File actFile) throws IOException, SignatureException, IllegalStateException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, InvalidKeyException, KeyStoreException, InvalidLicenseException {
            ILicenseManager lManager = LicenseManager.getDefault();
            ILicense license = lManager.loadLicense(actFile);
            // An invalid license throws before anything is stored, so the current license stays as
            // it was.
            if (!license.isValid()) {
                throw new IllegalStateException("License invalid");
            }
            // The file is stored first; only then does the loaded license become the active one.
            lManager.storeLicense(actFile);
            lManager.setLicense(license);
        }
    }
}
