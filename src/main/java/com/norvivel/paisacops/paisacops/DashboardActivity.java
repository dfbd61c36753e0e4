package com.norvivel.paisacops.paisacops;

import androidx.appcompat.app.AppCompatActivity;

public class DashboardActivity extends AppCompatActivity {
}
