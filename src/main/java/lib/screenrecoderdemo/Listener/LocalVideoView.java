/*
 * Lets a view take an updated list of local recording items.
 */
package lib.screenrecoderdemo.Listener;

import java.util.List;

import lib.screenrecoderdemo.Models.RecorderMediaModel;

public interface LocalVideoView extends BaseView {
    void updateLocalData(List<RecorderMediaModel> data);

}
