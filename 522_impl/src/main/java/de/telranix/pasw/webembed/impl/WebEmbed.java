/*
 * Creates embedded web instances from parameters and gives them a Swing view. It can also host an
 * instance in a modal dialog whose page can close it through a JavaScript-callable "closeFn"
 * context entry. Dialog parts are put into the instance's lookup content, so later callers find
 * the dialog and panel through the instance's lookup.
 */
package de.telranix.pasw.webembed.impl;

import com.teamdev.jxbrowser.js.JsAccessible;

import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedDialogParams;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedParams;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;
import de.telranix.pasw.webembed.impl.rest.AjaxBackend;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

// Also registered under its own class: JxBrowserImpl looks up WebEmbed to create the ajax backend.
@ServiceProviders({@ServiceProvider(service = IWebEmbed.class), @ServiceProvider(service = WebEmbed.class)})
public class WebEmbed implements IWebEmbed {

  public AjaxBackend createAjaxBackend(IWebEmbedInstance instance) {
    return new AjaxBackend(instance);
  }

  @Override
  public IWebEmbedInstance create(IWebEmbedParams params) {
    // The context map is copied, so later changes to the caller's map do not reach the instance;
    // init then builds the enhanced lookup and the browser.
    WebEmbedInstance webEmbedInstance = new WebEmbedInstance(params.path(), params.page(),
            new HashMap<>(params.context()
            ), new AbstractLookup(params.instanceContent())
    );
    webEmbedInstance.init();
    return webEmbedInstance;
  }

  /**
   * Returns the Swing view of the instance's browser.
   *
   * @param instance Instance.
   * @return the browser view component
   */
  @Override
  public JComponent wrapSwing(IWebEmbedInstance instance) {
    // This works only for instances whose lookup contains themselves, which init adds through its
    // proxy lookup.
    WebEmbedInstance webEmbedInstance = instance.getEmbedLookup().lookup(WebEmbedInstance.class);
    return webEmbedInstance.getSwingBrowserView();
  }


  
  @Override
  public void openJDialogAndWaitUntilClosed(IWebEmbedDialogParams params) {
    IWebEmbedInstance createJDialog = createJDialog(params);
    
    // The dialog is in the lookup because createJDialog added it to the instance content.
    final JDialog dlg = createJDialog.getEmbedLookup().lookup(JDialog.class);
    
    // The dialog is modal, so this call blocks until it is hidden (for example by closeFn) or
    // disposed.
    dlg.setVisible(true);
    
    // Releases the browser once the modal dialog has returned, whichever way it was closed.
    createJDialog.dispose();
  }
  
  /**
   * creates the dialog
   *
   * @param params
   */
  @Override
  public IWebEmbedInstance createJDialog(IWebEmbedDialogParams params) {
    final JDialog dialog = new JDialog();
    final JPanel optionPane = new JPanel();
    
    WebEmbedParams webEmbedParams = WebEmbedParams.builder().
            from(params.webEmbedParams())
            .putContext("closeFn", new CloseCallback(dialog))
            .build();
    // The panel and dialog are added to the instance content that create wraps in an
    // AbstractLookup, making both reachable from the returned instance.
    webEmbedParams.instanceContent().add(optionPane);
    webEmbedParams.instanceContent().add(dialog);
    
    IWebEmbedInstance create = create(webEmbedParams);
    
    optionPane.setLayout(new BorderLayout());
    optionPane.setPreferredSize(params.preferredSize());
    
    JComponent swingBrowserView = wrapSwing(create);
    optionPane.add(swingBrowserView, BorderLayout.CENTER);
    
    dialog.setIconImage(params.icon());
    dialog.setTitle(params.dialogTitle());
    dialog.setModal(true);
    dialog.setResizable(true);
    
    dialog.setContentPane(optionPane);
    // A window-manager close disposes the dialog, while closeFn only hides it; either one ends the
    // modal wait.
    dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    dialog.pack();
    // A null parent centers the dialog on the screen.
    dialog.setLocationRelativeTo(null);
    
    return create;
  }
  
  /**
   * Callback made available to JavaScript through the "closeFn" context entry;
   * hides the dialog.
   */
  @JsAccessible
  public final class CloseCallback {
    
    private final JDialog m_Dialog;
    
    public CloseCallback(JDialog dialog) {
      m_Dialog = dialog;
    }
    
    /**
     * This hides the dialog without disposing it, so the browser stays alive until the caller
     * disposes the instance.
     */
    public void close() {
      m_Dialog.setVisible(false);
    }
    
  }
  
}
