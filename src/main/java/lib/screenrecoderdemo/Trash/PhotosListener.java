/*
 * Callback pair for a scan that yields RecorderMediaModel items.
 */
package lib.screenrecoderdemo.Trash;

import java.util.ArrayList;

import lib.screenrecoderdemo.Models.RecorderMediaModel;

public interface PhotosListener {
    void beforeScanner();

    void scannerComplete(ArrayList<RecorderMediaModel> arrayList);
}
