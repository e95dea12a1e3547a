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
import de.telranix.pasw.programmingbase.panel.EdgeTriggeredConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.EdgeTriggeredWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Part which triggers the flow output on changes of the boolean input.
 * 
 */
public class EdgeTriggeredProgramPart extends AbstractPart
{

  /**
	 * Value for rising edge
	 */
	public static final int RISINGEDGE = 1;

  /**
	 * Value for falling edge
	 */
	public static final int FALLINGEDGE = -1;

  /**
	 * Value for all changes
	 */
	public static final int ALLCHANGES = 0;

  /**
   * Value for value unchanged
   */
  public static final int NOCHANGE = 2;

  /**
	 * BasicCode to autosave the status variable
	 */
	private static final String STRING_AUTOSAVEVARIABLE = "AUTOSAVE (%s,0)\n";

  /**
	 * URL to the IMAGE
	 */
	private static final URL ICON_URL = EdgeTriggeredProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/LeadingEdge.png");

  /**
	 * Icon for part
	 */
	private static final ImageIcon ICON = new ImageIcon(ICON_URL);
	
  /**
   * Icon to dispay on widget
   */
  private ImageIcon m_WidgetIcon = null;
	
  /**
	 * List of all Pins wich are connected to the part
	 */
	private final List<Pin> m_Pins = new ArrayList<Pin>(3);

  /**
	 * Flow out pin
	 */
	private final Pin m_FlowOutPin;

  /**
	 * Input pin
	 */
	private final Pin m_InPin;

  /**
	 * the widget of the part
	 */
	private EdgeTriggeredWidget m_Widget = null;

  /**
	 * Name of the variable which the last saved input value is saved
	 */
	private String m_StatusVariable = null;

  /**
	 * Type of flank, which should be used for triggering the outputpulse. can be
	 * {@link #RISINGEDGE}, {@link #FALLINGEDGE}, {@link #ALLCHANGES}, {@link #NOCHANGE}
	 */
	private int m_EdgeType = RISINGEDGE;

  /**
	 * the basic text of the tooltip
	 */
	private String m_TooltipBaseText = null;

	/**
	 * Constructor
	 */
	public EdgeTriggeredProgramPart()
	{
		// Unlike parts that take a resolver, this one always creates both pins.
		super(EnumSet.of(PartType.Processing, PartType.Boolean));
		m_FlowOutPin = new Pin(PinType.Out, PinValueType.Flow, this, GlobalPinNameProvider.getNameForOutPin(), GlobalTranslationProvider.getTranslationForOutPin());
		m_InPin = new Pin(PinType.In, PinValueType.BooleanValue, this, GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin());
		// add pins to pin list
		m_Pins.add(m_InPin);
		m_Pins.add(m_FlowOutPin);
		// The starting icon is the leading-edge image, matching the default RISINGEDGE.
		this.m_WidgetIcon = new ImageIcon(ICON_URL);
	}

  /**
	 * update tooltip text if language is changed
	 */
	@Override
	public void updateLanguage()
	{
		this.setToolTipBaseText();
    if (m_Widget != null)
    {
      m_Widget.updateLanguage();
    }
	}

  /**
	 * update variable names
	 */
	@Override
	protected void updateVariables()
	{
		// This boolean variable holds the input value from the previous cycle; getBasic() compares
		// against it.
		this.m_StatusVariable = this.getVariableCreator().createBooleanVariable();
	}

	/**
	 * Method to check if widget supports resizing
	 *
	 * @return true if widget supports resizing, false if widget does not support
	 *         resizing
	 */
	@Override
	public boolean isResizeable()
	{
		return false;
	}

	/**
	 * Method to get the part name for toolbox
	 *
	 * @return Name of part for toolbox
	 */
	@Override
	public String getName()
	{
		return ResourceTool.getResource("EdgeTrigger.Name");
	}

  /**
	 * Method to get the unique name as displayed in info property sheet
	 *
	 * @return unique name of part
	 */
	@Override
	public String getUniqueName()
	{
		return "programmingbase.EdgeTriggered";
	}

  /**
	 * Method to get the icon for the toolbox
	 *
	 * @return Icon to display inside toolbox
	 */
	@Override
	public ImageIcon getIcon()
	{
		return ICON;
	}

  /**
	 * Method to get the icon to display on widget
	 *
	 * @return ImageIcon to display
	 */
	public ImageIcon getImageIcon()
	{
		return m_WidgetIcon;
	}

  /**
	 * Method to get kind part
	 *
	 * @return kind type
	 */
	@Override
	public PartType getMainPartType()
	{
		return PartType.Processing;
	}

  /**
	 * Get configString from part
	 *
	 * @return string with configuration of window
	 * @see #setConfigString
	 */
	@Override
	public String getConfigString()
	{
    // The format is "<base config>*<edge type>", e.g. "...*-1" for FALLINGEDGE.
    StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
		result.append("*");
		result.append(this.m_EdgeType);
		return result.toString();
	}

  /**
	 * Set configString to part
	 *
	 * @param config String configuration
	 * @see #getConfigString()
	 */
	@Override
	public void setConfigString(String config)
	{
		// The base configuration must not contain '*'. A string without '*' throws on
		// configParts[1]; a non-numeric value throws NumberFormatException.
		String[] configParts = config.split("\\*");
		this.m_EdgeType = Integer.parseInt(configParts[1]);
    // Valid types run from FALLINGEDGE (-1) to NOCHANGE (2); anything else falls back to
    // RISINGEDGE.
    if (this.m_EdgeType < FALLINGEDGE || this.m_EdgeType > NOCHANGE )
		{
			this.m_EdgeType = RISINGEDGE;
		}
    this.setWidgetIcon();
		this.setBaseWidgetConfiguration(configParts[0]);
	}

  /**
	 * Method to get the config panel for editing the parameter of part
	 *
	 * @return Panel for part editing or null if no editing supported
	 */
	@Override
	public ConfigPanel getConfigPanel()
	{
		EdgeTriggeredConfigPanel result = new EdgeTriggeredConfigPanel();
		result.setPart(this);
		return result;
	}

  /**
	 * @param scene the scene to add the widget to
	 * @return Widget to represent the part in program
	 */
	@Override
	public Widget getWidget(Scene scene)
	{
		synchronized (this)
		{
			// A new widget is built when none exists or the existing one belongs to another scene;
			// a null scene reuses the current widget.
			if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene)))
			{
				m_Widget = new EdgeTriggeredWidget(scene, this);
				setupWidget(m_Widget);
			}
			validate();
		}
		return m_Widget;
	}

  /**
	 * @param pin the pin to search the pin widget for
	 * @return Widget how represent the used pin
	 */
	@Override
	public Widget getPinWidget(Pin pin)
	{
		Widget result = null;
		if (m_Widget != null)
		{
			if (m_FlowOutPin != null && m_FlowOutPin.equals(pin))
			{
				result = m_Widget.getOutPinWidget();
			}
			if (m_InPin != null && m_InPin.equals(pin))
			{
				result = m_Widget.getInPinWidget();
			}
		}
		return result;
	}

  /**
	 * Returns the outpin of the part
	 *
	 * @return Returns the outpin
	 */
	public Pin getOutPin()
	{
		return m_FlowOutPin;
	}

  /**
	 * Returns the inpin of the part
	 *
	 * @return Returns the inpin
	 */
	public Pin getInPin()
	{
		return m_InPin;
	}

  /**
	 * check if part support program type
	 *
	 * @param type ProgramType programtype to test
	 * @return true if supported, false if unsupported
	 */
	@Override
	public boolean supportsProgrammingType(ProgramType type)
	{
		return ProgramType.TelranixBasicV1.equals(type);
	}

  /**
	 * Method to get all availabe pins cones with part
	 *
	 * @return List of pins which are available inside part
	 */
	@Override
	public Collection<Pin> getPins()
	{
		return m_Pins;
	}

  /**
	 * Method to get the list of validation messages
	 *
	 * @return List of messages found during last validation
	 */
	@Override
	public List<ProgramValidationError> validate()
	{
		List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
		// Only the input is required; an unconnected flow output just leaves the if-body empty.
		if (this.m_InPin.getConnectedPin() == null)
		{
			String mText = ResourceTool.getResource("EdgeTrigger.InputNotConnected");
			result.add(new ProgramValidationError(this, mText));
		}
		if (this.m_Widget != null)
		{
			this.m_Widget.setErrors(result);
		}
		return result;
	}

  /**
	 * Method to get the setup part of applicaton as BasicCode
	 *
	 * @return BasicCode which make initial configuration of application
	 */
	@Override
	public String getSetupBasic()
	{
		StringBuilder result = new StringBuilder();
		result.append("rem alten Eingangszustand merken\n");
    // The status variable is set up once here, so getBasic() can compare each cycle with the value
    // stored in the previous one.
    result.append(String.format(EdgeTriggeredProgramPart.STRING_AUTOSAVEVARIABLE, this.m_StatusVariable));
		return result.toString();
	}

  /**
	 * Method to get basic code for part
	 *
	 * @return BasicCode which represents the part
	 */
	@Override
	public String getBasic()
	{
		String varName = PinTools.getPinBasicName(this.m_InPin);
		String actionTrue = "";
		// Without a connected flow output, actionTrue stays empty and the if-block contains only a
		// blank line.
		if (m_FlowOutPin.getConnectedPin() != null)
		{
			actionTrue = PinTools.getPinBasicName(m_FlowOutPin);
		}
		StringBuilder result = new StringBuilder();
		// Every branch tests the current input against the stored one first, then stores the
		// current input. Swapping these steps would make every edge test compare a value with
		// itself.
		switch (m_EdgeType)
		{
			case ALLCHANGES:
				result.append(String.format("if (%s <> %s) then\n", varName, m_StatusVariable));
				result.append(String.format("   %s\n", actionTrue));
				result.append("endif\n");
				result.append(String.format("   %s = %s\n", m_StatusVariable, varName));
				break;
			case FALLINGEDGE:
				// Falling edge: the input is 0 now but was above 0 last cycle.
				result.append(String.format("if (%s = 0)and(%s > 0) then\n", varName, m_StatusVariable));
				result.append(String.format("   %s\n", actionTrue));
				result.append("endif\n");
				result.append(String.format("   %s = %s\n", m_StatusVariable, varName));
				break;
        case NOCHANGE:
        // NOCHANGE fires on every cycle in which the input equals last cycle's value.
        result.append( String.format( "if (%s = %s) then\n", varName, m_StatusVariable ) );
        result.append( String.format( "   %s\n", actionTrue ) );
        result.append( "endif\n" );
        result.append( String.format( "   %s = %s\n", m_StatusVariable, varName ) );
        break;
			default:
				// This default handles RISINGEDGE and any value outside the known types: the input
				// is above 0 now and was 0 last cycle.
				result.append(String.format("if (%s > 0)and(%s = 0) then\n", varName, m_StatusVariable));
				result.append(String.format("   %s\n", actionTrue));
				result.append("endif\n");
				result.append(String.format("   %s = %s\n", m_StatusVariable, varName));
				break;
		}
		return result.toString();
	}

	/**
	 * Method to get the name of pin as variable for basic code of program.
	 *
	 * @param pin Pin
	 * @return always null
	 */
	@Override
	public String getPinBasicName(Pin pin)
	{
		// the part has no value output pin
		return null;
	}

  /**
	 * @param Info information resolver
	 * @return Part with the selected ActionType
	 */
	@Override
	public IProgramPart createPart(IInformationResolver Info)
	{
		// The resolver is not used; the new part starts with RISINGEDGE and no widget.
		return new EdgeTriggeredProgramPart();
	}
	
	/**
   * Method to create icon with match to {@link #m_EdgeType}
   */
	private void setWidgetIcon()
	{
		switch (this.m_EdgeType)
		{
			case ALLCHANGES:
				URL icon_url = EdgeTriggeredProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/BothEdge.png");
				m_WidgetIcon = new ImageIcon(icon_url);
				break;
			case FALLINGEDGE:
				icon_url = EdgeTriggeredProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/TrailingEdge.png");
				m_WidgetIcon = new ImageIcon(icon_url);
				break;
      case NOCHANGE:
				icon_url = EdgeTriggeredProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/NoEdge.png");
				m_WidgetIcon = new ImageIcon(icon_url);
				break;
			default:
				// The leading-edge image covers RISINGEDGE and any out-of-range value.
				icon_url = EdgeTriggeredProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/LeadingEdge.png");
				m_WidgetIcon = new ImageIcon(icon_url);
				break;
		}
	}

  /**
   * Method to set edge type to {@link #m_EdgeType}
   *
   * @param edgeType Should the part trigger on leading edge, falling edge or any
   *                 changes from In-Pin
   */
	public void setEdgeType(int edgeType)
	{
		// The value is not range-checked here. An unknown type gets the leading-edge icon, a " "
		// tooltip and rising-edge code.
		this.m_EdgeType = edgeType;
		this.setToolTipBaseText();
		this.setWidgetIcon();
		if (m_Widget != null)
		{
			this.m_Widget.setIcon();
			this.m_Widget.updateLanguage();
		}
	}

  /**
   * Method to get {@link #m_EdgeType}
   *
   * @return Should the part trigger on leading edge, falling edge or any changes
   *         from In-Pin
   */
	public int getEdgeType()
	{
		return this.m_EdgeType;
	}

  /**
   * Method to set tooltip text to {@link #m_TooltipBaseText} which fit to
   * {@link #m_EdgeType}
   */
	public void setToolTipBaseText()
	{
		String result = "";
		switch (this.m_EdgeType)
		{
			case FALLINGEDGE:
				result = ResourceTool.getResource("EdgeTrigger.ToolTipFallingEdge");
				break;
			case ALLCHANGES:
				result = ResourceTool.getResource("EdgeTrigger.ToolTipAnyChange");
				break;
      case RISINGEDGE:
				result = ResourceTool.getResource("EdgeTrigger.ToolTipRisingEdge");
        break;
      case NOCHANGE:
        result = ResourceTool.getResource("EdgeTrigger.ToolTipNoChange");
				break;
      default:
				// The single space is non-empty, so getToolTipBaseText() does not rebuild it on
				// every call.
				result = " ";
				break;
		}
		this.m_TooltipBaseText = result;
	}

  /**
   * Method to get the tooltip text based on{@link #m_EdgeType}
   *
   * @return Tooltip text based on {@link #m_EdgeType}
   */
	public String getToolTipBaseText()
	{
		// The text is built lazily on first use, or whenever it is still null or empty.
		if (this.m_TooltipBaseText == null || this.m_TooltipBaseText.isEmpty())
		{
			setToolTipBaseText();
		}
		return m_TooltipBaseText;
	}
}
