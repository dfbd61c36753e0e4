/*
 * Signs in as a user who has no MPIN, enters the same four digits in both the PIN and the confirm
 * rows, and checks that the server stores the PIN and that the service choice leads to the
 * recharge home.
 */
package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;

import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;

import org.junit.Test;

public class CreateMpinTest extends AppFlow {

    @Test
    public void userWithoutPinCreatesOneAndReachesTheServiceChoice() {
        CreateMpinActivity mpin = signIn("9000000016", "new@123", CreateMpinActivity.class);
        int[] boxes = {R.id.otp_digit1, R.id.otp_digit2, R.id.otp_digit3, R.id.otp_digit4,
                R.id.otp_confirm1, R.id.otp_confirm2, R.id.otp_confirm3, R.id.otp_confirm4};
        for (int i = 0; i < boxes.length; i++) {
            // The eight boxes are four PIN digits and then four confirm digits, so i % 4 types 2,
            // 5, 8, 0 into each row.
            type(mpin, boxes[i], String.valueOf("2580".charAt(i % 4)));
        }
        click(mpin, R.id.btn_login);
        SelectServiceActivity services = next(mpin, SelectServiceActivity.class);
        // The server keeps the PIN as a number, so 2580 is read back as an int.
        assertEquals(2580, server.state.userByMobile("9000000016").get("Pin").getAsInt());
        click(services, R.id.layoutPaisaService);
        next(services, ERechargeNewActivity.class);
    }
}
