/*
 * Shows the main and auxiliary measuring circuit settings. Each circuit has a SetElementEditor for
 * its mode, and the main section also has two radio editors for the LN or LL relevant voltage that
 * are passed a shared ButtonGroup. Each section has a label that shows a diagram image for the
 * selected mode. setConfiguration binds all editors to the IMeasCircuitQDConfig item and loads
 * both images, and later events naming the main or aux mode reload only the matching image. The
 * image path is built from the mode's enum constant name.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.RadioElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Panel that displays a configuration
 */
public class MeasCircuitQDPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
  /**
   * Null until a configuration with the item is set; the image loaders dereference it, so they run
   * only after it has been assigned.
   */
  private IMeasCircuitQDConfig  m_MeasCircuitConfig = null;
  /**
   * Passed to both radio editors in setConfiguration, together with their own RelevantVoltage
   * constant.
   */
  private ButtonGroup bgLNLL;
  private JLabel lbAux;
  private JLabel lbMain;
  private JPanel pnlAux;
  private JPanel pnlMain;
  private RadioElementEditor<IMeasCircuitQDConfig.RelevantVoltage> reeLL;
  private RadioElementEditor<IMeasCircuitQDConfig.RelevantVoltage> reeLN;
  private SetElementEditor<IMeasCircuitQDConfig.AuxCircuitMode> seeAux;
  private SetElementEditor<IMeasCircuitQDConfig.MainCircuitMode> seeMain;


    /**
     * Creates new form MeasCircuitQDPanel
     */
    public MeasCircuitQDPanel()
    {
        // Runs right after the build so the borders and radio labels have text before any
        // configuration arrives.
        initComponents();
        updateLanguage();
  }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Every component is created here before it is laid out; the generic editors take their
        // element types from the field declarations.
        bgLNLL = new ButtonGroup();
        pnlMain = new JPanel();
        lbMain = new JLabel();
        seeMain = new SetElementEditor<>();
        reeLN = new RadioElementEditor<>();
        reeLL = new RadioElementEditor<>();
        pnlAux = new JPanel();
        lbAux = new JLabel();
        seeAux = new SetElementEditor<>();

        setLayout(new BorderLayout());

        lbMain.setHorizontalAlignment(SwingConstants.CENTER);
        lbMain.setIconTextGap(0);
        // The large maximum size lets GroupLayout stretch the label for a large diagram.
        lbMain.setMaximumSize(new Dimension(6500, 6500));

        GroupLayout pnlMainLayout = new GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        pnlMainLayout.setHorizontalGroup(
            pnlMainLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlMainLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlMainLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(seeMain, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addComponent(reeLN, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(reeLL, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addComponent(lbMain, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Only the diagram label can grow vertically, from a preferred height of 189; the editors
        // above it keep their preferred heights.
        pnlMainLayout.setVerticalGroup(
                pnlMainLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(pnlMainLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(seeMain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(reeLN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(reeLL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lbMain, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // In NORTH, the main panel keeps its preferred height, while the aux panel in CENTER gets
        // the rest.
        add(pnlMain, BorderLayout.NORTH);

        lbAux.setHorizontalAlignment(SwingConstants.CENTER);
        lbAux.setIconTextGap(0);

        GroupLayout pnlAuxLayout = new GroupLayout(pnlAux);
        pnlAux.setLayout(pnlAuxLayout);
        pnlAuxLayout.setHorizontalGroup(
            pnlAuxLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, pnlAuxLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlAuxLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(lbAux, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addComponent(seeAux, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The aux diagram label stays at 163 px; the trailing gap of at least 41 absorbs the extra
        // height.
        pnlAuxLayout.setVerticalGroup(
            pnlAuxLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlAuxLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(seeAux, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(4, 4, 4)
                    .addComponent(lbAux, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(41, Short.MAX_VALUE))
        );

        add(pnlAux, BorderLayout.CENTER);
    }


  public void setConfiguration(IConfiguration confg)
  {
    // If the item is absent, nothing changes: the previous item, editor contents and images all
    // stay.
    if(confg.hasConfigurationItem(IMeasCircuitQDConfig.class))
    {
      m_MeasCircuitConfig = confg.getConfigurationItem(IMeasCircuitQDConfig.class);
      m_MeasCircuitConfig.addPropertyChangeListener(this);

      // Both radio editors get the same current relevant voltage value, each with its own constant
      // and the shared group.
      reeLN.setElement(m_MeasCircuitConfig.getRelevantVoltage(), IMeasCircuitQDConfig.RelevantVoltage.LN, bgLNLL);
      reeLL.setElement(m_MeasCircuitConfig.getRelevantVoltage(), IMeasCircuitQDConfig.RelevantVoltage.LL, bgLNLL);
      seeMain.setElement(m_MeasCircuitConfig.getMainCircuitMode(), m_MeasCircuitConfig.getMainCircuitModes());
      seeAux.setElement(m_MeasCircuitConfig.getAuxCircuitMode(), m_MeasCircuitConfig.getAuxCircuitModes());

      // The images are loaded after the editors are bound, so they match the current modes.
      loadMainImage();
      loadAuxImage();
    }
  }


  public void updateLanguage()
  {
    pnlMain.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource(Input.Main)));
    pnlAux.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource(Input.Aux)));

    // These two captions are fixed text and are not looked up as resources.
    reeLN.setLabel("LN");
    reeLL.setLabel("LL");
  }


  
  public String getTitle()
  {
      return ResourceTool.getResource("MeasCircuitPanel.Title");
  }

  public DialogAction getOKAction()
  {
      return null;
  }

  public DialogAction getCancelAction()
  {
      return null;
  }

  public String getHelpID()
  {
      // No help identifier is supplied for this panel.
      return null;
  }




    /**
     * Exact, case-sensitive name matches select which image to reload; every other event is
     * ignored, and this panel does no validation.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
      if("IMeasCircuitQDConfig.AUXCIRCUITMODE".equals(evt.getPropertyName()) )
        loadAuxImage();
      else if("IMeasCircuitQDConfig.MAINCIRCUITMODE".equals(evt.getPropertyName()))
        loadMainImage();
    }


  /**
   * Reads the enum from the aux mode wrapper; a null value clears the icon. Otherwise it drops the
   * first five characters of the constant name and uses the rest as the PNG file name under the
   * fixed images folder. A name shorter than five characters throws
   * StringIndexOutOfBoundsException here, outside loadImage's try block.
   */
  private void loadAuxImage()
  {
    IMeasCircuitQDConfig.AuxCircuitMode auxCircuitMode = null;
    String                               res = null;
    String                               path = null;

    auxCircuitMode = m_MeasCircuitConfig.getAuxCircuitMode().getValue();
    if(auxCircuitMode != null)
    {
      res = auxCircuitMode.name().substring(5);
      path = String.format("/de/telranix/pasw/device/images/%s.png",res);
      loadImage(lbAux,path);
    }
    else
    {
      loadImage(lbAux,null);
    }
  }


  /**
   * The path starts with a slash, so Class.getResource resolves it from the classpath root no
   * matter which class is used. A null path or a resource that is not found clears the icon. An
   * exception is printed, and the label keeps its previous icon.
   */
  private void loadImage(JLabel label, String path)
  {
    URL         url;

    try
    {
      url = null;
      if(path != null)
        url = MeasCircuitPanel.class.getResource(path);
      if(url != null)
        label.setIcon(new ImageIcon(url));
      else
        label.setIcon(null);
    }
    catch (Exception ex)
    {
      // no diagram?
      ex.printStackTrace();
    }
  }

  /**
   * Works like loadAuxImage, using the main mode and lbMain.
   */
  private void loadMainImage()
  {
    IMeasCircuitQDConfig.MainCircuitMode mainCircuitMode = null;
    String                              res = null;
    String                              path = null;

    mainCircuitMode = m_MeasCircuitConfig.getMainCircuitMode().getValue();
    if(mainCircuitMode != null)
    {
      res = mainCircuitMode.name().substring(5);
      path = String.format("/de/telranix/pasw/device/images/%s.png",res);
      loadImage(lbMain,path);
    }
    else
    {
      loadImage(lbMain,null);
    }
  }
}
