/*
 * Callbacks a list of media items fires on click, long click, a menu request with its anchor view,
 * and check changes.
 */
package lib.screenrecoderdemo.Listener;

import android.view.View;

import lib.screenrecoderdemo.Models.RecorderMediaModel;

public interface AdapterInterface {

    void onClick( RecorderMediaModel gridItem);
    void onLongClick( RecorderMediaModel gridItem);
    void onMenu( RecorderMediaModel gridItem, View anchor);
    void isChecked( RecorderMediaModel gridItem, boolean isChecked);
}
