// Stand-in for the Cashfree PG SDK (com.cashfree.pg), which the package registry does not serve.
// Only the members this app calls are here.
package com.cashfree.pg.core.api.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface CFCheckoutResponseCallback {

    void onPaymentVerify(String orderID);

    void onPaymentFailure(CFErrorResponse errorResponse, String orderID);
}
