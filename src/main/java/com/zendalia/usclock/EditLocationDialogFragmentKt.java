package com.zendalia.usclock;

/**
 * Holds one shared string constant whose value is item_count.
 */
public final class EditLocationDialogFragmentKt {
    public static final String ARG_ITEM_COUNT = "item_count";
}
