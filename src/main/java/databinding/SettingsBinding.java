/*
 * Inflates the settings layout without a parent and finds its thirteen views once, in the private
 * constructor. The text views show values, the two SwitchMaterial fields are toggles, and the rows
 * typed as plain View are click targets. The settings tests tap ringtoneRow to open the sound
 * dialog, ringtonePickerRow for the late-time dialog, colorPickerRow for the warning-time dialog
 * and logoutRow for the logout dialog.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding for res/layout/settings.xml.
 */
public final class SettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView accountEmailText;
    public final TextView wifiNetworkText;
    public final TextView ipAddressText;
    public final SwitchMaterial darkThemeSwitch;
    public final SwitchMaterial orderSoundSwitch;
    public final View ringtoneRow;
    public final TextView titleText;
    public final View colorPickerRow;
    public final TextView warningSecondsText;
    public final View ringtonePickerRow;
    public final TextView lateSecondsText;
    public final View logoutRow;

    private SettingsBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.accountEmailText = rootView.findViewById(R.id.account_email_text);
        this.wifiNetworkText = rootView.findViewById(R.id.wifi_network_text);
        this.ipAddressText = rootView.findViewById(R.id.ip_address_text);
        this.darkThemeSwitch = rootView.findViewById(R.id.dark_theme_switch);
        this.orderSoundSwitch = rootView.findViewById(R.id.order_sound_switch);
        this.ringtoneRow = rootView.findViewById(R.id.ringtone_row);
        // The sound tests read the picked sound's title here after saving.
        this.titleText = rootView.findViewById(R.id.title_text);
        this.colorPickerRow = rootView.findViewById(R.id.color_picker_row);
        this.warningSecondsText = rootView.findViewById(R.id.warning_seconds_text);
        this.ringtonePickerRow = rootView.findViewById(R.id.ringtone_picker_row);
        // Shows the saved late_seconds value, for example "300" after 300 is saved in the timer
        // dialog.
        this.lateSecondsText = rootView.findViewById(R.id.late_seconds_text);
        this.logoutRow = rootView.findViewById(R.id.logout_row);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        return new SettingsBinding(inflater.inflate(R.layout.settings, null, false));
    }
}
