/*
 * Inflates the rail layout without a parent and finds its toolbar, recycler view and page
 * indicator once, in the private constructor. Callers read them as final fields and add getRoot()
 * to a container themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.R;
import com.valsalia.kds.mvp.views.order.CircleIndicatorView;

/**
 * View binding for res/layout/rail.xml.
 */
public final class RailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final CircleIndicatorView pageIndicator;

    private RailBinding(View rootView) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.pageIndicator = rootView.findViewById(R.id.page_indicator);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RailBinding inflate(LayoutInflater inflater) {
        return new RailBinding(inflater.inflate(R.layout.rail, null, false));
    }
}
