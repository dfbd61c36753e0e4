package com.norvivel.paisacops.chillarpay.KYC;

import androidx.appcompat.app.AppCompatActivity;

public class AdharKycPayActivity extends AppCompatActivity {
}
