package base

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.R
import app.ui.edgetoedge.enableActivityEdgeToEdge
import com.valsalia.kds.core.BaseApplication

/**
 * Every screen's base: applies the stored theme, draws edge to edge and gives the screen a content
 * container to add its own layout to.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var contentContainer: ViewGroup

    open fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(
            if (BaseApplication.applicationComponent.kdsRepository().isDarkThemeEnabled) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    fun rootView(): ViewGroup = findViewById(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so AppCompat builds this activity with the stored night mode.
        applyTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // Reading contentContainer before this line throws, because it is lateinit.
        contentContainer = findViewById(R.id.content_container)
        enableActivityEdgeToEdge()
    }
}
