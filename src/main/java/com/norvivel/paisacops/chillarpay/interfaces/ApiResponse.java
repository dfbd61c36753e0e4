package com.norvivel.paisacops.chillarpay.interfaces;

/**
 * mainObj is untyped, so each implementer must cast it to the type its call expects.
 */
public interface ApiResponse {
    /**
     * @param mainObj - response from the API
     * @param message - error message show to user
     */
    public void getResponse(Object mainObj, String message);
}
