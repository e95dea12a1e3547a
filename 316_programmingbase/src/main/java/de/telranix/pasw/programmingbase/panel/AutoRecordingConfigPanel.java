/*
 * A Swing panel that edits an auto-recording part: a comment text, a time base typed in minutes,
 * and a list of recording values handled by a nested value panel. setPart copies the part's data
 * into the controls and divides the stored time base by 60. saveConfig multiplies it by 60 and
 * writes all three back, but only when the value panel reports its list as OK. A document listener
 * re-parses the time base field on every edit and keeps the result in m_Timebase, showing a hint
 * or a red border. setPart must run before saveConfig, because saveConfig writes into the stored
 * part.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.AutoRecordingProgramPart;
import de.telranix.pasw.programmingbase.panel.recording.RecordingValueConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** 
 * ConfigPanel for the AutoRecordingProgramPart. 
 */
public class AutoRecordingConfigPanel extends ConfigPanel {

	/** the ProgramPart */ 
	private AutoRecordingProgramPart m_Part;

	/** Recording Time Base */ 
	private int m_Timebase;
    
	
	/**
	 * Original border of the time base field, restored whenever its text parses again as an
	 * integer.
	 */
	private final Border m_OldBorder;
	
	/**
	 * Shared red border shown while the time base text is empty or not an integer.
	 */
	private static final Border FAILURE_BORDER = new LineBorder(Color.RED);

    /** Creates new form AutoRecordingConfigPanel */
    public AutoRecordingConfigPanel() {
    	
        // The components must exist before updateLanguage retitles them and before their border is
        // read. The listener is attached only after m_OldBorder is saved, so checkValue can
        // restore it.
        initComponents();
        updateLanguage();
        this.m_OldBorder = this.tfTimebase.getBorder();
        this.tfTimebase.getDocument().addDocumentListener( new EditValueChanchedListener() );
        // A single space, matching what checkValue sets, keeps the label from showing its
        // placeholder text before any input.
        this.lbTimebaseHint.setText(" ");
        this.lbTimebaseHint.setForeground(Color.red);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTimebase = new JPanel();
        tfTimebase = new JTextField();
        lbTimebaseHint = new JLabel();
        lbTimebaseUnit = new JLabel();
        pnlPartComment = new JPanel();
        tfPartComment = new JTextField();
        pnlValues = new RecordingValueConfigPanel();

        setName("Form"); // NOI18N

        // This placeholder title is replaced in updateLanguage, which casts the border to
        // TitledBorder, so the border must stay a titled border.
        pnlTimebase.setBorder(BorderFactory.createTitledBorder("Type")); // NOI18N
        pnlTimebase.setName("pnlTimebase"); // NOI18N

        tfTimebase.setText("jTextField1"); // NOI18N
        tfTimebase.setName("tfTimebase"); // NOI18N

        // The placeholder texts of both labels are overwritten in the constructor and in
        // updateLanguage.
        lbTimebaseHint.setText("jLabel1");
        lbTimebaseHint.setName("lbTimebaseHint"); // NOI18N

        lbTimebaseUnit.setText("jLabel1");
        lbTimebaseUnit.setName("lbTimebaseUnit"); // NOI18N

        GroupLayout pnlTimebaseLayout = new GroupLayout(pnlTimebase);
        pnlTimebase.setLayout(pnlTimebaseLayout);
        // The hint label spans the full width, below a row made of the unit label and the
        // stretchable text field.
        pnlTimebaseLayout.setHorizontalGroup(pnlTimebaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTimebaseLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTimebaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbTimebaseHint, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                    .addGroup(pnlTimebaseLayout.createSequentialGroup()
                        .addComponent(lbTimebaseUnit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfTimebase, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlTimebaseLayout.setVerticalGroup(pnlTimebaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTimebaseLayout.createSequentialGroup()
                .addGroup(pnlTimebaseLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimebaseUnit)
                    .addComponent(tfTimebase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbTimebaseHint)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlPartComment.setBorder(BorderFactory.createTitledBorder("")); // NOI18N
        pnlPartComment.setName("pnlPartComment"); // NOI18N

        tfPartComment.setText("jTextField1"); // NOI18N
        tfPartComment.setName("tfPartComment"); // NOI18N

        GroupLayout pnlPartCommentLayout = new GroupLayout(pnlPartComment);
        pnlPartComment.setLayout(pnlPartCommentLayout);
        pnlPartCommentLayout.setHorizontalGroup(pnlPartCommentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPartCommentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tfPartComment, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlPartCommentLayout.setVerticalGroup(pnlPartCommentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tfPartComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Like the time base panel, this titled border is cast and retitled in updateLanguage.
        pnlValues.setBorder(BorderFactory.createTitledBorder("")); // NOI18N
        pnlValues.setName("pnlValues"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                    .addComponent(pnlPartComment, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlTimebase, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: comment, time base, values. Only the values panel grows vertically.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlPartComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTimebase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlValues, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    
	/** 
	 * Set the ProgramPart to this ConfigPanel 
	 * 
	 * @param part the AutoRecordingProgramPart 
	 */ 
	public void setPart(final AutoRecordingProgramPart part) {
		
		// part must not be null, since it is dereferenced right away.
		this.m_Part = part;
		
		this.tfPartComment.setText(this.m_Part.getPartComment());
		// Integer division drops seconds: a stored 900 shows as 15, and 950 also shows as 15, so
		// saving later writes 900. Setting the text fires the listener, which parses the same
		// number back into m_Timebase.
		this.m_Timebase = this.m_Part.getTimebase() / 60;
        this.tfTimebase.setText(Integer.toString(this.m_Timebase));

		// The nested panel receives the part's list and edits it until saveConfig reads it back.
		this.pnlValues.setValueList( this.m_Part.getValueList());
	}
	
	/** 
	 * Validates the contents of this panel
	 *
	 * @return true if validation is successfull 
	 */ 
    public boolean validateConfig() {
		
		// The initial true is always replaced by the value panel's verdict. The time base is not
		// checked here, because invalid input has already set m_Timebase to 15.
		boolean result = true;

		//Verify Values
        result = this.pnlValues.isOK();

		return result;
	}
	
	/** 
	 * Checks the values and writes the data to the ProgramPart 
	 *
	 * @return true all data saved 
	 */ 
    public boolean saveConfig() {
		
		boolean result = true;
		
        // Only the value panel decides whether anything is saved. If it fails, the part is left
        // untouched.
        result = this.pnlValues.isOK();
        

        if (result) {
            this.m_Part.setValueList(this.pnlValues.getList());
            this.m_Part.setPartComment(this.tfPartComment.getText());
            // m_Timebase holds the last parsed minutes, or 15 after invalid input, so the field
            // "20" stores 1200 and "abc" stores 900.
            this.m_Part.setTimebase(this.m_Timebase * 60);
        }
        
		return result;
	}
	
	/**
	 * Sets the texts of the controls from
	 * the ResourceTool
	 */
    private void updateLanguage() {
        
        // The comment panel gets a new titled border, while the other two panels keep their
        // borders and only have their titles changed.
        String mText = ResourceTool.getResource("RecordingConfigPanel.PartComment");
        this.pnlPartComment.setBorder(BorderFactory.createTitledBorder( mText ));
        
        mText = ResourceTool.getResource("RecordingConfigPanel.TimeBase");
        ((TitledBorder)this.pnlTimebase.getBorder()).setTitle( mText );

        mText = ResourceTool.getResource("RecordingConfigPanel.TimebaseMinutes");
        this.lbTimebaseUnit.setText( mText );
        
        mText = ResourceTool.getResource("RecordingConfigPanel.Values");
        ((TitledBorder)this.pnlValues.getBorder()).setTitle( mText );

        // The nested panel translates its own labels and columns.
        this.pnlValues.updateLanguage();

        
    }
    
    /** Checks the time base input on every change and shows a hint */
    private class EditValueChanchedListener implements DocumentListener{

        /**
         * Every kind of document change leads to the same check of the full field text.
         */
        @Override
        public void insertUpdate(DocumentEvent event) {
            checkValue();
        }

        @Override
        public void removeUpdate(DocumentEvent event) {
            checkValue();
        }

        @Override
        public void changedUpdate(DocumentEvent event) {
            checkValue();
        }
        
        private void checkValue(){
            
            // Whitespace-only text counts as empty and takes the invalid branch below.
            if( !tfTimebase.getText().trim().isEmpty() ){
                
                try {
                    // Surrounding spaces are ignored, since the text is trimmed before parsing.
                    // Zero and negative numbers are accepted without a hint.
                    m_Timebase = Integer.parseInt(tfTimebase.getText().trim());
                    // A successful parse undoes any red border left by an earlier bad entry.
                    tfTimebase.setBorder(m_OldBorder);
                    // Values above 60 are still accepted and saved; they only trigger a warning
                    // hint. For example, 90 shows the hint and is stored as 5400.
                    if( m_Timebase > 60 ){
                        lbTimebaseHint.setText( ResourceTool.getResource("RecordingConfigPanel.TimebaseHint") );
                    } else {
                        lbTimebaseHint.setText( " " );
                    }
                } catch ( NumberFormatException nfe ) {
                    // Text such as "1.5", "abc" or a number beyond the int range falls back to 15
                    // minutes, so saveConfig still has a usable value.
                    m_Timebase = 15;
                    lbTimebaseHint.setText( ResourceTool.getResource("RecordingConfigPanel.InvalidInput") );
                    tfTimebase.setBorder( FAILURE_BORDER);
                }
            } else {
                // An empty field gets the same 15-minute fallback and error display as unparseable
                // text.
                m_Timebase = 15;
                lbTimebaseHint.setText( ResourceTool.getResource("RecordingConfigPanel.InvalidInput") );
                tfTimebase.setBorder( FAILURE_BORDER);
            }
        }
        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbTimebaseHint;
    private JLabel lbTimebaseUnit;
    private JPanel pnlPartComment;
    private JPanel pnlTimebase;
    /**
     * The nested panel that owns the value list; its isOK and getList decide what saveConfig
     * stores.
     */
    private RecordingValueConfigPanel pnlValues;
    private JTextField tfPartComment;
    private JTextField tfTimebase;
    // End of variables declaration//GEN-END:variables
 
}
