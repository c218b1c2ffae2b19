/*
 * About screen that offers a link to a channel address read from server settings, a back control,
 * and a status image chosen once from MainActivity.connectionState. onCreate wires both click
 * handlers and sets the image. onResume registers the activity with MainApplication as the current
 * one and marks the app active.
 */
package com.obverio.team;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import data.ServerConfig;

import androidx.appcompat.app.AppCompatActivity;

import secure.vetra.free.vpn.R;

public class AboutUs extends AppCompatActivity {
    public Button m_btnTelegram;
    public ImageView m_imgBack;
    public ImageView m_imgEllips;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called before setContentView so that whatever language it applies is already in place
        // when the layout is inflated.
        MainApplication.applyLanguage();
        setContentView(R.layout.about_us);
        MainApplication.isAppActive = true;
        this.m_btnTelegram = findViewById(R.id.btnAboutTelegram);
        this.m_imgBack = findViewById(R.id.imgAboutBack);
        this.m_imgEllips = findViewById(R.id.imgAboutEllips);
        this.m_btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception is caught and turned into a NotAvailable toast plus a log
                    // line, whether it comes from reading telegram_channel or from no activity
                    // handling the VIEW intent.
                    AboutUs.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ServerConfig.settings.getString("telegram_channel"))));
                } catch (Exception e) {
                    Toast.makeText(MainApplication.appContext, MainApplication.getLocalizedString(R.string.NotAvailable), Toast.LENGTH_SHORT).show();
                    Log.e("Exception", e.toString());
                }
            }
        });
        this.m_imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUs.this.onBackPressed();
            }
        });
        // The state is read only here, so the image does not follow later changes while the screen
        // is open. Values other than 100, 101 and 102 keep the layout's own image.
        try {
            int status = MainActivity.connectionState;
            if (status == 101) {
                // If the first drawable cannot be set, the PNG variant for the same state is used
                // instead.
                try {
                    this.m_imgEllips.setImageResource(R.drawable.ellips_connected);
                } catch (Exception e) {
                    this.m_imgEllips.setImageResource(R.drawable.ellips_connected_png);
                }
            } else if (status == 102) {
                try {
                    this.m_imgEllips.setImageResource(R.drawable.ellipse_connecting);
                } catch (Exception e) {
                    this.m_imgEllips.setImageResource(R.drawable.ellips_connecting_png);
                }
            } else if (status == 100) {
                try {
                    this.m_imgEllips.setImageResource(R.drawable.ellipse_disconnected);
                } catch (Exception e) {
                    this.m_imgEllips.setImageResource(R.drawable.ellips_disconnected_png);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        MainApplication.currentActivity = this;
        MainApplication.isAppActive = true;
        super.onResume();
    }
}
