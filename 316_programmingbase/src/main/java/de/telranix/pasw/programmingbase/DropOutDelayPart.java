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
import de.telranix.pasw.programmingbase.panel.DropOutDelayConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.DropOutDelayWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Diagram part whose BASIC timer code raises the state output as soon as the input goes high and
 * drops it only after the input has stayed low for the configured delay. Each transition also runs
 * the matching flow output once.
 */
public class DropOutDelayPart extends AbstractPart
{

  /**
   *  List of all Pins wich are connected to the part
   */
  private final List<Pin> m_Pins = new ArrayList<Pin>( 4 );

  /**
   * Pin state out
   */
  private final Pin m_StateOutPin;

  /**
   * Pin flow out start
   */
  private final Pin m_FlowOutStartPin;

  /**
   * Pin flow out end
   */
  private final Pin m_FlowOutEndPin;

  /**
   * Input pin
   */
  private final Pin m_InPin;

  /**
   * delay time
   */
  private int m_DelayTime = -1;
  
  /**
   * Name of the variable which the mark time of last edge is saved
   */
  private String m_StartTimeVar = null;

  /**
   * Name of the variable which the last saved output value is saved
   */
  private String m_OutStateVar = null;
  
  /**
   * the widget of the part
   */
  private DropOutDelayWidget m_Widget = null;
  
  /**
   * Constructor
   */
  public DropOutDelayPart()
  {
    // Without a resolver no pins are created. validate() and getTimerCode() read m_InPin, so they
    // need an instance built with a resolver, as createPart() does.
    this( null );
  }

  /**
   * Constructor
   * @param resolver IInformationResolver
   */
  public DropOutDelayPart( IInformationResolver resolver )
  {
    super( EnumSet.of( PartType.Processing, PartType.Boolean ) );
    // Pins exist only when a resolver is given; otherwise all four pin fields stay null and the
    // pin list is empty.
    if( resolver != null )
    {
      m_StateOutPin = new Pin( PinType.Out, PinValueType.BooleanValue, this, GlobalPinNameProvider.getPinNameForOutState() );
      m_FlowOutStartPin = new Pin( PinType.Out, PinValueType.Flow, this, GlobalPinNameProvider.getPinNameForOutStart() );
      m_FlowOutEndPin = new Pin( PinType.Out, PinValueType.Flow, this, GlobalPinNameProvider.getPinNameForOutEnd() );
      m_InPin = new Pin( PinType.In, PinValueType.BooleanValue, this, GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin() );
      // add pins to pin list
      m_Pins.add( m_InPin );
      m_Pins.add( m_StateOutPin );
      m_Pins.add( m_FlowOutStartPin );
      m_Pins.add( m_FlowOutEndPin );
    }
    else
    {
      m_StateOutPin = null;
      m_FlowOutStartPin = null;
      m_FlowOutEndPin = null;
      m_InPin = null;
    }
  }

  
  /**
   * Method to read the delay time from this part
   * @return delay time or -1 if not set
   */
  public int getDelayTime()
  {
    return m_DelayTime;
  }
  

  /**
   * Set the delay time to this part
   * @param delayTime delay time
   */
  public void setDelayTime( int delayTime )
  {
    // The value is not checked; -1 is the marker for "not set" that validate() and getTimerCode()
    // test for.
    m_DelayTime = delayTime;
    if( m_Widget != null )
    {
      m_Widget.showDelayTime();
    }
  }


  /**
   * check if part support program type
   * @param type ProgramType programtyp to test
   * @return true if supported, false if unsupported
   */
  @Override
  public boolean supportsProgrammingType( ProgramType type )
  {
    return ProgramType.TelranixBasicV1.equals( type );
  }


  /**
   * Method to get the unique name as displayed in info property sheet
   * 
   * @return unique name of part
   */
  @Override
  public String getUniqueName()
  {
    return "programmingbase.DropOutDelayPart";
  }


  /**
   * Method to get the part name for toolbox
   * 
   * @return Name of part for toolbox
   */
  @Override
  public String getName()
  {
    return ResourceTool.getResource( "DropOutDelayPart.Name" );
  }


  /**
   * Method to get the icon for the toolbox
   *
   * @return Icon to display inside toolbox
   */
  @Override
  public ImageIcon getIcon()
  {
    return null;
  }


  /**
   * Method to get a new instance of part
   *
   * @param resolver Information resolver used by part
   *
   * @return IProgramPart instance
   */
  @Override
  public IProgramPart createPart( IInformationResolver resolver )
  {
    return new DropOutDelayPart( resolver );
  }


  /**
   * Method to get the icon to display on widget
   *
   * @return ImageIcon to display
   */
  public ImageIcon getImageIcon()
  {
    return null;
  }


  /**
   * Method to get the config panel for editing the parameter of part
   * 
   * @return Panel for part editing or null if no editing supported
   */
  @Override
  public ConfigPanel getConfigPanel()
  {
    DropOutDelayConfigPanel result = new DropOutDelayConfigPanel();
    result.setPart( this );
    return result;
  }


  /**
   * Method to check if widget supports resizing
   * 
   * @return true if widget supports resizing, false if widget does not support resizing
   */
  @Override
  public boolean isResizeable()
  {
    return false;
  }

  
  /**
   * Method to get the setup part of applicaton as BasicCode
   * 
   * @return BasicCode which make initial configuration of application
   */
  @Override
  public String getSetupBasic()
  {
    StringBuilder sbuild = new StringBuilder();
    sbuild.append( "Rem drop out delay : variable for time marker of input drop\n" );
    // -1 means no drop-out interval is running; getTimerCode() tests this with "< 0" before
    // storing a start time.
    sbuild.append( String.format( "%s = -1\n", m_StartTimeVar ) );
    sbuild.append( "Rem drop out delay : variable for output state\n" );
    // The output starts low (0); the timer code treats values above 0.5 as high.
    sbuild.append( String.format( "%s = 0\n", m_OutStateVar ) );
    return sbuild.toString();
  }


  @Override
  protected void updateVariables()
  {
    // Both are double variables because the start time holds the scaled _REALTIME value, not just
    // 0 or 1.
    m_StartTimeVar = this.getVariableCreator().createDoubleVariable();
    m_OutStateVar = this.getVariableCreator().createDoubleVariable();
  }
  
  @Override
  public void updateLanguage()
  {
    if( m_Widget != null )
    {
      m_Widget.updateLanguage();
    }
  }


  /**
   * Get configString from part
   * @return string with configuration of window
   * @see #setConfigString
   */
  @Override
  public String getConfigString()
  {
    // The format is "<base config>*<delay>"; an unset delay gives "...*-1".
    StringBuilder result = new StringBuilder( getBaseWidgetConfiguration() );
    result.append( "*" );
    result.append( this.m_DelayTime );
    return result.toString();
  }


  /**
   * Set configString to part
   * @param config String configuration
   * @see #getConfigString()
   */
  @Override
  public void setConfigString( String config )
  {
    // The base configuration must not contain '*', since index 0 is the base and index 1 the
    // delay. A string without '*' throws on configParts[1], and a non-numeric delay throws
    // NumberFormatException.
    String[] configParts = config.split( "\\*", -1 );
    this.m_DelayTime = Integer.parseInt( configParts[ 1 ] );
    this.setBaseWidgetConfiguration( configParts[ 0 ] );
    this.updateLanguage();
  }


  /**
   * Method to get kind part
   * @return kind type
   */
  @Override
  public PartType getMainPartType()
  {
    return PartType.Processing;
  }


  /**
   * Get a collection with all pins
   *
   * @return collection with all pins
   */
  @Override
  public Collection<Pin> getPins()
  {
    return m_Pins;
  }


  /**
   * @param scene the scene to add the widget to
   * @return Widget to represent the part in program
   */
  @Override
  public Widget getWidget( Scene scene )
  {
    synchronized( this )
    {
      // A new widget is built when none exists or the existing one belongs to another scene; a
      // null scene reuses the current widget.
      if( ( m_Widget == null ) || ( scene != null && m_Widget != null && !m_Widget.getScene().equals( scene ) ) )
      {
        m_Widget = new DropOutDelayWidget( scene, this );
        setupWidget( m_Widget );
      }
      if( m_Widget != null )
      {
        m_Widget.showDelayTime();
      }
      // Validating here pushes the current errors onto the (possibly new) widget.
      validate();
    }
    return m_Widget;
  }


  @Override
  public Widget getPinWidget( Pin pin )
  {
    Widget result = null;
    if( m_Widget != null )
    {
      if( m_StateOutPin == pin )
      {
        result = m_Widget.getStateOutPinWidget();
      }
      if( m_FlowOutEndPin == pin )
      {
        result = m_Widget.getEndOutPinWidget();
      }
      if( m_FlowOutStartPin == pin )
      {
        result = m_Widget.getStartOutPinWidget();
      }
      if( m_InPin == pin )
      {
        result = m_Widget.getInPinWidget();
      }
    }
    return result;
  }


  /**
   * Method to get basic code for part
   *
   * @return BasicCode which represents the part
   */
  @Override
  public String getBasic()
  {
    // This part has no per-cycle code; all of its logic is emitted by getTimerCode().
    return "";
  }


  /**
   * Method to get BASIC TimerCode which implements the drop-out delay
   * 
   * @param lastcyclelengthVar Name of variable within last lap time
   * 
   * @return BasicCode which represents the part
   */
   @Override
   public String getTimerCode( String lastcyclelengthVar )
   {
     // With no input connected, the "<input>" placeholder keeps the text readable; validate()
     // reports the missing connection.
     String inputValue = m_InPin.getConnectedPin() == null ? "<input>" : PinTools.getPinBasicName( m_InPin );
     StringBuilder sbuild = new StringBuilder( 1024 );
     sbuild.append( "\nRem Drop-out delay -->\n" );
     sbuild.append( "Rem Output will rise on rise of input\n" );
     sbuild.append( "Rem Output will fall on fall of input (delayed by specified time interval)\n" );
     sbuild.append( String.format( "if (%s > 0.5) then\n", inputValue ) );
     sbuild.append( "    Rem input value is high\n" );
     // Any high input cancels a running interval, so the next drop always starts timing from
     // scratch.
     sbuild.append( String.format( "    %s = -1\n", m_StartTimeVar ) );
     sbuild.append( String.format( "    if (%s < 0.5) then\n", m_OutStateVar ) );
     sbuild.append( "        Rem Output still not active -> run start output\n" );
     sbuild.append( String.format( "        %s = 1\n", m_OutStateVar ) );
     getCallCode( sbuild, m_FlowOutStartPin, "        " );
     sbuild.append( "    endif\n" );
     sbuild.append( "else\n" );
     sbuild.append( "    Rem input value is low\n" );
     sbuild.append( String.format( "    if (%s > 0.5) then\n", m_OutStateVar ) );
     sbuild.append( "        Rem output is activated\n" );
     // The start time is stored only once per low phase; later cycles keep the first marker.
     sbuild.append( String.format( "        if (%s < 0) then\n", m_StartTimeVar ) );
     sbuild.append( "            Rem Time interval not started til now -> set start time\n" );
     // The marker and the comparison below use the same _REALTIME / 500000 expression, so
     // m_DelayTime must be given in those units.
     sbuild.append( String.format( "            %s = _REALTIME / 500000\n", m_StartTimeVar ) );
     sbuild.append( "        endif\n" );
     // "<delay time>" appears when the delay is unset; validate() reports that case.
     String timestring = ( m_DelayTime == -1 ) ? "<delay time>" : Integer.toString( m_DelayTime );
     // The delay counts as over once less than half a cycle remains. With start 100, delay 20 and
     // a last cycle length of 4, this fires at a time of 118 or later, not 120.
     sbuild.append( String.format( "        if ((%s + %s) <= (_REALTIME / 500000 + %s / 2)) then\n", m_StartTimeVar, timestring, lastcyclelengthVar ) );
     sbuild.append( "            Rem Output status is high but delay time elapsed -> run stop output\n" );
     sbuild.append( String.format( "            %s = 0\n", m_OutStateVar ) );
     getCallCode( sbuild, m_FlowOutEndPin, "            " );
     sbuild.append( "        endif\n" );
     sbuild.append( "    endif\n" );
     sbuild.append( "endif\n" );
     sbuild.append( "Rem <-- Drop-out delay\n" );
     return sbuild.toString();
   }
  
   
  /**
   * append create code for flow out pin to stringbuilder
   *
   * @param sbuild StringBuilder to append to
   * @param pin Pin to append
   * @param indent indent string for each code line
   */
  private void getCallCode( StringBuilder sbuild, Pin pin, String indent )
  {
    // An unconnected flow pin emits nothing. Trimming leaves the given indent as the only leading
    // whitespace.
    if( pin.getConnectedPin() != null )
    {
      String code = PinTools.getPinBasicName( pin );
      if( code != null && !code.trim().isEmpty() )
      {
        sbuild.append( indent );
        sbuild.append( code.trim() );
        if( !code.trim().endsWith( "\n" ) )
        {
          sbuild.append( '\n' );
        }
      }
    }
  }
  

  /**
   * Method to get the name of pin as variable for basic code of program.
   *
   * @param pin Pin
   * @return Name of pin as basic or null if not exists
   */
  @Override
  public String getPinBasicName( Pin pin )
  {
    String result = null;
    // Only the state output has a value variable; the input and both flow pins give null.
    if( pin == m_StateOutPin )
    {
      return this.m_OutStateVar;
    }
    return result;
  }

  
  /**
   * Method to get the validation error for the part
   *
   * @return List of errors or empty list if no errors found in part
   */
  @Override
  public List<ProgramValidationError> validate()
  {
    List<ProgramValidationError> result = new ArrayList<ProgramValidationError>( 1 );
    // -1 is the "not set" marker from the field initialiser.
    if( this.m_DelayTime == -1 )
    {
      String mText = ResourceTool.getResource( "DropOutDelayPart.TimeNotSet" );
      result.add( new ProgramValidationError( this, mText ) );
    }
    // This needs the pins, so the part must have been created with a resolver.
    if( m_InPin.getConnectedPin() == null )
    {
      String mText = ResourceTool.getResource( "DropOutDelayPart.InputNotConnected" );
      result.add( new ProgramValidationError( this, mText ) );
    }
    if( this.m_Widget != null )
    {
      // The widget gets the same list, so an empty list clears the errors it shows.
      this.m_Widget.setErrors( result );
    }
    return result;
  }

  
  public Pin getInputPin()
  {
    return this.m_InPin;
  }

  
  public Pin getStateOutPin()
  {
    return this.m_StateOutPin;
  }
  
  
  public Pin getFlowOutStartPin()
  {
    return this.m_FlowOutStartPin;
  }
  
  
  public Pin getFlowOutEndPin()
  {
    return this.m_FlowOutEndPin;
  }
  
}
