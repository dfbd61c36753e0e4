package com.norvivel.paisacops.chillarpay.retailer;

import androidx.appcompat.app.AppCompatActivity;

public class BBPSCommonActivity extends AppCompatActivity {
}
