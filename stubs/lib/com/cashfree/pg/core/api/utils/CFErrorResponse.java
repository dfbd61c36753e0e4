// Stand-in for the Cashfree PG SDK (com.cashfree.pg), which the package registry does not serve.
// Only the members this app calls are here.
package com.cashfree.pg.core.api.utils;

public class CFErrorResponse {

    private final String message;

    public CFErrorResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
