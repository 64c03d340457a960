/*
 * Shows one transport's travel info. show() stores the id in the fragment arguments, and
 * onCreateDialog reads the row through the shared DatabaseHelper each time the dialog is built.
 * The copy button puts that text on the clipboard. When no row is found, only the cancel button
 * and a fixed message are shown.
 */
package com.velbevik.view.fragment.transport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.dao.DatabaseHelper;

/**
 * Shows a transport's travel info from the app database, with a button that copies it to the
 * clipboard.
 */
public class CopyTravelInfoDialog extends DialogFragment {

    public static void show(FragmentManager manager, int transportId) {
        final CopyTravelInfoDialog dialog = new CopyTravelInfoDialog();
        final Bundle args = new Bundle();
        // The id goes in the arguments so that it survives the fragment being recreated, when
        // onCreateDialog runs again and reads the row again.
        args.putInt("TRANSPORT_ID", transportId);
        dialog.setArguments(args);
        // The tag is the same for every transport id.
        dialog.show(manager, CopyTravelInfoDialog.class.toString());
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final String travelInfo = readTravelInfo(getArguments().getInt("TRANSPORT_ID"));
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setNegativeButton(android.R.string.cancel, null);
        // Both a missing row and a NULL travel_info column give null here, so the dialog offers
        // nothing to copy.
        if (travelInfo == null) {
            return builder.setMessage(R.string.No_travel_info).create();
        }
        return builder.setMessage(travelInfo)
                .setPositiveButton(android.R.string.copy, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        final ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("travel info", travelInfo));
                    }
                })
                .create();
    }

    private String readTravelInfo(int transportId) {
        final Cursor cursor = DatabaseHelper.getInstance(getActivity()).getReadableDatabase().rawQuery(
                "SELECT travel_info FROM transport WHERE id = ?", new String[] {String.valueOf(transportId)});
        try {
            // moveToFirst is false when nothing matches; id is the primary key, so at most one row
            // comes back.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
