/*
 * Contact screen where a user either taps one of five preset topics, each of which sends a
 * feedback report at once, or opens a panel to type a message and an email. Every send first shows
 * the wait overlay through waitAndSendToServer and then calls FeedbackSender.send. That call is
 * passed MainApplication.currentActivity, which onResume sets to this screen. setSaveButtonState
 * is the single place that restyles the email row and decides whether the free-text send is
 * allowed; it runs on every edit and focus change of the two fields. Back closes the success
 * dialog first, then the text panel, before leaving.
 */
package com.obverio.team;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import support.FeedbackSender;
import tasks.ContactWaitTask;

import androidx.appcompat.app.AppCompatActivity;

import secure.vetra.free.vpn.R;

public class ContactUS extends AppCompatActivity {
    /**
     * The topic rows are RelativeLayouts used as buttons; each gets its own click listener in
     * onCreate.
     */
    public RelativeLayout m_btnAds;
    public RelativeLayout m_btnCrashs;
    public RelativeLayout m_btnOther;
    public Button m_btnSend;
    public RelativeLayout m_btnServers;
    public RelativeLayout m_btnSlow;
    public RelativeLayout m_btnStable;
    public ImageView m_imgBack;
    public ImageView m_imgEllips;
    public RelativeLayout m_rytMainOther;
    /**
     * Full-screen success layer. It is hidden by a tap on itself, by its close image, or by back.
     */
    public LinearLayout m_lytSuccessDialog;
    /**
     * Wait overlay, shown by waitAndSendToServer and driven by ContactWaitTask.
     */
    public LinearLayout m_lytWait;
    public ProgressBar m_prgbrWait;
    public ImageView m_successDialogCloseImageView;

    public RelativeLayout m_rytSuccessDialog;
    public EditText m_edtEmail;
    public EditText m_edtMessage;
    public TextView m_txtCharCount;
    public TextView m_txtCharWarning;
    public TextView m_txtEmail;
    public RelativeLayout m_ytrEmail;

    @Override
    public void onBackPressed() {
        // Back closes overlays innermost first: the success dialog, then the "other" panel, and
        // only then the screen.
        if (this.m_lytSuccessDialog.getVisibility() == View.VISIBLE) {
            this.m_lytSuccessDialog.setVisibility(View.GONE);
        } else if (this.m_rytMainOther.getVisibility() == View.VISIBLE) {
            this.m_rytMainOther.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MainApplication.applyLanguage();
        setContentView(R.layout.contactus);
        MainApplication.isAppActive = true;
        this.m_imgBack = findViewById(R.id.imgContactBack);
        this.m_successDialogCloseImageView = findViewById(R.id.imgSuccessDialogClose);
        this.m_imgEllips = findViewById(R.id.imgContactEllips);
        this.m_txtEmail = findViewById(R.id.txtContactEmail);
        this.m_txtCharWarning = findViewById(R.id.txtContactCharWarning);
        this.m_txtCharCount = findViewById(R.id.txtContactChar);
        this.m_edtEmail = findViewById(R.id.edtContactEmail);
        this.m_edtMessage = findViewById(R.id.edtContactMessage);
        this.m_btnSend = findViewById(R.id.btnContactSave);
        this.m_btnAds = findViewById(R.id.rytContactAds);
        this.m_btnServers = findViewById(R.id.rytContactServers);
        this.m_btnSlow = findViewById(R.id.rytContactSlow);
        this.m_btnStable = findViewById(R.id.rytContactStable);
        this.m_btnCrashs = findViewById(R.id.rytContactCrashs);
        this.m_btnOther = findViewById(R.id.rytContactOther);
        this.m_rytSuccessDialog = findViewById(R.id.rytSuccessDialog);
        this.m_rytMainOther = findViewById(R.id.rytMainOther);
        this.m_ytrEmail = findViewById(R.id.rytContactEmail);
        this.m_lytWait = findViewById(R.id.lytMainWaitProgress);
        this.m_lytSuccessDialog = findViewById(R.id.lytMainSuccessDialog);
        this.m_prgbrWait = findViewById(R.id.progressBarWait);
        // All three overlays start hidden, so until one is opened, back goes straight to
        // onBackPressed's last branch.
        this.m_lytWait.setVisibility(View.GONE);
        this.m_lytSuccessDialog.setVisibility(View.GONE);
        this.m_rytMainOther.setVisibility(View.GONE);
        // Runs once before any watcher is attached, so the send button and the warning match the
        // empty fields. With an empty message, the button starts disabled.
        setSaveButtonState();
        // Same one-time status image choice as the about screen. Values 101, 102 and 100 pick the
        // connected, connecting and disconnected drawables, with PNG fallbacks, and other values
        // keep the layout image.
        try {
            int status = MainActivity.connectionState;
            if (status == 101) {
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
        // One watcher instance serves both fields, since an edit to either can change whether
        // sending is allowed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ContactUS.this.setSaveButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        this.m_edtMessage.addTextChangedListener(textWatcher);
        this.m_edtEmail.addTextChangedListener(textWatcher);
        // Focus changes rerun the whole check, although only the email row's background and label
        // colour depend on focus.
        this.m_edtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ContactUS.this.setSaveButtonState();
            }
        });
        this.m_edtMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ContactUS.this.setSaveButtonState();
            }
        });
        // Clicks on the wait overlay go to ContactWaitClickListener rather than to the views
        // beneath it.
        this.m_lytWait.setOnClickListener(new ContactWaitClickListener());
        this.m_lytSuccessDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.m_lytSuccessDialog.setVisibility(View.GONE);
            }
        });
        this.m_rytSuccessDialog.setOnClickListener(new ContactSuccessDialogClickListener());
        this.m_rytMainOther.setOnClickListener(new ContactMainOtherClickListener());
        // Preset topic: the overlay is shown and the report goes out at once, with only the third
        // flag true and an empty message and email. The other rows differ only in which of the
        // five flags they set.
        this.m_btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.waitAndSendToServer();
                FeedbackSender.send(MainApplication.currentActivity, false, false, true, false, false, "", "", new ContactAdsResultCallback());
            }
        });
        this.m_btnServers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.waitAndSendToServer();
                FeedbackSender.send(MainApplication.currentActivity, false, false, false, true, false, "", "", new ContactServersResultCallback());
            }
        });
        // The flag order in send is slow, stable, ads, servers, crashes, so this row sets the
        // first one.
        this.m_btnSlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.waitAndSendToServer();
                FeedbackSender.send(MainApplication.currentActivity, true, false, false, false, false, "", "", new ContactSlowResultCallback());
            }
        });
        this.m_btnStable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.waitAndSendToServer();
                FeedbackSender.send(MainApplication.currentActivity, false, true, false, false, false, "", "", new ContactStableResultCallback());
            }
        });
        this.m_btnCrashs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.waitAndSendToServer();
                FeedbackSender.send(MainApplication.currentActivity, false, false, false, false, true, "", "", new ContactCrashResultCallback());
            }
        });
        // Opens the text panel only; nothing is sent until the send button is pressed.
        this.m_btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.m_rytMainOther.setVisibility(View.VISIBLE);
            }
        });
        // Closes the text panel if it is open. Otherwise it falls through to onBackPressed, which
        // checks the success dialog before leaving.
        this.m_imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContactUS.this.m_rytMainOther.getVisibility() == View.VISIBLE) {
                    ContactUS.this.m_rytMainOther.setVisibility(View.GONE);
                } else {
                    ContactUS.this.onBackPressed();
                }
            }
        });
        this.m_successDialogCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.m_lytSuccessDialog.setVisibility(View.GONE);
            }
        });
        // Sends whatever the fields hold at tap time, with all five flags false. The button can
        // only be tapped while setSaveButtonState has enabled it.
        this.m_btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUS.this.waitAndSendToServer();
                FeedbackSender.send(MainApplication.currentActivity, false, false, false, false, false, ContactUS.this.m_edtMessage.getText().toString(), ContactUS.this.m_edtEmail.getText().toString(), new ContactSendResultCallback());
            }
        });
    }

    public void setSaveButtonState() {
        // A focused email field gets the selected background and the primary text colour;
        // otherwise it gets the plain background and the secondary colour.
        if (this.m_edtEmail.isFocused()) {
            this.m_ytrEmail.setBackgroundResource(R.drawable.back_country_shaped_effect_selected);
            this.m_txtEmail.setTextColor(getResources().getColor(R.color.primaryText));
        } else {
            this.m_ytrEmail.setBackgroundResource(R.drawable.back_country_shaped);
            this.m_txtEmail.setTextColor(getResources().getColor(R.color.secondaryText));
        }
        // The warning shows while the message is under 32 characters, the same limit the button
        // uses.
        if (this.m_edtMessage.getText().toString().length() < 32) {
            this.m_txtCharWarning.setVisibility(View.VISIBLE);
        } else {
            this.m_txtCharWarning.setVisibility(View.GONE);
        }
        this.m_btnSend.setEnabled(!(this.m_edtMessage.getText().toString().length() < 32 || !this.m_edtEmail.getText().toString().contains("@") || !this.m_edtEmail.getText().toString().contains(".") || this.m_edtEmail.getText().toString().length() < 10));
        // Shows the current length against a fixed 1024 in the label text; for example, a
        // 40-character message shows '40 / 1024'.
        this.m_txtCharCount.setText(this.m_edtMessage.getText().toString().length() + " / 1024");
    }

    /**
     * Only shows the wait overlay and starts ContactWaitTask on the main looper with a counter at
     * 1; each caller does the actual send right after this call.
     */
    public void waitAndSendToServer() {
        this.m_lytWait.setVisibility(View.VISIBLE);
        final Handler handler = new Handler(Looper.getMainLooper());
        final int[] progress = {1};
        handler.post(new ContactWaitTask(this, progress, handler));
    }

    /**
     * Sets currentActivity before super.onResume, so FeedbackSender receives this screen once it
     * is resumed.
     */
    @Override
    public void onResume() {
        MainApplication.currentActivity = this;
        super.onResume();
        MainApplication.isAppActive = true;
    }
}
