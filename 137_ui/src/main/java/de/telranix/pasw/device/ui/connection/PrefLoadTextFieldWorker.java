package de.telranix.pasw.device.ui.connection;

import javax.swing.JTextField;

public class PrefLoadTextFieldWorker extends PrefLoadWorker
{

   private final JTextField            m_TextField;
   /**
    * Null in the two-argument constructor, so the loaded value is used.
    */
   private final String                m_PresetValue;

   public PrefLoadTextFieldWorker(ILoadStore provider, JTextField tf)
   {
      super(provider, tf);
      m_TextField = tf;
      m_PresetValue = null;
   }

   public PrefLoadTextFieldWorker(ILoadStore provider, JTextField tf, String value)
   {
      super(provider, tf);
      m_TextField = tf;
      m_PresetValue = value;
   }

   @Override
   final void todo(String value)
   {
       // A non-null preset wins, so preset "x" with loaded "y" shows "x".
       m_TextField.setText(m_PresetValue==null?value:m_PresetValue);
   }

}
