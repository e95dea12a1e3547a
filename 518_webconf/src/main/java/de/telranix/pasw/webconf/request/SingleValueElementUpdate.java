package de.telranix.pasw.webconf.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The new value of one element, or the parameters of one method call, sent by the web page.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SingleValueElementUpdate {
    Object value;
}
