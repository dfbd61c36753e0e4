package com.norvivel.paisacops.chillarpay.MobileRecharge;

import androidx.appcompat.app.AppCompatActivity;

public class BBPS_New_OperatorType extends AppCompatActivity {
}
