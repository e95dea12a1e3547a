/*
 * Extends the base transformer configuration with three module current inputs, L4, L5 and L6,
 * whose primary and secondary values share one 24-byte block at Modbus register 20008. Each input
 * has eight bytes: the primary at offset 0 and the secondary at offset 4. For L5 and L6, a
 * TransformerControl set through setTransformerControl can supply a secondary-channel enabled
 * state. Listeners on those channels copy that state onto the secondary current element, and
 * saveModule writes back the device's own secondary value when the channel is disabled. loadConfig
 * and saveConfig handle the base device first, then the module, then report progress once.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.configuration.rme.transformer.TransformerControl;
import de.telranix.pasw.device.umg96rm.configuration.rme.transformer.TransformerControlChannel;
import de.telranix.pasw.device.umg96rm.configuration.rme.transformer.TransformerType;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseTransformerUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class TransformerUMG96RME extends BaseTransformerUMG96RM {
   /**
    * Decimal places used for the primary and secondary currents of L5 and L6 in place of the base
    * class's value.
    */
   private static final int DECPLACESCURRTRANSF = 5;

   private static final IType IDIFF_L5 = TypeBuilder.of(Type.L5).build();
   private static final IType IDIFF_L6 = TypeBuilder.of(Type.L6).build();

   /**
    * The insertion order L4, L5, L6 fixes each input's slot in the module block: input i occupies
    * bytes i*8 to i*8+7, so reordering the static block changes which device values each input
    * reads and writes.
    */
   private static final Set<IType> MODULEINPUTS;

    /**
     * Shared by reference with both listeners, so they see a replaced control without being
     * re-created; Optional.empty means no control is attached.
     */
    private final AtomicReference<Optional<TransformerControl>> m_TransformerControl = new AtomicReference<>(Optional.empty());

    /**
     * Kept as fields so the same instances can be removed from the old control's channels before
     * the control is replaced.
     */
    private final EnabledStateListener m_EnbldStateLstnrL5 = new EnabledStateListener(m_TransformerControl, this, IDIFF_L5);
    private final EnabledStateListener m_EnbldStateLstnrL6 = new EnabledStateListener(m_TransformerControl, this, IDIFF_L6);

   static {
      final Set<IType> inputs = new LinkedHashSet<>();
      inputs.add(TypeBuilder.of(Type.L4).build());
      inputs.add(IDIFF_L5);
      inputs.add(IDIFF_L6);

      MODULEINPUTS = Collections.unmodifiableSet(inputs);
   }


    /**
     * Empty when no control is attached, and also when getChannel returns null, because
     * Optional.map turns a null result into empty.
     */
    private Optional<TransformerControlChannel> getControlChannel(final IType type, final TransformerType transfType) {
        return m_TransformerControl.get().map(control -> control.getChannel(type, transfType));
    }

    /**
     * Listeners are detached from the old control's secondary channels before the swap and
     * attached to the new ones afterwards; without the removal, the old channels would keep
     * updating this configuration. Passing null detaches both listeners and leaves no control.
     * Secondary elements change only when a channel later fires a property change.
     */
    public void setTransformerControl(final TransformerControl transformerControl) {
        getControlChannel(IDIFF_L5, TransformerType.SECONDARY).ifPresent(channel -> channel.removeStateListener(m_EnbldStateLstnrL5));
        getControlChannel(IDIFF_L6, TransformerType.SECONDARY).ifPresent(channel -> channel.removeStateListener(m_EnbldStateLstnrL6));
        m_TransformerControl.set(Optional.ofNullable(transformerControl));
        getControlChannel(IDIFF_L5, TransformerType.SECONDARY).ifPresent(channel -> channel.addStateListener(m_EnbldStateLstnrL5));
        getControlChannel(IDIFF_L6, TransformerType.SECONDARY).ifPresent(channel -> channel.addStateListener(m_EnbldStateLstnrL6));
    }


   @Override
   public Set<IType> getCurrentInputs() {
      // Base inputs come first, then the module inputs; the LinkedHashSet keeps that order and
      // drops any module input the base already lists.
      final Set<IType> inputs = new LinkedHashSet<>();
      inputs.addAll(super.getCurrentInputs());
      inputs.addAll(MODULEINPUTS);

      return Collections.unmodifiableSet(inputs);
   }

   @Override
   public int getDecPlacesCurrPrim(IType input) {
      final int result;
      // Only L5 and L6 get the fixed value; L4, although a module input, falls through to the base
      // class.
      if (IDIFF_L5.equals(input) || IDIFF_L6.equals(input)) {
         result = DECPLACESCURRTRANSF;
      } else {
         result = super.getDecPlacesCurrPrim(input);
      }

      return result;
   }

   @Override
   public int getDecPlacesCurrSec(IType input) {
      final int result;
      if (IDIFF_L5.equals(input) || IDIFF_L6.equals(input)) {
         result = DECPLACESCURRTRANSF;
      } else {
         result = super.getDecPlacesCurrSec(input);
      }

      return result;
   }

   public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
      // Both steps reuse inbuffer, so the module read overwrites whatever the base-device read
      // left in it.
      loadBaseDevice(modbusService, inbuffer);
      loadModule(modbusService, inbuffer);
      taskBar.progress();
   }


   private void loadModule(IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
      // After this read, the loop uses fixed offsets; for example, L6 (i = 2) reads its primary at
      // byte 16 and its secondary at byte 20.
      fetchModuleSettingsFromDevice(inbuffer, modbusService);

      final IType[] inputArray = MODULEINPUTS.toArray(new IType[MODULEINPUTS.size()]);

      for (int i = 0; i < inputArray.length; i++) {
         final int index0 = i * 8;
         final IType input = inputArray[i];

         readCurrentSV(getCurrentPrimary(input), inbuffer, index0, input);
         readCurrentSV(getCurrentSecondary(input), inbuffer, index0 + 4, input);
      }
   }

   public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
      saveBaseDevice(modbusService, outbuffer);
      saveModule(modbusService, outbuffer);
      taskBar.progress();
   }


   private void saveModule(IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
      // A separate buffer holds the device's current block, so a disabled secondary can be copied
      // back unchanged.
      final ByteBuffer inbuffer = ByteBuffer.allocate(24);
      fetchModuleSettingsFromDevice(inbuffer, modbusService);

      // Limit 24 covers three inputs of eight bytes; the loop writes at explicit offsets index0
      // and index0 + 4.
      outbuffer.clear();
      outbuffer.limit(24);

      final IType[] inputArray = MODULEINPUTS.toArray(new IType[MODULEINPUTS.size()]);

      for (int i = 0; i < inputArray.length; i++) {
         final int index0 = i * 8;
         final IType input = inputArray[i];
         putValueToBuffer(getCurrentPrimary(input), outbuffer, index0);

         // A missing control or channel counts as enabled, so the configured secondary is written.
         // Only a disabled channel makes the device's own float at index0 + 4 be sent back, which
         // leaves that value unchanged on the device.
         if (getControlChannel(input, TransformerType.SECONDARY).map(TransformerControlChannel::getEnabledState).orElse(true)) {
            putValueToBuffer(getCurrentSecondary(input), outbuffer, index0 + 4);
         }
         else {
            outbuffer.putFloat(index0 + 4, inbuffer.getFloat(index0 + 4));
         }
      }

      // The whole block goes back in one call to the register it was read from.
      modbusService.sendData((short)20008, outbuffer, null);
   }

   private void fetchModuleSettingsFromDevice(ByteBuffer inbuffer, IModbusService modbusService) throws IOException {
      // Clearing and limiting to 24 makes the read fill exactly the module block, whatever the
      // buffer held before.
      inbuffer.clear();
      inbuffer.limit(24);
      modbusService.readData((short)20008, inbuffer, null);
   }

   /**
    * Reacts to any property change on its channel and ignores the event's contents, re-reading the
    * enabled state instead.
    */
   private static class EnabledStateListener implements PropertyChangeListener {
      private final AtomicReference<Optional<TransformerControl>> m_TransformerControl;
      private final IType m_Type;
      private final ITransformer m_TransfConfig;

      private EnabledStateListener(AtomicReference<Optional<TransformerControl>> transformerControl, ITransformer transfConfig, IType type) {
         m_TransformerControl = transformerControl;
         m_TransfConfig = transfConfig;
         m_Type = type;
      }

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
         final IType type = m_Type;
         // The channel is looked up through the shared reference at event time, so the currently
         // set control is used; with no control, nothing changes.
         final Optional<TransformerControlChannel> ctrlChannelOpt = m_TransformerControl.get().map(transfCtrl -> transfCtrl.getChannel(type, TransformerType.SECONDARY));
         if (ctrlChannelOpt.isPresent()) {
            final boolean enabledState = ctrlChannelOpt.map(TransformerControlChannel::getEnabledState).orElse(true);
            // Copies the channel's state onto this listener's secondary current element, enabling
            // or disabling it in the configuration.
            m_TransfConfig.getCurrentSecondary(m_Type).setEnabled(enabledState);
         }
      }
   }
}
