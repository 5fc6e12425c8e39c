package app.core

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the notification sounds with the current one checked; tapping a row checks it and hands it
 * to onSelected.
 */
class SoundAdapter(
    private val context: Context,
    private val onSelected: (SoundItem) -> Unit
) : RecyclerView.Adapter<SoundAdapter.Holder>() {

    /**
     * uri may be null, so rows are matched to the current sound by title.
     */
    class SoundItem(val title: String, val uri: Uri?)

    class Holder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    private var items: List<SoundItem> = emptyList()
    /**
     * Selection is by title, so two sounds with the same title are both shown checked.
     */
    private var currentRingtone: String? = null

    fun setItems(items: List<SoundItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Does not refresh the rows; rows already bound keep their old check until rebound.
     */
    fun setCurrentRingtone(title: String?) {
        currentRingtone = title
    }

    /**
     * Position of the current sound in the list, or -1 when it is not listed.
     */
    fun getSelectedPosition(): Int = items.indexOfFirst { it.title == currentRingtone }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.title
        holder.text.isChecked = item.title == currentRingtone
        // The listener captures this row's item, so it is replaced on every bind.
        holder.text.setOnClickListener {
            currentRingtone = item.title
            // Rebinds all rows, because the previously checked row is not tracked by position.
            notifyDataSetChanged()
            onSelected(item)
        }
    }
}
