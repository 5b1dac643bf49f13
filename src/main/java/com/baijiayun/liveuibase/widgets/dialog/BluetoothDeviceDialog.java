/*
 * Lists Bluetooth writing pads in an alert dialog and connects the one tapped. The caller seeds
 * the list with remembered pads through setData. While the dialog exists, each pad the room's scan
 * reports is added to both the device list and the adapter, so a tapped row's index always finds
 * its device. The scan subscription opened in onCreateDialog is disposed in onDestroy.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The Bluetooth writing pads to pick from: the ones connected before, then the ones a scan finds. A tap
 * connects the pad.
 */
public class BluetoothDeviceDialog extends DialogFragment {

    private final LiveRoom liveRoom;
    /**
     * Kept in step with the adapter's rows, in the same order and count, so a click index maps
     * straight to a device.
     */
    private final List<LPBleDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Disposable scanDisposable;

    public BluetoothDeviceDialog() {
        this.liveRoom = null;
    }

    public BluetoothDeviceDialog(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * Replaces the whole list; a null list leaves it empty. It returns this so it can be chained
     * before show.
     */
    public BluetoothDeviceDialog setData(List<LPBleDevice> recent) {
        devices.clear();
        if (recent != null) {
            devices.addAll(recent);
        }
        return this;
    }

    /** Shows the pads remembered now. */
    public void refresh() {
        // Refills from the room's remembered pads and redraws the rows. Pads found by the scan but
        // not remembered drop out of the list.
        setData(liveRoom.getZxybvm().getRecentBleDevices());
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(names());
        }
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (LPBleDevice device : devices) {
            names.add(device.name + "  " + device.address);
        }
        return names;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A dialog built with the no-argument constructor has no room, so it closes itself at once
        // and returns a bare default dialog.
        if (liveRoom == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names());
        scanDisposable = liveRoom.getZxybvm().getObservableOfScanDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(device -> {
                    devices.add(new LPBleDevice(device.getName(), device.getAddress()));
                    adapter.add(device.getName() + "  " + device.getAddress());
                });
        return new AlertDialog.Builder(requireContext())
                .setTitle("手写板")
                .setAdapter(adapter, (dialog, which) -> {
                    liveRoom.getZxybvm().connectBleDevice(devices.get(which).address);
                    dismissAllowingStateLoss();
                })
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan listener so no rows are added after the fragment is gone.
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
    }
}
