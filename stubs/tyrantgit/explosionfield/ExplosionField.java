// Stand-in for the ExplosionField view-effect library (tyrantgit.explosionfield.ExplosionField); obfuscated as q.a.c_2.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A full-window layer on which views "explode": explode animates a view out (scale and alpha to 0). */
public class ExplosionField extends View {
    public ExplosionField(Context context) {
        super(context);
    }

    /** Adds a new field over the activity's content and returns it. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        ExplosionField field = new ExplosionField(activity);
        rootView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Shrinks and fades the view out after a short delay. */
    public void explode(View view) {
        // This stub only shrinks and fades the view; the library also shakes it and draws bitmap
        // particles.
        view.animate().setStartDelay(100).setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
    }
}
