// Stand-in for com.google.android.gms:play-services-places (ui.PlaceAutocompleteActivity), which no registry serves.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The place search: the text typed is looked up with the system Geocoder when the search key is
 * pressed, the matches are listed, and a tap on one returns it (RESULT_OK) as PlaceAutocomplete
 * reads it. Back returns RESULT_CANCELED.
 */
public class PlaceAutocompleteActivity extends Activity {

    private final List<Address> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Address address = found.get(position);
            setResult(RESULT_OK, new Intent()
                    .putExtra(PlaceAutocomplete.EXTRA_NAME, adapter.getItem(position))
                    .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, address.getLatitude())
                    .putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, address.getLongitude()));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(list);
        setContentView(layout);
    }

    /**
     * Geocodes off the main thread (the lookup may go to the network) and lists the matches that
     * have a position.
     */
    private void search(final String text) {
        new Thread(() -> {
            List<Address> matches = new ArrayList<>();
            try {
                List<Address> results = new Geocoder(this).getFromLocationName(text, 5);
                if (results != null) {
                    for (Address address : results) {
                        if (address.hasLatitude() && address.hasLongitude()) {
                            matches.add(address);
                        }
                    }
                }
            } catch (IOException e) {
                // no geocoder service or no network: nothing is listed
            }
            runOnUiThread(() -> {
                found.clear();
                found.addAll(matches);
                adapter.clear();
                for (Address address : matches) {
                    adapter.add(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName());
                }
            });
        }).start();
    }
}
