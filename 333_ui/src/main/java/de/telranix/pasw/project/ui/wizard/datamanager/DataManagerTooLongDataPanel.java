/*
 * Builds a wizard page where the user enters a numeric factor and picks a time interval, and
 * converts the two to and from a ToleranceEnum held in DataManagerWizardInfos. readSettings fills
 * the field and combo from the stored tolerance. Every text edit fires a change through
 * ChangeSupport so listeners can check the page again. validateInput parses the text and throws
 * when the parse left a message, and storeSettings writes the parsed factor and chosen interval
 * back. getFactor is the single parse step: it returns the value and also sets m_ErrorString,
 * which validateInput then reads.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.EnumSet;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;

public class DataManagerTooLongDataPanel extends JPanel
{

   /**
    * EnumSet iterates in the enum's declaration order, not the order given to of, so the combo
    * lists these six entries in the order DateScaleEnum declares them.
    */
   private static final EnumSet<DateScaleEnum> INTERVALS = EnumSet.of(DateScaleEnum.Year, DateScaleEnum.Month,
                                                                      DateScaleEnum.Week, DateScaleEnum.Day,
                                                                      DateScaleEnum.Hour, DateScaleEnum.Minute);

   /**
    * Created once with the default locale when the class loads; getFactor parses with it and
    * readSettings formats with it.
    */
   private static final NumberFormat NF = NumberFormat.getNumberInstance(Locale.getDefault());

   /**
    * Holds the listeners added through addChangeListener and notifies them with this panel as the
    * source.
    */
   private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

   /**
    * Last message set by getFactor; an empty string means the latest parse found no problem, and
    * it stays null until getFactor first runs.
    */
   private String m_ErrorString;

   /** Creates new form DataManagerTooLongDataPanel */
   public DataManagerTooLongDataPanel()
   {
      // The components must exist before the label text, document listener and combo items below
      // are set on them.
      initComponents();
      String txt = java.lang.String.format("<html>%s<br>%s</html>",
                                            ResourceTool.getResource("DataManagerTooLongDataPanel.InfoText"),
                                            ResourceTool.getResource("DataManagerTooLongDataPanel.InfoText2"));
      lbInfoText.setText(txt);

      // Any insert, removal or attribute change in the field text fires a change, so each
      // keystroke lets the listeners check the page again.
      ftfFactor.getDocument().addDocumentListener(new MyDocumentListener());

      for (final DateScaleEnum dse : INTERVALS)
      {
         cobIntervals.addItem(dse);
      }

      // Day is the starting interval; readSettings replaces it only when a tolerance is stored.
      cobIntervals.setSelectedItem(DateScaleEnum.Day);

   }

   @Override
   public String getName()
   {
      // Returns a localized title from the resources instead of the component's own name field.
      return ResourceTool.getResource("DataManagerTooLongDataPanel.title");
   }

   void addChangeListener(final ChangeListener cl)
   {
      m_ChangeSupport.addChangeListener(cl);
   }

   void validateInput() throws WizardValidationException
   {
      // Called only to refresh m_ErrorString; the parsed value itself is not needed here.
      getFactor();
      // Zero passes this check, because getFactor flags only values below zero.
      if ( (m_ErrorString != null) && (!m_ErrorString.isEmpty()))
      {
         // The same message serves as both the plain and the localized text of the exception.
         throw new WizardValidationException(this, m_ErrorString, m_ErrorString);
      }
   }

   /**
    * Returns null when the text is empty or unparsable. A negative value is still returned, but
    * flagged. m_ErrorString is reset first, so the latest call decides the error.
    * Text with characters after the number, such as "2abc", counts as unparsable.
    */
   private Double getFactor()
   {
      m_ErrorString = "";

      Double d = null;
      final String text = ftfFactor.getText();
      // Whitespace is not trimmed, so a field holding only spaces is not empty here; it fails in
      // the parse below instead.
      if (text.isEmpty())
      {
         m_ErrorString = m_ErrorString = ResourceTool.getResource("DataManagerTooLongDataPanel.ErrorEmpty");
      }
      else
      {
         try
         {
            // Parsing with a ParsePosition shows how far the number reached. With a locale that
            // uses '.' as the decimal mark, "1.5" yields 1.5 and position 3, equal to the text
            // length, so it is accepted.
            final ParsePosition pos = new ParsePosition(0);
            final Number parsed = NF.parse(text, pos);
            // A null result means nothing at the start was a number, and a position short of the
            // length means text followed the number; both cases go to the catch below.
            if ( (parsed == null) || (pos.getIndex() != text.length()))
            {
               throw new ParseException(text, pos.getIndex());
            }
            // The parsed Number may be a Long or a Double depending on the text, and doubleValue
            // turns both into one type.
            d = parsed.doubleValue();
            if (d < 0)
            {
               m_ErrorString = ResourceTool.getResource("DataManagerTooLongDataPanel.ErrorNotPositive");
            }
         }
         catch (final ParseException ex)
         {
            m_ErrorString = ResourceTool.getResource("DataManagerTooLongDataPanel.ErrorNotPositive");
         }
      }
      return d;
   }

   void readSettings(final DataManagerWizardDescriptor settings)
   {
      // The descriptor's shared infos object carries the tolerance between this page and the rest
      // of the wizard.
      final DataManagerWizardInfos infos = settings.getInfos();

      final ToleranceEnum te = infos.getDataLengthTolerance();
      if (te != null)
      {
         final double factor = te.getFactor();
         // Formatted with the same NumberFormat that getFactor parses with, so the shown text
         // reads back as the stored factor.
         ftfFactor.setText(NF.format(factor));
         cobIntervals.setSelectedItem(te.getInterval());
      }
      else
      {
         // Without a stored tolerance the field starts at 1 and the combo keeps its current
         // selection, which is Day right after construction.
         ftfFactor.setText("1");
      }

   }

   void storeSettings(final DataManagerWizardDescriptor settings)
   {
      // Unboxes the result of getFactor, so the field must hold parsable text when this runs;
      // validateInput rejects empty or unparsable text using the same parse.
      final double factor = getFactor();
      final DateScaleEnum dse = (DateScaleEnum) cobIntervals.getSelectedItem();

      // Maps the interval to the ToleranceEnum constant of the same name; valueOf throws
      // IllegalArgumentException if no constant has the selected interval's name.
      final ToleranceEnum te = ToleranceEnum.valueOf(dse.name());
      // The factor is set on the enum constant itself, and each enum constant exists only once, so
      // every holder of that constant sees this factor.
      te.setFactor(factor);

      settings.getInfos().setDataLengthTolerance(te);

   }

   /**
    * Forwards every document change of the factor field to the panel's change listeners without
    * inspecting the event.
    */
   public class MyDocumentListener implements DocumentListener
   {

      @Override
      public void insertUpdate(final DocumentEvent e)
      {
         m_ChangeSupport.fireChange();
      }

      @Override
      public void removeUpdate(final DocumentEvent e)
      {
         m_ChangeSupport.fireChange();
      }

      @Override
      public void changedUpdate(final DocumentEvent e)
      {
         m_ChangeSupport.fireChange();
      }
   }

   /**
    * Lays out the info label on top across the full width. Below it sit the factor field (63 wide)
    * and the interval combo (114 wide), followed by an empty panel that stretches to fill the rest
    * of the row.
    */
   private void initComponents()
   {

      cobIntervals = new JComboBox<DateScaleEnum>();
      jPanel1 = new JPanel();
      lbInfoText = new JLabel();
      ftfFactor = new JTextField();

      final GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
                                       jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGap(0, 139, Short.MAX_VALUE));
      jPanel1Layout.setVerticalGroup(
                                     jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                  .addGap(0, 27, Short.MAX_VALUE));

      lbInfoText.setRequestFocusEnabled(false);

      final GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                      .addGroup(
                                                layout.createSequentialGroup()
                                                      .addContainerGap()
                                                      .addGroup(
                                                                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                      .addComponent(lbInfoText, GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                      .addGroup(
                                                                                layout.createSequentialGroup()
                                                                                      .addComponent(ftfFactor,GroupLayout.PREFERRED_SIZE,  63, GroupLayout.PREFERRED_SIZE)
                                                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                      .addComponent(cobIntervals, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                                                                      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE , GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                      .addGap(0, 0, 0)));
      // The label is fixed at 42 high for the two-line HTML text set in the constructor, and the
      // field and combo line up on their baselines.
      layout.setVerticalGroup(
                              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(
                                              layout.createSequentialGroup()
                                                    .addContainerGap()
                                                    .addComponent(lbInfoText, GroupLayout.PREFERRED_SIZE,42, GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                    .addGroup(
                                                              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                    .addGroup(
                                                                              layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                                    .addComponent(cobIntervals, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                    .addComponent(ftfFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
   }

   private JComboBox<DateScaleEnum> cobIntervals;
   private JTextField ftfFactor;
   private JPanel jPanel1;
   private JLabel lbInfoText;

}
