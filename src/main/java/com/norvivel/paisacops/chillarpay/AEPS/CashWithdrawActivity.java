package com.norvivel.paisacops.chillarpay.AEPS;

import androidx.appcompat.app.AppCompatActivity;

public class CashWithdrawActivity extends AppCompatActivity {
}
