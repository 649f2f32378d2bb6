// Small replacement for the rating-dialog library's "later" click listener, written for this project.
package f.a;

import android.app.Dialog;
import android.view.View;

public final class d_2 implements View.OnClickListener {
    private final Dialog dialog;

    public d_2(Dialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) { dialog.dismiss(); }
}
