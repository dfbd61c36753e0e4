package com.norvivel.paisacops.paisacops;

import androidx.appcompat.app.AppCompatActivity;

public class CompleteProfileActivity extends AppCompatActivity {
}
