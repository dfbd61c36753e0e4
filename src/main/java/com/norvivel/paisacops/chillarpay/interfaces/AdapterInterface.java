/*
 * Callback contract: an implementer receives an int id together with a string payload.
 */
package com.norvivel.paisacops.chillarpay.interfaces;

public interface AdapterInterface {
    public void sendCallback(int id, String data);
}
