package de.telranix.pasw.project.graph.ui.sequences.export;

import com.google.common.io.Files;

import de.telranix.pasw.tasks.Task;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.render.awt.viewer.PreviewDialog;

/**
 * FopBuilder controls the processing of a xsl-fo stylesheet for PDF creation.
 *
 */
public class FopBuilder {

    /**
     * Name of the stylesheet used for creation of the xsl-fo transformation.
     *
     */
    public static final String TEMPLATE_NAME = "TransientExport.xsl";
    /**
     * The URL to the stylesheet.
     *
     */
    private final URL m_Template = getClass().getResource(TEMPLATE_NAME);
    /**
     * Name of the configuration file.
     *
     */
    public static final String CONFIG_NAME = "DefaultConfig.xconf";
    /**
     * The URL to the configuration file.
     *
     */
    public final URL m_Config = getClass().getResource(CONFIG_NAME);

    /**
     * Each document has it's own factory.<br>On the ground of the configured
     * factory and the current @enum FopMode an @class Fop object is created.<br><b>Each
     * instance is bound to ONE concrete document.</b>
     */
    private final FopFactory m_FopFactory;
    /**
     * The renderer in which the pdf document is printed/prepared for printing.
     */
    private AWTRenderer m_Renderer = null;

    /** 
     * The current @enum FopMode to determine the processing of the intended document.
     */
    private final FopMode m_Mode;

    /** 
     * In case of @enum FopMode.SaveToDisk see @field m_Mode this is the target file.
     */
    private final File m_Target;

    /**
     * Public constructor<br>
     * Within the constructor the configured FopFactory for the upcoming
     * processing is created.
     *
     * @param fopMode The document processing mode as defined by @enum FopMode.
     * @param targetPath An optional parameter when saving to disk is wanted.
     * @throws FileNotFoundException
     * @throws IOException
     * @throws URISyntaxException
     * @throws FOPException
     */
    public FopBuilder(FopMode fopMode, File targetPath) throws FileNotFoundException, IOException, URISyntaxException, FOPException {
        // Each builder gets its own factory, configured from DefaultConfig.xconf in this class's
        // package.
        m_FopFactory = FopFactory.newInstance(m_Config.toURI());
        m_Mode = fopMode;
        m_Target = targetPath;
    }

    /**
     * Creates the pdf document with the FopParameters supplied by the
     * constructor.<br>
     * In general each document for printing is re-created in each step of the
     * application. In a preview mode it is done so that the parent renderer can
     * access the pdf document to print it.
     *
     * @param data The JaxB object to be transformed.
     * @throws IOException
     * @throws FOPException
     */
    public void createPDF(Object data) throws IOException, FOPException {
        Task task = new Task(m_Mode.getMessage(), null);
        task.setToIndeterminate();
        FOUserAgent foUserAgent = m_FopFactory.newFOUserAgent();
        // Created in every mode so that getRenderer returns a renderer once createPDF has run.
        // It is installed as the agent's renderer override in every mode.
        m_Renderer = new AWTRenderer(foUserAgent);
        // The override must be set before newFop is called below, so FOP renders into the
        // renderer that is displayed or printed.
        foUserAgent.setRendererOverride(m_Renderer);
        if (FopMode.ShowPreview == m_Mode) {
            // The preview opens before the transformation runs. Pages appear as the renderer
            // reports progress through its status listener.
            showPreviewInTopComponent(foUserAgent, m_Renderer);
        }
        OutputStream output = null;
        File file = null;
        try {
            Fop fop;
            if (FopMode.SaveToDisk == m_Mode) {
                assert (m_Target != null) : "FopMode = SaveToDisk, but no target file available!";
                // Writes to a sibling ".tmp" file first, for example "report.pdf" becomes
                // "report.pdf.tmp". The target is only replaced after the transformation finishes
                // without an exception.
                file = new File(String.format("%s.tmp", m_Target.getAbsolutePath()));
                output = new FileOutputStream(file);
                fop = m_FopFactory.newFop(MimeConstants.MIME_PDF, output);
            } else {
                // Non-disk modes keep the output in memory; nothing is written to disk.
                output = new ByteArrayOutputStream();
                fop = m_FopFactory.newFop(MimeConstants.MIME_FOP_AWT_PREVIEW, foUserAgent, output);
            }
            InputStream templateStream = m_Template.openStream();
            Transformer xslfoTransformer;
            try {
                StreamSource transformSource = new StreamSource(templateStream);
                TransformerFactory transfact = TransformerFactory.newInstance();
                xslfoTransformer = transfact.newTransformer(transformSource);
            } finally {
                templateStream.close();
            }
            Result res = new SAXResult(fop.getDefaultHandler());
            // On a marshalling error this stream may be empty, and the transformation below then
            // has no usable input.
            ByteArrayOutputStream xmlSource = getXMLSource(data);
            StreamSource source = new StreamSource(new ByteArrayInputStream(xmlSource.toByteArray()));
            xslfoTransformer.transform(source, res);
            if (FopMode.SaveToDisk == m_Mode) {
                // Closed before the move so that all PDF bytes are flushed and the file handle is
                // released. Setting it to null keeps the finally block from closing it twice.
                output.close();
                output = null;
                // Removing an existing target first lets the move below take its place.
                if (m_Target.exists()) {
                    m_Target.delete();
                }
                Files.move(file, m_Target);
            }
        } catch (TransformerException e) {
            // Transformation errors are rethrown as IOException, so callers only handle
            // IOException and FOPException.
            throw new IOException("Error transforming xsl data!", e);
        } catch (TransformerFactoryConfigurationError e) {
            throw new IOException("Error preparing xsl data transformation!", e);
        } finally {
            if (output != null) {
                output.close();
            }
            // Runs on success and on failure, so the progress task always ends.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Creates and opens the TopComponent to display the pdf document for
     * editing and further processing.
     *
     * @param foUserAgent The current FoUserAgent.
     * @param renderer The current renderer to print to.
     */
    private void showPreviewInTopComponent(FOUserAgent foUserAgent, AWTRenderer renderer) {
        PreviewTopComponent topComponent = new PreviewTopComponent(foUserAgent, renderer);
        topComponent.open();
        topComponent.requestActive();
        // Registers the component as listener; its notifyRendererStopped reapplies the scale and
        // reloads the panel.
        renderer.setStatusListener(topComponent);
        renderer.clearViewportList();
    }

    /**
     * Does the same as @method showPreviewInTopComponent but uses
     * PreviewDialog.createPreviewDialog to show the pdf document file for
     * printing in a JFrame.
     *
     * @param foUserAgent The current FOUserAgent from the Fop.
     */
    private void showPreviewAsJFrame(FOUserAgent foUserAgent) {
        AWTRenderer renderer = new AWTRenderer(foUserAgent);
        foUserAgent.setRendererOverride(renderer);
        PreviewDialog previewDlg = PreviewDialog.createPreviewDialog(foUserAgent, null, false);
        renderer.setStatusListener(previewDlg);
        previewDlg.setVisible(true);
        renderer.clearViewportList();
    }

    /**
     * Creates the Source of the xsl-fo document transformation.
     *
     * @param data This is the root element of jaxb data which are to be
     * transformed. The Jaxb data are generated from the concrete object binded
     * to the interface IFopExportable
     * @return the generated Xml source that is the basis for the xsl
     * transformation. This Xml is stored in a byte array.
     */
    public ByteArrayOutputStream getXMLSource(Object data) { // empty in failure case to process
        // Marshals the runtime class of data, so data must not be null. Errors are logged, and
        // whatever was written so far, possibly nothing, is returned.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            JAXBContext context = JAXBContext.newInstance(data.getClass());
            Marshaller m = context.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(data, outStream);
        } catch (JAXBException e) {
            Logger.getLogger(FopBuilder.class.getName()).log(Level.SEVERE, "Error transforming JaxB Data! {0}", e);
        }
        return outStream;
    }

    /**
     * Gets the initialized Renderer.
     *
     * @return the current Renderer.
     */
    public AWTRenderer getRenderer() {
        return m_Renderer;
    }
}
