/*
 * Inflates the reset-password layout and finds its back button, email input layout, email field
 * and reset button once, in the private constructor. inflate gives the parent to the inflater only
 * for layout params and attaches the root itself when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for res/layout/reset_password.xml.
 */
public final class ResetPasswordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button backButton;
    public final TextInputLayout emailInputLayout;
    public final EditText emailText;
    public final Button resetButton;

    private ResetPasswordBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.emailInputLayout = rootView.findViewById(R.id.email_input_layout);
        this.emailText = rootView.findViewById(R.id.email_text);
        this.resetButton = rootView.findViewById(R.id.reset_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reset_password, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. With false, a null parent is
            // allowed and the root is returned detached.
            parent.addView(root);
        }
        return new ResetPasswordBinding(root);
    }
}
