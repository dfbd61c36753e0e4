package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvivel.paisacops.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import standin.State;

public class EnrolmentTest extends EmiFlow {

    @Test
    public void theQrIsIssuedAndTheDeviceLinked() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutEMM);
        QRCodeActivity qr = next(list, QRCodeActivity.class);
        assertEquals(State.str(customer(3), "Qrcode"), shownQr(qr, R.id.ivQR));
        assertTrue(State.str(customer(3), "QrId").startsWith("ENR3-"));

        QRCodeSecondActivity link = open(qr, R.id.btnLink, QRCodeSecondActivity.class);
        assertEquals(State.str(customer(3), "Qrcode"), shownQr(link, R.id.ivQR));
        assertEquals("Device linked", toast());
        assertEquals("Installed", State.str(customer(3), "Status"));
    }

    @Test
    public void aQrThatComesAfterTheScreenWasRecreatedShowsOnTheNewScreen() {
        CountDownLatch recreated = hold("Retailer/GetQRImage");
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutEMM);
        ActivityController<QRCodeActivity> screen = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        screen.recreate();
        recreated.countDown();
        assertEquals(State.str(customer(3), "Qrcode"), shownQr(screen.get(), R.id.ivQR));
    }
}
