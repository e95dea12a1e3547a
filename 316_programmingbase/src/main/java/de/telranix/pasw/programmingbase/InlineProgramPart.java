package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.inlineprogrampart.InlineProgValue;
import de.telranix.pasw.programmingbase.inlineprogrampart.InlineProgValueFormat;
import de.telranix.pasw.programmingbase.panel.InlineProgConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.InlineProgPartWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * <p>
 * InlineProgramPart contains a {@link InlineProgPartWidget}
 * for displaying.
 * Implementation of {@link AbstractPart}.
 * </p>
 */
public class InlineProgramPart extends AbstractPart
{
    /**
     * Base Tooltiptext.
     */
    private String m_ToolTipBaseText = "";

    /**
     * Internal list of all {@link Pin} of this part.
     */
    private final List<Pin> m_Pins = new ArrayList<Pin>(1);

    /**
     * Internal list of the <b>input</b> {@link Pin} of this part.
     */
    private final List<Pin> m_InputPins = new ArrayList<Pin>(1);

    /**
     * Internal list of the <b>output</b> {@link Pin} of this part.
     */
    private final List<Pin> m_OutputPins = new ArrayList<Pin>(1);

    /**
     * The widget, necessary for updating ( and possibly editing ) program elements
     * during runtime.
     */
    private InlineProgPartWidget m_Widget = null;

    /**
     * <b>Input value</b> map from {@link InlineProgValue} to {@link Pin}
     */
    private final Map<InlineProgValue, Pin> m_InputProgvalue2PinMap = new HashMap<InlineProgValue, Pin>();

    /**
     * <b>Input value</b> map from {@link Pin} to {@link InlineProgValue}
     */
    private final Map<Pin, InlineProgValue> m_Pin2InputProgvalueMap = new HashMap<Pin, InlineProgValue>();

    /**
     * <b>Output value</b> map from {@link InlineProgValue} to {@link Pin}
     */
    private final Map<InlineProgValue, Pin> m_OutputProgvalue2PinMap = new HashMap<InlineProgValue, Pin>();

    /**
     * <b>Output value</b> map from {@link Pin} to {@link InlineProgValue}
     */
    private final Map<Pin, InlineProgValue> m_Pin2OutputProgvalueMap = new HashMap<Pin, InlineProgValue>();

    /**
     * Programming text within the setup-section
     */
    private String m_SetupProgText = "";

    /**
     * Programming text of the inline program
     */
    private String m_ProgText = "";

    /**
     * The title of the inline-program.
     */
    private String m_ProgName = "";

    /**
     * The IInformationResolver to be used.
     */
    private final IInformationResolver m_Resolver;

    /**
     * Reference to the <b>input values</b> of the Widget. This Collection has to be equal to
     * the similarly named Collection of the widget. So it is synchronized within the
     * setXYZ-methods
     */
    private final List<InlineProgValue> m_InputValueList;
    /**
     * Reference to the <b>output values</b> of the Widget. This Collection has to be equal to
     * the similarly named Collection of the widget. So it is synchronized within the
     * setXYZ-methods
     */
    private final List<InlineProgValue> m_OutputValueList;

    /**
     * Public InlineProgramPart CTOR parameterless.
     */
    public InlineProgramPart() {
        this( null );
    }

    /**
     * Public InlineProgramPart CTOR take a IInformationResolver.
     * @param resolver The used {@link IInformationResolver}.
     */
    public InlineProgramPart(final IInformationResolver resolver)
    {
        super( EnumSet.of( PartType.Processing ) );
        this.m_Resolver = resolver;

        // With a null resolver the value lists stay null, so getConfigString, setConfigString and
        // the set...ValueList methods must only be called on instances created with a resolver,
        // for example through createPart.
        if( resolver != null )
        {
        	m_InputValueList = new ArrayList<InlineProgValue>();
        	m_OutputValueList = new ArrayList<InlineProgValue>();
        }
        else
        {
        	m_InputValueList = null;
        	m_OutputValueList = null;
        }
    }

    /**
     * Returns the <b>input</b> {@link Pin} of the underlying {@link InlineProgValue}.
     * @param progvalue The searched {@link InlineProgValue}.
     * @return The corresponding input {@link Pin}.
     */
    public Pin getInputValuePin( final InlineProgValue progvalue )
    {
    	return m_InputProgvalue2PinMap.get( progvalue );
    }

    /**
     * Returns the <b>output</b> {@link Pin} of the underlying {@link InlineProgValue}.
     * @param progvalue The searched {@link InlineProgValue}.
     * @return The corresponding output {@link Pin}.
     */
    public Pin getOutputValuePin( final InlineProgValue progvalue )
    {
    	return m_OutputProgvalue2PinMap.get( progvalue );
    }

    /**
     * Sets the name of the program.
     * @param progname The program name.
     */
	public void setProgName( final String progname )
	{
		// Assigning the name before calling the widget lets the widget read it back through
		// getProgName.
		this.m_ProgName = progname;
		if( m_Widget != null )
		{
			m_Widget.setProgName();
		}
	}

	/**
	 * Returns the program name.
	 * @return The program name.
	 */
	public String getProgName()
	{
		return m_ProgName;
	}

	/**
	 * Sets the program text of the inline program.
	 * @param progtext The inline program text.
	 */
	public void setProgText( final String progtext )
	{
        // A null text throws NullPointerException on endsWith. An empty text becomes "\n".
        this.m_ProgText = progtext;
	    if( ! m_ProgText.endsWith( "\n" ) )
	    {
	        this.m_ProgText += "\n";
	    }
	}

	/**
	 * Returns the program text of the inline program.
	 * @return The inline program text.
	 */
	public String getProgText()
	{
		return m_ProgText;
	}

	/**
	 * Sets the setup program text for the inline program.
	 * @param progtext The setup inline program text.
	 */
	public void setSetupProgText( final String progtext )
	{
        // A null text throws NullPointerException. An empty text becomes "\n".
        this.m_SetupProgText = progtext;
        if( ! m_SetupProgText.endsWith( "\n" ) )
        {
            this.m_SetupProgText += "\n";
        }
	}

	/**
	 * Returns the setup program text of the inline program.
	 * @return The setup inline program text.
	 */
	public String getSetupProgText()
	{
		return m_SetupProgText;
	}

	/**
     * {@inheritDoc}
     */
	public boolean isResizeable()
	{
		return false;
	}

	/**
     * {@inheritDoc}
     */
	public ImageIcon getIcon()
	{
		return null;
	}

    public boolean supportsProgrammingType(final ProgramType type) {
        // Only TelranixBasicV1 is supported, and any other type, or null, gives false.
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    protected void updateVariables() {
    }

    @Override
    public void updateLanguage() {
        setTooltipBaseText(ResourceTool.getResource("InlineProgramPart.Name"));

        // Without a resolver only the tooltip is set. Validation and the widget refresh are
        // skipped.
        if( this.m_Resolver != null )
        {
            validate();
            if( m_Widget != null )
            {
                m_Widget.updateLanguage();
            }
        }
    }

    public String getName() {
        return ResourceTool.getResource("InlineProgramPart.Name");
    }

    public String getUniqueName() {
        // This fixed literal does not depend on the language, unlike getName.
        return "programmingbase.InlineProgramPart";
    }

    public PartType getMainPartType() {
        return PartType.Processing;
    }

    /**
     * Returns the configuration string.
     * <b>1.</b> Base Configuration String of the Widget.<br>
     * <b>2.</b> Number of <b>input</b> values.<br>
     * <b>3..</b> <b>n</b> Input value name ( Base64 Encoded ) and value format ordinal separated by *<br>
     * <b>4.</b> Number of <b>output</b> values.<br>
     * <b>5..</b> <b>n</b> Output value name ( Base64 Encoded ) and value format ordinal separated by *<br>
     * <b>6.</b> Base64-encoded {@link #m_ProgText}.<br>
     * <b>7.</b> Optional Base64-encoded {@link #m_ProgName}.<br>
     * <b>8.</b> Optional Base64-encoded inline setup program text.<br>
     * {@inheritDoc}
     */
    public String getConfigString() {
		// The field order written here must match the read order in setConfigString: base, input
		// count and pairs, output count and pairs, text, name, setup text.
		final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());

		result.append("*");
		/*
		 * <b>Inputs</b>
		 */
		result.append(Integer.toString(getInputValueList().size()));

		for( final InlineProgValue inputvalue : getInputValueList() )
		{
			result.append("*");
			// Names and texts are Base64 encoded so that a '*' inside them cannot be mistaken for
			// a field separator.
			result.append(Base64Add.toBase64(inputvalue.getValueName()));

			result.append("*");
			// The ordinal is written, not the name, matching the index lookup in setConfigString.
			result.append(inputvalue.getValueFormat().ordinal());
		}

		/*
		 * <b>Outputs</b>
		 */

		result.append("*");
		result.append(Integer.toString(getOutputValueList().size()));

		for( final InlineProgValue outputvalue : getOutputValueList() )
		{
			result.append("*");
			result.append(Base64Add.toBase64(outputvalue.getValueName()));

			result.append("*");
			result.append(outputvalue.getValueFormat().ordinal());
		}

		result.append("*");
		/*
		 * 6. Base64-encoded {@link #m_ProgText}.
		 */
		result.append(Base64Add.toBase64(m_ProgText));

		/*
		 * 7. The optional program name
		 */
        result.append("*");
        result.append(Base64Add.toBase64(m_ProgName));

        /*
         * 8. The optional setup program text
         */

        result.append("*");
        result.append(Base64Add.toBase64(m_SetupProgText));

		return result.toString();
	}

    public void setConfigString(final String config) {
        // The limit -1 keeps trailing empty fields, so an empty Base64 field at the end (for
        // example an empty setup text) still counts as present. Field 0 is the base widget
        // configuration, so parsing starts at index 1. Example: "cfg*2*a*0*b*1*1*c*2*P*N*S" gives
        // 12 fields: 2 inputs at 2..5, 1 output at 7..8, text at 9, name at 10, setup at 11.
        final String[] configParts = config.split("\\*", -1);
        int argindex = 1;

        /*
         * <b>Inputs</b>
         * b. Number of <b>input</b> values.
         * c. .. Input value name ( Base64 Encoded ) and value format ordinal separated by *
         */
        final int inputlength = Integer.parseInt(configParts[argindex++]);
        final List<InlineProgValue> inputvaluelist = new ArrayList<>(inputlength);
        for (int i = 0; i < inputlength; i++) {
            final String valuename = Base64Add.fromBase64(configParts[argindex++]);
            // The format is stored as its ordinal, so reordering the constants of
            // InlineProgValueFormat changes the meaning of every stored configuration. An ordinal
            // outside the enum throws ArrayIndexOutOfBoundsException.
            final InlineProgValueFormat vformat = InlineProgValueFormat.values()[Integer.parseInt(configParts[argindex++])];
            inputvaluelist.add(new InlineProgValue(valuename, vformat));
        }
        setInputValueList(inputvaluelist);

        /*
         * <b>Outputs</b>
         * b. Number of <b>output</b> values.
         * c. .. Output value name ( Base64 Encoded ) and value format ordinal separated by *
         */
        final int outputlength = Integer.parseInt(configParts[argindex++]);
        final List<InlineProgValue> outputvaluelist = new ArrayList<>(outputlength);
        for (int i = 0; i < outputlength; i++) {
            final String valuename = Base64Add.fromBase64(configParts[argindex++]);
            final InlineProgValueFormat vformat = InlineProgValueFormat.values()[Integer.parseInt(configParts[argindex++])];
            outputvaluelist.add(new InlineProgValue(valuename, vformat));
        }
        setOutputValueList(outputvaluelist);

        /*
         * 6. Base64-encoded {@link #m_ProgText}.
         */
        m_ProgText = Base64Add.fromBase64(configParts[argindex++]);

        /*
         * 7. Optional Base64-encoded {@link #m_ProgName}.
         * 8. Optional Inline Setup program text.
         * (these parts may be missing)
         */

        if( configParts.length > argindex )
        {
        	m_ProgName = Base64Add.fromBase64(configParts[argindex++]);
        }
        else
        {
        	m_ProgName = "";
        }

        if( configParts.length > argindex )
        {
        	m_SetupProgText = Base64Add.fromBase64(configParts[argindex++]);
        }
        else
        {
        	m_SetupProgText = "";
        }

        // The base configuration is applied only after all value lists are rebuilt, and
        // updateLanguage then validates and refreshes the widget.
        setBaseWidgetConfiguration(configParts[0]);
        updateLanguage();
    }

    public ConfigPanel getConfigPanel() {
        final InlineProgConfigPanel result = new InlineProgConfigPanel();
        result.setPart(this);
        return result;
	}

    public Widget getWidget( final Scene scene)
    {
        synchronized (this) {
            // A new widget is built when none exists or when a different non-null scene is given.
            // A null scene returns the existing widget.
            if (m_Widget == null || (scene != null && m_Widget != null && (!m_Widget.getScene().equals(scene)))) {
                m_Widget = new InlineProgPartWidget( scene, this );
                // setupWidget runs before the name and lists are pushed, so the widget is
                // configured before it shows the part's data.
                setupWidget( m_Widget );
                m_Widget.setProgName();
                m_Widget.setInputValueList();
                m_Widget.setOutputValueList();
                m_Widget.updateLanguage();
            }

            // This runs on every call, even when the widget is reused.
            validate();
        }

        return m_Widget;
    }

    /**
     * This returns null when no widget exists yet or when the pin belongs to neither map.
     */
    public Widget getPinWidget( final Pin pin ) {
        Widget result = null;
        if( m_Widget != null )
        {
            if( m_Pin2InputProgvalueMap.containsKey( pin ) )
            {
            	final InlineProgValue value = m_Pin2InputProgvalueMap.get( pin );
	         	result = m_Widget.getValueInputPinWidget( value );
            }
            else if( m_Pin2OutputProgvalueMap.containsKey( pin ) )
            {
            	final InlineProgValue value = m_Pin2OutputProgvalueMap.get( pin );
            	result = m_Widget.getValueOutputPinWidget( value );
            }
        }
        return result;
    }

    /**
     * All three lists are rebuilt from the maps on every call, and the returned reference is that
     * same internal list. Pin order follows HashMap iteration and is not guaranteed.
     */
    public Collection<Pin> getPins()
    {
        m_Pins.clear();
        m_InputPins.clear();
        m_OutputPins.clear();

        for( final Pin pin : m_InputProgvalue2PinMap.values() )
        {
            m_InputPins.add( pin );
            m_Pins.add( pin );
        }
        
        for( final Pin pin : m_OutputProgvalue2PinMap.values() )
        {
            m_OutputPins.add( pin );
            m_Pins.add( pin );
        }

        return m_Pins;
    }

	/**
	 * The list is always empty. The widget receives the same list instance that is returned.
	 */
	public List<ProgramValidationError> validate()
	{
		final List<ProgramValidationError> result = new ArrayList<>( 1 );

		if( m_Widget != null )
		{
			m_Widget.setErrors( result );
		}

		return result;
	}

    public IProgramPart createPart( final IInformationResolver resolver )
    {
        return new InlineProgramPart( resolver );
    }

    /*
     * The basic code
     */

    @Override
    public String getSetupBasic()
    {
        final StringBuilder result = new StringBuilder();
        // The setup text is emitted unchanged. Because setSetupProgText ensures a trailing
        // newline, the closing marker after it is preceded by a blank line.
        result.append( String.format( "rem Setup-Code Inline-Code ('%s') -->\n", m_ProgName ) );

        result.append( m_SetupProgText );

        result.append( String.format("\nrem <-- Setup-Code Inline-Code ('%s') \n", m_ProgName ) );

        return result.toString();
    }

    @Override
	public String getBasic()
	{
		final StringBuilder result = new StringBuilder();
		result.append( String.format( "rem --> Inline-Code ('%s') \n", m_ProgName ) );

		result.append( "    rem Eingangsvariablen belegen\n" );
		// The order of a HashMap key set is unspecified, so the order of these assignment lines
		// may vary between runs.
		for( final Pin pin : m_Pin2InputProgvalueMap.keySet() )
		{
			final InlineProgValue inputvalue = m_Pin2InputProgvalueMap.get( pin );

			// An unconnected input still gets a defined value: 0 for NUMERIC and BOOLEAN, and an
			// empty string for STRING.
			if( pin.getConnectedPin() != null )
			{
				final String inputName = PinTools.getPinBasicName( pin );
				result.append( String.format( "        %s = %s\n", inputvalue.getValueName(), inputName  ) );
			}
			else
			{
				switch(inputvalue.getValueFormat())
				{
				case NUMERIC :
					result.append( String.format( "        %s = 0 rem unbenutzter Eingang \n", inputvalue.getValueName() ));
					break;
				case STRING :
					result.append( String.format( "        %s = \"\" rem unbenutzter Eingang \n", inputvalue.getValueName() ));
					break;
				case BOOLEAN :
					result.append( String.format( "        %s = 0 rem unbenutzter Eingang \n", inputvalue.getValueName() ));
					break;
				default :
				}
			}
		}
		result.append( "    rem Inline-Code -->\n" );

		// split without a limit drops trailing empty strings, so the newline that setProgText
		// appends does not produce an extra blank line. An empty text still yields one indented
		// empty line.
		final String[] progtextarray = m_ProgText.split("\\n" );
		for( int i = 0; i < progtextarray.length; i++ )
		{
			result.append( String.format( "        %s\n", progtextarray[i] ) );
		}
		
		result.append( "    rem <-- Inline-Code\n" );

		result.append( String.format("\nrem <--Inline-Code ('%s') \n", m_ProgName ) );

		return result.toString();
	}

	/**
	 * Only output pins map to a name, which is the value name used as the BASIC variable. Input
	 * pins and unknown pins give null.
	 */
	public String getPinBasicName( final Pin pin )
	{
		String result = null;

		if( m_Pin2OutputProgvalueMap.containsKey( pin ) )
		{
			final InlineProgValue progvalue = m_Pin2OutputProgvalueMap.get( pin );
			result = progvalue.getValueName();
		}

		return result;
	}

	/**
	 * Returns the reference to the internal {@link List} of {@link InlineProgValue}
	 * of the <b>input values</b>.
	 * The {@link List} of {@link InlineProgValue} is equal to the
	 * {@link InlineProgPartWidget#m_InputValueList}.
	 * @return The reference to the internal input values.
	 */
	public List<InlineProgValue> getInputValueList()
	{
		return m_InputValueList;
	}

	/**
	 * Sets the new input value list as the internal {@link List} of {@link InlineProgValue}
	 * of the <b>input values</b>.
	 * @param varlist The {@link List} of {@link InlineProgValue}.
	 */
	public void setInputValueList( final List<InlineProgValue> varlist )
	{
	    boolean pinchange = true;

		// A pin rebuild is needed when either list is empty (maxindex 0) or when any value in the
		// common prefix changes its format. Pins have typed values, so a format change cannot be
		// applied to an existing pin.
		final int maxindex = Math.min( m_InputValueList.size(), varlist.size() );
		if( maxindex > 0 )
		{
			pinchange = false;
			for( int i = 0; i < maxindex; i++ )
			{
				final InlineProgValue value = varlist.get( i );
				final InlineProgValue oldvalue = m_InputValueList.get( i );
				if( oldvalue.getValueFormat() != value.getValueFormat() )
				{
					pinchange = true;
					break;
				}
			}
		}

	    if( pinchange )
	    {
			/*
			 * Complete renewal
			 */
	    	m_InputValueList.clear();
	    	for( int i = 0; i < varlist.size(); i++ )
	    	{
				m_InputValueList.add( new InlineProgValue( varlist.get( i ) ) );
	    	}

			m_Pins.removeAll( m_InputPins );
			m_InputPins.clear();
			m_InputProgvalue2PinMap.clear();
			m_Pin2InputProgvalueMap.clear();

			for( int i = 0; i < m_InputValueList.size(); i++ )
			{
				final InlineProgValue value = m_InputValueList.get( i );
				addInputPin( value );
			}

			if( m_Widget != null )
			{
	            m_Widget.setInputValueList();
			}
	    }
	    else
	    {
	        /*
	         * If the length of the <b>varlist</b> is greater then the length of the
	         * internal Collection, then new values may be appended.
	         */
	        if( varlist.size() >= m_InputValueList.size() )
	        {
	            for( int varindex = 0; varindex < m_InputValueList.size(); varindex++ )
	            {
	            	final InlineProgValue valueold = m_InputValueList.get( varindex );
	            	final InlineProgValue value = varlist.get( varindex );
	                final String valuename = value.getValueName();
	                valueold.setValueName( valuename );
	            }

	            /*
	             * New values get a pin and are appended to the internal Collection.
	             */
	            for( int varindex = m_InputValueList.size(); varindex < varlist.size(); varindex++ )
	            {
	            	final InlineProgValue newvalue = new InlineProgValue( varlist.get( varindex ) );

	                addInputPin( newvalue );
	                m_InputValueList.add( newvalue );
	            }
	        }
	        else if( varlist.size() < m_InputValueList.size() )
	        {
	            /*
	             * During a resize of the Collection of input values, only the values up to
	             * the smallest Collection can be updated. That means, if the number of input
	             * values is smaller then in the previous configuration, then only the first n values
	             * will be used straight for the update.
	             * Example: Old: value name 1, value name 2, value name 3
	             *          New: value new 1, value new 2
	             * results in: Current value name 1 = value new 1
	             *             value name new 2 = value new 2
	             *             value name 3 = not existing
	             */
	            for( int varindex = 0; varindex < varlist.size(); varindex++ )
	            {
	            	final InlineProgValue valueold = m_InputValueList.get( varindex );
	            	final InlineProgValue value = varlist.get( varindex );
	                final String valuename = value.getValueName();

	                valueold.setValueName( valuename );
	            }

	            // Pins are looked up by the value object, so they must be removed before the
	            // values are dropped from the list below.
	            for( int varindex = varlist.size(); varindex < m_InputValueList.size(); varindex++ )
	            {
	            	final InlineProgValue value = m_InputValueList.get( varindex );
	            	final Pin inPin = m_InputProgvalue2PinMap.get( value );
	            	if( inPin != null )
	            	{
						m_InputProgvalue2PinMap.remove( value );
			        	m_Pin2InputProgvalueMap.remove( inPin );
						m_InputPins.remove( inPin );
						m_Pins.remove( inPin );
	            	}
	            }

	            /*
	             * The remaining values of the internal Collection are erased.
	             */
	            for( int varindex = m_InputValueList.size() - 1; varindex >= varlist.size(); varindex-- )
	            {
	                m_InputValueList.remove( varindex );
	            }
	        }

	        /*
	         * The pins take over the current value names.
	         */
	        for( int i = 0; i < m_InputValueList.size(); i++ )
	        {
	        	final InlineProgValue value = m_InputValueList.get( i );
	        	final Pin pin = m_InputProgvalue2PinMap.get( value );
	        	if( pin != null )
	        	{
	        		pin.setName( value.getValueName() );
	        	}
            }

	        if( m_Widget != null )
	        {
	            m_Widget.setInputValueList();
	        }
	    }

		validate();
	}

	/**
	 * Returns the reference to the internal {@link List} of {@link InlineProgValue}
	 * of the <b>output values</b>.
	 * The {@link List} of {@link InlineProgValue} is equal to the
	 * {@link InlineProgPartWidget#m_OutputValueList}.
	 * @return The reference to the internal output values.
	 */
	public List<InlineProgValue> getOutputValueList()
	{
		return m_OutputValueList;
	}

	/**
	 * Sets the new output value list as the internal {@link List} of {@link InlineProgValue}
	 * of the <b>output values</b>.
	 * @param varlist The {@link List} of {@link InlineProgValue}.
	 */
	public void setOutputValueList( final List<InlineProgValue> varlist )
	{
        boolean pinchange = true;

		// This follows the same rules as setInputValueList: an empty list or a format change in
		// the common prefix rebuilds all output pins, and otherwise the values are renamed,
		// appended or truncated in place.
		final int maxindex = Math.min( m_OutputValueList.size(), varlist.size() );
		if( maxindex > 0 )
		{
			pinchange = false;
			for( int i = 0; i < maxindex; i++ )
			{
				final InlineProgValue value = varlist.get( i );
				final InlineProgValue oldvalue = m_OutputValueList.get( i );
				if( oldvalue.getValueFormat() != value.getValueFormat() )
				{
					pinchange = true;
					break;
				}
			}
		}

	    if( pinchange )
	    {
			/*
			 * Complete renewal
			 */
	    	m_OutputValueList.clear();
	    	for( int i = 0; i < varlist.size(); i++ )
	    	{
				m_OutputValueList.add( new InlineProgValue( varlist.get( i ) ) );
	    	}

			// The output pins are rebuilt as new objects, and the old ones are dropped from all
			// four collections.
			m_Pins.removeAll( m_OutputPins );
			m_OutputPins.clear();
			m_OutputProgvalue2PinMap.clear();
			m_Pin2OutputProgvalueMap.clear();

			for( int i = 0; i < m_OutputValueList.size(); i++ )
			{
				final InlineProgValue value = m_OutputValueList.get( i );
				addOutputPin( value );
			}

			if( m_Widget != null )
			{
	            m_Widget.setOutputValueList();
			}
	    }
	    else
	    {
	        /*
	         * If the length of the <b>varlist</b> is greater then the length of the
	         * internal Collection, then new values may be appended.
	         */
	        if( varlist.size() >= m_OutputValueList.size() )
	        {
	            for( int varindex = 0; varindex < m_OutputValueList.size(); varindex++ )
	            {
	            	final InlineProgValue valueold = m_OutputValueList.get( varindex );
	            	final InlineProgValue value = varlist.get( varindex );
	                valueold.setValueName( value.getValueName() );
	            }

	            /*
	             * New values get a pin and are appended to the internal Collection.
	             */
	            for( int varindex = m_OutputValueList.size(); varindex < varlist.size(); varindex++ )
	            {
	            	final InlineProgValue newvalue = new InlineProgValue( varlist.get( varindex ) );

	                addOutputPin( newvalue );
	                m_OutputValueList.add( newvalue );
	            }
	        }
	        else if( varlist.size() < m_OutputValueList.size() )
	        {
	            /*
	             * During a resize of the Collection of output values, only the values up to
	             * the smallest Collection can be updated. That means, if the number of output
	             * values is smaller then in the previous configuration, then only the first n values
	             * will be used straight for the update.
	             * Example: Old: value name 1, value name 2, value name 3
	             *          New: value new 1, value new 2
	             * results in: Current value name 1 = value new 1
	             *             value name new 2 = value new 2
	             *             value name 3 = not existing
	             */
	            for( int varindex = 0; varindex < varlist.size(); varindex++ )
	            {
	            	final InlineProgValue valueold = m_OutputValueList.get( varindex );
	            	final InlineProgValue value = varlist.get( varindex );

	                valueold.setValueName( value.getValueName() );
	            }

	            // Pins are removed before the values are truncated, because the lookup needs the
	            // value object.
	            for( int varindex = varlist.size(); varindex < m_OutputValueList.size(); varindex++ )
	            {
	            	final InlineProgValue value = m_OutputValueList.get( varindex );
	            	final Pin outPin = m_OutputProgvalue2PinMap.get( value );
	            	if( outPin != null )
	            	{
						m_OutputProgvalue2PinMap.remove( value );
			        	m_Pin2OutputProgvalueMap.remove( outPin );
						m_OutputPins.remove( outPin );
						m_Pins.remove( outPin );
	            	}
	            }

	            /*
	             * The remaining values of the internal Collection are erased.
	             */
	            for( int varindex = m_OutputValueList.size() - 1; varindex >= varlist.size(); varindex-- )
	            {
	                m_OutputValueList.remove( varindex );
	            }
	        }

	        /*
	         * The pins take over the current value names.
	         */
	        for( int i = 0; i < m_OutputValueList.size(); i++ )
	        {
	        	final InlineProgValue value = m_OutputValueList.get( i );
	        	final Pin pin = m_OutputProgvalue2PinMap.get( value );
	        	if( pin != null )
	        	{
	        		pin.setName( value.getValueName() );
	        	}
            }

	        if( m_Widget != null )
	        {
	            m_Widget.setOutputValueList();
	        }
	    }

		validate();
	}

    /**
     * Returns the reference to the underlying {@link IInformationResolver}.
     * @return The reference to the {@link IInformationResolver}.
     */
   public IInformationResolver getResolver()
   {
      return m_Resolver;
   }

   private void setTooltipBaseText(final String text) {
       m_ToolTipBaseText = text;
   }

   public String getTooltipBaseText() {
       return m_ToolTipBaseText;
   }

   /**
    * Adds a new <b>input</b> {@link Pin} for the given value.
    * @param value The new created {@link InlineProgValue}.
    */
   private void addInputPin( final InlineProgValue value )
   {
       final String valuename = value.getValueName();

       // An unknown format falls back to DoubleValue, the same type as NUMERIC.
       PinValueType pinvaluetype = null;
       switch( value.getValueFormat() )
       {
       case NUMERIC :
    	   pinvaluetype = PinValueType.DoubleValue;
    	   break;
       case BOOLEAN :
    	   pinvaluetype = PinValueType.BooleanValue;
    	   break;
       case STRING :
    	   pinvaluetype = PinValueType.StringValue;
		break;
       default :
    	   pinvaluetype = PinValueType.DoubleValue;
       }

       final Pin inPin = new Pin(PinType.In, pinvaluetype,
               this, valuename);

       // Every pin is registered in both maps and both lists. The removal code in
       // setInputValueList relies on this to keep them consistent.
       m_InputProgvalue2PinMap.put( value, inPin );
       m_Pin2InputProgvalueMap.put( inPin, value );
       m_Pins.add( inPin );
       m_InputPins.add( inPin );
   }

   /**
    * Adds a new <b>output</b> {@link Pin} for the given value.
    * @param value The new created {@link InlineProgValue}.
    */
    private void addOutputPin( final InlineProgValue value )
    {
        final String valuename = value.getValueName();

        PinValueType pinvaluetype = null;
        switch( value.getValueFormat() )
        {
        case NUMERIC :
     	   pinvaluetype = PinValueType.DoubleValue;
     	   break;
        case BOOLEAN :
     	   pinvaluetype = PinValueType.BooleanValue;
     	   break;
        case STRING :
     	   pinvaluetype = PinValueType.StringValue;
 		   break;
        default :
     	   pinvaluetype = PinValueType.DoubleValue;
        }

        final Pin outPin = new Pin(PinType.Out, pinvaluetype,
                this, valuename);

       // Every pin is registered in both maps and both lists, and setOutputValueList removes it
       // from all four.
       m_OutputProgvalue2PinMap.put( value, outPin );
       m_Pin2OutputProgvalueMap.put( outPin, value );
       m_Pins.add( outPin );
       m_OutputPins.add( outPin );
    }
}
