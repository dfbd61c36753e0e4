/*
 * Checks device enrolment for pending customer 3: the QR screen shows the customer's stored QR
 * content, and the link screen shows the same code, links the device and marks the customer
 * Installed. A second test shows that a QR reply arriving after the screen is recreated still
 * reaches the new screen.
 */
package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvivel.paisacops.R;

import org.junit.Test;

import standin.State;

public class EnrolmentTest extends EmiFlow {

    @Test
    public void theQrIsIssuedAndTheDeviceLinked() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutEMM);
        QRCodeActivity qr = next(list, QRCodeActivity.class);
        // The image is decoded with ZXing and must match the Qrcode value saved on the customer
        // when the QR was issued.
        assertEquals(State.str(customer(3), "Qrcode"), shownQr(qr, R.id.ivQR));
        assertTrue(State.str(customer(3), "QrId").startsWith("ENR3-"));

        QRCodeSecondActivity link = open(qr, R.id.btnLink, QRCodeSecondActivity.class);
        assertEquals(State.str(customer(3), "Qrcode"), shownQr(link, R.id.ivQR));
        // Opening the link screen is expected to link the device, shown by this toast and by the
        // status change below.
        assertEquals("Device linked", toast());
        assertEquals("Installed", State.str(customer(3), "Status"));
    }

    @Test
    public void aQrThatComesAfterTheScreenWasRecreatedShowsOnTheNewScreen() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutEMM);
        // Passes the endpoint and the intent the list started, so the QR reply lands after the
        // screen is rebuilt.
        QRCodeActivity screen = recreatedBeforeTheReply("Retailer/GetQRImage", QRCodeActivity.class,
                shadowOf(list).getNextStartedActivity());
        assertEquals(State.str(customer(3), "Qrcode"), shownQr(screen, R.id.ivQR));
    }
}
