/*
 * Screen for the kill switch and custom DNS servers. onCreate binds the views, shows a status
 * image for MainActivity.connectionState, fills the two DNS fields from saved values or defaults,
 * and wires the switches, buttons and focus listeners. Save, Reset and field focus are enabled
 * only while the stored dnsSwitch value is true. Settings live in PrefsStore as strings, and
 * updateFocusStyles restyles both DNS boxes whenever either field gains or loses focus.
 */
package com.obverio.team;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import data.DnsValidator;
import data.PrefsStore;
import data.ServerConfig;
import androidx.appcompat.app.AppCompatActivity;

import secure.vetra.free.vpn.R;
import ui.DnsInputFilter;
import ui.DnsSwitchListener;
import ui.SwitchClickListener;

public class Settings extends AppCompatActivity
{
    public static final int defaultState = 0;
    public ImageView backButton;
    public EditText primaryDnsEdit,secondaryDnsEdit;
    public RelativeLayout primaryDnsLayout,secondaryDnsLayout;
    public Button saveButton,resetButton;
    public TextView primaryDnsLabel,secondaryDnsLabel;
    public SwitchCompat killSwitch, dnsSwitch;
    public ImageView statusImage;

    /**
     * Scales dp by densityDpi / 160 and truncates to int; e.g. 4 dp at 480 dpi gives 4 * 3 = 12
     * px, and 0 dp always gives 0.
     */
    public static int dpToPx(float dp, Context context){

        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyLanguage reads MainApplication.currentActivity, which this screen sets only in
        // onResume, so another activity must have set it before this one is created.
        MainApplication.applyLanguage();
        setContentView(R.layout.settings);

        MainApplication.isAppActive = true;
        backButton = findViewById(R.id.imgSettingsBack);
        statusImage = findViewById(R.id.imgSettingsEllips);
        primaryDnsLabel = findViewById(R.id.txtSettingsPrimaryDns);
        secondaryDnsLabel = findViewById(R.id.txtSettingsSecondaryDns);
        primaryDnsEdit = findViewById(R.id.edtSettingsPrimaryDns);
        secondaryDnsEdit = findViewById(R.id.edtSettingsSecondaryDns);
        primaryDnsLayout = findViewById(R.id.rytPrimaryDns);
        secondaryDnsLayout = findViewById(R.id.rytSecondaryDns);
        killSwitch = findViewById(R.id.switchSettingsKill);
        dnsSwitch = findViewById(R.id.switchSettingsDns);
        saveButton = findViewById(R.id.btnSettingsSave);
        resetButton = findViewById(R.id.btnSettingsReset);

        try {
            // Picks the drawable for state 101, 102 or 100; any other value keeps the image from
            // the layout.
            if (MainActivity.connectionState == 101) {
                try {
                    statusImage.setImageResource(R.drawable.ellips_connected);
                } catch (Exception e) {
                    statusImage.setImageResource(R.drawable.ellips_connected_png);
                }
            } else if (MainActivity.connectionState == 102) {
                try {
                    statusImage.setImageResource(R.drawable.ellipse_connecting);
                } catch (Exception e) {
                    statusImage.setImageResource(R.drawable.ellips_connecting_png);
                }
            } else if (MainActivity.connectionState == 100) {
                try {
                    statusImage.setImageResource(R.drawable.ellipse_disconnected);
                } catch (Exception e) {
                    statusImage.setImageResource(R.drawable.ellips_disconnected_png);
                }
            }
        } catch (Exception ignored) {}



        InputFilter[] filters = new InputFilter[1];
        filters[0] = new DnsInputFilter();
        primaryDnsEdit.setFilters(filters);
        secondaryDnsEdit.setFilters(filters);


        try
        {
            primaryDnsEdit.setText(PrefsStore.getString("FirstCustomDNS", ServerConfig.settings.getJSONObject("server_setting_details").getString("default_first_dns")));
            secondaryDnsEdit.setText(PrefsStore.getString("SecondCustomDNS", ServerConfig.settings.getJSONObject("server_setting_details").getString("default_second_dns")));
        }
        catch(Exception e)
        {
            primaryDnsEdit.setText(PrefsStore.getString("FirstCustomDNS", "8.8.8.8"));
            secondaryDnsEdit.setText(PrefsStore.getString("SecondCustomDNS", "1.1.1.1"));
        }


        // Stored as strings: only the exact value true turns a switch on, and a missing key counts
        // as off.
        killSwitch.setChecked(PrefsStore.getString("KillSwitch", "false").equals("true"));
        killSwitch.setOnClickListener(new SwitchClickListener(1,this));

        dnsSwitch.setChecked(PrefsStore.getString("dnsSwitch", "false").equals("true"));
        dnsSwitch.setOnClickListener(new DnsSwitchListener(this));

        // The DNS fields take focus and the buttons work only while the DNS switch is stored as
        // on; this check runs once, at creation.
        if (PrefsStore.getString("dnsSwitch", "false").equals("true"))
        {
            saveButton.setEnabled(true);
            resetButton.setEnabled(true);
            primaryDnsEdit.setFocusable(true);
            secondaryDnsEdit.setFocusable(true);
        }
        else
        {
            saveButton.setEnabled(false);
            resetButton.setEnabled(false);
            primaryDnsEdit.setFocusable(false);
            secondaryDnsEdit.setFocusable(false);
        }

        // Styles both boxes once before any focus event, so they start in the look matching their
        // current focus.
        updateFocusStyles();

        // Both listeners restyle both boxes, since moving focus from one field to the other
        // changes both.
        secondaryDnsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocusStyles();
            }
        });
        primaryDnsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocusStyles();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    primaryDnsEdit.setText(ServerConfig.settings.getJSONObject("server_setting_details").getString("default_first_dns"));
                    secondaryDnsEdit.setText(ServerConfig.settings.getJSONObject("server_setting_details").getString("default_second_dns"));
                    // Goes through the shared PrefsStore editor; each removal is applied on its
                    // own.
                    PrefsStore.editor.remove("FirstCustomDNS").apply();
                    PrefsStore.editor.remove("SecondCustomDNS").apply();

                }
                catch(Exception e)
                {
                    primaryDnsEdit.setText("8.8.8.8");
                    secondaryDnsEdit.setText("1.1.1.1");
                    PrefsStore.editor.remove("FirstCustomDNS").apply();
                    PrefsStore.editor.remove("SecondCustomDNS").apply();
                }

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Each field is validated and saved separately; an invalid entry leaves the
                // earlier saved value in place.
                if (DnsValidator.isValid(primaryDnsEdit.getText().toString()))
                    PrefsStore.putString("FirstCustomDNS",primaryDnsEdit.getText().toString());
                if (DnsValidator.isValid(secondaryDnsEdit.getText().toString()))
                    PrefsStore.putString("SecondCustomDNS",secondaryDnsEdit.getText().toString());

                Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.NewDNSSaved), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Makes this screen the activity that getLocalizedString and applyLanguage read resources
        // from, as the Save toast does.
        MainApplication.currentActivity = Settings.this;
        MainApplication.isAppActive = true;
        super.onResume();
    }

    /**
     * A focused field gets the selected background, primary text colors and 4 dp elevation; an
     * unfocused one gets the plain background, secondary colors and no elevation.
     */
    public final void updateFocusStyles()
    {
        if (primaryDnsEdit.isFocused())
        {
            primaryDnsLayout.setBackgroundResource(R.drawable.back_country_shaped_effect_selected);
            primaryDnsLabel.setTextColor(getResources().getColor(R.color.primaryText));
            primaryDnsEdit.setTextColor(getResources().getColor(R.color.primaryText));
            primaryDnsLayout.setElevation(dpToPx(4f,MainApplication.appContext));
        }
        else
        {
            primaryDnsLayout.setBackgroundResource(R.drawable.back_settings_dns_not_focused);
            primaryDnsLabel.setTextColor(getResources().getColor(R.color.secondaryText));
            primaryDnsEdit.setTextColor(getResources().getColor(R.color.secondaryText));
            primaryDnsLayout.setElevation(dpToPx(0f,MainApplication.appContext));
        }

        if (secondaryDnsEdit.isFocused())
        {
            secondaryDnsLayout.setBackgroundResource(R.drawable.back_country_shaped_effect_selected);
            secondaryDnsLabel.setTextColor(getResources().getColor(R.color.primaryText));
            secondaryDnsEdit.setTextColor(getResources().getColor(R.color.primaryText));
            secondaryDnsLayout.setElevation(dpToPx(4f,MainApplication.appContext));
        }
        else
        {
            secondaryDnsLayout.setBackgroundResource(R.drawable.back_settings_dns_not_focused);
            secondaryDnsLabel.setTextColor(getResources().getColor(R.color.secondaryText));
            secondaryDnsEdit.setTextColor(getResources().getColor(R.color.secondaryText));
            secondaryDnsLayout.setElevation(dpToPx(0f,MainApplication.appContext));
        }
    }

}
