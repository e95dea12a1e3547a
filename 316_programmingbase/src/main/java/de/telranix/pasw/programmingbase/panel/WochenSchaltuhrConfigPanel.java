/*
 * Provides a Swing editor for a weekly time switch program part, with a start time and a stop time
 * as hour, minute and second spinners, a from and to weekday pair for each, and a comment field.
 * setPart copies the part's values into the working fields and controls. Each spinner or combo
 * handler writes its new value into the matching field and redraws the time diagram panel through
 * showDiagram. saveConfig writes the comment, the spinner times and the day fields back to the
 * part. getDayModel and getDayIndex share m_FirstDay to convert between stored day numbers (-1
 * unused, 0 Sunday to 6 Saturday) and combo positions. setPart must run before saveConfig, which
 * writes through the part it stored.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.WochenSchaltuhrProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

import java.util.Calendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class WochenSchaltuhrConfigPanel extends ConfigPanel
{

    //<editor-fold defaultstate="collapsed" desc="Constants">
    static private final Day DAYUNUSED = new Day(-1, "SchaltuhrPart.WochenSchaltuhr.ConfigNotUsed");
    /**
     * Element n holds day value n, from 0 Sunday to 6 Saturday, so getDayModel can pick entries by
     * a computed index. The same Day objects go into all four combo models.
     */
    static private final Day[] DAYARRAY =
    {
        new Day(0, "SchaltuhrPart.WochenSchaltuhr.ConfigSunday"),
        new Day(1, "SchaltuhrPart.WochenSchaltuhr.ConfigMonday"),
        new Day(2, "SchaltuhrPart.WochenSchaltuhr.ConfigTuesday"),
        new Day(3, "SchaltuhrPart.WochenSchaltuhr.ConfigWednesday"),
        new Day(4, "SchaltuhrPart.WochenSchaltuhr.ConfigThursday"),
        new Day(5, "SchaltuhrPart.WochenSchaltuhr.ConfigFriday"),
        new Day(6, "SchaltuhrPart.WochenSchaltuhr.ConfigSaturday")
    };
    //</editor-fold>

    /**
     * the program part to edit
     */
    private WochenSchaltuhrProgramPart m_Part = null;

    /**
     * Working copies of the start time. A -1 from the part is kept here while the spinner shows 0,
     * until a spinner change or saveConfig replaces it with the spinner value.
     */
    private int m_OnHour = 0;
    private int m_OnMinute = 0;
    private int m_OnSecond = 0;
    /**
     * Working copies of the stop time, handled the same way as the start fields.
     */
    private int m_OffHour = 0;
    private int m_OffMinute = 0;
    private int m_OffSecond = 0;

    /**
     * Each day field holds -1 for not used or 0..6 with 0 as Sunday. Unlike the time fields,
     * saveConfig writes them from these fields and does not read the controls, so the combo
     * handlers must keep them current.
     */
    private int m_OnDayFrom = -1;
    private int m_OnDayTo = -1;
    private int m_OffDayFrom = -1;
    private int m_OffDayTo = -1;
    /**
     * Calendar's first day of week for the default locale, from 1 for Sunday to 7 for Saturday. It
     * is set once in the constructor and used to rotate the weekday lists.
     */
    private final int m_FirstDay;


    /**
     * Builds the controls with placeholder content. They show real values only after setPart.
     */
    public WochenSchaltuhrConfigPanel()
    {
        // Creates every control. updateLanguage sets texts on these labels, so it can only run
        // after this.
        initComponents();
        // Also refreshes the names of the shared static Day objects, which other instances display
        // too.
        updateLanguage();

        // Calendar.getInstance uses the default locale, so the week start follows it. m_FirstDay
        // is only read by the day helpers, which setPart calls after construction.
        Calendar calendar = Calendar.getInstance();
        m_FirstDay = calendar.getFirstDayOfWeek();
    }

    /**
     * Fetches each label text from ResourceTool by key. The hour, minute and second keys are
     * reused for both the start row and the stop row.
     */
    private void updateLanguage()
    {
        String mText;

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigStarttime");
        lbStartTime.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigHours");
        lbStartHour.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigMinutes");
        lbStartMinute.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigSeconds");
        lbStartSecond.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.ConfigFirstDayOn");
        lbOnDayFrom.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.ConfigLastDayOn");
        lbOnDayTo.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigEndtime");
        lbStopTime.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigHours");
        lbStopHour.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigMinutes");
        lbStopMinute.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.ConfigSeconds");
        lbStopSecond.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.ConfigFirstDayOff");
        lbOffDayFrom.setText(mText);

        mText = ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.ConfigLastDayOff");
        lbOffDayTo.setText(mText);

        // Day names are set here and nowhere else, so Day.toString returns null until this has
        // run.
        DAYUNUSED.updateLanguage();
        for (int i = 0; i < DAYARRAY.length; i++)
            DAYARRAY[i].updateLanguage();

        mText = ResourceTool.getResource("SchaltUhrPart.Comment");
        lbComment.setText(mText);
    }

    /**
     * Loads a part into the panel. part must not be null, because its getters are called at once
     * and saveConfig later writes through it.
     */
    public void setPart(WochenSchaltuhrProgramPart part)
    {
        m_Part = part;

        tfConstantComment.setText(m_Part.getUhrComment());

        // Fields take the raw part values, -1 included, so the diagram drawn at the end shows them
        // as stored.
        m_OnHour = m_Part.getOnHour();
        m_OnMinute = m_Part.getOnMinute();
        m_OnSecond = m_Part.getOnSecond();
        m_OffHour = m_Part.getOffHour();
        m_OffMinute = m_Part.getOffMinute();
        m_OffSecond = m_Part.getOffSecond();

        m_OnDayFrom = m_Part.getOnDayFrom();
        m_OnDayTo = m_Part.getOnDayTo();
        m_OffDayFrom = m_Part.getOffDayFrom();
        m_OffDayTo = m_Part.getOffDayTo();

        int value;

        // -1 is shown as 0 because each spinner range starts at 0. For example, an off hour of -1
        // appears as 0, and saveConfig then saves 0.
        value = (m_OnHour == -1 ? 0 : m_OnHour);
        // A fresh model replaces the placeholder and carries the range 0..23. Minutes and seconds
        // use 0..59.
        spStartHour.setModel(new WrapSpinnerNumberModel(value, 0, 23, 1));

        value = (m_OnMinute == -1 ? 0 : m_OnMinute);
        spStartMinute.setModel(new WrapSpinnerNumberModel(value, 0, 59, 1));

        value = (m_OnSecond == -1 ? 0 : m_OnSecond);
        spStartSecond.setModel(new WrapSpinnerNumberModel(value, 0, 59, 1));

        value = (m_OffHour == -1 ? 0 : m_OffHour);
        spStopHour.setModel(new WrapSpinnerNumberModel(value, 0, 23, 1));

        value = (m_OffMinute == -1 ? 0 : m_OffMinute);
        spStopMinute.setModel(new WrapSpinnerNumberModel(value, 0, 59, 1));

        value = (m_OffSecond == -1 ? 0 : m_OffSecond);
        spStopSecond.setModel(new WrapSpinnerNumberModel(value, 0, 59, 1));

        // Each combo gets its own model instance, since a model keeps one selection. All four
        // models list the same Day objects.
        cbOnDayFrom.setModel(getDayModel());
        // setSelectedIndex fires the combo's action event, so cbOnDayFromActionPerformed writes
        // the selected Day's value back into m_OnDayFrom. For -1 or 0..6, getDayIndex matches
        // getDayModel's order, so that value equals the one read from the part.
        cbOnDayFrom.setSelectedIndex(getDayIndex(m_OnDayFrom));

        cbOnDayTo.setModel(getDayModel());
        cbOnDayTo.setSelectedIndex(getDayIndex(m_OnDayTo));

        cbOffDayFrom.setModel(getDayModel());
        cbOffDayFrom.setSelectedIndex(getDayIndex(m_OffDayFrom));

        cbOffDayTo.setModel(getDayModel());
        cbOffDayTo.setSelectedIndex(getDayIndex(m_OffDayTo));

        // Draws the diagram from the loaded fields, -1 values included.
        showDiagram();
    }

    /**
     * Maps a stored day value to its position in the list built by getDayModel. -1 gives 0, the
     * not used entry, and 0..6 give 1..7.
     */
    private int getDayIndex(int dayvalue)
    {
        // The default index 0 selects the not used entry.
        int result = 0;

        if (dayvalue != -1)
        {
            // dayvalue is 0 for Sunday, m_FirstDay uses Calendar values (Calendar.SUNDAY is 1)
            int day = dayvalue - m_FirstDay + 1;
            // For day values 0..6 and first days 1..7, day ranges from -6 to 6, so a single wrap
            // of 7 is enough. Example with Monday first (m_FirstDay 2): Sunday 0 gives -1, wraps
            // to 6 and yields index 7, the last entry. Monday 1 gives 0 and yields index 1.
            if (day < 0)
                day += 7;

            result = day + 1;//one added, because of the first item "not used"
        }
        return result;
    }

    /**
     * Builds a new list on each call: not used at index 0, then the seven days from the locale's
     * first day. getDayIndex must follow this order.
     */
    private DefaultComboBoxModel getDayModel()
    {
        // Example for m_FirstDay 2 (Monday): dow runs 1, 2 up to 6, then 7 % 7 = 0, so the combo
        // reads not used, Monday to Saturday, Sunday. With Sunday first (1) it reads not used,
        // Sunday to Saturday.
        DefaultComboBoxModel cbmodel = new DefaultComboBoxModel();

        //add "not used"
        cbmodel.addElement(DAYUNUSED);

        //add the 7 possible week days
        for (int i = 0; i < 7; i++)
        {
            //start at the first day of week
            int dow = i + m_FirstDay - 1;
            //Element 0 = SUNDAY
            //Element 7 is removed by %
            dow %= 7;

            //add it to the model
            cbmodel.addElement(DAYARRAY[dow]);
        }
        return cbmodel;
    }

    /**
     * Passes all ten working fields to the diagram panel. It is called after every field change so
     * the drawing follows the controls. Right after setPart the time fields may still be -1 here.
     */
    private void showDiagram()
    {
        schaltUhrTimeDiagrammPanel1.setParameters(m_OnHour, m_OnMinute, m_OnSecond, m_OnDayFrom, m_OnDayTo,
                m_OffHour, m_OffMinute, m_OffSecond, m_OffDayFrom, m_OffDayTo);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Generated form code. It creates the controls, sets placeholder texts and models,
        // attaches listeners, then lays everything out with GroupLayout.
        cbOnDayFrom = new javax.swing.JComboBox<>();
        cbOffDayFrom = new javax.swing.JComboBox<>();
        lbOnDayTo = new javax.swing.JLabel();
        cbOnDayTo = new javax.swing.JComboBox<>();
        lbOffDayTo = new javax.swing.JLabel();
        cbOffDayTo = new javax.swing.JComboBox<>();
        lbStartTime = new javax.swing.JLabel();
        lbStopTime = new javax.swing.JLabel();
        lbStopHour = new javax.swing.JLabel();
        lbStartHour = new javax.swing.JLabel();
        spStartHour = new javax.swing.JSpinner();
        spStopHour = new javax.swing.JSpinner();
        lbStopMinute = new javax.swing.JLabel();
        lbStartMinute = new javax.swing.JLabel();
        spStartMinute = new javax.swing.JSpinner();
        spStopMinute = new javax.swing.JSpinner();
        lbOnDayFrom = new javax.swing.JLabel();
        lbOffDayFrom = new javax.swing.JLabel();
        lbStartSecond = new javax.swing.JLabel();
        lbStopSecond = new javax.swing.JLabel();
        spStartSecond = new javax.swing.JSpinner();
        spStopSecond = new javax.swing.JSpinner();
        lbComment = new javax.swing.JLabel();
        tfConstantComment = new javax.swing.JTextField();
        // The diagram panel is the one control that is not plain Swing. showDiagram is the only
        // code that feeds it.
        schaltUhrTimeDiagrammPanel1 = new de.telranix.pasw.programmingbase.panel.schaltuhr.SchaltUhrTimeDiagrammPanel();

        setName("Form"); // NOI18N

        // The String placeholder model is set before the listener is attached, so setting it does
        // not run the handler's Day cast. setPart later replaces it with Day items.
        cbOnDayFrom.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbOnDayFrom.setName("cbOnDayFrom"); // NOI18N
        // Each combo handler copies the chosen day into its field and redraws.
        cbOnDayFrom.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cbOnDayFromActionPerformed(evt);
            }
        });

        cbOffDayFrom.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbOffDayFrom.setName("cbOffDayFrom"); // NOI18N
        cbOffDayFrom.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cbOffDayFromActionPerformed(evt);
            }
        });

        // Placeholder label text. updateLanguage overwrites it in the constructor.
        lbOnDayTo.setText("jLabel1"); // NOI18N
        lbOnDayTo.setName("lbOnDayTo"); // NOI18N

        cbOnDayTo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbOnDayTo.setName("cbOnDayTo"); // NOI18N
        cbOnDayTo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cbOnDayToActionPerformed(evt);
            }
        });

        lbOffDayTo.setText("jLabel1"); // NOI18N
        lbOffDayTo.setName("lbOffDayTo"); // NOI18N

        cbOffDayTo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbOffDayTo.setName("cbOffDayTo"); // NOI18N
        cbOffDayTo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cbOffDayToActionPerformed(evt);
            }
        });

        lbStartTime.setText("jLabel1"); // NOI18N
        lbStartTime.setName("lbStartTime"); // NOI18N

        lbStopTime.setText("jLabel2"); // NOI18N
        lbStopTime.setName("lbStopTime"); // NOI18N

        lbStopHour.setText("jLabel4"); // NOI18N
        lbStopHour.setName("lbStopHour"); // NOI18N

        lbStartHour.setText("jLabel3"); // NOI18N
        lbStartHour.setName("lbStartHour"); // NOI18N

        spStartHour.setName("spStartHour"); // NOI18N
        // The change listener runs on each spinner value change and updates the field and the
        // diagram at once.
        spStartHour.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spStartHourStateChanged(evt);
            }
        });

        spStopHour.setName("spStopHour"); // NOI18N
        spStopHour.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spStopHourStateChanged(evt);
            }
        });

        lbStopMinute.setText("jLabel6"); // NOI18N
        lbStopMinute.setName("lbStopMinute"); // NOI18N

        lbStartMinute.setText("jLabel5"); // NOI18N
        lbStartMinute.setName("lbStartMinute"); // NOI18N

        spStartMinute.setName("spStartMinute"); // NOI18N
        spStartMinute.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spStartMinuteStateChanged(evt);
            }
        });

        spStopMinute.setName("spStopMinute"); // NOI18N
        spStopMinute.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spStopMinuteStateChanged(evt);
            }
        });

        lbOnDayFrom.setText("jLabel1"); // NOI18N
        lbOnDayFrom.setName("lbOnDayFrom"); // NOI18N

        lbOffDayFrom.setText("jLabel1"); // NOI18N
        lbOffDayFrom.setName("lbOffDayFrom"); // NOI18N

        lbStartSecond.setText("jLabel1"); // NOI18N
        lbStartSecond.setName("lbStartSecond"); // NOI18N

        lbStopSecond.setText("jLabel2"); // NOI18N
        lbStopSecond.setName("lbStopSecond"); // NOI18N

        spStartSecond.setName("spStartSecond"); // NOI18N
        spStartSecond.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spStartSecondStateChanged(evt);
            }
        });

        spStopSecond.setName("spStopSecond"); // NOI18N
        spStopSecond.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                spStopSecondStateChanged(evt);
            }
        });

        lbComment.setText("jLabel1"); // NOI18N
        lbComment.setName("lbComment"); // NOI18N

        // Placeholder text. setPart replaces it with the part's comment.
        tfConstantComment.setText("jTextField1"); // NOI18N
        tfConstantComment.setName("tfConstantComment"); // NOI18N

        schaltUhrTimeDiagrammPanel1.setName("schaltUhrTimeDiagrammPanel1"); // NOI18N

        // The diagram panel gets an empty layout with no children, only a preferred size of 701 by
        // 100 that can grow without bound.
        GroupLayout schaltUhrTimeDiagrammPanel1Layout = new GroupLayout(schaltUhrTimeDiagrammPanel1);
        schaltUhrTimeDiagrammPanel1.setLayout(schaltUhrTimeDiagrammPanel1Layout);
        schaltUhrTimeDiagrammPanel1Layout.setHorizontalGroup(
            schaltUhrTimeDiagrammPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 701, Short.MAX_VALUE)
        );
        schaltUhrTimeDiagrammPanel1Layout.setVerticalGroup(
            schaltUhrTimeDiagrammPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Horizontally, a label column (comment, start, stop) sits beside a block holding the time
        // and day row and the comment field. The diagram spans the full width in parallel with
        // both.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(lbComment, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lbStartTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lbStopTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbStartHour)
                                    .addComponent(lbStopHour))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(spStartHour)
                                    .addComponent(spStopHour, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbStopMinute)
                                    .addComponent(lbStartMinute))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(spStopMinute)
                                    .addComponent(spStartMinute, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbStartSecond)
                                    .addComponent(lbStopSecond))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(spStartSecond, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(spStopSecond, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbOnDayFrom)
                                    .addComponent(lbOffDayFrom))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cbOnDayFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cbOffDayFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbOnDayTo)
                                    .addComponent(lbOffDayTo))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cbOnDayTo, 0, 63, Short.MAX_VALUE)
                                    .addComponent(cbOffDayTo, 0, 63, Short.MAX_VALUE)))
                            .addComponent(tfConstantComment, GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)))
                    .addComponent(schaltUhrTimeDiagrammPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the comment row, start row and stop row stack on their text baselines, then
        // the diagram at its preferred height. Spare height goes to the trailing gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbComment)
                    .addComponent(tfConstantComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStartTime)
                    .addComponent(lbStartHour)
                    .addComponent(lbStartSecond)
                    .addComponent(spStartSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbOnDayFrom)
                    .addComponent(cbOnDayFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbOnDayTo)
                    .addComponent(cbOnDayTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spStartHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbStartMinute)
                    .addComponent(spStartMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStopTime)
                    .addComponent(lbStopHour)
                    .addComponent(lbStopSecond)
                    .addComponent(spStopSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbOffDayFrom)
                    .addComponent(cbOffDayFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbOffDayTo)
                    .addComponent(cbOffDayTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spStopHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbStopMinute)
                    .addComponent(spStopMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(schaltUhrTimeDiagrammPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stores the Day's value, not the combo index, so the saved day does not depend on the
     * week-start rotation. The cast needs Day items, which the combos hold only after setPart.
     */
    private void cbOffDayToActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbOffDayToActionPerformed
    {//GEN-HEADEREND:event_cbOffDayToActionPerformed
        m_OffDayTo = ((Day) cbOffDayTo.getSelectedItem()).getDay();
        showDiagram();
    }//GEN-LAST:event_cbOffDayToActionPerformed

    /**
     * Same pattern as the other day handlers: the field gets -1 when not used is chosen.
     */
    private void cbOffDayFromActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbOffDayFromActionPerformed
    {//GEN-HEADEREND:event_cbOffDayFromActionPerformed
        m_OffDayFrom = ((Day) cbOffDayFrom.getSelectedItem()).getDay();
        showDiagram();
    }//GEN-LAST:event_cbOffDayFromActionPerformed

    /**
     * Keeps m_OnDayTo current, because saveConfig reads the field and not the combo.
     */
    private void cbOnDayToActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbOnDayToActionPerformed
    {//GEN-HEADEREND:event_cbOnDayToActionPerformed
        m_OnDayTo = ((Day) cbOnDayTo.getSelectedItem()).getDay();
        showDiagram();
    }//GEN-LAST:event_cbOnDayToActionPerformed

    /**
     * Also runs from setPart's setSelectedIndex, where it writes back the value just loaded.
     */
    private void cbOnDayFromActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbOnDayFromActionPerformed
    {//GEN-HEADEREND:event_cbOnDayFromActionPerformed
        m_OnDayFrom = ((Day) cbOnDayFrom.getSelectedItem()).getDay();
        showDiagram();
    }//GEN-LAST:event_cbOnDayFromActionPerformed

    /**
     * The cast expects an Integer value from the model installed in setPart.
     */
    private void spStartHourStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spStartHourStateChanged
    {//GEN-HEADEREND:event_spStartHourStateChanged
        m_OnHour = (Integer) spStartHour.getValue();
        showDiagram();
    }//GEN-LAST:event_spStartHourStateChanged

    /**
     * Same pattern as the hour handler: copy the value, then redraw.
     */
    private void spStartMinuteStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spStartMinuteStateChanged
    {//GEN-HEADEREND:event_spStartMinuteStateChanged
        m_OnMinute = (Integer) spStartMinute.getValue();
        showDiagram();
    }//GEN-LAST:event_spStartMinuteStateChanged

    /**
     * Same pattern for the start second.
     */
    private void spStartSecondStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spStartSecondStateChanged
    {//GEN-HEADEREND:event_spStartSecondStateChanged
        m_OnSecond = (Integer) spStartSecond.getValue();
        showDiagram();
    }//GEN-LAST:event_spStartSecondStateChanged

    /**
     * The stop spinners mirror the start ones and update the off fields.
     */
    private void spStopHourStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spStopHourStateChanged
    {//GEN-HEADEREND:event_spStopHourStateChanged
        m_OffHour = (Integer) spStopHour.getValue();
        showDiagram();
    }//GEN-LAST:event_spStopHourStateChanged

    /**
     * Same pattern for the stop minute.
     */
    private void spStopMinuteStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spStopMinuteStateChanged
    {//GEN-HEADEREND:event_spStopMinuteStateChanged
        m_OffMinute = (Integer) spStopMinute.getValue();
        showDiagram();
    }//GEN-LAST:event_spStopMinuteStateChanged

    /**
     * Same pattern for the stop second.
     */
    private void spStopSecondStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_spStopSecondStateChanged
    {//GEN-HEADEREND:event_spStopSecondStateChanged
        m_OffSecond = (Integer) spStopSecond.getValue();
        showDiagram();
    }//GEN-LAST:event_spStopSecondStateChanged

    /**
     * Performs no checks and returns true for any state, including a start later than the stop.
     */
    public boolean validateConfig()
    {
        return true;
    }

    /**
     * Copies the panel's values into the part and returns true. Times are re-read from the
     * spinners, so an untouched -1 from the part is written as 0. Days come from the fields the
     * combo handlers maintain, so not used stays -1.
     */
    public boolean saveConfig()
    {
        // m_Part is the object given to setPart. Before any setPart call it is null.
        m_Part.setUhrComment(tfConstantComment.getText());

        // Re-reads the spinners into the fields, so the saved times match what is shown even where
        // a field still holds -1.
        m_OnHour = (Integer) spStartHour.getValue();
        m_OnMinute = (Integer) spStartMinute.getValue();
        m_OnSecond = (Integer) spStartSecond.getValue();

        m_OffHour = (Integer) spStopHour.getValue();
        m_OffMinute = (Integer) spStopMinute.getValue();
        m_OffSecond = (Integer) spStopSecond.getValue();

        m_Part.setOnHour(m_OnHour);
        m_Part.setOnMinute(m_OnMinute);
        m_Part.setOnSecond(m_OnSecond);

        m_Part.setOffHour(m_OffHour);
        m_Part.setOffMinute(m_OffMinute);
        m_Part.setOffSecond(m_OffSecond);

        // Day fields hold Day.getDay values, so each one is -1 or 0..6.
        m_Part.setOnDayFrom(m_OnDayFrom);
        m_Part.setOnDayTo(m_OnDayTo);
        m_Part.setOffDayFrom(m_OffDayFrom);
        m_Part.setOffDayTo(m_OffDayTo);

        return true;
    }


    //<editor-fold defaultstate="collapsed" desc="Private Classes">
    static private class Day
    {
        /**
         * -1 for not used, otherwise 0 for Sunday up to 6 for Saturday. It does not depend on the
         * list position.
         */
        private final int m_Day;
        /**
         * Translated name, null until updateLanguage runs. It is not final so a language refresh
         * can replace it.
         */
        private String m_DayName;
        /**
         * Key passed to ResourceTool.getResource.
         */
        final private String m_ResourceString;

        /**
         * The name is not fetched here. The static instances are built when the class loads, and
         * their names are filled in by updateLanguage from the panel constructor.
         */
        public Day(int day, String resourceString)
        {
            m_Day = day;
            m_ResourceString = resourceString;
        }

        /**
         * Combos show items through toString, so this is the visible text.
         */
        @Override
        public String toString()
        {
            return m_DayName;
        }

        public int getDay()
        {
            return m_Day;
        }

        public void updateLanguage()
        {
            // Replaces the name on the shared object, so every combo listing it shows the new
            // text.
            m_DayName = ResourceTool.getResource(m_ResourceString);
        }
    }
    //</editor-fold>

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JComboBox cbOffDayFrom;
    /**
     * Raw JComboBox types hold Object items, which is why the handlers cast to Day.
     */
    private javax.swing.JComboBox cbOffDayTo;
    private javax.swing.JComboBox cbOnDayFrom;
    private javax.swing.JComboBox cbOnDayTo;
    private javax.swing.JLabel lbComment;
    private javax.swing.JLabel lbOffDayFrom;
    private javax.swing.JLabel lbOffDayTo;
    private javax.swing.JLabel lbOnDayFrom;
    private javax.swing.JLabel lbOnDayTo;
    private javax.swing.JLabel lbStartHour;
    private javax.swing.JLabel lbStartMinute;
    private javax.swing.JLabel lbStartSecond;
    private javax.swing.JLabel lbStartTime;
    private javax.swing.JLabel lbStopHour;
    private javax.swing.JLabel lbStopMinute;
    private javax.swing.JLabel lbStopSecond;
    private javax.swing.JLabel lbStopTime;
    /**
     * Receives every showDiagram call.
     */
    private de.telranix.pasw.programmingbase.panel.schaltuhr.SchaltUhrTimeDiagrammPanel schaltUhrTimeDiagrammPanel1;
    private javax.swing.JSpinner spStartHour;
    private javax.swing.JSpinner spStartMinute;
    private javax.swing.JSpinner spStartSecond;
    private javax.swing.JSpinner spStopHour;
    private javax.swing.JSpinner spStopMinute;
    private javax.swing.JSpinner spStopSecond;
    private javax.swing.JTextField tfConstantComment;
    // End of variables declaration//GEN-END:variables
}
