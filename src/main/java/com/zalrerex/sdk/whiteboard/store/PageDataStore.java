/*
 * Holds two independent sets of shape lists, primary and secondary, each keyed by an int in a
 * SparseArrayCompat. A list is created on first request and then reused, and an update replaces a
 * shape by id within one list. clearType and hasDrawables look only at the primary lists, while
 * clearAll and reset drop both maps.
 */
package com.zalrerex.sdk.whiteboard.store;

import androidx.collection.SparseArrayCompat;

import com.zalrerex.sdk.whiteboard.shape.BaseShape;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PageDataStore {
    // Drops the entry with the same id and re-adds the shape when it is visible
    private static void replaceDrawable(BaseShape baseShape, CopyOnWriteArrayList<BaseShape> copyOnWriteArrayList) {
        if (baseShape != null && copyOnWriteArrayList != null) {
            // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop does not
            // throw; only the first entry with a matching id is removed.
            for (BaseShape existing : copyOnWriteArrayList) {
                if (existing.getId().equals(baseShape.getId())) {
                    copyOnWriteArrayList.remove(existing);
                    break;
                }
            }
            if (baseShape.getIsShow()) {
                // Appended at the end, so an updated shape moves to the back of the list; a hidden
                // shape is removed and not added back.
                copyOnWriteArrayList.add(baseShape);
            }
        }
    }

    private SparseArrayCompat<CopyOnWriteArrayList<BaseShape>> primaryLists = new SparseArrayCompat();
    private SparseArrayCompat<CopyOnWriteArrayList<BaseShape>> secondaryLists = new SparseArrayCompat();

    public final void clearAll() {
        // Discards the lists themselves, so lists handed out earlier are no longer held here and
        // later gets create new ones.
        this.secondaryLists.clear();
        this.primaryLists.clear();
    }

    public final boolean clearType(int i) {
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.primaryLists.get(i);
        // The list stays mapped and is emptied in place, so anyone holding it sees the change; the
        // result is always true.
        if (!(copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0)) {
            copyOnWriteArrayList.clear();
        }
        return true;
    }

    public final CopyOnWriteArrayList<BaseShape> getPrimaryList(int i) {
        CopyOnWriteArrayList<BaseShape> copyOnWriteArrayList = (CopyOnWriteArrayList) this.primaryLists.get(i);
        if (copyOnWriteArrayList != null) {
            return copyOnWriteArrayList;
        }
        // For a missing key a new empty list is stored and returned, so this never returns null.
        copyOnWriteArrayList = new CopyOnWriteArrayList();
        this.primaryLists.put(i, copyOnWriteArrayList);
        return copyOnWriteArrayList;
    }

    public final CopyOnWriteArrayList<BaseShape> getSecondaryList(int i) {
        CopyOnWriteArrayList<BaseShape> copyOnWriteArrayList = (CopyOnWriteArrayList) this.secondaryLists.get(i);
        if (copyOnWriteArrayList != null) {
            return copyOnWriteArrayList;
        }
        copyOnWriteArrayList = new CopyOnWriteArrayList();
        this.secondaryLists.put(i, copyOnWriteArrayList);
        return copyOnWriteArrayList;
    }

    public final boolean hasDrawables(int i) {
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.primaryLists.get(i);
        return copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0;
    }

    public final void reset() {
        clearAll();
    }

    public final boolean updatePrimaryDrawable(int i, BaseShape baseShape) {
        replaceDrawable(baseShape, getPrimaryList(i));
        return true;
    }

    public final boolean updateSecondaryDrawable(int i, BaseShape baseShape) {
        replaceDrawable(baseShape, getSecondaryList(i));
        return true;
    }
}
