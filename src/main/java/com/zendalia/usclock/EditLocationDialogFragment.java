/*
 * Bottom sheet for editing or deleting a location: the user types new text and presses Done, or
 * taps the delete button, and the result goes to a Listener. The listener is found on attach, from
 * the parent fragment when there is one and otherwise from the host activity, and it is cleared on
 * detach, so events after detach are dropped. Each event calls the listener first, then dismisses
 * the sheet.
 */
package com.zendalia.usclock;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditLocationDialogFragment extends BottomSheetDialogFragment {
    private Listener mListener;
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates the fragment with an empty argument bundle.
         */
        public static EditLocationDialogFragment newInstance() {
            EditLocationDialogFragment instance = new EditLocationDialogFragment();
            Bundle arguments = new Bundle();

            instance.setArguments(arguments);
            return instance;
        }
    }
    public static final Companion Companion = new Companion(null);

    /**
     * Receives the user's choice: the new text on Done, or a delete request.
     */
    public interface Listener {
        void onDeleteLocation();

        void onEditCompleted(String text);
    }

    /**
     * The cast throws ClassCastException when the parent fragment, or the activity if there is no
     * parent, does not implement Listener.
     */
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent != null) {
            this.mListener = (EditLocationDialogFragment.Listener) parent;
        } else {
            this.mListener = (EditLocationDialogFragment.Listener) context;
        }
    }

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.edit_location_dialog, container, false);

        return view;
    }

    /**
     * Clearing the listener here makes the editor and button handlers do nothing once the fragment
     * is detached.
     */
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        TextInputEditText editdText = this.getView().findViewById(R.id.editLocationEditText);
        if (editdText != null) {
            editdText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                // Returns false in every case, so the editor's own handling of the action still
                // runs after this one.
                public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyEvent) {
                    // Empty text or a missing listener sends
                    // nothing and keeps the dialog open.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        TextInputEditText editdText = EditLocationDialogFragment.this.getView().findViewById(R.id.editLocationEditText);
                        String text = String.valueOf(editdText != null ? editdText.getText() : null);
                        if (mListener != null && text.length() > 0) {
                            if (mListener != null) {
                                mListener.onEditCompleted(text);
                            }

                            EditLocationDialogFragment.this.dismiss();
                        }
                    }

                    return false;
                }
            });
        }

        Button deleteButton = this.getView().findViewById(R.id.button2);
        if (deleteButton != null) {
            deleteButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View view) {
                    // Without a listener the tap does nothing, and the sheet stays open.
                    if (mListener != null) {
                        if (mListener != null) {
                            mListener.onDeleteLocation();
                        }
                        dismiss();
                    }
                }
            }));
        }

    }

}
