/*
 * Declares callbacks for a tap and a long press on a view at a given list position.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.view.View;

public interface ClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);
}
