package store

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.R

/**
 * Opens the POS app's page in Huawei AppGallery.
 */
class HuaweiStoreService(private val context: Context, private val type: StoreType) : StoreService {

    override fun getType(): StoreType = type

    override fun download() {
        val page = Uri.parse("appmarket://details?id=" + context.getString(R.string.pos_app_id))
        // NEW_TASK lets a non-Activity context start the activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
