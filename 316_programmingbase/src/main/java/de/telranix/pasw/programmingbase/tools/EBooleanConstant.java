package de.telranix.pasw.programmingbase.tools;

import java.util.Objects;

/**
 * Boolean constant with its translated display text and numeric form.
 */
public enum EBooleanConstant {

  /**
   * The display text is read once, when the enum is initialised, so a locale change after that is
   * not reflected here.
   */
  Boolean_True( Boolean.TRUE, Bundle.JasicWidget_BooleanValueConstant_True_Text(), 1 ),
  Boolean_False( Boolean.FALSE, Bundle.JasicWidget_BooleanValueConstant_False_Text(), 0 );

  private final boolean m_State;
  private final String m_Translation;
  private final int m_Numeric;


  EBooleanConstant( final boolean state, final String translation, final int numeric )
  {
    m_State = state;
    m_Translation = translation;
    m_Numeric = numeric;
  } // EBooleanConstant()


  @Override
  public String toString()
  {
    return m_Translation;
  }

  /**
   * get the boolean value of this constant
   */
  public Boolean getValue()
  {
    // The primitive state is boxed when returned, so the result is never null.
    return m_State;
  } // EBooleanConstant.getValue()


  /**
   * get the constant for the given boolean; null maps to {@link #Boolean_False}
   */
  public static EBooleanConstant getWrappedBooleanConstant( final Boolean b )
  {
    // Objects.equals treats a null argument as false instead of throwing.
    return Objects.equals( b, Boolean.TRUE ) ? Boolean_True : Boolean_False;
  } // EBooleanConstant.getWrappedBooleanConstant()


 /**
   * get the numeric representation of this boolean (1 = TRUE | 0 = FALSE)
   */
  public int getNumericBoolean()
  {
    return m_Numeric;
  } // EBooleanConstant.getNumericBoolean()


} // class EBooleanConstant()
