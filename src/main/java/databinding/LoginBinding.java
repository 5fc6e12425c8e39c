/*
 * Inflates the login layout and finds its two input layouts, two text fields and three buttons
 * once, in the private constructor, so callers use final fields. inflate always passes false to
 * the inflater and adds the root itself, so the parent supplies layout params whether or not the
 * view is attached.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import app.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for res/layout/login.xml.
 */
public final class LoginBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextInputLayout emailLayout;
    public final EditText loginField;
    public final TextInputLayout passwordLayout;
    public final EditText passwordField;
    public final Button signInButton;
    public final Button resetPasswordButton;
    public final Button posInfoButton;

    private LoginBinding(View rootView) {
        // Throws ClassCastException if the layout's root is not a ScrollView. Each findViewById
        // below yields null for an id the layout lacks.
        this.rootView = (ScrollView) rootView;
        this.emailLayout = rootView.findViewById(R.id.email_layout);
        this.loginField = rootView.findViewById(R.id.login_field);
        this.passwordLayout = rootView.findViewById(R.id.password_layout);
        this.passwordField = rootView.findViewById(R.id.password_field);
        this.signInButton = rootView.findViewById(R.id.sign_in_button);
        this.resetPasswordButton = rootView.findViewById(R.id.reset_password_button);
        this.posInfoButton = rootView.findViewById(R.id.pos_info_button);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since it is used here.
            parent.addView(root);
        }
        return new LoginBinding(root);
    }
}
