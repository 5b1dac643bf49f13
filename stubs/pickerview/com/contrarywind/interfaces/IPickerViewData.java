// Stand-in for Android-PickerView (com.bigkoo.pickerview, with its com.contrarywind wheel types), which no registry here serves: only the members the app calls.
package com.contrarywind.interfaces;

/** An item that tells the picker what text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
