/*
 * Shows the supported meter types in a list and routes the user's choice: OTHER is stored directly
 * through the presenter, while any other type opens PairingActivity with that type. A successful
 * save moves on to ConfirmActivity and closes this screen; a failed one shows a snackbar and
 * leaves the list in place. The presenter is taken from Koin, attached in onCreate and detached in
 * onDestroy.
 */
package com.galtavo.gdmhealth.meters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.util.BaseActivity;
import com.galtavo.gdmhealth.databinding.ActivitySetupBinding;
import com.galtavo.gdmhealth.databinding.ListItemMeterTypeBinding;
import com.galtavo.gdmhealth.meters.model.Meter;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Lists the meter types the clinic supports. OTHER is saved at once; a Bluetooth meter is paired.
 */
public class SetupActivity extends BaseActivity implements SetupContracts.View {

    /**
     * Resolved from Koin at construction, before onCreate, so it exists before attachView is
     * called.
     */
    private final SetupContracts.Presenter presenter = KoinJavaComponent.get(SetupContracts.Presenter.class);

    private ActivitySetupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.setupToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);
            // An empty title leaves the toolbar with only the back arrow.
            getSupportActionBar().setTitle("");
        }

        // The view is attached before requesting meters, since the presenter answers through
        // onSupportedMetersFound.
        presenter.attachView(this);
        presenter.requestSupportedMeters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onSupportedMetersFound(List<Meter.Type> meterTypes) {
        binding.setupList.setAdapter(new MeterTypeAdapter(meterTypes));
        // The click position indexes the same list handed to the adapter, so the chosen type
        // matches the row shown.
        binding.setupList.setOnItemClickListener((parent, view, position, id) ->
                onMeterTypeChosen(meterTypes.get(position)));
    }

    @Override
    public void onMeterSave(boolean success) {
        if (!success) {
            Snackbar.make(binding.setupContainer, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            return;
        }
        // The confirmation screen is told this is the user's own meter; finish removes this screen
        // so back does not return to the list.
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.putExtra(ConfirmActivity.EXTRA_IS_OWN_METER, true);
        startActivity(intent);
        finish();
    }

    private void onMeterTypeChosen(Meter.Type type) {
        if (type == Meter.Type.OTHER) {
            presenter.requestSaveMeter();
        } else {
            // This activity stays open under PairingActivity, so the user can come back and choose
            // another type.
            Intent intent = new Intent(this, PairingActivity.class);
            intent.putExtra(PairingActivity.EXTRA_METER_TYPE, type);
            startActivity(intent);
        }
    }

    private class MeterTypeAdapter extends ArrayAdapter<Meter.Type> {

        MeterTypeAdapter(List<Meter.Type> types) {
            // No row layout is passed because getView inflates each row itself through the row
            // binding.
            super(SetupActivity.this, 0, types);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is rebound rather than inflated again.
            ListItemMeterTypeBinding item = convertView == null
                    ? ListItemMeterTypeBinding.inflate(getLayoutInflater(), parent, false)
                    : ListItemMeterTypeBinding.bind(convertView);
            Meter.Type type = getItem(position);
            switch (type) {
                case SOLVOBEX:
                    item.meterTypeImage.setImageResource(R.drawable.meter_solvobex);
                    item.meterTypeManufacturer.setText(R.string.meter_solvobex_manufacturer);
                    item.meterTypeModel.setText(R.string.meter_solvobex_model);
                    break;
                case OTHER:
                    item.meterTypeImage.setImageResource(R.drawable.meter_unknown);
                    item.meterTypeManufacturer.setText(R.string.meter_other_manufacturer);
                    item.meterTypeModel.setText(R.string.meter_other_model);
                    break;
                // Every type other than SOLVOBEX and OTHER is treated as a Belnovel device and
                // takes its image and texts from the presenter.
                default:
                    item.meterTypeImage.setImageResource(presenter.getBelnovelDeviceDrawable(type));
                    item.meterTypeManufacturer.setText(presenter.getBelnovelDeviceManufacturer(type));
                    item.meterTypeModel.setText(presenter.getBelnovelDeviceModel(type));
                    break;
            }
            return item.getRoot();
        }
    }
}
