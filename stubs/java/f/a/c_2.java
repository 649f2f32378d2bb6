// Small replacement for the rating-dialog library's OK click listener, written for this project.
package f.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the chosen star count (from OK's tag, set by b_2; else the given rating) to onComplete and closes the dialog.
 * The other views and texts of the library's follow-up screens are taken as the caller passes them, but not shown.
 */
public final class c_2 implements View.OnClickListener {
    private final int rating;
    private final Dialog dialog;
    private final Button ok;
    private final Function1<Integer, Unit> onComplete;

    public c_2(int rating, Activity activity, String thank, Dialog dialog, TextView title, TextView content,
               View stars, Button stop, TextView google, ImageView googleImage, String predicate, Button ok,
               String click, Button later, String cancel, Function1<Integer, Unit> onComplete) {
        this.rating = rating;
        this.dialog = dialog;
        this.ok = ok;
        this.onComplete = onComplete;
    }

    @Override
    public void onClick(View v) {
        int n = ok.getTag() instanceof Integer ? (Integer) ok.getTag() : rating;
        if (n < 1) return;
        f_2.b = true;
        dialog.dismiss();
        onComplete.invoke(n);
    }
}
