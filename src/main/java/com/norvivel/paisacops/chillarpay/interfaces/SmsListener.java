/*
 * Callback contract through which a caller passes message text to an implementer.
 */
package com.norvivel.paisacops.chillarpay.interfaces;

public interface SmsListener {
    void messageReceived(String messageText);

}
