// Stand-in for the Cashfree PG SDK (com.cashfree.pg), which the package registry does not serve.
// Only the members this app calls are here.
package com.cashfree.pg.core.api.exception;

public class CFException extends Exception {

    public CFException(String message) {
        super(message);
    }
}
