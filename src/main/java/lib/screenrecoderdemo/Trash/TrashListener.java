/*
 * Callback pair for a trash scan: one call before it starts, one with its results.
 */
package lib.screenrecoderdemo.Trash;

import java.util.ArrayList;

import lib.screenrecoderdemo.Models.TrashItem;

public interface TrashListener {
    void beforeScanner();

    void scannerComplete(ArrayList<TrashItem> arrayList);
}
