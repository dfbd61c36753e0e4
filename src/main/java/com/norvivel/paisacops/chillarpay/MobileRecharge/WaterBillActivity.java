package com.norvivel.paisacops.chillarpay.MobileRecharge;

import androidx.appcompat.app.AppCompatActivity;

public class WaterBillActivity extends AppCompatActivity {
}
