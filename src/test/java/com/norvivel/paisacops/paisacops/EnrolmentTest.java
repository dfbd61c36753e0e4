package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.norvivel.paisacops.R;

import org.junit.Test;

import standin.State;

public class EnrolmentTest extends EmiFlow {

    @Test
    public void theQrIsIssuedAndTheDeviceLinked() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutEMM);
        QRCodeActivity qr = next(list, QRCodeActivity.class);
        until("QR", () -> ((ImageView) qr.findViewById(R.id.ivQR)).getDrawable() != null);
        assertTrue(State.str(customer(3), "QrId").startsWith("ENR3-"));

        QRCodeSecondActivity link = open(qr, R.id.btnLink, QRCodeSecondActivity.class);
        until("linked", () -> ((ImageView) link.findViewById(R.id.ivQR)).getDrawable() != null);
        assertEquals("Device linked", toast());
        assertEquals("Installed", State.str(customer(3), "Status"));
    }
}
