/*
 * Lists the titles from KioskActivity.getRegions in a dialog and reports the tapped entry's
 * numeric id and title through RegionPickerCallBack. Titles keep the array's order, so the tapped
 * index picks the same entry. Both casts require the host to be a KioskActivity that also
 * implements the callback.
 */
package com.velrotor.reader.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import org.json.JSONArray;

public class RegionPickerFragment extends DialogFragment {

    public interface RegionPickerCallBack {
        void onRegionSelected(int id, String title);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        JSONArray regions = ((KioskActivity) getActivity()).getRegions();
        String[] titles = new String[regions.length()];
        for (int i = 0; i < titles.length; i++) titles[i] = regions.optJSONObject(i).optString("title");
        return new AlertDialog.Builder(getActivity()).setItems(titles, (dialog, which) ->
                ((RegionPickerCallBack) getActivity()).onRegionSelected(regions.optJSONObject(which).optInt("id"), titles[which])).create();
    }
}
