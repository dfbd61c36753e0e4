// Stand-in for the Cashfree PG SDK (com.cashfree.pg), which the package registry does not serve.
// Only the members this app calls are here. No payment can be made through it: every checkout
// started ends unpaid, reported to the registered callback's onPaymentFailure on the main Looper.
package com.cashfree.pg.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public class CFPaymentGatewayService {

    private static CFPaymentGatewayService instance;

    private CFCheckoutResponseCallback callback;

    public static synchronized CFPaymentGatewayService getInstance() {
        if (instance == null) {
            instance = new CFPaymentGatewayService();
        }
        return instance;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        if (callback == null) {
            throw new CFException("checkout callback is null");
        }
        this.callback = callback;
    }

    /**
     * Starts the drop checkout of the payment's session. The stand-in takes no payment: the callback hears
     * onPaymentFailure with a message saying the payment was not completed.
     */
    public void doPayment(Activity context, CFDropCheckoutPayment payment) throws CFException {
        final CFCheckoutResponseCallback target = callback;
        if (target == null) {
            throw new CFException("setCheckoutCallback must be called before a checkout");
        }
        final String orderId = payment.getCfSession().getOrderId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPaymentFailure(new CFErrorResponse("Payment for order " + orderId + " was not completed"), orderId);
            }
        });
    }
}
