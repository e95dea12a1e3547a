/*
 * Draws each entry of a recordings list as a small card: a left block with the recording's type,
 * timebase and number of value types, and to its right a wrapped list of the value types
 * themselves. One instance serves every row: getListCellRendererComponent refills the same labels
 * and list from the row's Element and returns itself, and the JList paints it at that row. Row
 * colour alternates by index, selection switches to the list's own colours, and the border marks
 * the element's state. Captions are loaded from resources once, in the constructor.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.values.ValueTypeListModel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.recording.IRecording;
import de.telranix.pasw.device.configuration.recording.RecordingType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Collection;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class RecordingCellRenderer extends JPanel implements ListCellRenderer
{
    /**
     * Even rows use FIRST_COLOR and odd rows SECOND_COLOR, which gives a striped list when nothing
     * is selected.
     */
    private static final Color FIRST_COLOR = Color.WHITE;
    private static final Color SECOND_COLOR = new Color(225, 236, 247);
    /**
     * Left block holding captions and values; kept as a field so setBackground can recolour it
     * together with the row.
     */
    private JPanel jPanel1;
    private JLabel lbTimebase;
    private JLabel lbTimebaseLabel;
    private JLabel lbType;
    private JLabel lbTypeLabel;
    private JLabel lbValueCount;
    private JLabel lbValueCountLabel;
    private JList lstValueTypes;

    /**
     * initComponents must run first, since updateLanguage writes into the caption labels it
     * creates.
     */
    public RecordingCellRenderer()
    {
        initComponents();
        updateLanguage();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.lbTypeLabel = new JLabel();
        this.lbType = new JLabel();
        this.lbTimebaseLabel = new JLabel();
        this.lbTimebase = new JLabel();
        this.lbValueCountLabel = new JLabel();
        this.lbValueCount = new JLabel();
        JPanel jPanel2 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        this.lstValueTypes = new JList();

        setLayout(new BorderLayout());

        this.lbTypeLabel.setText("jLabel1");

        this.lbType.setText("jLabel4");

        this.lbTimebaseLabel.setText("jLabel2");

        this.lbTimebase.setText("jLabel5");

        this.lbValueCountLabel.setText("jLabel1");

        this.lbValueCount.setText("jLabel2");

        // Left block: captions in one column and their values in the next, each pair on a shared
        // baseline; the timebase and count values may stretch to the block's width.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbValueCountLabel)
                    .addComponent(this.lbTimebaseLabel)
                    .addComponent(this.lbTypeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbType)
                    .addComponent(this.lbTimebase, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.lbValueCount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbTypeLabel)
                    .addComponent(this.lbType))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbTimebaseLabel)
                    .addComponent(this.lbTimebase))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbValueCountLabel)
                    .addComponent(this.lbValueCount))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The block sits WEST at its preferred width, and the value-type list takes the remaining
        // CENTER space.
        add(this.jPanel1, BorderLayout.WEST);

        jPanel2.setLayout(new BorderLayout());

        // With no scroll bars and no border, value types that do not fit into the cell are
        // clipped.
        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setOpaque(false);

        this.lstValueTypes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // VERTICAL_WRAP with a visible row count of 0 lets the list's height decide how many rows
        // fit, filling columns top to bottom and then left to right; for example, six types in a
        // cell three rows high form two columns.
        this.lstValueTypes.setLayoutOrientation(JList.VERTICAL_WRAP);
        this.lstValueTypes.setVerifyInputWhenFocusTarget(false);
        this.lstValueTypes.setVisibleRowCount(0);
        jScrollPane1.setViewportView(this.lstValueTypes);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * value must be an Element whose value is an IRecording, and that recording's value-types
     * element must hold a Set; anything else fails with a ClassCastException. The list, index and
     * selection flags only choose colours.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Element ce = (Element) value;
        IRecording recording = (IRecording) ce.getValue();

        // Worked cases: index 4 unselected gives a white background, index 3 unselected the light
        // blue one, and a selected row takes the list's selection colours whatever its index.
        Color backgroundColor = (index % 2 == 0) ? FIRST_COLOR : SECOND_COLOR;
        Color foregroundColor = Color.BLACK;
        Color borderColor = Color.BLACK;
        if (isSelected)
        {
            backgroundColor = list.getSelectionBackground();
            foregroundColor = list.getSelectionForeground();
        }
        // A failure outranks a change: an element that is both failing and changed gets a red
        // border; blue means changed only, black neither.
        if (ce.hasFailure())
        {
            borderColor = Color.RED;
        } else if (ce.hasChanged())
        {
            borderColor = Color.BLUE;
        }

        setBorder(BorderFactory.createLineBorder(borderColor));
        setBackground(backgroundColor);
        setForeground(foregroundColor);
        // The labels and the list carry their own foreground, so setting it on this panel alone
        // would not recolour them.
        this.lbTimebase.setForeground(foregroundColor);
        this.lbTimebaseLabel.setForeground(foregroundColor);
        this.lbType.setForeground(foregroundColor);
        this.lbTypeLabel.setForeground(foregroundColor);
        this.lbValueCount.setForeground(foregroundColor);
        this.lbValueCountLabel.setForeground(foregroundColor);
        this.lstValueTypes.setBackground(backgroundColor);
        this.lstValueTypes.setForeground(foregroundColor);

        // Values are read fresh from the recording on every call, because the same labels show a
        // different row each time.
        this.lbType.setText(recording.getType().getValue().toString());
        this.lbTimebase.setText(recording.getTimebase().getValue().toString());
        // The count is the size of the value-type Set, and a new list model over the same
        // collection is built on each call; a recording with three value types shows 3 here and
        // three entries in the list.
        this.lbValueCount.setText(Integer.toString(((Set) recording.getValueTypes().getValue()).size()));
        this.lstValueTypes.setModel(new ValueTypeListModel((Collection) recording.getValueTypes().getValue()));
        return this;
    }

    /**
     * Private and called only from the constructor, so the captions are fixed when the renderer is
     * created and later calls do not refresh them.
     */
    private void updateLanguage()
    {
        this.lbTypeLabel.setText(ResourceTool.getResource("Recording.Type"));
        this.lbTimebaseLabel.setText(ResourceTool.getResource("Recording.Timebase"));
        this.lbValueCountLabel.setText(ResourceTool.getResource("Recording.ValueCount"));
    }

    @Override
    public void setBackground(Color c)
    {
        // jPanel1 can still be null here because the JPanel constructor may set the background
        // before this class's fields are assigned. Once it exists, the left block takes the row
        // colour so the whole card looks uniform.
        super.setBackground(c);
        if (this.jPanel1 != null)
        {
            this.jPanel1.setBackground(c);
        }
    }
}
