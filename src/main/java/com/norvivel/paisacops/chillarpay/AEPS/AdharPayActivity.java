package com.norvivel.paisacops.chillarpay.AEPS;

import androidx.appcompat.app.AppCompatActivity;

public class AdharPayActivity extends AppCompatActivity {
}
