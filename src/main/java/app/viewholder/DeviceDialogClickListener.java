/*
 * Handles a confirm click in a device dialog. It sends a remove or unpair request through
 * SettingViewModel on an IO coroutine, then drops the row from the adapter's list. The variant
 * decides how the two untyped values and the holder are cast. Variant 0 expects a
 * MultiTypeAdapter, a Device and a DeviceViewHolder. Any other variant expects a
 * PairDeviceResponse, a MultiTypeAdapter and a PairedDeviceViewHolder. The adapter's extra field
 * must hold the owning fragment for a request to go out, but the row is removed whether or not a
 * request is launched.
 */
package app.viewholder;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.coroutines.RemoveDeviceTask;
import app.coroutines.SubmitPairDeviceTask;
import kotlinx.coroutines.Dispatchers;
import app.download.DownloadUtils;

import com.selvoto.talkiesapp.model.Device;
import com.selvoto.talkiesapp.model.PairDeviceRequest;
import com.selvoto.talkiesapp.model.PairDeviceResponse;
import com.selvoto.talkiesapp.model.RemoveDeviceRequest;
import com.selvoto.talkiesapp.model.dataModel;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceDialogClickListener implements DialogInterface.OnClickListener {

  /**
   * Chosen by whoever builds the listener; 0 takes the remove path, and any other value takes the
   * unpair path.
   */
  public final int variant;
  /**
   * Its type depends on the variant: the adapter for variant 0, the pairing response otherwise.
   */
  public final Object firstValue;
  /**
   * Its type depends on the variant: the Device for variant 0, the adapter otherwise.
   */
  public final Object secondValue;
  public final RecyclerView.ViewHolder holder;

  public DeviceDialogClickListener(Object firstValue, Object secondValue, RecyclerView.ViewHolder holder, int variant) {
    this.variant = variant;

    this.firstValue = firstValue;

    this.secondValue = secondValue;
    this.holder = holder;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Variant 0 removes a device, any other variant unpairs a TV.
    switch (this.variant) {
      case 0:
        MultiTypeAdapter adapter = (MultiTypeAdapter) this.firstValue;

        Device device = (Device) this.secondValue;

        final DeviceViewHolder deviceHolder = (DeviceViewHolder) this.holder;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(device, "$res");
        Intrinsics.checkNotNullParameter(deviceHolder, "$this_with");

        // The adapter's extra holds the fragment that owns the list; when it is null, no request
        // is sent, yet the row below is still removed.
        Object listener = adapter.extra;
        if (listener != null) {
          String deviceId = device.getDeviceID();
          String deviceType = device.getDeviceType();
          SettingsFragment fragment = (SettingsFragment) listener;
          Intrinsics.checkNotNullParameter(deviceId, "deviceId");
          // A device with no type is sent with an empty string, so the request never carries a
          // null type.
          RemoveDeviceRequest deviceRequest = new RemoveDeviceRequest(deviceId, deviceType != null ? deviceType : "");
          SettingViewModel settingViewModel = fragment.getSettingViewModel();
          if (settingViewModel != null) {
            com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(settingViewModel), Dispatchers.getIO(), new RemoveDeviceTask(settingViewModel, deviceRequest, null), 2);
          }
        }

        // The same index is used for the list removal and the notify call, so the RecyclerView
        // animates away exactly the row that left the backing list.
        int position = deviceHolder.getBindingAdapterPosition();
        ((ArrayList) adapter.items).remove(position);
        adapter.notifyItemRemoved(position);

        return;
      default:
        PairDeviceResponse response = (PairDeviceResponse) this.firstValue;
        MultiTypeAdapter pairedAdapter = (MultiTypeAdapter) this.secondValue;
        final PairedDeviceViewHolder pairedHolder = (PairedDeviceViewHolder) this.holder;
        Intrinsics.checkNotNullParameter(response, "$res");
        Intrinsics.checkNotNullParameter(pairedAdapter, "this$0");
        Intrinsics.checkNotNullParameter(pairedHolder, "$this_with");
        // The unpair request needs the device id from the pairing response; without one, only the
        // local row is removed.
        String device_id = response.getDevice_id();
        if (device_id != null) {
          Object pairListener = pairedAdapter.extra;
          if (pairListener != null) {
            PairDeviceFragment pairFragment = (PairDeviceFragment) pairListener;
            // For unpairing, only the third dataModel field is filled, with the device id; the
            // pair path fills the first two instead.
            PairDeviceRequest unpairRequest = new PairDeviceRequest("TV_UNPAIR", new dataModel(null, null, device_id));
            SettingViewModel settingViewModel2 = pairFragment.viewModel;
            if (settingViewModel2 != null) {
              com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(settingViewModel2), Dispatchers.getIO(), new SubmitPairDeviceTask(settingViewModel2, unpairRequest, null), 2);
            }
          }
        }

        // Mirrors the remove path: the list entry and the notify call share one index to keep the
        // adapter and its data in step.
        int pairedPosition = pairedHolder.getBindingAdapterPosition();
        ((ArrayList) pairedAdapter.items).remove(pairedPosition);
        pairedAdapter.notifyItemRemoved(pairedPosition);

        return;
    }
  }
}
