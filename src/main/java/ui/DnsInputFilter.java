package ui;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets in only what a dotted IPv4 address can hold: digits and dots, 15 characters at most. */
public final class DnsInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("[0-9.]{0,15}") ? null : "";
    }
}
