package com.norvivel.paisacops.chillarpay.retailer;

import androidx.appcompat.app.AppCompatActivity;

public class RetailerComplaintList extends AppCompatActivity {
}
