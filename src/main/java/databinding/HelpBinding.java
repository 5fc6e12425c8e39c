/*
 * Inflates the help layout without a parent and finds its toolbar and web view once, in the
 * private constructor, so callers read final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * View binding for res/layout/help.xml.
 */
public final class HelpBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final WebView webView;

    private HelpBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.webView = rootView.findViewById(R.id.web_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HelpBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are ignored and nothing is attached, so
        // the caller adds getRoot() to a container itself.
        return new HelpBinding(inflater.inflate(R.layout.help, null, false));
    }
}
