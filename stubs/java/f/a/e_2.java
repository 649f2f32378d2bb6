// Small replacement for the rating-dialog library's "never ask again" click listener, written for this project.
package f.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Records "never ask again" (SP_KEY_NEVER_ASK_AGAIN = true in the SP_RATE_LIBRARY preferences) and closes the dialog. */
public final class e_2 implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    public e_2(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        context.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit()
                .putBoolean("SP_KEY_NEVER_ASK_AGAIN", true).apply();
        dialog.dismiss();
    }
}
