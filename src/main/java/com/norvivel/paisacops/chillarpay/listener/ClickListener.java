/*
 * Callback contract reporting short and long clicks with the view and its position.
 */
package com.norvivel.paisacops.chillarpay.listener;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
