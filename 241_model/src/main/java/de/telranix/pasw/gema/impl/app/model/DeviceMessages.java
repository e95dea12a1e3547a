/*
 * Immutable, JSON-serializable list of messages for a device.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface DeviceMessages{
     /**
      * Each message has a kind, text, tool tip and an optional app id.
      */
     public static enum Type {
         Error, ValidationError, Info
     }
     @Value.Immutable
     @JsonSerialize
     public static interface Message {
         public Type type();
         public String message();
         public String toolTip();
         /**
          * Empty when the message refers to no single app.
          */
         public Optional<String> appId();
     }
     public List<Message> messages();
}
