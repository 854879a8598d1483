// Stand-in for ViewPagerBottomSheet (biz.laenger.android.vpbs): a BottomSheetDialogFragment whose dialog is a ViewPagerBottomSheetDialog.
package biz.laenger.android.vpbs

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class ViewPagerBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ViewPagerBottomSheetDialog(requireContext(), theme)
}
