/*
 * Inflates the store-download dialog layout and finds its close button and image store button
 * once, in the private constructor, so callers read final fields. inflate gives the parent to the
 * inflater only for layout params and attaches the root itself when attachToParent is true, which
 * then needs a non-null parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * View binding for res/layout/store_download_dialog.xml.
 */
public final class StoreDownloadDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button closeButton;
    public final ImageButton storeButton;

    private StoreDownloadDialogBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.storeButton = rootView.findViewById(R.id.store_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StoreDownloadDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_download_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new StoreDownloadDialogBinding(root);
    }
}
