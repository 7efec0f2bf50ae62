/*
 * Click handler that hides the BibleReader view with id R.id.disclosure by setting it to GONE, so
 * it no longer takes layout space.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;

public final class DisclosureDismissListener implements View.OnClickListener {

    public final BibleReader reader;

    public DisclosureDismissListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        reader.findViewById(R.id.disclosure).setVisibility(View.GONE);
    }
}
