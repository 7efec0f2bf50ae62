/*
 * Lets a plain view act as a menu entry. A click forwards the captured MenuItem to
 * MainActivity.onOptionsItemSelected, so the view gets the same handling as choosing that item.
 */
package app.handlers;

import android.view.MenuItem;
import android.view.View;

import com.pelvatro.MainActivity;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final MenuItem menuItem;


    public MenuItemClickListener(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onOptionsItemSelected(this.menuItem);
    }
}
