/*
 * Renders a JAXB-bound object tree through an XSLT template into FOP output, with the target
 * chosen by the mode given at construction. transformateData sets up the user agent for the mode
 * (preview provider, pageable renderer or file stream) and calls transform, which streams the
 * marshalled tree through the stylesheet straight into FOP's SAX handler. Preview and print throw
 * an IOException when no provider is registered in the default lookup, and SaveToDisk needs
 * setOutputFile called first.
 */
package de.telranix.pasw.fop.core.impl;

import de.telranix.pasw.fop.core.api.FopMode;
import de.telranix.pasw.fop.core.api.IFopBuilder;
import de.telranix.pasw.fop.core.spi.IFopPreviewProvider;
import de.telranix.pasw.fop.core.spi.IFopPrintProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.util.JAXBSource;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.fop.render.print.PageableRenderer;
import org.openide.util.Lookup;
import org.openide.util.Mutex;

/**
 * Binds a JAXB annotated POJO tree to an XSL-FO template (XSLT) and renders the result with FOP:
 * into a preview window, to the printer or as PDF file.
 */
public class FopBuilder implements IFopBuilder {

  private final FopMode m_Mode;
  private final URL m_Template;
  private final Object m_PojoTree;
  /**
   * Read only in SaveToDisk mode; stays null until setOutputFile is called, and that mode then
   * fails with an IOException.
   */
  private File m_OutputFile;

  public FopBuilder(FopMode mode, URL template, Object pojoTree) {
    m_Mode = mode;
    m_Template = template;
    m_PojoTree = pojoTree;
  }

  @Override
  public IFopBuilder setOutputFile(File parameter) {
    m_OutputFile = parameter;
    return this;
  }

  @Override
  public void transformateData() throws IOException {
    // A new factory on each call, with relative template references resolved against the base URI
    // from getBaseUri.
    final FopFactory fopFactory = FopFactory.newInstance(getBaseUri());
    final FOUserAgent userAgent = fopFactory.newFOUserAgent();
    switch (m_Mode) {
      case ShowPreview:
        final IFopPreviewProvider previewProvider = Lookup.getDefault().lookup(IFopPreviewProvider.class);
        if (previewProvider == null) {
          throw new IOException("No preview provider registered");
        }
        // The preview window installs its renderer as override on the user agent, so it has to
        // exist before the transformation runs.
        Mutex.EVENT.readAccess((Mutex.Action<Void>) () -> {
          previewProvider.show(userAgent, m_Template, m_PojoTree);
          return null;
        });
        // Passes no stream, because the preview renderer draws the pages instead of writing bytes.
        transform(fopFactory, userAgent, MimeConstants.MIME_FOP_AWT_PREVIEW, null);
        break;
      case Print:
        final IFopPrintProvider printProvider = Lookup.getDefault().lookup(IFopPrintProvider.class);
        if (printProvider == null) {
          throw new IOException("No print provider registered");
        }
        // A pageable renderer lays out the pages; the print provider hands them to the printer.
        userAgent.setRendererOverride(new PageableRenderer(userAgent));
        transform(fopFactory, userAgent, MimeConstants.MIME_FOP_PRINT, null);
        // Printing starts only after transform returns, when the pageable renderer holds the
        // finished layout.
        printProvider.print(userAgent);
        break;
      case SaveToDisk:
        if (m_OutputFile == null) {
          throw new IOException("No output file set");
        }
        // The try block closes the buffered stream even when transform throws.
        try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(m_OutputFile.toPath()))) {
          transform(fopFactory, userAgent, MimeConstants.MIME_PDF, out);
        }
        break;
      default:
        throw new IOException("Unknown mode " + m_Mode);
    }
  }

  /**
   * Relative references in the template (images, includes) resolve against the template.
   */
  private URI getBaseUri() {
    try {
      return m_Template.toURI();
    } catch (URISyntaxException | RuntimeException ex) {
      return new File(".").toURI();
    }
  }

  private void transform(FopFactory fopFactory, FOUserAgent userAgent, String mime, OutputStream out) throws IOException {
    try (InputStream xsl = m_Template.openStream()) {
      // Only the PDF case passes a stream; preview and print pass null and use the overload
      // without one.
      final Fop fop = out == null ? fopFactory.newFop(mime, userAgent) : fopFactory.newFop(mime, userAgent, out);
      final Transformer transformer = TransformerFactory.newInstance()
              .newTransformer(new StreamSource(xsl, m_Template.toExternalForm()));
      // The JAXB context is built from the tree's runtime class, so that class must carry the JAXB
      // mapping for the root.
      final JAXBSource source = new JAXBSource(JAXBContext.newInstance(m_PojoTree.getClass()), m_PojoTree);
      transformer.transform(source, new SAXResult(fop.getDefaultHandler()));
    } catch (FOPException | JAXBException | TransformerException ex) {
      // FOP, JAXB and XSLT failures all surface as one IOException that keeps the cause.
      throw new IOException("FOP transformation failed: " + ex.getMessage(), ex);
    }
  }
}
