// Stand-in for ViewPagerBottomSheet (biz.laenger.android.vpbs): Material's BottomSheetDialog (Java: activity 1.5.1's Kotlin ComponentDialog can't be subclassed from Kotlin beside lifecycle 2.6).
package biz.laenger.android.vpbs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ViewPagerBottomSheetDialog extends BottomSheetDialog {
    public ViewPagerBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
