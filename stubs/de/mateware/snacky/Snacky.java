// Stand-in for the Snacky library, which is not served here: only the members that the app
// calls, handing on to Material's Snackbar on the activity's content view.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private CharSequence text;
        private int textResId;

        public Builder setActivty(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setText(int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Snackbar success() {
            return make(Color.parseColor("#2E7D32"));
        }

        public Snackbar error() {
            return make(Color.parseColor("#C62828"));
        }

        private Snackbar make(int color) {
            CharSequence message = text != null ? text : activity.getText(textResId);
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(color);
            return snackbar;
        }
    }
}
