package model

import android.net.Uri

/**
 * A picked sound as the ringtone presenter takes it: title first, sound URI second.
 */
typealias SoundSelection = Pair<String, Uri?>
