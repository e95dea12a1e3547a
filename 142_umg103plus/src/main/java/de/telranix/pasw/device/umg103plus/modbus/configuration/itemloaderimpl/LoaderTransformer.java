package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.function.Function;

import org.openide.util.Lookup;

/**
 * Loader für die Primär-/Sekundärspannung und -strom bzw. Verbindung mit primären oder sekundären Wandlern.
 */
public class LoaderTransformer implements IConfigDeviceLoaderModbus
{

   /**
    * Computed once, because all four transformer values use the same overall input.
    */
   private static final IType ITYPE = InputHelper.convertInput( Input.Overall );

   /**
    * The loader holds no state; the factory still creates a new one per load.
    */
   private LoaderTransformer() {
      // no operation
   }


   /**
    * Fabrik, um den Loader anzufordern
    *
    * @return Factory, um den Loader zu erzeugen
    */
   public static IItemLoaderFactory<ITransformer> getFactory()
   {
      return new LoaderFactory();
   }

   @Override
   public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException
   {
      // Devices whose configuration has no transformer item are skipped, and no Modbus read is
      // made for them.
      if( config.hasConfigurationItem( ITransformer.class ) ) {
         final ITransformer transConfig = config.getConfigurationItem( ITransformer.class );

         // 0, 2, 4, 6 Prim.Strom, Sek.Strom, Prim.Spannung, Sek.Spannung

         inBuffer.clear();
         // Limits the read to 8 bytes, which are four 16-bit registers starting at register 600;
         // the offsets 0, 2, 4 and 6 below index into them.
         inBuffer.limit(8);
         modbusService.readData( (short) 600, inBuffer, null );

         // Optimierter Aufruf für den gemeinsamen Input.
         final IType itype = ITYPE;

         // getShort takes an absolute index, so the buffer position left by readData does not
         // matter.
         transConfig.getCurrentPrimary( itype ).setInitialValue( readCurrentSV( inBuffer, 0, itype  ) );
         transConfig.getCurrentSecondary( itype ).setInitialValue( readCurrentSV( inBuffer, 2, itype  ) );
         transConfig.getVoltagePrimary( itype ).setInitialValue( readVoltageSV( inBuffer, 4, itype  ));
         transConfig.getVoltageSecondary( itype ).setInitialValue( readVoltageSV( inBuffer, 6, itype  ));

         // Reads back the values just set, so this must stay after the four setInitialValue calls.
         final boolean isConnectedByTransformer = checkForConnectionByTransformer( transConfig, itype  );
         transConfig.getVoltageActive( itype ).setInitialValue( isConnectedByTransformer );
      }
   }

   /**
    * Prüft anhand des gesetzten Wertes, ob das Gerät ohne Wandler angeschlossen sein könnte.
    *
    * @param transConfig Wandlerkonfiguration
    * @return true, falls das Gerät über einen Spannungswandler angeschlossen ist
    */
   private boolean checkForConnectionByTransformer( final ITransformer transConfig, final IType iType )
   {
      // Example: primary 230 and secondary 230 with default 400 gives true; primary 400, secondary
      // 400 and default 400 gives false.
      final double voltagePrimary = extractValue( transConfig.getVoltagePrimary( iType ), Element::getValue );
      final double voltageSecondary = extractValue( transConfig.getVoltageSecondary( iType ), Element::getValue );
      final double voltageDefault = extractValue( transConfig.getVoltagePrimary( iType ), Element::getDefaultValue );

      if( isNear( voltagePrimary, voltageSecondary ) )
      {
         /* Falls nicht über den Spannungswandler angeschlossen, sind diese Spannungswerte gleich groß.
          * (Wir können momentan nicht unterscheiden, ob Null gesetzt ist, weil das Gerät gar nicht angeschlossen ist
          *  oder weil nicht gesetzt ist. Daher verlassen wir uns auf die Default-Spannung. Das ist grundsätzlich falsch!!! */
         return !isNear( voltagePrimary, voltageDefault );
      }

      // Der Umrechungsfaktor ist gesetzt, also ist der Transformator mit angeschlossen
      return true;
   }

   private double extractValue( final Element<ISingleValue> ele, final Function<Element<ISingleValue>, ISingleValue> getter)
   {
      return getter.apply( ele ).getValue();

   }

   /**
    * Vergleicht zwei Werte auf ihre Gleichheit.
    */
   private boolean isNear( final double value1, final double value2 )
   {
      // Uses an absolute tolerance of 0.00001, so 230.000001 and 230 count as equal.
      return Math.abs( value1 - value2 ) < 0.00001;
   }

   /**
    * Erzeugt einen Strom als ISingleValue aus einem vorzeichenlosen 16bit-Wert an der angegebenen Position des ByteBuffers.
    *
    * @param adress Position im inbuffer
    * @param itype IType als Eingang
    */
   private static ISingleValue readCurrentSV( final ByteBuffer inbuffer, final int adress, final IType itype )
   {
      final Input in = InputHelper.convertIType(itype );
      // The mask reads the register as unsigned, so 0xFFFF becomes 65535 and not -1.
      return SingleValueFactory.createCurrentSV( (double) ( inbuffer.getShort( adress ) & 0xffff ), in );
   }

   /**
    * Erzeugt eine Spannung als ISingleValue aus einem vorzeichenlosen 16bit-Wert an der angegebenen Position des ByteBuffers.
    *
    * @param adress Position im inbuffer
    * @param itype IType als Eingang
    */
   private static ISingleValue readVoltageSV( final ByteBuffer inbuffer, final int adress, final IType itype )
   {
      final Input in = InputHelper.convertIType(itype );
      // The mask reads the register as unsigned, so 0xFFFF becomes 65535 and not -1.
      return SingleValueFactory.createVoltageSV( (double) ( inbuffer.getShort( adress ) & 0xffff ), in );
   }

   private static class LoaderFactory implements IItemLoaderFactory<ITransformer>
   {
      /** {@inheritDoc} */
      @Override
      public Class<ITransformer> getItemClass()
      {
         return ITransformer.class;
      }


      /** {@inheritDoc} */
      @Override
      public IConfigDeviceLoaderModbus createLoader( final IDevice device, final Lookup loadParameters)
      {
         // Load parameters and device are not needed, because the register addresses are fixed.
         return new LoaderTransformer();
      }
   }

}
