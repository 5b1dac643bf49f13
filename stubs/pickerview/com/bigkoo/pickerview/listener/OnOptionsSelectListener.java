// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its com.contrarywind wheel types), which no registry here serves: only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen position of each wheel when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
